/*
 * Keeps the shared Facebook session objects in static fields, and turns a picture at a content Uri
 * into downscaled JPEG bytes.
 */
package com.pt.newsbee.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Facebook objects shared by the app, and picture scaling for uploads.
 */
public class UtilityFacebook {

	private static final int MAX_IMAGE_DIMENSION = 720;

	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;
	public static String userUID = null;

	/**
	 * Reads the picture and returns it as JPEG bytes, halved until neither side exceeds
	 * MAX_IMAGE_DIMENSION.
	 */
	public static byte[] scaleImage(Context context, Uri photoUri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(photoUri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int sampleSize = 1;
		// Example: a 3000 by 2000 picture gives 3000, 1500, 750 and then 375, so sampleSize stops
		// at 8; a side that fits already keeps 1.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_DIMENSION) {
			sampleSize *= 2;
		}
		// A fresh Options clears inJustDecodeBounds, so this pass returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = context.getContentResolver().openInputStream(photoUri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps JPEG loss low; the smaller size comes from the reduced dimensions.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}

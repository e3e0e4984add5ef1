package com.pt.newsbee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import java.io.IOException;
import java.io.InputStream;

public class FileUtility {

	/**
	 * Lets the calling screens do network and disk work on the main thread.
	 */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	public Bitmap getBitmapFromAssets(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		// The stream is closed even if decoding throws; image data that can't be decoded gives
		// null, not an exception.
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}

package com.pt.newsbee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.standin.ServiceStandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: the service stand-in, then SplashActivity from the manifest
 * (Myapp first), the start-up sync, MainActivity; prints the screen that shows and writes
 * target/screenshot.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		System.out.println("service stand-in at " + ServiceStandIn.start());
		Intent next = AppFlow.startUp();
		System.out.println("start-up sync done, opening " + next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Wait.idle(1000);
		// Entries may be null; only the pages currently visible are printed.
		for (Fragment fragment : MainActivity.fragments) {
			if (fragment != null && fragment.isVisible()) {
				System.out.println("screen showing: " + fragment.getClass().getSimpleName());
			}
		}
		View root = main.getWindow().getDecorView();
		// createBitmap throws if either side is 0, so the window must have been laid out by this
		// point.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if target/ does not exist; the stream is closed even if compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}
}

package com.pt.newsbee;

import android.app.Activity;
import android.content.Intent;

import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.activity.SplashActivity;
import com.pt.newsbee.standin.ServiceStandIn;

import org.robolectric.Robolectric;

/** The app's own start: the stand-in, SplashActivity from the launcher, the sync, MainActivity. */
public final class AppFlow {

	private AppFlow() {
	}

	/** Launches SplashActivity and waits until it opens MainActivity; returns that intent. */
	public static Intent startUp() {
		// Started before SplashActivity so its start-up sync has a service to reach.
		ServiceStandIn.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return Wait.forActivity(splash, MainActivity.class);
	}

	/** Runs the start-up and opens MainActivity as the splash screen asks. */
	public static MainActivity openMain() {
		// Built with the intent the splash screen sent, so MainActivity gets the same extras it
		// would get on a device.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, startUp()).setup().get();
		Wait.idle(500);
		return main;
	}
}

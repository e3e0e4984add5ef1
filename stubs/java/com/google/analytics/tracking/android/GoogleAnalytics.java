// A stand-in for Google Analytics v3's GoogleAnalytics (the analytics service can't be had), written
// from Myapp's calls: one instance per application, whose trackers keep their hits in Tracker.hits.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	/** One instance per application; a new application (as each test run makes) gets a new one. */
	public static GoogleAnalytics getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new application context makes a new instance, unlike the SDK's one per process.
		if (instance == null || instance.appContext != appContext) {
			instance = new GoogleAnalytics(appContext);
		}
		return instance;
	}

	private final Context appContext;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private final Logger logger = new Logger();
	private boolean dryRun;
	private boolean appOptOut;

	private GoogleAnalytics(Context appContext) {
		this.appContext = appContext;
	}

	public Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(this, trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public Logger getLogger() {
		return logger;
	}

	/** While opted out, trackers keep no hits. */
	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	boolean isAppOptOut() {
		return appOptOut;
	}
}

package com.pt.newsbee;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

public class Myapp extends Application{
    // The following line should be changed to include the correct property id.
    private static final String GA_PROPERTY_ID = "UA-00000000-0";

    // Used to track user preference for opt-out
    private static final String TRACKING_PREF_KEY = "trackingPreference";

    // Dispatch period in seconds
    private static final int GA_DISPATCH_PERIOD = 30;

    // Prevent hits from being sent to reports, i.e. during testing
    private static final boolean GA_IS_DRY_RUN = false;

    // Default log Level
    private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;

    /**
     * Static so other classes can reach the tracker through getGaTracker and getGaInstance without
     * a context. Both stay null until onCreate has run initializeGa.
     */
    private static Tracker mTracker;
    private static GoogleAnalytics mGa;

    // SharedPreferences keeps its listeners only weakly, so the opt-out listener is held here.
    private SharedPreferences.OnSharedPreferenceChangeListener mTrackingPrefListener;
	
	private void initializeGa() {
		Log.d("", "Vao day roi");
		mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);

		// Set dispatcher period
		GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

		// Set dryRun flag
		mGa.setDryRun(GA_IS_DRY_RUN);

		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);

		// Set up listener for Google Analytics opt-out Preference
		SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Log.d("", "Vao day roi 1 ");
		userPrefs.registerOnSharedPreferenceChangeListener(
            mTrackingPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences sharedPreferences, String key) {
                	Log.d("", "Vao day roi 2 ");
                    // Reacts only to the opt-out key. If the value is missing it reads as false,
                    // so tracking stays on.
                    if (key.equals(TRACKING_PREF_KEY)) {
						GoogleAnalytics.getInstance(getApplicationContext())
								.setAppOptOut(sharedPreferences.getBoolean(key, false));
					}
                }
			});
		Log.d("", "Vao day roi 3");
	}

    @Override
    public void onCreate() {
		super.onCreate();
		// Application.onCreate runs once per process, before any activity starts, so activities
		// can expect the tracker to be set by then.
		initializeGa();
	}

	public static Tracker getGaTracker() {
        return mTracker;
    }

    public static GoogleAnalytics getGaInstance() {
        return mGa;
    }
}

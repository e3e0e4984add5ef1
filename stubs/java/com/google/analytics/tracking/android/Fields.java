// A stand-in for Google Analytics v3's Fields: the hit field names the app sets.
package com.google.analytics.tracking.android;

public class Fields {

	public static final String SCREEN_NAME = "&cd";
}

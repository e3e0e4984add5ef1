// A stand-in for Google Analytics v3's Tracker: it keeps every hit it is sent, with the fields set
// on it, in hits, and none while the app is opted out.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	/** Test hook: every hit sent by any tracker, oldest first (a run clears it when it starts). */
	public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	private final GoogleAnalytics analytics;
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("&tid", trackingId);
	}

	public void set(String field, String value) {
		fields.put(field, value);
	}

	/** The hit is the fields set on the tracker with the sent ones over them. */
	public void send(Map<String, String> params) {
		if (analytics.isAppOptOut()) {
			return;
		}
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		// Kept in memory; the SDK sends hits to its service.
		hits.add(hit);
	}
}

/*
 * Forwards tag and message unchanged to Log.d or Log.e, reading the GlobalValue.DEBUG_MODE flag on
 * every call.
 */
package com.pt.newsbee.utils;

import android.util.Log;

/**
 * Logs only while GlobalValue.DEBUG_MODE is on.
 */
public final class DebugLog {
	public static void d(String tag, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.e(tag, msg);
		}
	}
}

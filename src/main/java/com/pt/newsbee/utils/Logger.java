package com.pt.newsbee.utils;

import android.util.Log;

/**
 * Logs errors only while GlobalValue.DEBUG_MODE is on.
 */
public final class Logger {
	/**
	 * Same rule as DebugLog.e: nothing is logged with DEBUG_MODE off.
	 */
	public static void e(String tag, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.e(tag, msg);
		}
	}
}

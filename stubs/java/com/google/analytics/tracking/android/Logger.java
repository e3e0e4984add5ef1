// A stand-in for Google Analytics v3's Logger: the stand-in logs nothing, so the level is only kept.
package com.google.analytics.tracking.android;

public class Logger {

	public enum LogLevel {
		INFO
	}

	private LogLevel logLevel;

	/**
	 * Level only stored.
	 */
	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}

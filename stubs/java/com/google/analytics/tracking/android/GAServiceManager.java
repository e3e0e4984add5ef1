// A stand-in for Google Analytics v3's GAServiceManager: the stand-in keeps hits at once, so the
// dispatch period is only kept.
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static final GAServiceManager instance = new GAServiceManager();

	private int localDispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * Only stored; nothing dispatched.
	 */
	public void setLocalDispatchPeriod(int seconds) {
		localDispatchPeriod = seconds;
	}
}

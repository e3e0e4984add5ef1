// A stand-in for Google Play services' ConnectionResult: why a stand-in GoogleApiClient did not
// connect, and the intent that resolves it.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {

	/** No account is chosen yet; the resolution opens the account picker. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final PendingIntent resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}

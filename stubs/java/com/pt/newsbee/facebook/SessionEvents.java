// A stand-in for the Facebook SDK sample's SessionEvents: nothing here listens for session events,
// so the stand-in only logs them.
package com.pt.newsbee.facebook;

import android.util.Log;

public class SessionEvents {

	public static void onLoginSuccess() {
		Log.d("SessionEvents", "login success");
	}

	public static void onLoginError(String error) {
		Log.d("SessionEvents", "login error: " + error);
	}
}

// A stand-in for the Facebook SDK's Facebook session object (the service can't be had), written
// from FacebookConnector's and the activities' calls. authorize starts a sign-in screen for a
// result; the run plays that screen and hands its result back through authorizeCallback.
package com.pt.newsbee.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	/** Test hook: the action of the sign-in screen intent that authorize starts. */
	public static final String LOGIN_ACTION = "com.pt.newsbee.standin.FACEBOOK_LOGIN";
	/** Test hook: the request code authorize starts the sign-in screen with, as the app expects. */
	public static final int LOGIN_REQUEST_CODE = 32665;
	/** Test hook: the result extra that carries the token of a RESULT_OK sign-in. */
	public static final String EXTRA_ACCESS_TOKEN = "access_token";

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	private DialogListener authorizeListener;

	public Facebook(String appId, Activity activity) {
	}

	/**
	 * Checks no expiry time, unlike the SDK.
	 */
	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorizeListener = listener;
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putExtra("permissions", permissions);
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	/** A RESULT_OK result signs in with its access_token extra and calls onComplete; any other calls onCancel. */
	public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || authorizeListener == null) {
			return;
		}
		DialogListener listener = authorizeListener;
		authorizeListener = null;
		if (resultCode == Activity.RESULT_OK) {
			setAccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN));
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	/**
	 * Only clears the token; the SDK also asks the server to expire it.
	 */
	public void logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
	}
}

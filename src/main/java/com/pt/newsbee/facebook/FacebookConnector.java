/*
 * Wraps a Facebook client for one activity. Login authorizes through a dialog, saves the access
 * token to preferences and passes it to an IFacebookLoginListener. requestUserData then fetches
 * the profile and stores its fields. The post methods send asynchronous POST requests whose
 * results SampleUploadListener relays to an IFacebookUpdateListener. Both constructors overwrite
 * the static runner and client in UtilityFacebook, so the last connector built decides which
 * session the other methods use.
 */
package com.pt.newsbee.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pt.newsbee.utils.DebugLog;
import com.pt.newsbee.utils.GlobalValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookConnector {

	/**
	 * SampleUploadListener calls onCompleted when a post request returns and onError only on a
	 * Facebook error.
	 */
	public interface IFacebookUpdateListener {
		void onCompleted();

		void onError();
	}

	Activity activity;
	IFacebookUpdateListener updateListener;
	String TAG = this.getClass().getSimpleName();
	Handler mHandler;
	String appId;
	String[] permissions;
	public Facebook facebook;
	/**
	 * Only the four-argument constructor sets this, yet LoginDialogListener and
	 * UserRequestListener call it directly.
	 */
	IFacebookLoginListener listener;

	public FacebookConnector(Activity activity, String appId,
			String[] permissions) {
		this.appId = appId;
		this.permissions = permissions;
		// A Handler made this way binds to the constructing thread's Looper, so the connector must
		// be built on a thread that has one, such as the UI thread.
		mHandler = new Handler();
		this.activity = activity;
		facebook = new Facebook(appId, activity);
		// This is a second Facebook instance built from the same appId and activity. mAsyncRunner
		// wraps the facebook field instead, so requests through it use the session that login
		// authorizes.
		UtilityFacebook.mFacebook = new Facebook(appId, activity);
		UtilityFacebook.mAsyncRunner = new AsyncFacebookRunner(facebook);
	}

	public FacebookConnector(Activity activity, String appId,
			String[] permissions, IFacebookLoginListener listener) {
		this.appId = appId;
		this.listener = listener;
		this.permissions = permissions;
		mHandler = new Handler();
		this.activity = activity;
		facebook = new Facebook(appId, activity);
		UtilityFacebook.mFacebook = new Facebook(appId, activity);
		UtilityFacebook.mAsyncRunner = new AsyncFacebookRunner(facebook);
	}

	private final class LoginDialogListener implements Facebook.DialogListener {
		/**
		 * The token is saved to preferences before the listener runs, so both hold it. Errors and
		 * cancel go only to SessionEvents and never to the listener.
		 */
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			GlobalValue.prefs.putAccessToken(facebook.getAccessToken());
			listener.onLoginSucess(facebook.getAccessToken());
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	public void login() {
		// If the session is already valid, nothing runs and no callback fires.
		if (!facebook.isSessionValid()) {
			facebook.authorize(activity, permissions, new LoginDialogListener());
		}
	}

	public void logout() {
		DebugLog.e(TAG, "FACEBOOL LOGOUT");
		// Exceptions from logout are printed and swallowed, and the caller gets no signal.
		try {
			facebook.logout(activity.getApplicationContext());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public class UserRequestListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {

			JSONObject jsonObject;
			try {
				Log.i("Lemon - getUser Response ", "Server Response  :"
						+ response);
				// getString throws when a key is missing. For example, a response without
				// first_name has already stored name and userUID, but stops before the id, name
				// parts and listener call.
				jsonObject = new JSONObject(response);
				String name = jsonObject.getString("name");
				GlobalValue.prefs.putFacebookName(name);
				UtilityFacebook.userUID = jsonObject.getString("id");

				String id = jsonObject.getString("id");
				String firstName = jsonObject.getString("first_name");
				String lastName = jsonObject.getString("last_name");

				GlobalValue.prefs.putFacebookId(id);
				GlobalValue.prefs.putFacebookName(name);
				GlobalValue.prefs.putFacebookFirstName(firstName);
				GlobalValue.prefs.putFacebookLastName(lastName);

				listener.onLoginSucess(facebook.getAccessToken());

			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only call this method if you already authorized
	 */
	public void requestUserData() {
		// The response arrives asynchronously in UserRequestListener on the shared mAsyncRunner.
		Bundle params = new Bundle();
		params.putString("fields", "name,email,first_name,last_name");
		UtilityFacebook.mAsyncRunner.request("me", params,
				new UserRequestListener());
	}

	/**
	 * Image upload
	 * 
	 * @param filePath
	 */
	public void postImage(final Context context, final String caption,
			final Uri filePath, IFacebookUpdateListener updateListener) {
		Bundle params = new Bundle();

		// A null filePath sends nothing and never calls updateListener.
		if (filePath != null) {
			byte[] data;

			try {
				// If scaling throws, the request still goes out with only the caption.
				data = UtilityFacebook.scaleImage(context, filePath);
				params.putByteArray("photo", data);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			params.putString("caption", caption);

			// This uses a fresh runner over UtilityFacebook.mFacebook, not the shared mAsyncRunner
			// that wraps the facebook field.
			AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
					UtilityFacebook.mFacebook);
			mAsyncRunner.request("me/photos", params, "POST",
					new SampleUploadListener(updateListener), null);
		}
	}

	/**
	 * Shares a link
	 * 
	 * @param caption
	 * @param link
	 */
	public void postLink(final Context context, final String caption,
			final String link, IFacebookUpdateListener updateListener) {
		Bundle parameters = new Bundle();
		parameters.putString("message", caption);
		parameters.putString("link", link);
		UtilityFacebook.mAsyncRunner.request("me/feed", parameters, "POST",
				new SampleUploadListener(updateListener), null);
	}

	public void postInfoOnWall(final Uri filePath, final String caption,
			int latinit, int longinit) {

	}

	/**
	 * Performs a blocking GET and returns the body with the platform line separator after each
	 * line. For example, lines "a" and "b" become "a\nb\n" on Android. Any exception yields the
	 * empty string.
	 */
	public String getJSONcontentFromURL(String url) {
		BufferedReader bReader = null;
		String jsonFBstring = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet();

			URI uri = new URI(url);
			request.setURI(uri);

			HttpResponse response = client.execute(request);

			bReader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));

			StringBuffer sBuffer = new StringBuffer("");
			String line;

			String lineSep = System.getProperty("line.separator");

			while ((line = bReader.readLine()) != null) {
				sBuffer.append(line + lineSep);
			}

			bReader.close();
			jsonFBstring = sBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonFBstring;

	}

	public void postMessage(String caption, String listIdUser, String link,
			IFacebookUpdateListener updateListener) {

		Bundle parameters = new Bundle();
		parameters.putString("message", caption);
		parameters.putString("link", link);

		UtilityFacebook.mAsyncRunner.request("me/feed", parameters, "POST",
				new SampleUploadListener(updateListener), null);

	}

	public void postMessagePage(String caption, String id, String link,
			String token, IFacebookUpdateListener updateListener) {

		Bundle parameters = new Bundle();
		parameters.putString("message", caption);
		parameters.putString("link", link);
		// The token is sent as a request parameter rather than taken from the session. For
		// example, id "123" posts to "123/feed".
		parameters.putString("access_token", token);

		UtilityFacebook.mAsyncRunner.request(id + "/feed", parameters, "POST",
				new SampleUploadListener(updateListener), null);

	}

	public class SampleUploadListener extends BaseRequestListener {

		private IFacebookUpdateListener listener;

		public SampleUploadListener(IFacebookUpdateListener listener) {
			this.listener = listener;
		}

		public void onComplete(String response, Object state) {

			// The listener is notified before logging. IO and URL failures fall through to
			// BaseRequestListener, so the update listener hears nothing for them.
			listener.onCompleted();
			DebugLog.d("FB CONNECTOR", "UPDATE STATUS OK ");
			DebugLog.d("FB CONNECTOR", "RESPONSE : " + response);
		}

		public void onFacebookError(FacebookError e, final Object state) {
			listener.onError();
			DebugLog.d("FB CONNECTOR ERROR", e.getMessage());
		}
	}

}

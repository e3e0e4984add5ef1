// A stand-in for the Twitter connector (signing in to Twitter and posting there can't be had),
// written from the app's calls: login signs in the stand-in's account, postMessage keeps the text.
package com.pt.newsbee.twitter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TwitterConnector {

	public interface IUpdateListner {
		void onComplete();
	}

	/** Test hook: the stand-in account that login signs in to, as passed to onLoginSucess. */
	public static final String ACCESS_TOKEN = "standin-twitter-token";
	public static final String TOKEN_SECRET = "standin-twitter-secret";
	public static final String USER_ID = "1001";
	public static final String USER_NAME = "newsbee_reader";
	public static final String AVATAR_URL = "http://twitter.example/avatar/newsbee_reader.png";

	/** Test hook: every text posted, oldest first (a run clears it when it starts). */
	public static final List<String> posts = new ArrayList<String>();

	private final TwitterLoginListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** With a null listener the connector posts for the account already signed in. */
	public TwitterConnector(Activity activity, TwitterLoginListener listener) {
		this.listener = listener;
	}

	/** Calls onLoginSucess with the stand-in account from the main looper, after this returns. */
	public void login() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoginSucess(ACCESS_TOKEN, TOKEN_SECRET, USER_ID, USER_NAME, AVATAR_URL);
			}
		});
	}

	/** Keeps the text in posts and calls onComplete from the main looper, after this returns. */
	public void postMessage(String message, final IUpdateListner updateListener) {
		posts.add(message);
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateListener.onComplete();
			}
		});
	}
}

// A stand-in for the Facebook SDK's AsyncFacebookRunner (the Graph service can't be had), written
// from FacebookConnector's calls. It keeps every request it is given, refuses one without a token
// through onFacebookError, answers a POST with a new id and anything else with "{}", each from the
// main looper after the call returns.
package com.pt.newsbee.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onIOException(IOException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);
	}

	/** One request as the runner got it. */
	public static class Request {
		public final String path;
		public final Bundle parameters;
		public final String method;

		Request(String path, Bundle parameters, String method) {
			this.path = path;
			this.parameters = parameters;
			this.method = method;
		}
	}

	/** Test hook: every request given to any runner, oldest first (a run clears it when it starts). */
	public static final List<Request> requests = new ArrayList<Request>();
	/** Test hook: the last id handed out for a POST, as {"id":"<n>"}. */
	public static int lastPostId = 0;

	private final Facebook facebook;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		request(graphPath, parameters, "GET", listener, null);
	}

	/** The token is the request's access_token parameter, else the session's. */
	public void request(String graphPath, Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		requests.add(new Request(graphPath, parameters, httpMethod));
		String token = parameters.getString("access_token");
		if (token == null || token.length() == 0) {
			token = facebook.getAccessToken();
		}
		final String response;
		if (token == null || token.length() == 0) {
			response = null;
		} else if ("POST".equals(httpMethod)) {
			response = "{\"id\":\"" + (++lastPostId) + "\"}";
		} else {
			response = "{}";
		}
		// Listeners run on the main looper here, while the SDK's runner calls them from its own
		// background thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					listener.onComplete(response, state);
				} else {
					listener.onFacebookError(new FacebookError("An access token is required to request this resource."), state);
				}
			}
		});
	}
}

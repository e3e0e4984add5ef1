package com.pt.newsbee.network;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

import java.util.List;

/**
 * Sends a GET with the params as the query string off the main thread, then hands the result to
 * the listener on the main thread: 0 for status 200, 1 when the request failed, else the status.
 */
public class AsyncHttpGet extends AsyncTask<String, Void, HttpResponse> {

	protected Context context;
	protected AsyncHttpResponseListener listener;
	protected List<NameValuePair> params;
	protected boolean isShowProgress;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask makes the write
	 * visible there.
	 */
	protected int code;

	public AsyncHttpGet(Context context, AsyncHttpResponseListener listener, List<NameValuePair> params,
			boolean isShowProgress) {
		this.context = context;
		this.listener = listener;
		this.params = params;
		this.isShowProgress = isShowProgress;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgress) {
			// before() runs only when isShowProgress is set; after() is called either way.
			listener.before();
		}
	}

	@Override
	protected HttpResponse doInBackground(String... urls) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(createRequest(urls[0]));
			// The body is read here so that the listener never touches the network.
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
			int status = response.getStatusLine().getStatusCode();
			// HTTP statuses have three digits, so 0 and 1 never clash with a real one. With code 1
			// the listener gets a null response.
			code = status == HttpStatus.SC_OK ? 0 : status;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			code = 1;
			return null;
		}
	}

	protected HttpUriRequest createRequest(String url) throws Exception {
		// params must not be null. Example: a=1 and b="x y" give "?a=1&b=x+y".
		if (params.size() > 0) {
			url += "?" + URLEncodedUtils.format(params, HTTP.UTF_8);
		}
		return new HttpGet(url);
	}

	@Override
	protected void onPostExecute(HttpResponse response) {
		listener.after(code, response);
	}
}

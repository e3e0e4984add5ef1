package com.pt.newsbee.network;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

import java.util.List;

/**
 * Sends a POST with the params as a UTF-8 form body off the main thread, then hands the result to
 * the listener on the main thread: 0 for status 200, 1 when the request failed, else the status.
 */
public class AsyncHttpPost extends AsyncTask<String, Void, HttpResponse> {

	protected Context context;
	protected AsyncHttpResponseListener listener;
	protected List<NameValuePair> params;
	protected boolean isShowProgress;
	protected int code;

	public AsyncHttpPost(Context context, AsyncHttpResponseListener listener, List<NameValuePair> params,
			boolean isShowProgress) {
		this.context = context;
		this.listener = listener;
		this.params = params;
		this.isShowProgress = isShowProgress;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgress) {
			listener.before();
		}
	}

	@Override
	protected HttpResponse doInBackground(String... urls) {
		try {
			HttpPost post = new HttpPost(urls[0]);
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The body is read here so that the listener never touches the network.
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
			int status = response.getStatusLine().getStatusCode();
			code = status == HttpStatus.SC_OK ? 0 : status;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			code = 1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(HttpResponse response) {
		listener.after(code, response);
	}
}

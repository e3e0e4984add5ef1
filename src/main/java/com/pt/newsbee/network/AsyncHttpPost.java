package com.pt.newsbee.network;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

import java.util.List;

/**
 * Sends a POST with the params as a UTF-8 form body off the main thread, then hands the result to
 * the listener on the main thread as AsyncHttpGet does.
 */
public class AsyncHttpPost extends AsyncHttpGet {

	public AsyncHttpPost(Context context, AsyncHttpResponseListener listener, List<NameValuePair> params,
			boolean isShowProgress) {
		super(context, listener, params, isShowProgress);
	}

	@Override
	protected HttpUriRequest createRequest(String url) throws Exception {
		// The url is sent as given, with no query string; an empty params list gives an empty
		// body. params must not be null.
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		return post;
	}
}

/*
 * Callbacks around an HTTP request; after() receives a result code and the response.
 */
package com.pt.newsbee.network;

import org.apache.http.HttpResponse;

public interface AsyncHttpResponseListener {
	public void after(int code, HttpResponse response);
	public void before();
}

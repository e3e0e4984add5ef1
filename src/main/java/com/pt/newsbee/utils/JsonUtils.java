package com.pt.newsbee.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class JsonUtils {

	/**
	 * GETs the url and returns the body as text; any failure gives an empty string.
	 */
	public static String getJSONString(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// Any status returns its body text; a failed request and an empty body both give "".
			return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

package com.pt.newsbee.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {

	private Context context;

	private NetworkUtility(Context context) {
		this.context = context;
	}

	/**
	 * Builds a new object for the given context on every call.
	 */
	public static NetworkUtility getInstance(Context context) {
		return new NetworkUtility(context);
	}

	/**
	 * True when the ConnectivityManager reports a connected network.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null when there is no default network, which counts as unavailable. Needs the
		// ACCESS_NETWORK_STATE permission.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

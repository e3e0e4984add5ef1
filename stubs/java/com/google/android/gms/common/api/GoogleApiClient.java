// A stand-in for Google Play services' GoogleApiClient (Google sign-in can't be had), written from
// MainActivity's calls. The account picker is played by the run: pickAccount names the account
// chosen. While none is chosen, connect answers onConnectionFailed with a sign-in-required result
// whose resolution opens the picker; once one is chosen, connect answers onConnected. Both answers
// come from the main looper after connect returns.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		/**
		 * Api and scope are ignored; the library's build needs an added Api.
		 */
		public Builder addApi(String api, Object options) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, callbacks, failedListener);
		}
	}

	/** Test hook: the action of the account picker intent that a sign-in-required result's resolution opens. */
	public static final String ACTION_PICK_ACCOUNT = "com.pt.newsbee.standin.PICK_GOOGLE_ACCOUNT";

	private static String pickedAccount;

	/** Test hook: the run plays the account picker; names the account chosen (null: none). */
	public static void pickAccount(String displayName) {
		pickedAccount = displayName;
	}

	/** Test hook: the account chosen, or null while none is. */
	public static String getPickedAccount() {
		return pickedAccount;
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;
	private boolean connecting;

	private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Does nothing while connected or connecting. */
	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A disconnect in between drops this answer.
				if (!connecting) {
					return;
				}
				connecting = false;
				// Connects on the static picked account alone, with no real sign-in.
				if (pickedAccount != null) {
					connected = true;
					callbacks.onConnected(null);
				} else {
					PendingIntent picker = PendingIntent.getActivity(context, 0,
							new Intent(ACTION_PICK_ACCOUNT), PendingIntent.FLAG_IMMUTABLE);
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, picker));
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}

/*
 * Shows a message in an alert whose single OK button only closes it.
 */
package com.pt.newsbee.utils;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogUtility {
	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}

// A stand-in for Google Play services' GooglePlayServicesUtil. The stand-in services are always
// present, so no error of theirs is one the user fixes by installing or updating them.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

	public static boolean isUserRecoverableError(int errorCode) {
		// Never true here, unlike the library.
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("Google Play services error " + errorCode)
				.create();
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}

package com.pt.newsbee;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.LemonProgressDialog;

/**
 * Base of the app's plain screens: one progress dialog, toasts, navigation and the ad banner.
 */
public class BaseActivity extends Activity {

	/**
	 * Subclasses use self where an inner class needs the activity as a Context.
	 */
	protected Activity self = this;
	/**
	 * getClass runs on the actual subclass, so each screen logs under its own name.
	 */
	protected String TAG = getClass().getSimpleName();
	protected LemonProgressDialog progressDialog;

	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LemonProgressDialog(self);
			// Not cancelable, so the back key leaves it up; only closeProgressDialog removes it.
			progressDialog.setCancelable(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showToastMessage(String message) {
		Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
	}

	public void showToastMessage(int messageId) {
		Toast.makeText(self, getString(messageId), Toast.LENGTH_SHORT).show();
	}

	public void gotoActivity(Class<?> cls) {
		startActivity(new Intent(self, cls));
	}

	/**
	 * Puts the ad banner into the screen's layoutView.
	 */
	public void initAdMobLayout() {
		// The layout must already be set and hold a LinearLayout with id layoutView; each call
		// adds one more banner.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutView);
		AdView adView = new AdView(self, AdSize.BANNER, GlobalValue.admobId);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
}

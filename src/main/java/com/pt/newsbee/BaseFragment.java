package com.pt.newsbee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;
import com.pt.newsbee.widget.LemonProgressDialog;

/**
 * Base of the pages shown in MainActivity. self is static and shared by every page; it is set to
 * the activity when a page is attached, before its onCreateView runs.
 */
public class BaseFragment extends Fragment {

	/**
	 * Every attach overwrites it, so it holds whichever activity attached a page last.
	 */
	public static Activity self;
	protected LemonProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		self = activity;
	}

	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			// Built from getActivity(), so the page must be attached when this first runs.
			progressDialog = new LemonProgressDialog(getActivity());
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
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void gotoActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	/**
	 * The bundle becomes the intent's extras.
	 */
	public void gotoActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Makes the page's menu button open the sliding menu.
	 */
	public void onclickmenuItem(View view) {
		// The view must contain an AutoBGButton with id btnMenu, and the host must be MainActivity
		// or the click fails the cast.
		AutoBGButton btnMenu = (AutoBGButton) view.findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).menu.showMenu();
			}
		});
	}

	/**
	 * Puts the ad banner into the view's layoutView.
	 */
	public void initAdMobLayout(View view) {
		// The view must hold a LinearLayout with id layoutView; each call adds another banner.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutView);
		AdView adView = new AdView(getActivity(), AdSize.BANNER, GlobalValue.admobId);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
}

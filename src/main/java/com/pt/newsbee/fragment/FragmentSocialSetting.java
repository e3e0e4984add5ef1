/*
 * Shows whether Facebook, Twitter and Google+ accounts are linked, and lets the user link or
 * unlink each one. For each service, the value saved in GlobalValue.prefs decides which of its On
 * and Off buttons is visible, and the label shows the saved name or an in-memory fallback. Every
 * label and button sends its click to a single onClick, which matches the view by identity.
 * Facebook and Google+ sign-in are passed to MainActivity, while Twitter sign-in runs here through
 * TwitterConnector. InitUI must run before InitData and onHiddenChanged because they use the views
 * it finds, and onHiddenChanged re-applies the saved state each time visibility changes.
 */
package com.pt.newsbee.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pt.newsbee.BaseFragment;
import com.pt.newsbee.R;
import com.pt.newsbee.activity.MainActivity;
import com.pt.newsbee.twitter.TwitterConnector;
import com.pt.newsbee.twitter.TwitterLoginListener;
import com.pt.newsbee.utils.DebugLog;
import com.pt.newsbee.utils.GlobalValue;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FragmentSocialSetting extends BaseFragment implements
		View.OnClickListener {
	private View view;
	private TextView lblTitle, lblTwitter, lblFacebook, lblGoogle;
	private Button btnOffFacebook, btnOffTwitter, btnOffGoogle;
	private Button btnOnFacebook, btnOnTwitter, btnOnGoogle;
	private static final String TAG = "android-plus-quickstart";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// InitUI finds the views that InitData then gives text and listeners to.
		view = inflater.inflate(R.layout.page_social_setting, container, false);
		InitUI(view);
		InitData();
		getAppKeyHash();
		return view;
	}

	/**
	 * Reads the same "DEFAULT_FACEBOOKACCOUNT" value that InitUI and onHiddenChanged test, so the
	 * label matches the button state they show.
	 */
	public void updateFacebookName() {
		btnOnFacebook.setVisibility(View.GONE);
		btnOffFacebook.setVisibility(View.VISIBLE);
		lblFacebook.setText(GlobalValue.prefs
				.getStringValue("DEFAULT_FACEBOOKACCOUNT"));
	}

	/**
	 * Only the views change here; nothing is written to prefs, so later visibility checks still
	 * follow getGoogleName.
	 */
	public void updateGooglePlus(String userName) {
		lblGoogle.setText(userName);
		btnOnGoogle.setVisibility(View.GONE);
		btnOffGoogle.setVisibility(View.VISIBLE);
	}

	// Logs the Base64 SHA hash of each app signing certificate
	private void getAppKeyHash() {
		try {
			// Signatures are read for the fixed package name; if that lookup or the digest fails,
			// the exception is caught and nothing is logged.
			PackageInfo info = getActivity().getPackageManager()
					.getPackageInfo("com.pt.newsbee",
							PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A new digest is made for each signature, so each hash covers one certificate
				// only.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				 
					// Base64.DEFAULT output ends with a newline.
					String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
					Log.d("Hash key", "HASH KEY : " + keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
		}
	}

	private void InitUI(final View view) {
		onclickmenuItem(view);
		lblTitle = (TextView) view.findViewById(R.id.lblTitle);
		lblFacebook = (TextView) view.findViewById(R.id.lblFacebook);
		lblTwitter = (TextView) view.findViewById(R.id.lblTwitter);
		lblGoogle = (TextView) view.findViewById(R.id.lblGoogle);
		btnOffFacebook = (Button) view.findViewById(R.id.btnOffFacebook);
		btnOffTwitter = (Button) view.findViewById(R.id.btnOffTwitter);
		btnOffGoogle = (Button) view.findViewById(R.id.btnOffGoogle);
		btnOnFacebook = (Button) view.findViewById(R.id.btnOnFacebook);
		btnOnTwitter = (Button) view.findViewById(R.id.btnOnTwitter);
		btnOnGoogle = (Button) view.findViewById(R.id.btnOnGoogle);

		// For each service, an empty saved value shows the On (connect) button and hides Off; any
		// saved value does the reverse.
		if (GlobalValue.prefs
				.getStringValue("DEFAULT_FACEBOOKACCOUNT").equals("")) {
			btnOnFacebook.setVisibility(View.VISIBLE);
			btnOffFacebook.setVisibility(View.GONE);
		} else {
			btnOnFacebook.setVisibility(View.GONE);
			btnOffFacebook.setVisibility(View.VISIBLE);
		}

		if (GlobalValue.prefs.getTwitterName().equals("")) {
			btnOnTwitter.setVisibility(View.VISIBLE);
			btnOffTwitter.setVisibility(View.GONE);
		} else {
			btnOnTwitter.setVisibility(View.GONE);
			btnOffTwitter.setVisibility(View.VISIBLE);
		}
		if (GlobalValue.prefs.getGoogleName().equalsIgnoreCase("")) {
			btnOnGoogle.setVisibility(View.VISIBLE);
			btnOffGoogle.setVisibility(View.GONE);

		} else {
			btnOnGoogle.setVisibility(View.GONE);
			btnOffGoogle.setVisibility(View.VISIBLE);
			
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The same checks as InitUI run on every hide or show, so changes made in MainActivity
		// while the fragment was hidden show up.
		super.onHiddenChanged(hidden);

		if (GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKACCOUNT")
				.equals("")) {
			btnOnFacebook.setVisibility(View.VISIBLE);
			btnOffFacebook.setVisibility(View.GONE);
		} else {
			btnOnFacebook.setVisibility(View.GONE);
			btnOffFacebook.setVisibility(View.VISIBLE);
		}
		if (GlobalValue.prefs.getTwitterName().equals("")) {
			btnOnTwitter.setVisibility(View.VISIBLE);
			btnOffTwitter.setVisibility(View.GONE);
		} else {
			btnOnTwitter.setVisibility(View.GONE);
			btnOffTwitter.setVisibility(View.VISIBLE);
		}
		if (GlobalValue.prefs.getGoogleName().equals("")) {
			btnOnGoogle.setVisibility(View.VISIBLE);
			btnOffGoogle.setVisibility(View.GONE);
			
		} else {
			btnOnGoogle.setVisibility(View.GONE);
			btnOffGoogle.setVisibility(View.VISIBLE);
		}

		// The Facebook label prefers the saved account, then GlobalValue.nameFacebook; if both are
		// empty, the label keeps its current text.
		if (!GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKACCOUNT").equals("")) {
			lblFacebook.setText(
					GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKACCOUNT"));
		}else if (!GlobalValue.nameFacebook.equals("")) {
			lblFacebook.setText(GlobalValue.nameFacebook);
		}
		
		if (!GlobalValue.prefs.getTwitterName().equalsIgnoreCase("")) {
			lblTwitter.setText(GlobalValue.prefs.getTwitterName());
		}else if (!GlobalValue.nameTwitter.equals("")) {
			lblTwitter.setText(GlobalValue.nameTwitter);
		}
		// Google has no in-memory fallback, so its label changes here only when a name is saved.
		if (!GlobalValue.prefs.getGoogleName().equals("")) {
			lblGoogle.setText(GlobalValue.prefs.getGoogleName());
		}
	


	}

	private void InitData() {
		lblTitle.setText(R.string.title_Suggest);

		// All three labels and all six buttons are sent to onClick below.
		lblTwitter.setOnClickListener(this);
		lblFacebook.setOnClickListener(this);
		lblGoogle.setOnClickListener(this);

		btnOffFacebook.setOnClickListener(this);
		btnOffTwitter.setOnClickListener(this);
		btnOffGoogle.setOnClickListener(this);

		btnOnFacebook.setOnClickListener(this);
		btnOnTwitter.setOnClickListener(this);
		btnOnGoogle.setOnClickListener(this);

		// The label text follows the same order as in onHiddenChanged: saved value first, then the
		// global name.
		if (!GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKACCOUNT").equals("")) {
			lblFacebook.setText(
					GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKACCOUNT"));
		}else if (!GlobalValue.nameFacebook.equals("")) {
			lblFacebook.setText(GlobalValue.nameFacebook);
		}
		
		if (!GlobalValue.prefs.getTwitterName().equalsIgnoreCase("")) {
			Log.d("", "name twiter === " + GlobalValue.prefs.getTwitterName());
			lblTwitter.setText(GlobalValue.prefs.getTwitterName());
		}else if (!GlobalValue.nameTwitter.equals("")) {
			lblTwitter.setText(GlobalValue.nameTwitter);
		}
		if (!GlobalValue.prefs.getGoogleName().equals("")) {
			lblGoogle.setText(GlobalValue.prefs.getGoogleName());
		}

	}

	@Override
	public void onClick(View v) {
		// The view is matched by reference, so only these stored views trigger an action.
		if (v == lblTwitter) {
			if (GlobalValue.prefs.getTwitterName().equals("")) {
				loginTwitter();
			} else {
				Toast.makeText(self, "You has been login", Toast.LENGTH_LONG)
						.show();
			}

		} else if (v == lblFacebook) {
			if (GlobalValue.prefs.getFacebookName().equals("")) {
				((MainActivity) getActivity()).loginFacebook();
			} else {
				Toast.makeText(self, "You has been login", Toast.LENGTH_LONG)
						.show();
			}
		} else if (v == lblGoogle) {
			if (GlobalValue.prefs.getGoogleName().equals("")) {
				((MainActivity) getActivity()).signinGooglePlus();
			} else {
				Toast.makeText(self, "You has been login", Toast.LENGTH_LONG)
						.show();
			}

		}

		else if (v == btnOffFacebook) {
			// Unlinking Facebook clears the token, the step-2 flag, both saved names and the
			// index; clearing "DEFAULT_FACEBOOKACCOUNT" is what makes later checks show the On
			// button.
			GlobalValue.prefs.putAccessToken("");
			GlobalValue.prefs.setFBLoginStep2(false);
			GlobalValue.prefs.putFacebookName("");
			GlobalValue.nameFacebook = "";
			GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKINDEX", "");
			GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKACCOUNT", "");
			btnOnFacebook.setVisibility(View.VISIBLE);
			btnOffFacebook.setVisibility(View.GONE);
			lblFacebook.setText("Connect to Facebook");
		} else if (v == btnOffTwitter) {
			// Unlinking Twitter clears the step-2 flag and both the saved and in-memory names, so
			// the label and buttons show it as unlinked next time.
			GlobalValue.prefs.setTwitterLoginStep2(false);
			GlobalValue.prefs.setTwitterName("");
			GlobalValue.nameTwitter = "";
			btnOnTwitter.setVisibility(View.VISIBLE);
			btnOffTwitter.setVisibility(View.GONE);
			lblTwitter.setText("Connect to Twitter");

		} else if (v == btnOffGoogle) {
			// The saved Google name is cleared before MainActivity signs out, so the visibility
			// checks show On even if the sign-out does not finish.
			GlobalValue.prefs.setGoogleName("");

			((MainActivity) getActivity()).signoutGooglePlus();
			btnOnGoogle.setVisibility(View.VISIBLE);
			btnOffGoogle.setVisibility(View.GONE);
			lblGoogle.setText("Connect to Google+");

		} else if (v == btnOnFacebook) {
			if (GlobalValue.prefs.getFacebookName().equals("")) {
				((MainActivity) getActivity()).loginFacebook();
			} else {
				Toast.makeText(self, "You has been login", Toast.LENGTH_LONG)
						.show();
			}
		} else if (v == btnOnTwitter) {
			if (GlobalValue.prefs.getTwitterName().equals("")) {
				loginTwitter();
			} else {
				Toast.makeText(self, "You has been login", Toast.LENGTH_LONG)
						.show();
			}
		} else if (v == btnOnGoogle) {
			((MainActivity) getActivity()).signinGooglePlus();
		}

	}

	private void loginTwitter() {
		// The connector is stored in GlobalValue.twitterConnector before login() starts.
		GlobalValue.twitterConnector = new TwitterConnector(self,
				new TwitterLoginListener() {

					@Override
					public void onLoginSucess(final String accessToken,
							final String tokenSecret, String userId,
							String userName, String avatarUrl) {
						DebugLog.d("", "TWITTER LOGIN OK : " + userId + " : "
								+ userName + " : " + avatarUrl);
						// The name is saved in the callback itself; the view changes are posted
						// with runOnUiThread.
						GlobalValue.prefs.setTwitterName(userName);
						self.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								btnOnTwitter.setVisibility(View.GONE);
								btnOffTwitter.setVisibility(View.VISIBLE);
								lblTwitter.setText(GlobalValue.prefs
										.getTwitterName());
								// This only sets the Twitter step-2 flag; the token values it
								// receives are not saved.
								processAfterAuthenTwitterAccount(accessToken,
										tokenSecret);
							}
						});

					}

					// On a login error nothing changes, so the On button stays visible.
					@Override
					public void onLoginError(String message) {

					}
				});
		GlobalValue.twitterConnector.login();
	}

	private void processAfterAuthenTwitterAccount(String accessToken,
			String tokenSecre) {
		GlobalValue.prefs.setTwitterLoginStep2(true);

	}

	/**
	 * A true isSelect gives the "Link" text with the btn_on background; false gives "Unlink" with
	 * btn_off.
	 */
	private void setButtonState(Button btn, boolean isSelect) {
		if (isSelect) {
			btn.setText("Link");
			btn.setBackgroundResource(R.drawable.btn_on);
		} else {
			btn.setText("Unlink");
			btn.setBackgroundResource(R.drawable.btn_off);
		}
	}

}

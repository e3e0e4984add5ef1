/*
 * Screen where the user types a comment and ticks Twitter, Facebook or Google+ to share the static
 * shareItem's link. Tapping share checks the network and that at least one box is ticked, then
 * handles each ticked network in turn. Twitter and Facebook first log in through connectors kept
 * in GlobalValue and continue from their callbacks, unless prefs already record the second login
 * step, in which case they post at once. Facebook goes through showDialog, which lists the user's
 * own feed plus stored pages and posts to the single entry, a saved choice, or one picked in a
 * dialog. Google+ uses a share intent whose result clears the form.
 */
package com.pt.newsbee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gms.plus.PlusShare;
import com.pt.newsbee.BaseActivity;
import com.pt.newsbee.R;
import com.pt.newsbee.adapter.ListShareAdapter;
import com.pt.newsbee.config.SharedPref;
import com.pt.newsbee.facebook.Facebook;
import com.pt.newsbee.facebook.FacebookConnector;
import com.pt.newsbee.facebook.FacebookConstant;
import com.pt.newsbee.facebook.IFacebookLoginListener;
import com.pt.newsbee.facebook.UtilityFacebook;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.network.NetworkUtility;
import com.pt.newsbee.network.ParserUtility;
import com.pt.newsbee.object.FacebookPageInfo;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.twitter.TwitterConnector;
import com.pt.newsbee.twitter.TwitterLoginListener;
import com.pt.newsbee.utils.DebugLog;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;

import java.util.ArrayList;

public class SharingOptionActivity extends BaseActivity {

	/**
	 * Passed to each FacebookConnector made here: at login, for the user's feed post and for a
	 * page post.
	 */
	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	private ListView lsvShare;
	private CheckBox checkTwitter, checkFacebook, checkGoogle;
	private AutoBGButton btnShare, btnBack;
	private EditText txtComment;
	private String shareContent;
	private TextView lblTittle;
	AQuery aq;
	private ListShareAdapter adapter;
	private ArrayList<FacebookPageInfo> arrayList;
	/**
	 * Static, so the caller sets it before this screen starts; its link goes into every Twitter,
	 * Facebook and Google+ share, and each share reads it with no null check.
	 */
	public static RssItem shareItem;
	/**
	 * Kept as a field so the list's click handler in showDialog can dismiss the dialog.
	 */
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share_option);

		// Created here only if no earlier screen set it, since every share path reads login flags,
		// names and tokens from GlobalValue.prefs.
		if (GlobalValue.prefs == null) {
			GlobalValue.prefs = new SharedPref(this);
		}
		// Must run before initData, which sets text and listeners on the views looked up here.
		initUI();

		aq = new AQuery(this);

		initData();
	}

	private void initUI() {
		lblTittle = (TextView) findViewById(R.id.lblTopTitle);
		checkTwitter = (CheckBox) this.findViewById(R.id.checkTwitter);
		checkFacebook = (CheckBox) this.findViewById(R.id.checkFacebook);
		checkGoogle = (CheckBox) findViewById(R.id.checkGoogle);
		btnShare = (AutoBGButton) this.findViewById(R.id.btn_share);
		txtComment = (EditText) this.findViewById(R.id.txtComment);
		btnBack = (AutoBGButton) this.findViewById(R.id.btnTopBack);

	}

	private void initData() {

		lblTittle.setText("Sharing Options");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!NetworkUtility.getInstance(self).isNetworkAvailable()) {
					showNetworkError();
					return;

				}
				// Each term is 1 when its box is unticked, so the AND is 1 only when all three are
				// unticked; e.g. with only Facebook ticked, 0 & 1 & 1 = 0 and sharing goes on.
				int uncheckall = (checkFacebook.isChecked() ? 0 : 1)
						& (checkGoogle.isChecked() ? 0 : 1)
						& (checkTwitter.isChecked() ? 0 : 1);
				if (uncheckall != 0) {
					Toast.makeText(SharingOptionActivity.this,
							"Please select at least one social network !",
							Toast.LENGTH_LONG).show();
					return;
				}

				// The same text goes to every ticked network; the three checks below are
				// independent, so one tap can share to several networks.
				shareContent = txtComment.getText().toString();
				if (checkTwitter.isChecked()) {
					String shareTwitter;
					// Text over 122 characters is cut to its first 115 before shareImageTwitter
					// appends the link and signature; e.g. 130 characters become 115, while 120
					// stay whole.
					if (shareContent.length() > 122) {
						shareTwitter = shareContent.substring(0, 115);
					} else {
						shareTwitter = shareContent;
					}

					// Until the second login step is stored, login runs first and the post is sent
					// from its callback; after that, the post goes out at once.
					if (!GlobalValue.prefs.getTwitterLoginStep2()) {
						if (NetworkUtility.getInstance(self)
								.isNetworkAvailable())
							loginTwitter(shareTwitter);
					} else {
						shareImageTwitter(shareTwitter);
					}
				}
				if (checkFacebook.isChecked()) {
					// Same two-step pattern as Twitter; once logged in, the dialog opens only if a
					// page token string is stored, otherwise this tap posts nothing to Facebook.
					if (!GlobalValue.prefs.getFBLoginStep2()) {

						if (!NetworkUtility.getInstance(self)
								.isNetworkAvailable()) {
							showNetworkError();
						} else {
							loginFacebook(shareContent + "\n"
									+ "Via News Bee http://newsportal.example");
						}
					} else {
						if (!GlobalValue.prefs.getTokenPage().equals("")) {
							showDialog(SharingOptionActivity.this,
									shareContent + "\n"
											+ "Via News Bee http://newsportal.example");
						}

					}

				}

				if (checkGoogle.isChecked()) {
					// The comment and signature become the share text and the item link the
					// content URL; request code 10 is matched in onActivityResult to clear the box
					// and the comment.
					Intent shareIntent = new PlusShare.Builder(
							SharingOptionActivity.this)
							.setType("text/plain")
							.setText(
									shareContent + "\n"
											+ "Via News Bee http://newsportal.example")
							.setContentUrl(
									Uri.parse(shareItem.getLink()))
							.getIntent();

					startActivityForResult(shareIntent, 10);
				}
			}
		});

	}

	private void showNetworkError() {
		showToastMessage(R.string.msg_network_error_sharing);
	}

	// ///////////////
	// TWITTER
	// //////////////
	private void loginTwitter(final String message) {

		// Kept in GlobalValue so shareImageTwitter posts with the logged-in connector;
		// onLoginError is empty, so a failed login shows nothing.
		GlobalValue.twitterConnector = new TwitterConnector(self,
				new TwitterLoginListener() {
					@Override
					public void onLoginSucess(final String accessToken,
							final String tokenSecret, String userId,
							String userName, final String avatarUrl) {
						DebugLog.d(TAG, "TWITTER LOGIN OK : " + userId + " : "
								+ userName + " : " + avatarUrl);

						GlobalValue.prefs.setTwitterName(userName);

						GlobalValue.nameTwitter = userName;
						// The post shows a progress dialog and later changes views, so it is sent
						// through runOnUiThread.
						self.runOnUiThread(new Runnable() {
							public void run() {
								processAfterAuthenTwitterAccount(accessToken,
										tokenSecret, message);
							}
						});
					}

					@Override
					public void onLoginError(String message) {

					}
				});
		GlobalValue.twitterConnector.login();
	}

	private void processAfterAuthenTwitterAccount(String accessToken,
			String tokenSecret, String message) {
		// With this flag stored, later taps skip login and go straight to shareImageTwitter.
		GlobalValue.prefs.setTwitterLoginStep2(true);

		shareImageTwitter(message);
	}

	/**
	 * Sends comment, link and signature as one message; offline it does nothing, and the progress
	 * dialog is closed only from onComplete.
	 */
	private void shareImageTwitter(String message) {
		// Check connection
		if (NetworkUtility.getInstance(self).isNetworkAvailable()) {

			showProgressDialog();
			// When login was skipped because the flag was already stored, no connector may exist
			// yet, so one is made without a login listener.
			if (null == GlobalValue.twitterConnector) {
				GlobalValue.twitterConnector = new TwitterConnector(self, null);
			}

			String contenttwitter = message + "\n" + shareItem.getLink()
					+ "\n" + "Via News Bee http://newsportal.example";
			GlobalValue.twitterConnector.postMessage(contenttwitter,
					new TwitterConnector.IUpdateListner() {

						@Override
						public void onComplete() {
							closeProgressDialog();
							showToastMessage("Share twitter successfully !");
							checkTwitter.setChecked(false);
							txtComment.setText("");
						}
					});
		}
	}

	// ///////////
	// FACEBOOK
	// ///////////
	private void processAfterAuthenFacebookAccount(final String accessToken, final String message) {

		// Set before the info calls, so a later tap goes to showDialog instead of logging in
		// again; it is set once more when page info arrives.
		GlobalValue.prefs.setFBLoginStep2();

		// Account info and then page info are fetched in sequence; the page call starts only after
		// the first succeeds, the dialog opens only when both succeed, and the error callbacks do
		// nothing.
		ModelManager.getFacebookInfo(self, accessToken, new ModelManagerListener() {

					@Override
					public void onWSError() {
					}

					@Override
					public void OnSuccess(String data) {

						ModelManager.getFacebookPageInfo(self, accessToken,
								new ModelManagerListener() {
									@Override
									public void onWSError() {
									}

									@Override
									public void OnSuccess(String data) {
										GlobalValue.prefs.setFBLoginStep2();
										Log.d("Sharing",
												"Share facebook info on page");
										showDialog(SharingOptionActivity.this,
												message);
									}
								});
					}
				});
	}

	/**
	 * Posts to the user's own feed with the stored Facebook token, set both on
	 * UtilityFacebook.mFacebook and on the new connector's facebook object; offline it does
	 * nothing.
	 */
	private void shareImageFacebook(String message) {

		if (NetworkUtility.getInstance(self).isNetworkAvailable()) {
			GlobalValue.facebookConnector = new FacebookConnector(self,
					FACEBOOK_APP_ID,
					FacebookConstant.FACEBOOK_PERMISSION);
			UtilityFacebook.mFacebook.setAccessToken(GlobalValue.prefs
					.getFacebookToken());
			GlobalValue.facebookConnector.facebook
					.setAccessToken(GlobalValue.prefs.getFacebookToken());
			showProgressDialog();
			GlobalValue.facebookConnector.postMessage(message, "",
					shareItem.getLink(), new FacebookConnector.IFacebookUpdateListener() {

						@Override
						public void onError() {
							closeProgressDialog();
							self.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToastMessage("Share error");
								}
							});

						}

						@Override
						public void onCompleted() {
							closeProgressDialog();

							self.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToastMessage("Share Facebook successfully !");
									checkFacebook.setChecked(false);
								}
							});
						}
					});

		}
	}

	/**
	 * Posts to one page using that page's id and its own token, not the user token; unlike the
	 * feed post, being offline shows the network error.
	 */
	private void shareImageFacebookPage(String message, FacebookPageInfo facePage) {
		if (!NetworkUtility.getInstance(self).isNetworkAvailable()) {
			showNetworkError();
			return;
		}

		GlobalValue.facebookConnector = new FacebookConnector(self,
				FACEBOOK_APP_ID,
				FacebookConstant.FACEBOOK_PERMISSION);

		showProgressDialog();

		GlobalValue.facebookConnector.postMessagePage(message,
				facePage.getPageId(), shareItem.getLink() ,facePage.getTokenpage(),
				new FacebookConnector.IFacebookUpdateListener() {

					@Override
					public void onError() {
						closeProgressDialog();
						self.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showToastMessage("Share error !");
							}
						});

					}

					@Override
					public void onCompleted() {
						closeProgressDialog();
						self.runOnUiThread(new Runnable() {
							public void run() {

								showToastMessage("Share Facebook successfully !");
								checkFacebook.setChecked(false);
							}
						});
						

					}
				});
	}

	/**
	 * On success the account info is fetched before handing off to
	 * processAfterAuthenFacebookAccount; a fetch error shows a toast, while a login error is only
	 * logged.
	 */
	private void loginFacebook(final String message) {
		GlobalValue.facebookConnector = new FacebookConnector(self,
				FACEBOOK_APP_ID,
				FacebookConstant.FACEBOOK_PERMISSION,
				new IFacebookLoginListener() {

					@Override
					public void onLoginSucess(final String accessToken) {
						DebugLog.e(TAG, "Facebook login success");

						ModelManager.getFacebookInfo(self, accessToken,
								new ModelManagerListener() {
									@Override
									public void onWSError() {
										showToastMessage("Authen facebook error !");
									}

									@Override
									public void OnSuccess(String data) {
										processAfterAuthenFacebookAccount(
												accessToken, message);
									}
								});
					}

					@Override
					public void onLoginError() {
						DebugLog.e(TAG, "Facebook Login error");
					}
				});
		GlobalValue.facebookConnector.login();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			// The login result is passed back to the Facebook object so its login listener can
			// fire; results other than RESULT_OK skip this, including the super call.
			if (requestCode == Facebook.LOGIN_REQUEST_CODE) {
				GlobalValue.facebookConnector.facebook.authorizeCallback(
						self, requestCode, resultCode, data);
			}else if(requestCode==10){
				checkGoogle.setChecked(false);
				txtComment.setText("");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Builds the target list with the user's own account first, from the name and token in prefs,
	 * followed by pages parsed from the stored page token string.
	 */
	private void showDialog(Activity activity, final String message) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.page_share_facebook);
		lsvShare = (ListView) dialog.findViewById(R.id.lsv_share);
		arrayList = new ArrayList<FacebookPageInfo>();

		if (!GlobalValue.prefs.getFacebookName().equals("")) {
			arrayList.add(new FacebookPageInfo(GlobalValue.prefs
					.getFacebookName(), GlobalValue.prefs.getFacebookToken()));

		} else {
			// When prefs hold no name but GlobalValue.nameFacebook does, an entry is still added,
			// built from the prefs values.
			if (!GlobalValue.nameFacebook.equals("")) {
				arrayList.add(new FacebookPageInfo(GlobalValue.prefs
						.getFacebookName(), GlobalValue.prefs
						.getFacebookToken()));
			}
		}

		if (!GlobalValue.prefs.getTokenPage().equals("")) {
			arrayList.addAll(ParserUtility.parsePage(GlobalValue.prefs
					.getTokenPage()));
		}
		Log.d("", "size === " + arrayList.size());
		// One entry leaves nothing to choose, so it is saved as the default account and posted to
		// the user's feed without showing the dialog.
		if (arrayList.size() == 1) {

			GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKACCOUNT",
					GlobalValue.prefs.getFacebookName());
			shareImageFacebook(message);
		} else {

			// A saved index skips the picker and reuses the earlier choice. It is parsed back from
			// the string written in onItemClick; one past the end of today's list asks again.
			String idposition = GlobalValue.prefs
					.getStringValue("DEFAULT_FACEBOOKINDEX");
			if (idposition.equalsIgnoreCase("") || Integer.parseInt(idposition) >= arrayList.size()) {
				adapter = new ListShareAdapter(activity, arrayList);

				lsvShare.setAdapter(adapter);
				lsvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						dialog.dismiss();
						GlobalValue.prefs.putStringValue(
								"DEFAULT_FACEBOOKINDEX",
								String.valueOf(position));
						GlobalValue.prefs.putStringValue(
								"DEFAULT_FACEBOOKACCOUNT", arrayList
										.get(position).getNamepage());
						txtComment.setText("");
						// Position 0 is the user's own feed; any other position is a page and is
						// posted with that page's token.
						if (position == 0) {
							shareImageFacebook(message);

						} else {
							shareImageFacebookPage(message,
									arrayList.get(position));
						}

					}
				});
				dialog.show();

			} else {
				// E.g. a saved "1" with three entries posts straight to the first page with no
				// dialog.
				int position = Integer.parseInt(idposition);
				Log.d("Share Facebook" , "Default position : " + position);
				if (position == 0) {
					shareImageFacebook(message);
				} else {
					shareImageFacebookPage(message, arrayList.get(position));

				}
			}
		}
	}
}

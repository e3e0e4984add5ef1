/*
 * Runs the app's main screen: a sliding side menu with three lists (publishers, actions, extra
 * items) over nine fragments declared in the layout, of which one is visible at a time. onCreate
 * builds the menu (initUI), loads its lists (binDATA), hides every fragment and then shows either
 * the news feed or the language chooser. A receiver reloads the publisher list on
 * ACTION_ADD_PUBLISHER, and menu choices send ACTION_CHANGE_SOURCE once the menu has closed. The
 * class also drives Facebook login and a Google+ sign-in state machine, and passes the results to
 * the social settings fragment in slot 6.
 */
package com.pt.newsbee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.pt.newsbee.Myapp;
import com.pt.newsbee.R;
import com.pt.newsbee.adapter.ListShareAdapter;
import com.pt.newsbee.adapter.MenuActionAdapter;
import com.pt.newsbee.adapter.MenuMoreAdapter;
import com.pt.newsbee.adapter.MenuPublisherAdapter;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.facebook.Facebook;
import com.pt.newsbee.facebook.FacebookConnector;
import com.pt.newsbee.facebook.FacebookConstant;
import com.pt.newsbee.facebook.IFacebookLoginListener;
import com.pt.newsbee.fragment.FragmentSocialSetting;
import com.pt.newsbee.menu.lib.SlidingMenu;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.network.ParserUtility;
import com.pt.newsbee.object.FacebookPageInfo;
import com.pt.newsbee.object.MenuInfo;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.utils.DebugLog;
import com.pt.newsbee.utils.FileUtility;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;
import com.pt.newsbee.widget.LemonProgressDialog;
import com.pt.newsbee.widget.NoScrollListView;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
	/**
	 * Slot order follows the findFragmentById calls in onCreate, and showFragment and every menu
	 * handler address screens only by these numbers, so reordering those calls changes which
	 * screen each menu item opens; slot 6 is cast to FragmentSocialSetting elsewhere.
	 */
	public static Fragment[] fragments;
	/**
	 * Both instance and self are set to the running activity in onCreate; getInstance returns
	 * instance, and the toast, dialog and Google client code use self as their context.
	 */
	private static MainActivity instance;
	private static MainActivity self;
	private String TAG = "MainActivity";
	private static final String SCREEN_LABEL = "MainActivity";

	public static String publisherId = "";

	public static MenuActionAdapter menuActionAdapter;
	/**
	 * Replaced by a freshly loaded list in binDATA and on every refreshListSource call; publisher
	 * menu click positions index into it, so it must be the same list the current sourceAdapter
	 * shows.
	 */
	public static ArrayList<RssPublisher> arrMenuPublisher;
	protected LemonProgressDialog progressDialog;
	private ArrayList<MenuInfo> arrMenuAction;
	private MenuMoreAdapter menuMoreAdapter;
	private ArrayList<MenuInfo> arrMenuMore;
	
	private NoScrollListView lsvPublisher;
	private NoScrollListView lsvMenuAction;
	private NoScrollListView lsvMenuMore;
	public SlidingMenu menu;
	private MenuPublisherAdapter sourceAdapter;
	private AutoBGButton btnhome;
	private AutoBGButton btnFavourite;
	private RelativeLayout layout_home;
	private ListShareAdapter adapter;
	private ArrayList<FacebookPageInfo> arrayList;

	private Dialog dialog;
	private ListView lsvShare;
	private IntentFilter onChangePublisherFilter;
	private RefreshMenuPublisherReceiver changePublisherReceiver;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request code for the Google sign-in resolution and for the Play services error dialog;
	 * onActivityResult matches results against it.
	 */
	private static final int RC_SIGN_IN = 0;
	private int mSignInError;
	/**
	 * Dialog id passed to onCreateDialog; it shares the value 0 with RC_SIGN_IN, but dialog ids
	 * and request codes are separate namespaces.
	 */
	private static final int DIALOG_PLAY_SERVICES_ERROR = 0;
	/**
	 * STATE_DEFAULT: no sign-in requested. STATE_SIGN_IN: the user asked to sign in, so connection
	 * failures get resolved. STATE_IN_PROGRESS: a resolution activity is running, so further
	 * failures are ignored.
	 */
	private static final int STATE_DEFAULT = 0;
	private static final int STATE_SIGN_IN = 1;
	private static final int STATE_IN_PROGRESS = 2;
	/**
	 * Bundle key under which mSignInProgress is saved in onSaveInstanceState and read back in
	 * onCreate, so a sign-in under way survives recreation.
	 */
	private static final String SAVED_PROGRESS = "sign_in_progress";
	private int mSignInProgress;
	/**
	 * Resolution taken from the most recent ConnectionResult; signoutGooglePlus sets it to null,
	 * and it stays null when Play services gives no resolution.
	 */
	private PendingIntent mSignInIntent;
	/**
	 * Startup order matters: the layout must be set before initUI looks up views, and binDATA must
	 * run before the fragment choice because it loads the selected language and the publisher list
	 * that the choice reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen name is set on the tracker before onStart sends the app view event, so that
		// event carries this label.
		Myapp.getGaTracker().set(Fields.SCREEN_NAME, SCREEN_LABEL);
		self = this;
		instance = this;
		setContentView( R.layout.fragment_menu);
		FileUtility.enableStrictMode();
		initUI();
		binDATA();
		FragmentManager fm = getSupportFragmentManager();
		fragments = new Fragment[9];
		//add more fragment into this
		fragments[0] = fm.findFragmentById(R.id.fragmentNewRss);
		fragments[1] = fm.findFragmentById(R.id.fragmenAddmoresource);
		fragments[2] = fm.findFragmentById(R.id.fragmenPublisherContent);
		fragments[3] = fm.findFragmentById(R.id.fragmentdelete);
		fragments[4] = fm.findFragmentById(R.id.fragmentadd);
		fragments[5] = fm.findFragmentById(R.id.fragmentfeedback);
		fragments[6] = fm.findFragmentById(R.id.fragmentSuggest);
		fragments[7] = fm.findFragmentById(R.id.fragmentChooseLanguage);
		fragments[8] = fm.findFragmentById(R.id.fragmentRate);
		// All nine fragments are hidden in one transaction before a single one is shown, so
		// showFragment always starts from a known state.
		FragmentTransaction transaction = fm.beginTransaction();
		for(Fragment fragment:fragments){
			transaction.hide(fragment);
		}
		transaction.commit();
		// Example: with a stored language and 3 publishers, slot 0 (the feed) is shown; with a
		// stored language and 0 publishers, or with no language at all, slot 7 (the language
		// chooser) is shown.
		if(GlobalValue.APP_SELECTED_LANGUAGE!=null){
			if(arrMenuPublisher.size()>0){
				showFragment(0,false);
			}else{
				showFragment(7,false);
			}
		}else{
			showFragment(7,false);
		}
		changePublisherReceiver = new RefreshMenuPublisherReceiver();
		onChangePublisherFilter = new IntentFilter();
		onChangePublisherFilter.addAction(Constant.ACTION_ADD_PUBLISHER);
		instance.registerReceiver(changePublisherReceiver, onChangePublisherFilter);
		
		// Restores the sign-in state so a recreated activity keeps treating failures the same way;
		// on a fresh start the field keeps its default of 0, which is STATE_DEFAULT.
		if(savedInstanceState != null) {
	    	mSignInProgress = savedInstanceState.getInt(SAVED_PROGRESS, STATE_DEFAULT);
	    }
	    
		// The client is only built here; connecting happens in onStart and disconnecting in
		// onStop.
		mGoogleApiClient = buildGoogleApiClient();
	}
	
	/* Creates a new GoogleApiClient with the applicable api and scopes specified */
    private GoogleApiClient buildGoogleApiClient(){
		
		// Every connection callback goes to this activity: onConnected, onConnectionSuspended and
		// onConnectionFailed.
		return new GoogleApiClient.Builder(self)
		        .addConnectionCallbacks(this)
		        .addOnConnectionFailedListener(this)
		        .addApi(Plus.API, null)
		        .addScope(Plus.SCOPE_PLUS_LOGIN)
		        .build();
	}
	
	/**
	 * Pairs with onStart: the client connects each time the activity becomes visible and is
	 * disconnected when it is no longer visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// MapBuilder.createAppView() builds a new screen view event to send
		Myapp.getGaTracker().send(MapBuilder.createAppView().build());
		// When no account is signed in, this attempt ends in onConnectionFailed, which stores the
		// resolution so that a later signinGooglePlus can use it.
		mGoogleApiClient.connect();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_PROGRESS, mSignInProgress);
	}
	
	public static MainActivity getInstance(){
		return instance;
	}
	/**
	 * Shows exactly one slot and hides the other eight in a single transaction; an index outside 0
	 * to 8 hides them all. A true isHide puts the transaction on the back stack, but every call in
	 * this class passes false. Example: showFragment(7,false) shows only the language chooser.
	 */
	private void showFragment(int whichFragment,boolean isHide){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		for(int i=0;i<fragments.length;i++){
			if(i==whichFragment){
				transaction.show(fragments[i]);
			}else{
				transaction.hide(fragments[i]);
			}
		}
		if(isHide)
			transaction.addToBackStack(null);
		transaction.commit();
	}
	/**
	 * The SlidingMenu is attached with SLIDING_CONTENT, and the three list views are looked up
	 * inside the menu's own page_menu layout, not in the activity layout.
	 */
	private void initUI() {
		menu = new SlidingMenu(this);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.page_menu);

		lsvPublisher = (NoScrollListView) menu.getMenu().findViewById(R.id.Lsv_menu_content);

		lsvMenuAction = (NoScrollListView) menu.getMenu().findViewById(R.id.lsv_menu_action);
		lsvMenuMore = (NoScrollListView) menu.getMenu().findViewById(R.id.lsv_menu_more);
		// A tap stores the chosen publisher's id globally, shows the feed and closes the menu.
		// ACTION_CHANGE_SOURCE is sent from the closed listener, so receivers hear about the new
		// source only after the menu has finished closing.
		lsvPublisher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = arrMenuPublisher.get(position).getPublisherId();
				showFragment(0,false);
				menu.showContent(true);
				setActiveMenuContent(position);
				menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

					public void onClosed() {
						sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
					}
				});
			}
		});
		
		// Positions follow the arrMenuAction order in binDATA: 0 opens the language chooser (slot
		// 7), 1 opens slot 2 and queues a change-source broadcast, 2 asks to clear all sources, 3
		// asks to clear saved news. The two delete items leave the menu open behind their dialogs.
		lsvMenuAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setActiveMenuAction(position);
				if (position == 0) {
					menu.showContent(true);
					showFragment(7,false);
				} else if (position == 1) {
					menu.showContent(true);
					showFragment(2,false);
					menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

						public void onClosed() {
							sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
						}
					});
				} else if (position == 2) {
					showDialog("delete_all_local_publisher");
				} else if (position == 3) {
					showDeleteSavedNewsDialog("delete_all_local_rss_item");
				}
			}
		});
		
		// Positions follow the arrMenuMore order in binDATA: 0 Social Settings shows slot 6, 1
		// opens the store page for this app, 2 Feedback shows slot 5. The menu closes and the row
		// is marked active in every case.
		lsvMenuMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 2){
					showFragment(5,false);
				}else if(position == 0){
					showFragment(6,false);
				}
				else if(position == 1){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pt.newsbee")));
				}
				menu.showContent(true);
				setActiveMenuMore(position);
			}
		});
		
		// Opens NewListActivity with slide animations; the fragment state of this screen is left
		// untouched.
		btnFavourite=(AutoBGButton) findViewById(R.id.btnFavourite);
		btnFavourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this, NewListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
			}

			
		});
		
		
		// Clears the selected publisher id to an empty string before showing the feed. With no
		// publishers it only shows a toast, so the feed is never shown empty from here.
		btnhome = (AutoBGButton) findViewById(R.id.btnHomeMenu);
		btnhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = "";
				if(arrMenuPublisher.size() <= 0){
					Toast.makeText(instance, R.string.Alert_add_more_sources, Toast.LENGTH_SHORT).show();
				}else{
					showFragment(0,false);
					menu.showContent(true);
					menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

						public void onClosed() {
							sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
						}
					});
				}
			}
		});
		
		// The home layout does exactly what the home button does.
		layout_home = (RelativeLayout) findViewById(R.id.layout_home);
		layout_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalValue.MAIN_ACTIVITY_PUBLISHER_ID = "";
				if(arrMenuPublisher.size() <= 0){
					Toast.makeText(instance, R.string.Alert_add_more_sources, Toast.LENGTH_SHORT).show();
				}else{
					showFragment(0,false);
					menu.showContent(true);
					menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

						public void onClosed() {
							sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
						}
					});
				}
			}
		});
	}

	/**
	 * Marks only the tapped row as selected and redraws the list; example: position 2 in a list of
	 * 4 gives the flags false, false, true, false.
	 */
	private void setActiveMenuContent(int position) {
		for (int i = 0; i < arrMenuPublisher.size(); i++) {
			if (i == position) {
				arrMenuPublisher.get(i).setSelectMenu(true);
			} else
				arrMenuPublisher.get(i).setSelectMenu(false);
		}
		sourceAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The same single-selection pattern as setActiveMenuContent, applied to the action list.
	 */
	private void setActiveMenuAction(int position) {
		for (int i = 0; i < arrMenuAction.size(); i++) {
			if (i == position) {
				arrMenuAction.get(i).setSelectMenu(true);
			} else
				arrMenuAction.get(i).setSelectMenu(false);
		}
		menuActionAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The same single-selection pattern, applied to the "more" list.
	 */
	private void setActiveMenuMore(int position) {
		for (int i = 0; i < arrMenuMore.size(); i++) {
			if (i == position) {
				arrMenuMore.get(i).setSelectMenu(true);
			} else
				arrMenuMore.get(i).setSelectMenu(false);
		}
		menuMoreAdapter.notifyDataSetChanged();
	}
	

	/**
	 * The language is read first because onCreate checks it right after this call. The labels of
	 * the action and "more" items are fixed here, and their order sets the click positions the
	 * handlers in initUI test against.
	 */
	private void binDATA() {
		GlobalValue.APP_SELECTED_LANGUAGE = LocalModelManager.getSelectedlanguage(instance);
		arrMenuPublisher = LocalModelManager.getListPublisherBySourceLocal(instance);
		sourceAdapter = new MenuPublisherAdapter(this, arrMenuPublisher);
		lsvPublisher.setAdapter(sourceAdapter);
		// add menu action for account
		arrMenuAction = new ArrayList<MenuInfo>();
		arrMenuAction.add(new MenuInfo("Language & Location", false,"image_1.png"));
		arrMenuAction.add(new MenuInfo("Add Sources", false,"icon_add.png"));
		arrMenuAction.add(new MenuInfo("Clear All Sources", false,"icon_detlete_content_sourtes.png"));
		arrMenuAction.add(new MenuInfo("Clear Saved News", false,"icon_delete_savedata.png"));
		menuActionAdapter = new MenuActionAdapter(this, arrMenuAction);
		lsvMenuAction.setAdapter(menuActionAdapter);
		arrMenuMore = new ArrayList<MenuInfo>();
		arrMenuMore.add(new MenuInfo("Social Settings", false,"icon_sugget_a_url.png"));
		arrMenuMore.add(new MenuInfo("Rate us on Google Play", false,"btn_top_news_add_favourite.png"));
		arrMenuMore.add(new MenuInfo("Feedback", false,"icon_feedback.png"));
		menuMoreAdapter = new MenuMoreAdapter(this, arrMenuMore);
		lsvMenuMore.setAdapter(menuMoreAdapter);
	}

	/**
	 * Registers the receiver and reloads the list, so publishers added while this activity was
	 * paused appear on return; onPause unregisters it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		instance.registerReceiver(changePublisherReceiver, onChangePublisherFilter);
		refreshListSource();
	}

	@Override
	protected void onPause() {
		super.onPause();
		instance.unregisterReceiver(changePublisherReceiver);
	}

	/**
	 * Builds a new adapter over a newly loaded list rather than updating the old one, so
	 * arrMenuPublisher and sourceAdapter always refer to the same list.
	 */
	public void refreshListSource() {
		arrMenuPublisher = LocalModelManager.getListPublisherBySourceLocal(instance);
		sourceAdapter = new MenuPublisherAdapter(this, arrMenuPublisher);
		sourceAdapter.notifyDataSetChanged();
		lsvPublisher.setAdapter(sourceAdapter);
	}
	
	/**
	 * Registered for ACTION_ADD_PUBLISHER; the delete-sources dialog also sends that action, so
	 * the menu empties through this same path after a full delete.
	 */
	private class RefreshMenuPublisherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshListSource();
		}
	}

	/**
	 * Back closes an open menu and otherwise asks before quitting; super is never called, so Back
	 * never pops the fragment back stack or finishes the activity directly.
	 */
	@Override
	public void onBackPressed() {
		if(menu.isMenuShowing()){
			menu.showContent();
		}else{
			showQuitDialog();
		}
	}
	
	/**
	 * Recurses into subdirectories, deletes plain files and then the directory itself; only that
	 * last delete decides the result. Example: a folder holding one file returns true after both
	 * are removed. A path that does not exist returns false, and a null listFiles result returns
	 * true without deleting anything.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	/**
	 * The action string chooses what to delete. For publishers, both the sources and the links
	 * must delete; the && skips the link delete if the source delete fails. On success it
	 * broadcasts ACTION_ADD_PUBLISHER to reload the menu list and queues ACTION_CHANGE_SOURCE for
	 * the next time the menu closes.
	 */
	private void showDialog(final String action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.Delete_sources)
				.setMessage(R.string.check_delete).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						boolean deleted = false;
						if (action.equalsIgnoreCase("delete_all_local_publisher")) {
							if (LocalModelManager.deleteAllSourcesLocal(instance) && LocalModelManager.deleteAllLinkIsLocal(instance)) {
								deleted = true;
							} else {
								deleted = false;
							}
						} else if (action.equalsIgnoreCase("delete_all_local_rss_item")) {
							deleted = LocalModelManager.deleteAllRssItem(instance);
						}
						if (deleted) {
							if (action.equalsIgnoreCase("delete_all_local_publisher")) {
								sendBroadcast(new Intent(Constant.ACTION_ADD_PUBLISHER));
								menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

									public void onClosed() {
										sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
									}
								});
							}
							Toast.makeText(getApplicationContext(), R.string.Delete_success, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), R.string.Delete_errors, Toast.LENGTH_LONG).show();
						}
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		alert.show();
	}

	/**
	 * The same flow as showDialog(String) with its own title and message; for publishers it
	 * deletes only the sources. The action menu calls it only with "delete_all_local_rss_item".
	 */
	private void showDeleteSavedNewsDialog(final String action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.Delete_save_local)
				.setMessage(R.string.check_delete_local).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						boolean deleted = false;
						if (action.equalsIgnoreCase("delete_all_local_publisher")) {
							deleted = LocalModelManager.deleteAllSourcesLocal(instance);
						} else if (action.equalsIgnoreCase("delete_all_local_rss_item")) {
							deleted = LocalModelManager.deleteAllRssItem(instance);
						}
						if (deleted) {
							if (action.equalsIgnoreCase("delete_all_local_publisher")) {
								sendBroadcast(new Intent(Constant.ACTION_ADD_PUBLISHER));
								menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

									public void onClosed() {
										sendBroadcast(new Intent(Constant.ACTION_CHANGE_SOURCE));
									}
								});
							}
							Toast.makeText(getApplicationContext(), R.string.Delete_success, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), R.string.Delete_errors, Toast.LENGTH_LONG).show();
						}
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		alert.show();
	}

	/**
	 * OK finishes this activity; Cancel only dismisses the dialog.
	 */
	private void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.title_check_quit_app)
				.setMessage(R.string.check_quit_app).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						finish();
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		alert.show();
	}

	/**
	 * The connector is stored globally so onActivityResult can pass the login result to it. After
	 * a successful login, the profile and page requests start together; only a successful profile
	 * request leads to processAfterAuthenFacebookAccount, and the page request's result is not
	 * used here.
	 */
	public void loginFacebook() {
		GlobalValue.facebookConnector = new FacebookConnector(instance, "YOUR_FACEBOOK_APP_ID", FacebookConstant.FACEBOOK_PERMISSION,
				new IFacebookLoginListener() {

					@Override
					public void onLoginSucess(final String accessToken) {
						DebugLog.e("", "Facebook login success");
						ModelManager.getFacebookInfo(instance, accessToken, new ModelManagerListener() {
							
							@Override
							public void onWSError() {
								Toast.makeText(instance, "Authen facebook error !", Toast.LENGTH_LONG).show();
							}
							
							@Override
							public void OnSuccess(String response) {
								 processAfterAuthenFacebookAccount(accessToken);
							}
						});
						
						ModelManager.getFacebookPageInfo(instance, accessToken, new ModelManagerListener() {
							
							@Override
							public void onWSError() {
								
							}
							
							@Override
							public void OnSuccess(String response) {
								
							}
						});
					}

					@Override
					public void onLoginError() {
						DebugLog.e("", "Facebook Login error");
					}
				});
		GlobalValue.facebookConnector.login();
	}
	
	/**
	 * Chains the requests in order: profile, then pages, then the account picker. The login step
	 * flag is set at each stage, and errors end the chain without any message.
	 */
	public void processAfterAuthenFacebookAccount(final String accessToken) {
		GlobalValue.prefs.setFBLoginStep2();
		ModelManager.getFacebookInfo(instance, accessToken, new ModelManagerListener() {

				@Override
				public void onWSError() {

				}

				@Override
				public void OnSuccess(String response) {
					GlobalValue.prefs.setFBLoginStep2();
					ModelManager.getFacebookPageInfo(instance, accessToken, new ModelManagerListener() {

						@Override
						public void onWSError() {

						}

						@Override
						public void OnSuccess(String response) {
							GlobalValue.prefs.setFBLoginStep2();
							Log.d("Sharing", "Share facebook info on page");
							showDialog(MainActivity.this, "");
						}
					});
				}
			});
		
	}
	
	/**
	 * Collects the shareable accounts: the user's profile from the stored name and token, plus
	 * pages parsed from the stored page JSON. With exactly one entry it becomes the default
	 * without showing anything. Otherwise, if no default index is saved yet, a picker is shown.
	 * Example: a profile plus 2 pages gives 3 rows, and the picker appears only until a row is
	 * chosen.
	 */
	private void showDialog(Activity activity, String msg) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.page_share_facebook);
		lsvShare = (ListView) dialog.findViewById(R.id.lsv_share);
		
		arrayList = new ArrayList<FacebookPageInfo>();
		if (!GlobalValue.prefs.getFacebookName().equals("")) {
			arrayList.add(new FacebookPageInfo(GlobalValue.prefs.getFacebookName(), GlobalValue.prefs
					.getFacebookToken()));
		} else {
			if (!GlobalValue.nameFacebook.equals("")) {
				arrayList.add(new FacebookPageInfo(GlobalValue.prefs.getFacebookName(), GlobalValue.prefs
						.getFacebookToken()));
			}
		}
		if (!GlobalValue.prefs.getTokenPage().equals("")) {
			String json = GlobalValue.prefs.getTokenPage();
			arrayList.addAll(ParserUtility.parsePage(json));
		}
		Log.d("", "size === " + arrayList.size());
		if (arrayList.size() == 1) {
			GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKACCOUNT", GlobalValue.prefs.getFacebookName());
			((FragmentSocialSetting)fragments[6]).updateFacebookName();
		} else {
			if (GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKINDEX").equalsIgnoreCase("")) {
				adapter = new ListShareAdapter(activity, arrayList);
				lsvShare.setAdapter(adapter);
				lsvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						dialog.dismiss();
						
						// The chosen index and name are both saved, so later runs take the else
						// branch below and skip the picker.
						GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKINDEX", position + "");
						GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKACCOUNT", arrayList.get(position)
								.getNamepage());
						((FragmentSocialSetting)fragments[6]).updateFacebookName();
					}
				});
				dialog.show();
			} else {
				int position = Integer.parseInt(GlobalValue.prefs.getStringValue("DEFAULT_FACEBOOKINDEX"));
				Log.d("Share Facebook", "Default position : " + position);
			}
		}
	}
	
	/**
	 * Only RESULT_OK results are handled. A Facebook login result is passed to the stored
	 * connector; an RC_SIGN_IN result moves the sign-in state to STATE_SIGN_IN and reconnects.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		
		Log.d("Social", "Go here");
		
		
		if(responseCode == RESULT_OK){
			if (requestCode == Facebook.LOGIN_REQUEST_CODE) {
				Log.d("MainActivity", "Login facebook onactivity result");
				GlobalValue.facebookConnector.facebook.authorizeCallback(this, requestCode, responseCode, intent);
					
					Log.d("MainActivity", "Login facebook onactivity result2 ");
			} else if (requestCode == RC_SIGN_IN) {
				if (responseCode == Activity.RESULT_OK) {
					// If the error resolution was successful we should continue
			 		// processing errors.
					mSignInProgress = STATE_SIGN_IN;
				} else {
					// Unable to resolve the error.
					mSignInProgress = STATE_DEFAULT;
				}
				// If Google Play services resolved the issue with a dialog then
				// onStart is not called so we need to re-attempt connection here.
				if (!mGoogleApiClient.isConnecting()) {
					Log.d("Social", "Go here 1");
					mGoogleApiClient.connect();
				}
			}	
			
		super.onActivityResult(requestCode, responseCode, intent);
		}
	}
	
	/**
	 * Sets the stored resolution to null and, when connected, clears the default account before
	 * disconnecting. The stored Google name is left as it is; signoutAllSocialAccount clears it.
	 */
	public void signoutGooglePlus() {
			mSignInIntent = null;
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				// Clear the default account so the user can choose a different one when signing in again.
				Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
				mGoogleApiClient.disconnect();
			}
	}
	
	/**
	 * An empty stored Google name counts as signed out; sign-in then reuses the resolution saved
	 * by the last onConnectionFailed instead of starting a new connection.
	 */
	public void signinGooglePlus() {
		if(GlobalValue.prefs.getGoogleName().equals("")){
			showToastMessage("Loading...");
			resolveSignInError();
		}else{
			Toast.makeText(self, "You has been login", Toast.LENGTH_LONG).show();
		}
		
	}
		
	
	/**
	 * Resets the Facebook, Twitter and Google values in both preferences and globals. Clearing
	 * DEFAULT_FACEBOOKINDEX means the next account collection shows the picker again.
	 */
	private void signoutAllSocialAccount(){
		GlobalValue.prefs.putAccessToken("");
		GlobalValue.prefs.setFBLoginStep2(false);
		GlobalValue.prefs.putFacebookName("");
		GlobalValue.nameFacebook = "";
		
		GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKINDEX", "");
		GlobalValue.prefs.putStringValue("DEFAULT_FACEBOOKACCOUNT", "");
		
		GlobalValue.prefs.setTwitterLoginStep2(false);
		GlobalValue.prefs.setTwitterName("");
		GlobalValue.nameTwitter = "";
		
		GlobalValue.prefs.setGoogleName("");
		signoutGooglePlus();
	}
	
	/**
	 * While a resolution is already running (STATE_IN_PROGRESS), the new result is not stored, so
	 * the intent in use is not replaced. The progress dialog is closed in every case.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("MainACtivity", "onConnectionFailed: ConnectionResult.getErrorCode() = "
		        + result.getErrorCode());

		if (mSignInProgress != STATE_IN_PROGRESS) {
			mSignInIntent = result.getResolution();
			mSignInError = result.getErrorCode();
			// The failure is resolved at once only when the user has already asked to sign in
			// (STATE_SIGN_IN). In STATE_DEFAULT the result is only stored until signinGooglePlus is
			// called.
			if (mSignInProgress == STATE_SIGN_IN) {
				// Another error happened. We need to start showing more info to
			    // the user.
				resolveSignInError();
			}
		}
		closeProgressDialog();
	}
	
	/**
	 * The state becomes STATE_IN_PROGRESS before the intent is launched, so failures reported
	 * meanwhile do not start a second resolution; the result comes back through onActivityResult
	 * with RC_SIGN_IN.
	 */
	private void resolveSignInError() {
		  if (mSignInIntent != null) {
		     try {
		    	 	showProgressDialog();
		    	    mSignInProgress = STATE_IN_PROGRESS;
		    		instance.startIntentSenderForResult(mSignInIntent.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
		      } catch (IntentSender.SendIntentException e) {
		        // The stored intent is no longer valid, so try to connect again.
		        Log.i(TAG, "Sign in intent could not be sent: " + e.getLocalizedMessage());
		        mSignInProgress = STATE_SIGN_IN;
		        mGoogleApiClient.connect();
		      }
		    } else {
		      // Google Play services wasn't able to provide an intent for some
		      // error types, so we show the default Google Play services error
		      // dialog which may still start an intent on our behalf if the
		      // user can resolve the issue.
		      onCreateDialog(DIALOG_PLAY_SERVICES_ERROR);
		    }
		  mGoogleApiClient.connect();
	}
	
	@Override
	public void onConnected(Bundle bundle) {
		Log.d("SocialSetting", "On connected google plus");
		closeProgressDialog();
		// This is reached only after a successful Plus sign-in, and the display name is read from
		// the connected client. A non-empty stored Google name is what makes signinGooglePlus
		// report an existing login.
		Person currentUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		GlobalValue.prefs.setGoogleName(currentUser.getDisplayName());
	    // Indicate that the sign in process is complete.
	    mSignInProgress = STATE_DEFAULT;
	    ((FragmentSocialSetting)fragments[6]).updateGooglePlus(currentUser.getDisplayName());
	}

	/**
	 * Reconnects at once after a suspension; the sign-in state is left as it is.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		mGoogleApiClient.connect();
	}
	/**
	 * Uses mSignInError from the most recent failure. A recoverable error gets the Play services
	 * dialog, whose result returns under RC_SIGN_IN; any other error gets a plain dialog.
	 * Cancelling the first or pressing Close on the second resets the state to STATE_DEFAULT, so a
	 * later sign-in can start again.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Log.d("SocialFragment","On Show Dialog");
		Dialog dialog = null;
	    switch (id) {
	      case DIALOG_PLAY_SERVICES_ERROR:
	        if (GooglePlayServicesUtil.isUserRecoverableError(mSignInError)) {
	          dialog = GooglePlayServicesUtil.getErrorDialog(mSignInError, self, RC_SIGN_IN,
	              new DialogInterface.OnCancelListener() {
	                @Override
	                public void onCancel(DialogInterface dialog) {
	                  Log.e(TAG, "Google Play services resolution cancelled");
	                  mSignInProgress = STATE_DEFAULT;
	                  
	                }
	              });
	        } else {
	          dialog = new AlertDialog.Builder(self)
	              .setMessage("Error")
	              .setPositiveButton("Close",
	                  new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                      Log.e(TAG, "Google Play services error could not be "
	                          + "resolved: " + mSignInError);
	                      mSignInProgress = STATE_DEFAULT;
	                     
	                    }
	                  }).create();
	        }
	        break;
	      default:
	    	  dialog = super.onCreateDialog(id);
	    }
	    return dialog;
	}
	
	/**
	 * Shows the progress dialog, creating it on first use.
	 */
	public void showProgressDialog() {
		// The dialog is made non-cancellable only after it is shown. If creating it with self
		// throws, it is retried with the parent activity, and the outer catch builds a new one
		// with self. closeProgressDialog sets the field to null, so every show after a close
		// builds a new dialog.
		try {
			if (progressDialog == null) {
				try {
					progressDialog = new LemonProgressDialog(self);
					progressDialog.show();
					progressDialog.setCancelable(false);
				} catch (Exception ex) {
					progressDialog = new LemonProgressDialog(self.getParent());
					progressDialog.show();
					progressDialog.setCancelable(false);
					ex.printStackTrace();
				}
			} else if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception ex) {
			progressDialog = new LemonProgressDialog(self);
			progressDialog.show();
			progressDialog.setCancelable(false);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Like the no-argument version but with the given context and no fallback; any exception is
	 * only printed, so the dialog may not appear.
	 */
	public void showProgressDialog(Context context) {
		try {
			if (progressDialog == null) {
				progressDialog = new LemonProgressDialog(context);
				progressDialog.show();
				progressDialog.setCancelable(false);
			} else if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog exists; otherwise dismisses it and sets the field to null, so
	 * the next show creates a new one.
	 */
	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	/**
	 * Every toast helper uses self as the context; the int versions take a string resource id.
	 */
	public void showToastMessage(String message) {
		Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastMessage(int messageId) {
		Toast.makeText(self, getString(messageId), Toast.LENGTH_SHORT).show();
	}
	
	public void showShortToastMessage(String message) {
		Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
	}
	
	public void showShortToastMessage(int messageId) {
		Toast.makeText(self, messageId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * timeLength goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public void showToastMessage(String message, int timeLength) {
		Toast.makeText(self, message, timeLength).show();
	}
	
	public void showToastMessage(int messageId, int timeLength) {
		Toast.makeText(self, messageId, timeLength).show();
	}
	
	public void showComingSoonMessage() {
		showToastMessage("Coming soon!");
	}
}

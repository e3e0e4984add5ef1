/*
 * Decides at launch whether the locally stored reference lists need refreshing, then opens the
 * main screen. It fetches the server time and compares it with the first stored time row; on a
 * negative result it runs a background task, otherwise it goes straight to MainActivity, as it
 * does when the time request fails. The task downloads the language, category, source and
 * publisher lists in that order, puts each in the static MyData and the local database, and saves
 * the new server time only when all four were stored.
 */
package com.pt.newsbee.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.pt.newsbee.BaseActivity;
import com.pt.newsbee.R;
import com.pt.newsbee.config.SharedPref;
import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.network.ParserUtility;
import com.pt.newsbee.object.TimeInfo;
import com.pt.newsbee.utils.CheckLog;
import com.pt.newsbee.utils.FileUtility;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.utils.JsonUtils;
import com.pt.newsbee.utils.MyData;
import com.pt.newsbee.utils.StringUtility;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class SplashActivity extends BaseActivity {

	/**
	 * Static, so other screens can read the downloaded lists; it is replaced each time this screen
	 * is created.
	 */
	public static MyData data;
	/**
	 * Each flag takes the result of storing one list, and only when that list parsed non-empty;
	 * all four must be true for the new server time to be saved.
	 */
	boolean isFinishAllSources = false, isFinishAllPublisher = false,
			isFinishAllCategory = false, isFinishAllLanguage = false;
	Handler myhandler = new Handler();
	CheckShowMain mycheckThread;
	private ArrayList<TimeInfo> timearr;
	private TimeInfo time;
	private int timeCompare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Made here every time, replacing any earlier instance, before anything reads prefs.
		GlobalValue.prefs = new SharedPref(this);

		FileUtility.enableStrictMode();

		data = new MyData(self);

		// Starts as an empty object, so it is not null before the server reply replaces it.
		time = new TimeInfo();
		
		ModelManager.getTime(this, new ModelManagerListener() {

			public void OnSuccess(String data) {
				time = ParserUtility.getTime(data);
				// The comparison uses the first stored row, so the local time table must hold at
				// least one row, or get(0) throws.
				timearr = LocalModelManager.getTime(self);
				timeCompare = StringUtility.compareDate("yyyy-MM-dd HH:mm:ss z",
						time.getTime(),
						timearr.get(0).getTime());
				CheckLog.log("", "  sf  " + timeCompare);
				// A negative result means the dates differ in the direction that calls for a
				// refresh. The lists are downloaded again, and the new server time is saved once
				// all four are stored.
				if (timeCompare < 0) {
					// Insert source to SQLite.
					new getDataFromWS().execute("");
				} else {
					gotoActivity(MainActivity.class);
					finish();
				}
			}
			
			// Without the server time the stored lists are used as they are.
			@Override
			public void onWSError() {
				gotoActivity(MainActivity.class);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void getDataFromWS() {

	
		ModelManager.getLanguageList(this, new ModelManagerListener() {

			public void OnSuccess(String data) {
				SplashActivity.data.setLsvAllLanguage(ParserUtility.parseListLanguges(data));
				
				if( SplashActivity.data.getLsvAllLanguage().size() > 0){
					isFinishAllLanguage = LocalModelManager.refreshLanguageData(self,
							SplashActivity.data.getLsvAllLanguage());
				}	 
			}
			
			@Override
			public void onWSError() {
				
			}
		});
		
		ModelManager.getCategoryList(this, new ModelManagerListener() {
			
			public void OnSuccess(String data) {
				SplashActivity.data.setLsvAllCategory(ParserUtility.parseListCategory(data));
				
				if(SplashActivity.data.getLsvAllCategory().size() > 0){
					isFinishAllCategory = LocalModelManager.refreshCategoryData(self, SplashActivity.data.getLsvAllCategory()); 
				}		 
			}
			
			@Override
			public void onWSError() {
				
			}
		});
	
		ModelManager.getAllSources(this, new ModelManagerListener() {
			
			public void OnSuccess(String data) {
				SplashActivity.data.setLsvAllSources(ParserUtility.parseListSources(data));
				
				if(SplashActivity.data.getLsvAllSources().size() > 0){
					isFinishAllSources = LocalModelManager.refreshSourcesData(self, SplashActivity.data.getLsvAllSources());
				}	 
			}
			
			@Override
			public void onWSError() {
				
			}
		});
		
	
		
		ModelManager.getPublisherList(this, new ModelManagerListener() {
			
			public void OnSuccess(String data) {
				SplashActivity.data.setLsvAllPublisher(ParserUtility.parseListPublisher(data));
				
				if(SplashActivity.data.getLsvAllPublisher().size() > 0){
					isFinishAllPublisher = LocalModelManager.refreshPublisherData(self, SplashActivity.data.getLsvAllPublisher());
				}	 
			}
			
			@Override
			public void onWSError() {
				
			}
		});		
				

	}

	/**
	 * Runs the four downloads one after another off the UI thread, each a blocking fetch, then
	 * parse, then store, while the progress dialog is shown; a list that parses empty leaves its
	 * flag false and its stored data untouched.
	 */
	private class getDataFromWS extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... arr) {

			// Each endpoint name is appended to the base server path, and data is reused for every
			// response.
			String url = WebServiceConfig.SERVER_SERVICE_PATH
					+ "getListLanguage";
			String data = JsonUtils.getJSONString(url);

			SplashActivity.data.setLsvAllLanguage(ParserUtility.parseListLanguges(data));

			if (SplashActivity.data.getLsvAllLanguage().size() > 0) {
				isFinishAllLanguage = LocalModelManager.refreshLanguageData(
						self, SplashActivity.data.getLsvAllLanguage());
			}

			url = WebServiceConfig.SERVER_SERVICE_PATH + "getListCategory";
			data = JsonUtils.getJSONString(url);
			SplashActivity.data.setLsvAllCategory(ParserUtility.parseListCategory(data));

			if (SplashActivity.data.getLsvAllCategory().size() > 0) {
				isFinishAllCategory = LocalModelManager.refreshCategoryData(self,
						SplashActivity.data.getLsvAllCategory());
			}

			url = WebServiceConfig.SERVER_SERVICE_PATH + "getAllSources";
			data = JsonUtils.getJSONString(url);
			SplashActivity.data.setLsvAllSources(ParserUtility.parseListSources(data));

			if (SplashActivity.data.getLsvAllSources().size() > 0) {
				isFinishAllSources = LocalModelManager.refreshSourcesData(self,
						SplashActivity.data.getLsvAllSources());
			}

			url = WebServiceConfig.SERVER_SERVICE_PATH + "getListPublisher";
			data = JsonUtils.getJSONString(url);
			SplashActivity.data.setLsvAllPublisher(ParserUtility.parseListPublisher(data));

			if (SplashActivity.data.getLsvAllPublisher().size() > 0) {
				isFinishAllPublisher = LocalModelManager.refreshPublisherData(
						self, SplashActivity.data.getLsvAllPublisher());
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If any list was empty or failed to store, the stored time stays the same, so the
			// next launch compares against the same old value.
			if (isFinishAllLanguage && isFinishAllCategory && isFinishAllSources && isFinishAllPublisher) {
				LocalModelManager.updateTime(self, time.getTime());
			}

			 // The main screen opens whether or not the refresh succeeded, using whatever lists
			 // are stored.
			 gotoActivity(MainActivity.class);
			 finish();
		}
	}

	private class CheckShowMain implements Runnable {

		@Override
		public void run() {
			if (isFinishAllCategory && isFinishAllLanguage
					&& isFinishAllPublisher && isFinishAllSources) {
				gotoActivity(MainActivity.class);
				finish();
				myhandler.removeCallbacks(mycheckThread);
			} else {
				myhandler.postDelayed(mycheckThread, 1000);
			}

		}
	}
}

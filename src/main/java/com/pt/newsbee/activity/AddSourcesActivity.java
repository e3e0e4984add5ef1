/*
 * Lists the sources of one category and language as publishers and lets the user filter them by
 * publisher name. onCreate builds the views, then starts bindDataTask, which reads the language
 * and category ids from the launching intent. The task loads the language, its sources and their
 * links from the local store off the main thread, then attaches a PublisherAdapter. The search
 * button rebuilds the adapter from the matching sources and their links. The close icon clears the
 * query and rebuilds the adapter from the full lists the task loaded.
 */
package com.pt.newsbee.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pt.newsbee.BaseActivity;
import com.pt.newsbee.R;
import com.pt.newsbee.adapter.PublisherAdapter;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.network.ParserUtility;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class AddSourcesActivity extends BaseActivity  implements OnClickListener{
	private ListView lsvAddRss;
	private PublisherAdapter newAddrssAdapter;
	private TextView lblTitle;
	private EditText txtsearchRss;
	private AutoBGButton btnBack, btnSearchRss;
	private ImageView imgclosesearch;
	/**
	 * Both ids come from the launching intent's extras and are read inside doInBackground, not in
	 * onCreate.
	 */
	private String languageId, categoryId;
	private RssLanguge language;
	/**
	 * arrListSources and arrLinks hold the full, unfiltered lists for this category and language.
	 * Search results go into new lists, so these stay whole for the close icon to restore.
	 */
	private ArrayList<RssSources> arrListSources;
	private ArrayList<RssLink> arrLinks;
	ArrayList<RssPublisher> localList;
	RssPublisher publisher;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_addmoresouce);
		this.initUI();
		// The task runs in the background, so initControl and hideKeyboard below run before the
		// adapter is attached.
		new bindDataTask().execute();
		this.initControl();
		this.hideKeyboard();
	}
	private void savesource(){
		ModelManager.getPublisherList(self, new ModelManagerListener() {
			
			@Override
			public void onWSError() {
			}
			
			@Override
			public void OnSuccess(String object) {
				ArrayList<RssPublisher> lsvAllPublisher = ParserUtility.parseListPublisher(object);
				if(lsvAllPublisher.size() > 0){
					LocalModelManager.refreshPublisherData(self, lsvAllPublisher);
				}
			}
		});
	}
	public void initUI() {
		lsvAddRss = (ListView) findViewById(R.id.lsvAddRss);
		btnBack = (AutoBGButton) findViewById(R.id.btnBack);
		lblTitle = (TextView) findViewById(R.id.lblAddTitle);
		btnSearchRss = (AutoBGButton) findViewById(R.id.btnsearchrss);
		txtsearchRss = (EditText) findViewById(R.id.txtsearchrss);
		imgclosesearch = (ImageView) findViewById(R.id.imgclosesearch);
		lblTitle.setText(R.string.title_Sources);
	}
	public void initControl(){
		btnBack.setOnClickListener(this);
		imgclosesearch.setOnClickListener(this);
		btnSearchRss.setOnClickListener(this);
	}
	protected void hideKeyboard() {
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Does the local loads and builds the adapter on a background thread behind a progress dialog.
	 * Only onPostExecute, which runs on the UI thread, attaches the adapter to the list and closes
	 * the dialog.
	 */
	public class bindDataTask extends AsyncTask<Void, Void, Integer> {

		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		protected Integer doInBackground(Void... params) {

			languageId= getIntent().getStringExtra(GlobalValue.KEY_LANGUAGEID);
			categoryId= getIntent().getStringExtra(GlobalValue.KEY_CATEGORYID);
			language= LocalModelManager.getlanguage(self,languageId); 
			arrListSources = LocalModelManager.getListSourceByCategoryId_LanguageId(self, categoryId, languageId);
			arrLinks = LocalModelManager.getAllRssLinkByCategoryAndLanguage(self, categoryId, languageId);
			// The adapter gets every source and every link for the category and language, plus the
			// language's name.
			newAddrssAdapter = new PublisherAdapter(self, arrListSources, arrLinks, language.getLangugeName());
			return 0;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			lsvAddRss.setAdapter(newAddrssAdapter);
			closeProgressDialog();
		}
	}
	@Override
	public void onClick(View v) {
		if(v== txtsearchRss){
			txtsearchRss.setFocusable(true);
			txtsearchRss.setFocusableInTouchMode(true);
		}else if (v == btnSearchRss) {
			ArrayList<RssSources> arrSearch= new ArrayList<RssSources>();
			ArrayList<RssLink> links = new ArrayList<RssLink>();
			// Matching is a case-insensitive substring test on the trimmed publisher name. An
			// empty query matches every source. The list shows the links of every matching
			// source, and is empty when none matches.
			for (int i = 0; i < arrListSources.size(); i++) {
				RssSources itemInfo = arrListSources.get(i);
				// Each source's publisher is looked up in the local store by its publisher id,
				// because the name being matched lives on the publisher, not on the source.
				RssPublisher publisher = LocalModelManager.getPublisher(self, itemInfo.getSourcesPublisherId());
				String title = publisher.getPublisherName().toLowerCase().trim(); 
				String titleSearch=txtsearchRss.getText().toString().toLowerCase().trim();
				if (title.contains(titleSearch)) {
					arrSearch.add(itemInfo);
					links.addAll(LocalModelManager.getListRssLinkBySources(self, itemInfo.getSourcesId()));
				}
			}
			// A new adapter is built rather than filtering the current one, so the full lists are
			// never changed by a search.
			newAddrssAdapter = new PublisherAdapter(
					self,arrSearch,links,language.getLangugeName());
			lsvAddRss.setAdapter(newAddrssAdapter);
			 InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	         // Uses the search button's window token to close the keyboard after searching, as
	         // no view may have focus.
	         inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		
		}else if(v == imgclosesearch){
			// Clearing the text alone does not reset the list. The adapter is rebuilt from the
			// full lists that bindDataTask stored.
			txtsearchRss.setText("");
			newAddrssAdapter = new PublisherAdapter(
					self,arrListSources,arrLinks,language.getLangugeName());
			lsvAddRss.setAdapter(newAddrssAdapter);
		}else if (v == btnBack) {	
			this.onBackPressed();
		}
	}
}

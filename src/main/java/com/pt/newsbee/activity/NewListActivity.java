/*
 * Shows the RSS items kept in the local store and lets the user filter them by title. onCreate
 * turns on strict mode through FileUtility, then builds the views, wires the clicks and loads the
 * data. initData attaches a NewListDetailAdapter over the stored items and registers a listener
 * for status changes from it. The search button reloads the stored items and keeps those whose
 * title contains the query. When nothing matches, it hides the list and shows a toast. An empty
 * query, or the close icon, reloads and shows the full list.
 */
package com.pt.newsbee.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pt.newsbee.BaseActivity;
import com.pt.newsbee.R;
import com.pt.newsbee.adapter.NewListDetailAdapter;
import com.pt.newsbee.adapter.NewListDetailAdapter.ChangeStatusListener;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.utils.CheckLog;
import com.pt.newsbee.utils.FileUtility;
import com.pt.newsbee.widget.AutoBGButton;

import java.util.ArrayList;

public class NewListActivity extends BaseActivity implements OnClickListener {

	private LinearLayout layoutAdmob;

	private ListView lsvNewsContent;
	private TextView lblTitleContent;
	private EditText txtsearch;
	private ImageView imgIconX;
	private AutoBGButton btnBackContent, btnSearch;
	private NewListDetailAdapter newListAdapter;
	/**
	 * arrListContent is the list shown when no query is active. arrListContentSearch is reloaded
	 * from the local store on each search, so searching never alters arrListContent.
	 */
	private ArrayList<RssItem> arrListContent, arrListContentSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileUtility.enableStrictMode();
		setContentView(R.layout.page_news_list);
		this.initAdMobLayout();
		this.initUI();
		this.initControl();
		this.initData();
		this.hideKeyboard();
	}

	public void initUI() {
		lsvNewsContent = (ListView) findViewById(R.id.lsvNewsContent);
		btnBackContent = (AutoBGButton) findViewById(R.id.btnTopBack);
		lblTitleContent = (TextView) findViewById(R.id.lblTopTitle);
		txtsearch = (EditText) findViewById(R.id.txtsearch);
		btnSearch = (AutoBGButton) findViewById(R.id.btnsearch);
		imgIconX = (ImageView) findViewById(R.id.imgiconx);
		layoutAdmob = (LinearLayout) findViewById(R.id.layoutView);
	}

	/**
	 * Any exception from the local load or the adapter setup is caught and only printed, so the
	 * screen still opens.
	 */
	public void initData() {
		try {
			arrListContent = LocalModelManager.getListRssItemLocal(self);
			newListAdapter = new NewListDetailAdapter(self, arrListContent);
			lsvNewsContent.setAdapter(newListAdapter);
			lblTitleContent.setText(R.string.title_Stared);
			 newListAdapter.setListener(new ChangeStatusListener() {
                 @Override
                 public void onChangeStatus(RssItem item) {
                     arrListContent = LocalModelManager.getListRssItemLocal(self);
                     newListAdapter.notifyDataSetChanged();
                 }
             });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initControl() {
		btnSearch.setOnClickListener(this);
		imgIconX.setOnClickListener(this);
		btnBackContent.setOnClickListener(this);
	}

	protected void hideKeyboard() {
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		if (v == txtsearch) {
			txtsearch.setFocusable(true);
			txtsearch.setFocusableInTouchMode(true);
		} else if (v == btnSearch) {
			// The query is lowercased and trimmed before the empty test. A query of only spaces
			// therefore counts as empty and falls to the else branch, which shows the full list.
			if (!txtsearch.getText().toString().toLowerCase().trim().equals("")) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				ArrayList<RssItem> arrSearch = new ArrayList<RssItem>();
				// Items are reloaded from the local store instead of reusing arrListContent, so
				// the search sees the store's current contents.
				arrListContentSearch = LocalModelManager
						.getListRssItemLocal(self);
				CheckLog.log("", "ar search" + arrListContentSearch.toString());
				String titleSearch = txtsearch.getText().toString()
						.toLowerCase().trim();
				for (int i = 0; i < arrListContentSearch.size(); i++) {
					RssItem itemInfo = arrListContentSearch.get(i);
					String title = itemInfo.getTitle().toLowerCase().trim();
					CheckLog.log("", "ar search 1 " + title);
					// Both sides are lowercased and trimmed. For example, the query "Bee" becomes
					// "bee" and the title " Newsbee Daily " becomes "newsbee daily". That title
					// contains "bee", so the item is kept.
					if (title.contains(titleSearch)) {
						arrSearch.add(itemInfo);

					}
				}
				newListAdapter = new NewListDetailAdapter(self, arrSearch);
				lsvNewsContent.setAdapter(newListAdapter);
				// The list is made visible before the empty check because an earlier search with
				// no results may have set it to GONE.
				lsvNewsContent.setVisibility(View.VISIBLE);

				// With no match, the empty adapter stays attached, but the list is hidden and a
				// short toast explains why.
				if (arrSearch.size() == 0) {
					Toast.makeText(this, "No search results", Toast.LENGTH_SHORT).show();
					lsvNewsContent.setVisibility(View.GONE);
				}

			} else {
				arrListContent = LocalModelManager.getListRssItemLocal(self);
				newListAdapter = new NewListDetailAdapter(self, arrListContent);
				lsvNewsContent.setAdapter(newListAdapter);
				lsvNewsContent.setVisibility(View.VISIBLE);
			}
		} else if (v == imgIconX) {
			// Clearing the text, reloading from the store and forcing the list visible undoes any
			// earlier search, including one that hid the list.
			txtsearch.setText("");
			arrListContent = LocalModelManager.getListRssItemLocal(self);
			newListAdapter = new NewListDetailAdapter(self, arrListContent);
			lsvNewsContent.setAdapter(newListAdapter);
			lsvNewsContent.setVisibility(View.VISIBLE);
		} else if (v == btnBackContent) {
			this.onBackPressed();
		}

	}

}

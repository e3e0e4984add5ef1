/*
 * Adapts a list of RssLink objects into rows, each headed by the publisher's name and the link
 * title, with a TwoWayView strip of that link's items below. getView fills a row only while its
 * strip has no adapter. It gets the item list from GlobalValue.getItemList on the calling thread
 * and wraps it in a ListRssItemAdapter. Tapping an item calls showDialog, which builds a popup
 * with the item's title, thumbnail and description and three buttons: close, save through
 * SaveLocalNews, or open the link. The popup's views are held in fields that each showDialog call
 * overwrites. GetItemViewAsynctask is a second way to fill a strip, behind a modal progress
 * dialog.
 */
package com.pt.newsbee.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.AutoBGButton;
import com.pt.newsbee.widget.LemonProgressDialog;
import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class ListSourcesInCategoryPublisher extends BaseAdapter {

	private Context mcontext;
	private ArrayList<RssLink> lsvLink;
	private LayoutInflater inflater = null;
	private AQuery aq;
	/**
	 * Every row takes its publisher from this one source, so all rows share the same publisher
	 * name.
	 */
	private RssSources source;
	private AutoBGButton btnClosePopUp;
	private AutoBGButton btnReadArticle;
	private ImageView imgNewDetails;
	private TextView lblNewsContent;
	private TextView lblNewsTitle;
	private AutoBGButton btn_savelocal;

	public ListSourcesInCategoryPublisher(Context mContext,
			ArrayList<RssLink> arrLink, RssSources s) {
		mcontext = mContext;
		lsvLink = arrLink;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		aq = new AQuery(mcontext);
		source = s;
	}

	@Override
	public int getCount() {
		return lsvLink.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The row is inflated without a parent, and the holder set as its tag lets a recycled
			// row skip the view lookups.
			convertView = inflater.inflate(
					R.layout.row_sources_in_publisher_category, null);
			holder.lsvRssItem = (TwoWayView) convertView
					.findViewById(R.id.lsvRssItem);
			holder.title = (TextView) convertView
					.findViewById(R.id.lblPublisherName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// A recycled row is filled again for its new position.
			holder.lsvRssItem.setAdapter(null);
		}

		RssLink link = lsvLink.get(position);
		// A row whose strip already has an adapter is not refilled.
		if (link != null && holder.lsvRssItem.getAdapter() == null) {

			// An exception thrown before setAdapter, such as from a failed lookup, is dropped and
			// leaves the strip without an adapter, so the next getView for this row tries again.
			try {
				RssPublisher publisher = LocalModelManager.getPublisher(
						mcontext, source.getSourcesPublisherId());

				holder.title.setText(publisher.getPublisherName() + " - "
						+ link.getTitle());
				// The list is fetched again each time a row is filled, on the UI thread, since
				// getView runs there.
				final ArrayList<RssItem> lsvItem = (ArrayList<RssItem>) GlobalValue.getItemList(
						mcontext, link.getLink());
				holder.lsvRssItem.setOnScrollListener(new TwoWayView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(TwoWayView view,
							int scrollState) {

					}

					@Override
					public void onScroll(TwoWayView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});
				// An empty list sets no adapter, so the strip stays bare and the row is filled
				// again on its next getView.
				if (lsvItem.size() > 0) {
					final ListRssItemAdapter adapter = new ListRssItemAdapter(
							mcontext, lsvItem, link.getSourceId());

					holder.lsvRssItem
							.setRecyclerListener(new TwoWayView.RecyclerListener() {

								@Override
								public void onMovedToScrapHeap(View view) {

								}
							});
					holder.lsvRssItem.setAdapter(adapter);

					holder.lsvRssItem
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int index, long arg3) {
									// index is a position in lsvItem, so the dialog gets the same
									// RssItem the row shows.
									showDialog(lsvItem.get(index));
								}
							});

				}
			} catch (Exception e) {
			}

		}
		return convertView;
	}

	private void showDialog(final RssItem item) {

		final Dialog dialog = new Dialog(mcontext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.page_popup_content);

		lblNewsTitle = (TextView) dialog.findViewById(R.id.lblNewsTitle);

		imgNewDetails = (ImageView) dialog.findViewById(R.id.imgNewDetails);
		// Only a null thumbnail hides the image; any other value, an empty string included, goes
		// to AQuery.
		if (item.getThumbnail() == null) {
			imgNewDetails.setVisibility(View.GONE);
		} else
			aq.id(imgNewDetails).image(item.getThumbnail());
		try {

			lblNewsContent = (TextView) dialog
					.findViewById(R.id.lblNewsContent);
			String title = item.getTitle();
			if (title.contains("&#039;")) {
				lblNewsTitle.setText(Html.fromHtml(title));

			} else
				lblNewsTitle.setText(item.getTitle());
			lblNewsContent = (TextView) dialog
					.findViewById(R.id.lblNewsContent);

			// Only the first pattern matched in this chain is stripped before Html.fromHtml
			// renders the text. For example, text containing both "&nbsp;" and "/>" loses only
			// "/>". Text matching none of the patterns is set as raw text.
			String content = item.getDescription();
			if (content.contains("&amp;nbsp;"))
				lblNewsContent.setText(Html.fromHtml(content.replaceAll(
						"&amp;nbsp;", "")));

			else if (content.contains("&#039;"))
				lblNewsContent.setText(Html.fromHtml(content));

			else if (content.contains("/></a><br /><br />")) {
				lblNewsContent.setText(Html.fromHtml(content.replace(
						"/></a><br /><br />", "")));
			} else if (content.contains("/>")) {
				lblNewsContent.setText(Html.fromHtml(content.replace("/>", "")));
			} else if (content.contains("&nbsp;")) {
				lblNewsContent.setText(Html.fromHtml(content.replaceAll(
						"&nbsp;", "")));
			} else if (content.contains("&ndash;")) {
				lblNewsContent.setText(Html.fromHtml(content.replaceAll(
						"&ndash;", "")));
			} else
				lblNewsContent.setText(item.getDescription());
			btnClosePopUp = (AutoBGButton) dialog
					.findViewById(R.id.btnClosePopUp);
			btn_savelocal = (AutoBGButton) dialog.findViewById(R.id.btnSaveLocal);
			btnReadArticle = (AutoBGButton) dialog
					.findViewById(R.id.btnReadArticle);
		} catch (Exception e) {
		}
		btnClosePopUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		btn_savelocal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap starts a new task. The first tap saves the item and shows the success
				// message, and later taps find it stored and show the exists message.
				new SaveLocalNews().execute(item);
			}
		});

		btnReadArticle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_VIEW with the item's link lets the system pick an app that can open it.
				Uri uri = Uri.parse(item.getLink());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mcontext.startActivity(intent);
			}
		});
		dialog.show();
	}

	static class Holder {
		public TwoWayView lsvRssItem;
		public TextView title;

	}

	/**
	 * Saves one item to local storage off the UI thread and reports the outcome with a toast.
	 */
	public class SaveLocalNews extends AsyncTask<RssItem, Void, Integer> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(RssItem... params) {

			boolean isExecute = false;
			RssItem item = params[0];
			try {
				// The item is inserted only when checkExistRssItem reports it absent, so the same
				// item is not stored twice.
				if (!LocalModelManager.checkExistRssItem(mcontext, item)) {
					LocalModelManager.insertRssItem(mcontext, item);
					isExecute = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 1 means inserted. 0 covers both an item already stored and an exception, so either
			// case shows the exists message.
			return isExecute ? 1 : 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {

				Toast.makeText(mcontext, R.string.alert_save_successfully,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mcontext, R.string.alert_news_exists,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * doInBackground does no work on its own thread: it posts the list lookup and adapter setup to
	 * the UI thread through runOnUiThread and returns 0 at once. For that cast to work, mcontext
	 * must be an Activity.
	 */
	public class GetItemViewAsynctask extends
			AsyncTask<RssLink, Void, Integer> {
		Holder holder;
		LemonProgressDialog progressDialog;

		public GetItemViewAsynctask(Holder h) {
			this.holder = h;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new LemonProgressDialog(mcontext);
			progressDialog.show();
			// A non-cancelable dialog can be closed only by onPostExecute.
			progressDialog.setCancelable(false);
		}

		@Override
		protected Integer doInBackground(final RssLink... params) {

			final RssLink link = params[0];

			((Activity) mcontext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {

						// A SAXException here is printed and leaves the strip unchanged.
						final ArrayList<RssItem> lsvItem = (ArrayList<RssItem>) GlobalValue
								.getItemList(mcontext, link.getLink());
						if (lsvItem.size() > 0) {
							final ListRssItemAdapter adapter = new ListRssItemAdapter(
									mcontext, lsvItem, link.getSourceId());
							holder.lsvRssItem.setAdapter(adapter);
							holder.lsvRssItem
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> arg0,
												View arg1, int index, long arg3) {
											showDialog(lsvItem.get(index));
										}
									});

						}
					} catch (SAXException e) {
						e.printStackTrace();
					}
				}
			});

			return 0;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;

			}

		}

	}
}

/*
 * Feeds a sticky-header list in which each row is one RssLink and headers group rows by category.
 * The constructor gathers the links of every given source from LocalModelManager into one flat
 * list. Row views are cached per position rather than recycled. A row whose TwoWayView strip has
 * no adapter starts a GetItemViewAsynctask, which gets the link's items in the background. Then,
 * on the UI thread, the task sets a ListRssItemAdapter and sends item taps to the onShowPopup
 * listener. getHeaderId and getHeaderView both map a link to its category through its source.
 */
package com.pt.newsbee.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.modelmanager.LocalModelManager;
import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.widget.LemonProgressDialog;
import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class MainPublisherAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private final Activity mContext;
	private LayoutInflater mInflater;
	private ArrayList<RssCategory> arrCategories;
	private ArrayList<RssLink> arrLink;
	private AQuery aq;
	private onShowPopup listener;
	/**
	 * Maps a position to its row view. Entries are added on first use and kept, so each position's
	 * view lives as long as the adapter.
	 */
	private SparseArray<View> convertViewCache;

	public MainPublisherAdapter(Activity act, ArrayList<RssSources> arr,
			ArrayList<RssCategory> arrcategory, onShowPopup listener) {
		mContext = act;
		this.listener = listener;
		mInflater = LayoutInflater.from(act);
		this.arrCategories = arrcategory;
		// The links are gathered once here, so later changes to the sources do not reach this
		// list.
		arrLink = getAlllinkBySource(arr);
		aq = new AQuery(act);
		convertViewCache = new SparseArray<View>();

	}

	private ArrayList<RssLink> getAlllinkBySource(final ArrayList<RssSources> arr) {
		ArrayList<RssLink> arrL = new ArrayList<RssLink>();

		// Rows follow the order of arr, so a category forms one header block only when its sources
		// sit next to each other in arr.
		for (RssSources s : arr) {
			ArrayList<RssLink> links = LocalModelManager.getListLocalRssLinkBySources(mContext, s.getSourcesId());
			arrL.addAll(links);
					
		}
		return arrL;

	}

	@Override
	public int getCount() {

		return arrLink.size();
	}

	@Override
	public Object getItem(int position) {
		return arrLink.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convert, ViewGroup parent) {
		View convertView = convert;
		ViewHolder holder = null;

		// Each position keeps its own row view, so loaded item lists are not recycled
		if (convertViewCache.get(position) == null) {
			// The new view is cached under its position, in whatever order positions arrive.
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.row_sources_in_publisher_category, parent, false);
			holder.lsvRssItem = (TwoWayView) convertView
					.findViewById(R.id.lsvRssItem);
			holder.lblPublisherName = (TextView) convertView
					.findViewById(R.id.lblPublisherName);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_header);
			convertView.setTag(holder);
			convertViewCache.put(position, convertView);

		} else {
			// The view passed in by the list is not used; the position's cached view is returned
			// instead.
			convertView = convertViewCache.get(position);
			holder = (ViewHolder) convertView.getTag();

		}

		RssLink link = arrLink.get(position);
		if (link != null) {

			RssSources source = LocalModelManager.getOneSource(mContext,
					link.getSourceId());
			RssPublisher publisher = LocalModelManager.getPublisher(mContext,
					source.getSourcesPublisherId());

			holder.lblPublisherName.setText(publisher.getPublisherName()
					+ " - " + link.getTitle());
			// The adapter is set only in onPostExecute, so a second getView for this position
			// before the task ends starts another task, and the last one to finish sets the strip.
			if (holder.lsvRssItem.getAdapter() == null) {
             new GetItemViewAsynctask(holder, position).execute(link);
			}

		}

		return convertView;
	}

	@Override
	public View getHeaderView(final int position, View v, ViewGroup parent) {
		HeaderViewHolder holder;
		if (v == null) {
			holder = new HeaderViewHolder();
			v = mInflater.inflate(R.layout.header, parent, false);
			holder.text = (TextView) v.findViewById(R.id.text1);
			holder.text.setSelected(true);
			v.setTag(holder);
		} else {
			holder = (HeaderViewHolder) v.getTag();
		}
		RssLink link = arrLink.get(position);

		final int categorysize = arrCategories.size();

		RssSources source = LocalModelManager.getOneSource(mContext,
				link.getSourceId());
		// Takes the first category whose id matches the source's, ignoring case. With no match, a
		// reused header keeps its old text.
		for (int i = 0; i < categorysize; i++) {
			if (source.getSourcesCategoryId().equalsIgnoreCase(
					arrCategories.get(i).getCaterogyId())) {
				holder.text.setText(arrCategories.get(i).getCaterogyName());
				break;
			}
		}

		return v;
	}

	@Override
	public long getHeaderId(int position) {
		RssLink link = arrLink.get(position);

		// Stays -1 when no category matches, so all such rows share one header. For example,
		// categories with ids "A" and "B" and a source category of "b" give 1.
		long index = -1;

		final int categorysize = arrCategories.size();

		RssSources source = LocalModelManager.getOneSource(mContext,
				link.getSourceId());
		for (int i = 0; i < categorysize; i++) {
			if (source.getSourcesCategoryId().equalsIgnoreCase(
					arrCategories.get(i).getCaterogyId())) {
				index = i;
				break;
			}
		}

		return index;
	}

	class HeaderViewHolder {
		TextView text;

	}

	private static class ViewHolder {

		public TwoWayView lsvRssItem;
		public TextView lblPublisherName;
		public ProgressBar progressBar;

	}

	/**
	 * Stores one item off the UI thread unless checkExistRssItem finds it. 1 means inserted, and
	 * 0, from a stored item or an exception, shows the exists message.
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
				if (!LocalModelManager.checkExistRssItem(mContext, item)) {
					LocalModelManager.insertRssItem(mContext, item);
					isExecute = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return isExecute ? 1 : 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {

				Toast.makeText(mContext, R.string.alert_save_successfully,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, R.string.alert_news_exists,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	public class GetItemViewAsynctask extends
			AsyncTask<RssLink, Void, ListRssItemAdapter> {
		int position;
		RssPublisher publisher;
		RssSources source;
		ViewHolder holder;
		RssLink link;
		/**
		 * Set in doInBackground and read by the click listener, so a tap's index maps into the
		 * list this task got.
		 */
		ArrayList<RssItem> lsvItem;
		LemonProgressDialog progressDialog;

		public GetItemViewAsynctask(ViewHolder h, int index) {
			this.holder = h;
			this.position = index;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			holder.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ListRssItemAdapter doInBackground(final RssLink... params) {
			link = params[0];

			try {

				lsvItem = (ArrayList<RssItem>) GlobalValue.getItemList(
						mContext, link.getLink());

			} catch (SAXException e) {
				e.printStackTrace();
			}

			// The adapter is built off the UI thread but attached to the strip only in
			// onPostExecute, which runs on the UI thread.
			ListRssItemAdapter adapter = new ListRssItemAdapter(mContext,
					lsvItem, link.getSourceId());
			return adapter;
		}

		@Override
		protected void onPostExecute(final ListRssItemAdapter adapter) {
			super.onPostExecute(adapter);

			holder.lsvRssItem.setAdapter(adapter);
			holder.lsvRssItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					
					listener.onShowPopup(lsvItem.get(index));
				}
			});
			// The header progress bar, shown in onPreExecute, is hidden once the strip has its
			// adapter.
			holder.progressBar.setVisibility(View.GONE);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;

			}

		}

	}

	public static interface onShowPopup {
		public void onShowPopup(RssItem item);
	}
}

/*
 * Turns a list of RssItem objects into rows that show each item's title and, when the item has a
 * usable thumbnail, an image that AQuery loads with a progress bar. getView inflates a row once
 * and keeps its views in a Hoder set as the row's tag, so recycled rows are refilled from it. As
 * each row is bound, its item is tagged with the adapter's source id. The adapters in the other
 * two files build one of these per RSS link for a TwoWayView strip.
 */
package com.pt.newsbee.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.pt.newsbee.R;
import com.pt.newsbee.object.RssItem;

import java.util.ArrayList;

public class ListRssItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is kept as passed, and getCount and getView read it directly.
	 */
	private ArrayList<RssItem> lsvItem;
	private LayoutInflater inflater = null;
	private AQuery aq;
	private String sourceid;

	public ListRssItemAdapter(Context mcontext, ArrayList<RssItem> arrayRss,
			String sourceId) {

		this.context = mcontext;
		this.lsvItem = arrayRss;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		aq = new AQuery(this.context);
		this.sourceid = sourceId;
	}

	@Override
	public int getCount() {
		return lsvItem.size();
	}

	/**
	 * Returns the position itself, not the RssItem; the click handlers elsewhere read items by
	 * index from their own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hoder holder;
		if (convertView == null) {
			holder = new Hoder();
			convertView = inflater.inflate(R.layout.layout_row_main_rss_item,
					null);
			holder.lbltitle = (TextView) convertView
					.findViewById(R.id.lblRssTitle);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progess);
			holder.imgrss = (ImageView) convertView.findViewById(R.id.imgRss);
			holder.layoutitle = (RelativeLayout) convertView
					.findViewById(R.id.layout_title);
			convertView.setTag(holder);
		} else {
			holder = (Hoder) convertView.getTag();
		}

		RssItem o = lsvItem.get(position);

		if (o != null) {
			// The item is changed in place, so the same object later handed to a popup or saved
			// carries this adapter's source id.
			o.setSource_id(sourceid);
			String title = o.getTitle();
			// Only titles containing the apostrophe entity go through Html.fromHtml, which
			// decodes it.
			if (title.contains("&#039;")) {
				holder.lbltitle.setText(Html.fromHtml(title));

			} else
				aq.id(holder.lbltitle).text(o.getTitle());

			// The image is dropped when the thumbnail is null, empty or contains
			// "GetThumbnailsHome", and the title area then takes the row's full height.
			if (o.getThumbnail() == null || o.getThumbnail().equals("")
					|| o.getThumbnail().contains("GetThumbnailsHome")) {

				holder.imgrss.setVisibility(View.GONE);
				holder.progress.setVisibility(View.INVISIBLE);
				holder.layoutitle.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
				holder.lbltitle.getTop();

			} else {
				// A recycled row gets its title height back. AQuery shows the progress bar while
				// the thumbnail downloads, and the image once it is in.
				holder.layoutitle.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				aq.id(holder.imgrss).progress(holder.progress)
						.image(o.getThumbnail());
			}

		}
		return convertView;
	}

	static class Hoder {
		TextView lbltitle;
		ImageView imgrss;
		ProgressBar progress;
		RelativeLayout layoutitle;

	}
}

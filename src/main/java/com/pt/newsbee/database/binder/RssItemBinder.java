/*
 * Binds an RssItem's title, link, description, publication date, thumbnail and source id into
 * parameters 1 to 6 of a prepared SQLite statement; the item id is not bound.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssItem;

public class RssItemBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		RssItem item = (RssItem) object;
		st.bindString(1, item.getTitle());
		st.bindString(2, item.getLink());

		// bindString rejects null, so a missing description is stored as an empty string; an empty
		// description also takes the else branch and gives the same result.
		if (item.getDescription() != null && !item.getDescription().equalsIgnoreCase("")) {
			st.bindString(3, item.getDescription());
		} else {
			st.bindString(3, "");
		}

		st.bindString(4, item.getPubDate());

		// The thumbnail gets the same null guard, and RSSItemInfoMapper reads it back as an empty
		// string either way.
		if (item.getThumbnail() != null && !item.getThumbnail().equalsIgnoreCase("")) {
			st.bindString(5, item.getThumbnail());
		} else {
			st.bindString(5, "");
		}

		st.bindString(6, item.getSource_id());
	}
}

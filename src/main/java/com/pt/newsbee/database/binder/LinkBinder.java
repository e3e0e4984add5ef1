/*
 * Binds an RssLink's link id, source id, title and URL into parameters 1 to 4 of a prepared SQLite
 * statement; the is-local flag is not bound.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssLink;

public class LinkBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		RssLink link = ((RssLink) object);
		st.bindString(1, link.getLinkid());
		st.bindString(2, link.getSourceId());
		st.bindString(3, link.getTitle());
		st.bindString(4, link.getLink());
	}
}

/*
 * Binds an RssPublisher's id, name, description and image into parameters 1 to 4 of a prepared
 * SQLite statement.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssPublisher;

public class PublisherBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		RssPublisher acc = ((RssPublisher) object);
		st.bindString(1, acc.getPublisherId());
		st.bindString(2, acc.getPublisherName());
		// Description comes before image here, so the statement's placeholders must list the
		// columns in that order.
		st.bindString(3, acc.getDescription());
		st.bindString(4, acc.getPublisherImage());
	}

}

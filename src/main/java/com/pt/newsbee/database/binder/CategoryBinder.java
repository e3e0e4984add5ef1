/*
 * Copies an RssCategory's id, name, description and image, in that order, into parameters 1 to 4
 * of a prepared SQLite statement.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssCategory;

public class CategoryBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		// Any object that is not an RssCategory fails this cast with a ClassCastException.
		RssCategory categoryInfo = ((RssCategory) object);
		st.bindString(1, categoryInfo.getCaterogyId());
		st.bindString(2, categoryInfo.getCaterogyName());
		st.bindString(3, categoryInfo.getCategoryDecs());
		st.bindString(4, categoryInfo.getCategoryImage());
	}

}

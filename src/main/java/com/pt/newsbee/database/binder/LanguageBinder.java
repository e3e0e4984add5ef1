/*
 * Writes an RssLanguge's id, name and image into parameters 1 to 3 of a prepared SQLite statement,
 * and its default flag into parameter 4.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssLanguge;

public class LanguageBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		RssLanguge acc = ((RssLanguge) object);
		st.bindString(1, acc.getLangugeId());
		st.bindString(2, acc.getLangugeName());
		st.bindString(3, acc.getLangugeImg());
		// SQLite has no boolean type, so the flag is stored as 1 or 0, and LanguageInfoMapper
		// reads 1 back as true.
		if (acc.getIs_default()) {
			st.bindLong(4, 1);
		} else {
			st.bindLong(4, 0);
		}
	}

}

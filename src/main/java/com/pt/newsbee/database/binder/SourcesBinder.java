/*
 * Binds an RssSources' id, publisher id, category id, language id and RSS version into parameters
 * 1 to 5 of a prepared SQLite statement.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.RssSources;

public class SourcesBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		RssSources sources = ((RssSources) object);
		st.bindString(1, sources.getSourcesId());
		st.bindString(2, sources.getSourcesPublisherId());
		st.bindString(3, sources.getSourcesCategoryId());
		st.bindString(4, sources.getSourcesLanguageId());
		// The RSS link and local flag, which SourceInfoMapper reads, are not among the bound
		// values.
		st.bindString(5, sources.getSourcesRssVersion());
	}

}

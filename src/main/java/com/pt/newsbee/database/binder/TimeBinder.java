/*
 * Binds a TimeInfo's time string into the single parameter of a prepared SQLite statement; its id
 * is not bound.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.object.TimeInfo;

public class TimeBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
		TimeInfo time = ((TimeInfo) object);
		st.bindString(1, time.getTime());
	}

}

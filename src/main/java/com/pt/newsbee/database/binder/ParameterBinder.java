/*
 * Contract for filling a prepared SQLite statement's positional parameters from one model object.
 */
package com.pt.newsbee.database.binder;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder {
	public void bind(SQLiteStatement st, Object object);
}

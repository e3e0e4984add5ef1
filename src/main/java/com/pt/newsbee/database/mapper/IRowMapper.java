/*
 * Contract for turning a cursor's current row into one model object of type E.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

public interface IRowMapper<E> {
	public E mapRow(Cursor row, int rowNum);
}

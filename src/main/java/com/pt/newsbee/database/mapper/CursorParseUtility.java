/*
 * Reads one typed value from a cursor's current row by column name, and returns a default instead
 * of throwing when the cursor, the name or the column is absent. In that case each getter logs the
 * column name through CheckLog and returns "", false, 0.0 or 0. The row mappers rely on these
 * defaults to fill every model field.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.utils.CheckLog;

public class CursorParseUtility {

	private static String TAG = "CursorParseUtility";

	/**
	 * A SQL NULL cell also becomes "", so callers never receive null from this method.
	 */
	public static String getString(Cursor row, String columName) {
		String result = "";
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1) {
			CheckLog.log(TAG, "No ColumnName found :" + columName);
		} else if (row.getString(row.getColumnIndex(columName)) != null) {
			result = row.getString(row.getColumnIndex(columName));
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Reads the cell as text and returns true only for "1": "true", "2" and NULL all give false.
	 */
	public static boolean getBoolean(Cursor row, String columName) {
		boolean result = false;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1) {
			CheckLog.log(TAG, "No ColumnName found :" + columName);
		} else if (row.getString(row.getColumnIndex(columName)) != null) {
			result = row.getString(row.getColumnIndex(columName)).equalsIgnoreCase("1");
		}
		return result;
	}

	/**
	 * NULL is not checked here, so for a NULL or text cell the cursor's own getDouble conversion
	 * decides the result.
	 */
	public static double getDouble(Cursor row, String columName) {
		double result = 0.0;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1) {
			CheckLog.log(TAG, "No ColumnName found :" + columName);
		} else if (row.getColumnIndex(columName) != -1) {
			result = row.getDouble(row.getColumnIndex(columName));
		}
		return result;
	}

	/**
	 * The mappers use this for 0/1 flags, so a missing flag column reads as 0.
	 */
	public static int getInt(Cursor row, String columName) {
		int result = 0;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1) {
			CheckLog.log(TAG, "No ColumnName found :" + columName);
		} else if (row.getColumnIndex(columName) != -1) {
			result = row.getInt(row.getColumnIndex(columName));
		}
		return result;
	}

}

/*
 * Builds a TimeInfo from the cursor's current row, reading its id and update time as strings;
 * TimeBinder writes only the time.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.TimeInfo;

public class TimeInfoMapper implements IRowMapper<TimeInfo> {

	@Override
	public TimeInfo mapRow(Cursor row, int rowNum) {
		TimeInfo time = new TimeInfo();
		time.setId(CursorParseUtility.getString(row, DBKeyConfig.KEY_TIME_ID));
		time.setTime(CursorParseUtility.getString(row, DBKeyConfig.KEY_TIME_UPDATE));
		return time;
	}
}

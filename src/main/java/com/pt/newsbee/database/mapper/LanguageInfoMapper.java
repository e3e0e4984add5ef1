/*
 * Builds an RssLanguge from the cursor's current row: id, name and image as strings, plus the
 * selected flag that LanguageBinder stores as 1 or 0.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssLanguge;

public class LanguageInfoMapper implements IRowMapper<RssLanguge> {

	@Override
	public RssLanguge mapRow(Cursor row, int rowNum) {
		RssLanguge languageInfo = new RssLanguge();
		languageInfo.setLangugeId(CursorParseUtility.getString(row, DBKeyConfig.KEY_LANGUAGE_ID));
		languageInfo.setLangugeName(CursorParseUtility.getString(row, DBKeyConfig.KEY_LANGUAGE_NAME));
		languageInfo.setLangugeImg(CursorParseUtility.getString(row, DBKeyConfig.KEY_LANGUAGE_IMAGES));
		// Only exactly 1 marks the language as default; 0, any other number, or a missing column
		// (read as 0) gives false.
		if (CursorParseUtility.getInt(row, DBKeyConfig.KEY_LANGUAGE_SELECTED) == 1) {
			languageInfo.setIs_default(true);
		} else {
			languageInfo.setIs_default(false);
		}
		return languageInfo;
	}
}

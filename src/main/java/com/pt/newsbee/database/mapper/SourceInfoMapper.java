/*
 * Builds an RssSources from the cursor's current row by column name. It reads the five string
 * fields that SourcesBinder writes, plus an RSS link and a local flag that the binder does not
 * write.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssSources;

public class SourceInfoMapper implements IRowMapper<RssSources> {

	@Override
	public RssSources mapRow(Cursor row, int rowNum) {
		RssSources sourceInfo = new RssSources();
		sourceInfo.setSourcesId(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_ID));
		sourceInfo.setSourcesPublisherId(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_PUBLISHER_ID));
		sourceInfo.setSourcesCategoryId(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_CATEGORY_ID));
		sourceInfo.setSourcesLanguageId(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_LANGUAGE_ID));
		// A row without the RSS link column yields an empty link instead of failing.
		sourceInfo.setSourcesRssLink(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_RSS_LINK));
		sourceInfo.setSourcesRssVersion(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_RSS_VERSION));
		// Any non-zero value counts as local; 0, or a missing column that
		// CursorParseUtility.getInt reads as 0, leaves the flag false.
		if (CursorParseUtility.getInt(row, DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL) == 0) {
			sourceInfo.setSourcesLocal(false);
		} else {
			sourceInfo.setSourcesLocal(true);
		}
		return sourceInfo;
	}

}

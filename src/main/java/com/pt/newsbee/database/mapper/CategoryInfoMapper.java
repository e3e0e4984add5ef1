/*
 * Builds an RssCategory from the cursor's current row, reading id, name, description and image by
 * column name through CursorParseUtility, so a missing or NULL column yields an empty string
 * instead of an error.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssCategory;

public class CategoryInfoMapper implements IRowMapper<RssCategory> {

	@Override
	public RssCategory mapRow(Cursor row, int rowNum) {
		RssCategory categoryInfo = new RssCategory();
		categoryInfo.setCaterogyId(CursorParseUtility.getString(row, DBKeyConfig.KEY_CATEGORY_ID));
		categoryInfo.setCaterogyName(CursorParseUtility.getString(row, DBKeyConfig.KEY_CATEGORY_NAME));
		categoryInfo.setCategoryDecs(CursorParseUtility.getString(row, DBKeyConfig.KEY_CATEGORY_DESCRIPTION));
		categoryInfo.setCategoryImage(CursorParseUtility.getString(row, DBKeyConfig.KEY_CATEGORY_IMAGES));
		return categoryInfo;
	}

}

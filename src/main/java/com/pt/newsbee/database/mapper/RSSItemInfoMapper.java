/*
 * Builds an RssItem from the cursor's current row by column name, including the row id, which
 * RssItemBinder does not write. Absent description and thumbnail values come back as "", which
 * matches what the binder stores for them.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssItem;

public class RSSItemInfoMapper implements IRowMapper<RssItem> {

	@Override
	public RssItem mapRow(Cursor row, int rowNum) {
		RssItem itemInfo = new RssItem();
		itemInfo.setId(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_ID));
		itemInfo.setTitle(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_TITLE));
		itemInfo.setLink(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_LINK));
		itemInfo.setPubDate(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_PUBDATE));
		itemInfo.setDescription(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_DESCRIPTION));
		itemInfo.setThumbnail(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_THUMBNAIL));
		// The source id is read from KEY_RSSITEM_SOUREC_ID, not from the KEY_SOUREC_ID used by the
		// link and source mappers.
		itemInfo.setSource_id(CursorParseUtility.getString(row, DBKeyConfig.KEY_RSSITEM_SOUREC_ID));
		return itemInfo;
	}

}

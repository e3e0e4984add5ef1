/*
 * Builds an RssLink from the cursor's current row, reading its id, title, URL, source id and a
 * local flag by column name.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssLink;

public class LinkInfoMapper implements IRowMapper<RssLink> {

	@Override
	public RssLink mapRow(Cursor row, int rowNum) {
		RssLink link = new RssLink();
		link.setLinkid(CursorParseUtility.getString(row, DBKeyConfig.KEY_LINK_SID));
		link.setTitle(CursorParseUtility.getString(row, DBKeyConfig.KEY_LINK_TITLE));
		link.setLink(CursorParseUtility.getString(row, DBKeyConfig.KEY_LINK_URL));
		link.setSourceId(CursorParseUtility.getString(row, DBKeyConfig.KEY_SOUREC_ID));
		// This test is the reverse of LanguageInfoMapper's: only 0 means not local, so any
		// non-zero value such as 2 sets local, while a missing column reads as 0 and gives false.
		if (CursorParseUtility.getInt(row, DBKeyConfig.KEY_LINK_IS_LOCAL) == 0) {
			link.setIsLocal(false);
		} else {
			link.setIsLocal(true);
		}
		return link;
	}
}

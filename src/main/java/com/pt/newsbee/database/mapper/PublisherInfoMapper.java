/*
 * Builds an RssPublisher from the cursor's current row by column name, reading the same four
 * fields that PublisherBinder writes. Because lookup is by name, column order in the query does
 * not matter.
 */
package com.pt.newsbee.database.mapper;

import android.database.Cursor;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.object.RssPublisher;

public class PublisherInfoMapper implements IRowMapper<RssPublisher> {

	@Override
	public RssPublisher mapRow(Cursor row, int rowNum) {
		// Missing or NULL columns leave the matching field as an empty string.
		RssPublisher publisherInfo = new RssPublisher();
		publisherInfo.setPublisherId(CursorParseUtility.getString(row, DBKeyConfig.KEY_PUBLISHER_ID));
		publisherInfo.setPublisherName(CursorParseUtility.getString(row, DBKeyConfig.KEY_PUBLISHER_NAME));
		publisherInfo.setPublisherImage(CursorParseUtility.getString(row, DBKeyConfig.KEY_PUBLISHER_IMAGES));
		publisherInfo.setDescription(CursorParseUtility.getString(row, DBKeyConfig.KEY_PUBLISHER_DESCRIPTION));
		return publisherInfo;
	}

}

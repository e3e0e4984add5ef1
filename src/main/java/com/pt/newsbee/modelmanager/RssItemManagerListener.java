/*
 * Callback for getRssItemList: parsed RSS items, or onError when no XML arrived.
 */
package com.pt.newsbee.modelmanager;

import com.pt.newsbee.object.RssItem;

import java.util.ArrayList;

public interface RssItemManagerListener {
	public void OnRssitemSuccess(ArrayList<RssItem> response);

	public void onError();
}

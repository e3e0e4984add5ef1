// A replacement for the pull-to-refresh library's PullToRefreshListView (no registry serves it),
// written from PullToRefreshListFragment, its only caller: a list view made from a Context.
package com.pt.newsbee.pull.lib;

import android.content.Context;
import android.widget.ListView;

/**
 * Has no pull gesture or refresh listener.
 */
public class PullToRefreshListView extends ListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}
}

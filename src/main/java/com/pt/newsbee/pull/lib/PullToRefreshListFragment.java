/*
 * List fragment whose pull-to-refresh list view is a new PullToRefreshListView built on the host
 * activity.
 */
package com.pt.newsbee.pull.lib;

import android.os.Bundle;
import android.view.LayoutInflater;

@SuppressWarnings("deprecation")
public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		// The inflater and the saved state go unused here.
		return new PullToRefreshListView(getActivity());
	}

}

// A replacement for the pull-to-refresh library's PullToRefreshBaseListFragment (no registry serves
// it), written from PullToRefreshListFragment: a support ListFragment whose list is the view the
// subclass makes.
package com.pt.newsbee.pull.lib;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class PullToRefreshBaseListFragment<T extends ListView> extends ListFragment {

	/**
	 * Unlike the library, this drops ListFragment's progress view, so setListShown throws.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ListFragment takes a root view that is itself a ListView as its list.
		return onCreatePullToRefreshListView(inflater, savedInstanceState);
	}

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}

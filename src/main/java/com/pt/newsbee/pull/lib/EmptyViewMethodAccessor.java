package com.pt.newsbee.pull.lib;

import android.view.View;

/**
 * Interface that allows developers to use the setEmptyView method on
 * PullToRefreshBase object.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the Empty View to be used by the Adapter View.
	 * 
	 * @param emptyView
	 *            - Empty View to be shown
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Sets the Empty View to be used by the Adapter View.
	 * 
	 * @param emptyView
	 *            - Empty View to be shown
	 */
	public void setEmptyViewInternal(View emptyView);
}

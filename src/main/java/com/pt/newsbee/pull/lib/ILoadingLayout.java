package com.pt.newsbee.pull.lib;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text and image shown in the pull-to-refresh loading header and footer.
 */
public interface ILoadingLayout {
	
	 /**
	 * Set the text typeface for all of the Loading Text Views.
	 * @param tf - Typeface to Use.
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the Drawable to be used in the ImageView.
	 *
	 * @param imageDrawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Change the label text displayed when you can Pull to Refresh.
	 * 
	 * @param pullLabel - Label to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Change the label text that's displayed when the view is being Refreshed.
	 * 
	 * @param refreshingLabel - Label to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Change the label text that's displayed when the view can be Released to
	 * Refresh.
	 * 
	 * @param releaseLabel - Label to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * Change the label text that's displayed when the view has just pulled to refresh.
	 *
	 * @param lastUpdatedLabel Label to display
	 */
	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

}

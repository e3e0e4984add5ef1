/*
 * Builds a progress dialog entirely in its constructor, with nothing left for callers to set up.
 */
package com.pt.newsbee.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.pt.newsbee.R;

/**
 * A dialog without title that shows layout_progress_dialog on a transparent window.
 */
public class LemonProgressDialog extends Dialog {

	public LemonProgressDialog(Context context) {
		super(context);
		// Must run before setContentView; once content is set, requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent background leaves only the layout's own drawing visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.layout_progress_dialog);
	}
}

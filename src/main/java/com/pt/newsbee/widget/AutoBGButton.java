package com.pt.newsbee.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose background is dimmed while it is pressed, so any background shows a pressed
 * state.
 */
public class AutoBGButton extends Button {

	/**
	 * Multiplies each colour channel by 0x88/0xFF; a white background, 255 per channel, is drawn
	 * at 136.
	 */
	private static final ColorFilter PRESSED_FILTER = new LightingColorFilter(Color.GRAY, 0);

	public AutoBGButton(Context context) {
		super(context);
	}

	public AutoBGButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoBGButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		// Runs on every state change, so releasing the button clears the filter again.
		super.drawableStateChanged();
		Drawable background = getBackground();
		if (background != null) {
			// mutate keeps the filter off other views that share the same drawable resource.
			background.mutate().setColorFilter(isPressed() ? PRESSED_FILTER : null);
		}
	}
}

// A replacement for the sliding menu library's SlidingMenu (no registry serves it), written from
// MainActivity's calls: a frame that takes the activity's content in, keeps the menu behind it, and
// slides the content aside to show the menu.
package com.pt.newsbee.menu.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * No touch handling: unlike the library's menu, this one neither drags open nor closes on a tap of
 * the content, so only showMenu and showContent move it.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu slides the activity's whole content view. */
	public static final int SLIDING_CONTENT = 1;

	private static final int ANIMATION_DURATION = 250;

	/** Called once the menu has finished closing. */
	public interface OnClosedListener {
		void onClosed();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mHideMenu = new Runnable() {
		@Override
		public void run() {
			// A showMenu in between keeps the menu in sight.
			if (!mMenuShowing) {
				mMenu.setVisibility(INVISIBLE);
			}
		}
	};
	private final View mShadow;
	private View mMenu;
	private View mContent;
	private int mBehindOffset;
	private int mShadowWidth;
	private float mFadeDegree;
	private boolean mMenuShowing;
	private OnClosedListener mOnClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		mShadow = new View(activity);
		addView(mShadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Moves the activity's content view into this frame and puts the frame in its place. The content
	 * gets the window background when it has none, so the menu does not show through it.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored, so this always slides the content view, as the library does only
		// for SLIDING_CONTENT.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = contentParent.getChildAt(0);
		contentParent.removeView(mContent);
		if (mContent.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			int background = a.getResourceId(0, 0);
			a.recycle();
			if (background != 0) {
				mContent.setBackgroundResource(background);
			}
		}
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout behind the content; it is shown only while the menu is open. */
	public void setMenu(int layoutResId) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = mBehindOffset;
		addView(mMenu, 0, params);
		mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
	}

	public View getMenu() {
		return mMenu;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		mShadow.getLayoutParams().width = mShadowWidth;
		mShadow.requestLayout();
		mShadow.setTranslationX(contentTranslation() - mShadowWidth);
	}

	public void setShadowDrawable(int resId) {
		mShadow.setBackgroundResource(resId);
	}

	/** How much of the content, in pixels of the given dimension, stays in sight while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		if (mMenu != null) {
			((LayoutParams) mMenu.getLayoutParams()).rightMargin = mBehindOffset;
			mMenu.requestLayout();
		}
		if (mMenuShowing) {
			slideTo(openPosition(), false);
		}
	}

	/** How far the menu fades in while it opens, 0 for none to 1 for from fully transparent. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mOnClosedListener = listener;
	}

	/** Slides the content right by the width less the behind offset, uncovering the menu. */
	public void showMenu() {
		if (mMenuShowing) {
			return;
		}
		mMenuShowing = true;
		mHandler.removeCallbacks(mHideMenu);
		mMenu.setVisibility(VISIBLE);
		fadeInMenu();
		slideTo(openPosition(), true);
	}

	public void showContent() {
		showContent(true);
	}

	/**
	 * Slides the content back over the menu. The close finishes after this call returns: the
	 * listener set by then is called from the main looper, and the menu is hidden once the slide
	 * has ended (ANIMATION_DURATION ms later when animated). Does nothing while the menu is closed.
	 */
	public void showContent(boolean animate) {
		if (!mMenuShowing) {
			return;
		}
		mMenuShowing = false;
		slideTo(0, animate);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A showMenu in between cancels this close.
				if (!mMenuShowing && mOnClosedListener != null) {
					mOnClosedListener.onClosed();
				}
			}
		});
		mHandler.postDelayed(mHideMenu, animate ? ANIMATION_DURATION : 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mMenuShowing) {
			slideTo(openPosition(), false);
		}
	}

	private int openPosition() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private float contentTranslation() {
		return mContent == null ? 0 : mContent.getTranslationX();
	}

	/**
	 * Puts the content (and the shadow on its left edge) at x at once; with animate, a view
	 * animation draws the move from where it was.
	 */
	private void slideTo(int x, boolean animate) {
		if (mContent == null) {
			return;
		}
		float from = mContent.getTranslationX();
		mContent.setTranslationX(x);
		mShadow.setTranslationX(x - mShadowWidth);
		if (animate && from != x) {
			mContent.startAnimation(slideAnimation(from - x));
			mShadow.startAnimation(slideAnimation(from - x));
		}
	}

	private TranslateAnimation slideAnimation(float fromDeltaX) {
		TranslateAnimation animation = new TranslateAnimation(fromDeltaX, 0, 0, 0);
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	private void fadeInMenu() {
		if (mFadeDegree > 0) {
			AlphaAnimation animation = new AlphaAnimation(1 - mFadeDegree, 1);
			animation.setDuration(ANIMATION_DURATION);
			mMenu.startAnimation(animation);
		}
	}
}

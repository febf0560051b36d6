/*
 * Stand-in for the sliding-menu library's SlidingMenu: a FrameLayout holding a behind view (the
 * menu) under an above view (the content). showMenu slides the content aside (to the right in
 * mode 0, to the left in mode 1) so the menu shows, leaving the behind offset of the content in
 * view; a tap on that strip, or showContent, slides it back. There is no dragging; the touch
 * mode, shadow and fade settings are kept but change nothing.
 */
package com.baseframe.view.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private static final int MODE_RIGHT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode;
	private int touchModeAbove;
	private int shadowWidth;
	private int shadowDrawableRes;
	private float fadeDegree;
	private int behindOffset;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	/** Puts the layout in the menu (behind) place, replacing what was there. */
	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu);
	}

	/** Puts the layout in the content (above) place, replacing what was there. */
	public void setContent(int layoutResId) {
		above.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, above, true);
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content);
	}

	public void setContent(View content, android.view.ViewGroup.LayoutParams params) {
		above.removeAllViews();
		above.addView(content, params);
	}

	/** 0: the menu is on the left; 1: on the right. */
	public void setMode(int mode) {
		this.mode = mode;
		update();
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		this.shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		this.shadowDrawableRes = resId;
	}

	/** How much of the content stays in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		this.behindOffset = getResources().getDimensionPixelSize(resId);
		update();
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		update();
	}

	public void showContent() {
		menuShowing = false;
		update();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void update() {
		if (mode == MODE_RIGHT) {
			behind.setPadding(behindOffset, 0, 0, 0);
		} else {
			behind.setPadding(0, 0, behindOffset, 0);
		}
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		float shift = menuShowing ? Math.max(0, getWidth() - behindOffset) : 0;
		above.setTranslationX(mode == MODE_RIGHT ? -shift : shift);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	/** Whether a touch at x falls on the strip of content left in view while the menu shows. */
	private boolean onContent(float x) {
		float shift = above.getTranslationX();
		return shift >= 0 ? x >= shift : x <= getWidth() + shift;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (menuShowing && onContent(ev.getX())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (menuShowing) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && onContent(ev.getX())) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}

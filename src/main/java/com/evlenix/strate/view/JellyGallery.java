/*
 * Gallery that turns any fling into a single one-item step by simulating a D-pad key press, so
 * swipe speed never skips pictures.
 */
package com.evlenix.strate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 图集正文用的全屏 Gallery：一次滑动只翻一张图。
 */
@SuppressWarnings("deprecation")
public class JellyGallery extends Gallery {

	public JellyGallery(Context context) {
		super(context);
	}

	public JellyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 按方向翻到相邻一张，不按速度连翻
		if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		return true;
	}
}

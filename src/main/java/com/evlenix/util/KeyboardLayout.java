/*
 * Reports the soft keyboard showing or hiding by watching its own height. A shrink is reported as
 * KEYBOARD_STATE_SHOW and a growth as KEYBOARD_STATE_HIDE to the single listener set with
 * setOnkbdStateListener. This only works when the window resizes for the keyboard, and changes of
 * width alone are ignored.
 */
package com.evlenix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的布局：窗口随软键盘调整大小时，布局高度变小说明键盘弹出，
 * 变大说明键盘收起，通过 onKybdsChangeListener 报告。
 */
public class KeyboardLayout extends RelativeLayout {

	/** 软键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;
	/** 软键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;

	private onKybdsChangeListener mListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 第一次布局（oldh 为 0）和高度不变时不报告
		if (mListener == null || oldh == 0 || h == oldh) {
			return;
		}
		// For example, a height going from 1700 to 900 reports SHOW, and going back to 1700
		// reports HIDE.
		if (h < oldh) {
			mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
		} else {
			mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}

/*
 * LinearLayout that forwards each size change, new and old width and height, to a single listener;
 * setting a new listener replaces the old one.
 */
package com.evlenix.strate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：尺寸变化（如软键盘弹出、收起）时通知 OnResizeListener。
 */
public class ResizeLayout extends LinearLayout {

	private OnResizeListener mListener;

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are only handled by the superclass.
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}

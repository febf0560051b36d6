/*
 * ViewPager that turns a single tap into a callback carrying the current page index. The pager
 * does not feed touches to its own GestureDetector. The detector built in init only sees what the
 * caller forwards from getGestureDetector(), and without that forwarding no tap is reported.
 */
package com.evlenix.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 头条图片轮播用的 ViewPager：单击当前图片时通过 onSimpleClickListener 报告位置。
 * 触摸事件由调用方在 OnTouchListener 里交给 getGestureDetector()。
 */
public class MyViewPager extends ViewPager {

	private GestureDetector mGestureDetector;
	private onSimpleClickListener mListener;

	public MyViewPager(Context context) {
		super(context);
		init(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						if (mListener != null) {
							// The position is read at tap time, so it is the page showing when the
							// finger lifts.
							mListener.setOnSimpleClickListenr(getCurrentItem());
						}
						// Returning true marks the tap as consumed even when no listener is set.
						return true;
					}
				});
	}

	public GestureDetector getGestureDetector() {
		return mGestureDetector;
	}

	public void setOnSimpleClickListener(onSimpleClickListener listener) {
		mListener = listener;
	}

	public interface onSimpleClickListener {
		void setOnSimpleClickListenr(int position);
	}
}

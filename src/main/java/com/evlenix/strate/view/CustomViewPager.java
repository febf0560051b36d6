/*
 * Banner pager that tracks each gesture from its down point: it stops parents from intercepting at
 * first, hands the gesture back once the move turns clearly vertical, and reports a tap when the
 * finger lifts within the touch slop. A static flag shared by every instance turns off all touch
 * handling.
 */
package com.evlenix.strate.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 列表头部的轮播图 ViewPager：点一下（没有拖动）时回调 OnSingleTouchListener，参数为当前页；
 * 横向拖动时不让外层（列表、下拉刷新）抢走触摸。flag 为 false 时（刷新中，数据还没回来）
 * 不响应触摸。
 */
public class CustomViewPager extends ViewPager {

	/** 为 false 时不响应触摸，数据加载完成后由页面设回 true */
	public static boolean flag = true;

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;
	private int touchSlop;

	public interface OnSingleTouchListener {
		void onSingleTouch(int num);
	}

	public CustomViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/**
	 * 页面里的图片是可点击的，点击落在图片上，所以在分发时判断单击。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false refuses the whole gesture, so the pager and its pages see no events.
		if (!flag) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// 先拦下外层，确认是竖向拖动再放行
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Vertical travel must pass the slop and exceed horizontal travel, e.g. dx 5 and dy 20
			// with slop 8 hands the gesture back to the parent.
			if (Math.abs(ev.getY() - downY) > touchSlop
					&& Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& onSingleTouchListener != null && getAdapter() != null) {
				onSingleTouchListener.onSingleTouch(getCurrentItem());
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

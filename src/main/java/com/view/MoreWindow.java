/*
 * Full-window share popup. Its root acts as a backdrop that dismisses on tap, while the panel
 * inside swallows taps. init must be called once before showMoreWindow. showMoreWindow attaches
 * the given listener to every id in ITEM_IDS, sets the panel's bottom padding and shows the popup
 * at the bottom of the anchor's window.
 */
package com.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evlenix.strate.R;

/**
 * 分享弹窗：铺满窗口的半透明遮罩，底部一块分享面板（微信、朋友圈、QQ、QQ空间、新浪微博、复制链接）。
 * 各按钮的点击交给调用方的监听，按 id（more_window_*）区分；点遮罩关闭。
 */
public class MoreWindow extends PopupWindow {

	private Activity mContext;
	private View mRoot;
	private View mPanel;

	/**
	 * Every id here must exist in the inflated layout. Otherwise findViewById returns null, and
	 * showMoreWindow throws when it sets the listener.
	 */
	private static final int[] ITEM_IDS = { R.id.more_window_local, R.id.more_window_online,
			R.id.more_window_delete, R.id.more_window_collect, R.id.more_window_auto,
			R.id.more_window_external };

	public MoreWindow(Activity context) {
		mContext = context;
	}

	/** 加载布局，只需调用一次 */
	public void init() {
		mRoot = LayoutInflater.from(mContext).inflate(R.layout.center_music_more_window, null);
		mPanel = mRoot.findViewById(R.id.more_window_panel);
		setContentView(mRoot);
		// Matching the parent in both directions lets the root cover the whole window, so any tap
		// outside the panel lands on the root.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and Back to dismiss it on
		// older platform versions; a transparent one keeps the look unchanged.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.popuAnimation);
		mRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 面板本身吃掉点击，不关闭弹窗
		mPanel.setOnClickListener(null);
		// A clickable panel consumes its own clicks, so they never reach the root's dismiss
		// handler.
		mPanel.setClickable(true);
	}

	/**
	 * 在窗口底部显示
	 * @param anchor 窗口里的任一控件
	 * @param bottomMargin 面板下方留白（像素）
	 * @param listener 各分享按钮的点击
	 */
	public void showMoreWindow(View anchor, int bottomMargin, View.OnClickListener listener) {
		for (int id : ITEM_IDS) {
			// Listeners are attached again on every show, so the listener from the latest call is
			// the one in effect.
			mRoot.findViewById(id).setOnClickListener(listener);
		}
		// Only the bottom padding changes; the other three sides keep their layout values.
		mPanel.setPadding(mPanel.getPaddingLeft(), mPanel.getPaddingTop(), mPanel.getPaddingRight(), bottomMargin);
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}

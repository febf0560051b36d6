/*
 * Horizontal scroller that shows or hides a left and a right shade image from its scroll offset.
 * setParam hands over the content, shades, more button and column bar; until it runs, nothing
 * happens. After that, every scroll and layout re-evaluates through updateShade, which hides both
 * shades when the content fits in the visible width.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 频道栏：可横向滚动的栏目条。左边还有栏目藏着时显示左阴影，右边还有时显示右阴影；
 * 栏目放得下（不需要滚动）时两边都不显示。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	/** 栏目容器 */
	private View ll_content;
	/** 右侧“更多栏目”按钮 */
	private View ll_more;
	/** 整个频道栏 */
	private View rl_column;
	private ImageView leftImage;
	private ImageView rightImage;
	/**
	 * Fallback visible width, used while the column bar has not been laid out.
	 */
	private int mScreenWitdh = 0;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 传入栏目容器、两侧阴影、更多栏目按钮和频道栏，按当前滚动位置显示阴影
	 */
	public void setParam(Activity activity, int mScreenWitdh, View paramView1, ImageView paramView2,
			ImageView paramView3, View paramView4, View paramView5) {
		this.mScreenWitdh = mScreenWitdh;
		ll_content = paramView1;
		leftImage = paramView2;
		rightImage = paramView3;
		ll_more = paramView4;
		rl_column = paramView5;
		// Sets the shades at once rather than waiting for the next scroll or layout.
		updateShade(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 栏目加入后第一次布局才知道内容宽度
		updateShade(getScrollX());
	}

	private void updateShade(int scrollX) {
		// setParam 之前的布局不处理
		if (ll_content == null) {
			return;
		}
		// 可见宽度：频道栏宽度减去“更多栏目”按钮，尚未布局时按屏幕宽度算
		int visible = rl_column.getWidth() > 0 ? rl_column.getWidth() - ll_more.getWidth() : mScreenWitdh;
		int contentWidth = ll_content.getWidth();
		// With 960 visible, content 900 wide fits, so neither shade shows.
		if (contentWidth <= visible) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		// With content 1500 wide and 960 visible, scrollX 0 shows only the right shade. At scrollX
		// 540, 540 + 960 = 1500 is not less than 1500, so only the left shade shows.
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(scrollX + visible < contentWidth ? View.VISIBLE : View.GONE);
	}
}

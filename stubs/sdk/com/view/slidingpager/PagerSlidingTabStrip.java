/*
 * Stand-in for the tab strip library's PagerSlidingTabStrip: a HorizontalScrollView with one tab
 * per page of a ViewPager. The tabs are the children of the layout the strip holds in XML, if
 * it holds any; otherwise the strip makes one TextView per page title. Tapping a tab selects its
 * page; the current tab is marked selected (setSelected) and scrolled into view, and the
 * optional slidingBlock drawable is drawn under it. Page changes are passed on to the listener
 * given to setOnPageChangeListener. The allowWidthFull attribute stretches made tabs to fill the
 * width; disableViewPager is ignored.
 */
package com.view.slidingpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setViewPager installs the strip's own PageListener on the pager and forwards every page event to
 * the delegate, so a listener later set straight on the pager replaces it; the tabs container is
 * found or made lazily on first use, and tabs count as from the layout only if that LinearLayout
 * already had children then.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private boolean tabsFromLayout;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private Drawable slidingBlock;
	private boolean allowWidthFull;
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		if (attrs != null) {
			int blockAttr = attr(context, "slidingBlock");
			if (blockAttr != 0) {
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { blockAttr });
				slidingBlock = a.getDrawable(0);
				a.recycle();
			}
			int fullAttr = attr(context, "allowWidthFull");
			if (fullAttr != 0) {
				TypedArray a = context.obtainStyledAttributes(attrs, new int[] { fullAttr });
				allowWidthFull = a.getBoolean(0, false);
				a.recycle();
			}
		}
		setFillViewport(allowWidthFull);
	}

	private static int attr(Context context, String name) {
		return context.getResources().getIdentifier(name, "attr", context.getPackageName());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		container();
	}

	private LinearLayout container() {
		if (tabsContainer == null) {
			if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
				tabsContainer = (LinearLayout) getChildAt(0);
				tabsFromLayout = tabsContainer.getChildCount() > 0;
			} else {
				tabsContainer = new LinearLayout(getContext());
				tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
				addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
			}
		}
		return tabsContainer;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegate = listener;
	}

	/** Makes the tabs again from the pager's adapter (made tabs only) and re-marks the current. */
	public void notifyDataSetChanged() {
		LinearLayout tabs = container();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (!tabsFromLayout) {
			tabs.removeAllViews();
			int count = adapter == null ? 0 : adapter.getCount();
			for (int i = 0; i < count; i++) {
				CharSequence title = adapter.getPageTitle(i);
				TextView tab = new TextView(getContext());
				tab.setText(title == null ? "" : title);
				tab.setGravity(Gravity.CENTER);
				tab.setSingleLine();
				int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						getResources().getDisplayMetrics());
				tab.setPadding(pad, 0, pad, 0);
				tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT, allowWidthFull ? 1f : 0f));
			}
		}
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int position = i;
			tabs.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null) {
						pager.setCurrentItem(position);
					}
				}
			});
		}
		select(pager == null ? 0 : pager.getCurrentItem());
	}

	private void select(int position) {
		currentPosition = position;
		currentOffset = 0;
		LinearLayout tabs = container();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LinearLayout tabs = container();
		View tab = tabs.getChildAt(currentPosition);
		if (slidingBlock == null || tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabs.getChildAt(currentPosition + 1);
		if (next != null && currentOffset > 0f) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		int height = getHeight();
		int blockHeight = slidingBlock.getIntrinsicHeight() > 0
				? slidingBlock.getIntrinsicHeight() : height;
		int x = tabs.getLeft();
		slidingBlock.setBounds(x + (int) left, height - blockHeight, x + (int) right, height);
		slidingBlock.draw(canvas);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			invalidate();
			if (delegate != null) {
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			select(position);
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
		}
	}
}

/*
 * Builds every guide page up front, one per drawable in PICS, and hands them to a ViewPager
 * through an adapter that reuses those same views. Only the last page shows a button. That button
 * opens MainNewActivity and finishes the guide, so pressing back does not return to it.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.evlenix.strate.R;

import java.util.ArrayList;

/**
 * 新手引导：首次运行时由 LoadActivity 打开，左右滑动四张引导图，
 * 最后一页的按钮进入首页 MainNewActivity。
 */
public class GuideActivity extends Activity {

	/**
	 * Page order; the last entry is the page that gets the start button.
	 */
	private static final int[] PICS = { R.drawable.guide_new1, R.drawable.guide_new2,
			R.drawable.guide_new3, R.drawable.guide_new4 };

	private ViewPager guideView;
	/**
	 * Holds every page for the life of the activity; the adapter only attaches and detaches them.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guid);
		guideView = (ViewPager) findViewById(R.id.guide_view);

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PICS.length; i++) {
			// Inflated without a parent, so the ViewPager supplies the layout params when the page
			// is added.
			View page = inflater.inflate(R.layout.guide_item, null);
			((ImageView) page.findViewById(R.id.guide_item)).setImageResource(PICS[i]);
			Button start = (Button) page.findViewById(R.id.start);
			// 只有最后一页显示进入按钮
			if (i == PICS.length - 1) {
				start.setVisibility(View.VISIBLE);
				start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(GuideActivity.this, MainNewActivity.class));
						finish();
					}
				});
			} else {
				start.setVisibility(View.GONE);
			}
			views.add(page);
		}
		guideView.setAdapter(new GuideAdapter());
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages act as their own keys, since instantiateItem returns the view itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}
}

/*
 * Maps ViewPager positions straight to indices of an ordered fragment list that only grows at its
 * end.
 */
package com.evlenix.strate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页栏目 ViewPager 的适配器：每页一个栏目 Fragment，appendList 追加后刷新。
 * 栏目 Fragment 的数据存在字段里、每建一次视图就加载一次，所以页面视图建好后一直保留。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public NewsFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void appendList(ArrayList<Fragment> list) {
		fragments.addAll(list);
		// Without this the ViewPager keeps its old page count and the new pages stay out of reach.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance; an index past the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不 detach：保留页面视图，回到此页时不再重新加载
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

/*
 * Each constructor sets the hidden offscreen limit field to zero by reflection right after the
 * superclass constructor; if the field cannot be found or set, the trace is printed and the
 * default limit stays.
 */
package com.evlenix.tool;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * 不预加载左右页面的 ViewPager：只创建当前页，翻到哪页才创建哪页
 * （图集页在创建页面时切换标题栏和底栏，预加载会让最后一页提前改掉它们）。
 * ViewPager 的 setOffscreenPageLimit 不接受小于 1 的值，所以把缓存页数直接置为 0，
 * populate() 就只保留当前页。
 */
public class NoPreloadViewPager extends ViewPager {

	public NoPreloadViewPager(Context context) {
		super(context);
		noPreload();
	}

	public NoPreloadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		noPreload();
	}

	private void noPreload() {
		try {
			Field limit = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
			limit.setAccessible(true);
			limit.setInt(this, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

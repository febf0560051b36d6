/*
 * Lists the menu rows from a string array and, when a row is tapped, opens the screen at the same
 * index in SCREENS.
 */
package com.evlenix.strate.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlenix.strate.R;

/**
 * TabsActivity 的“更多”标签：收藏、字体设置、推荐应用、意见反馈、手机网站，
 * 点一行打开对应页面。
 */
public class MoreActivity extends ListActivity {

	/** 与 R.array.more_items 的各行一一对应 */
	private static final Class<?>[] SCREENS = { CollectActivity.class, FontSet.class,
			TuiJianApp.class, FanKuiActivity.class, WebSite.class };

	private String[] items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		items = getResources().getStringArray(R.array.more_items);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A row beyond the length of SCREENS would throw here, so each new row needs a class added
		// at the same index.
		Intent intent = new Intent(this, SCREENS[position]);
		// Only the web page screen needs extras; the row's label becomes its title.
		if (SCREENS[position] == WebSite.class) {
			// WebSite 按 title 显示标题，按 info 加载网页
			intent.putExtra("title", items[position]);
			intent.putExtra("info", getString(R.string.more_website_url));
		}
		startActivity(intent);
	}
}

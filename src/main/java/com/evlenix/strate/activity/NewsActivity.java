/*
 * Hosts six news list activities as child tabs of one TabHost in the sub_tabs layout. Each tab is
 * added through addTab with its tag, label string and activity class.
 */
package com.evlenix.strate.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.evlenix.strate.R;

/**
 * TabsActivity 的“新闻”标签：六个新闻列表页各占一个子标签。
 */
@SuppressWarnings("deprecation")
public class NewsActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_tabs);
		TabHost tabHost = getTabHost();
		// Tabs appear in the order of these calls, and the first one added is shown first. Tags
		// must be unique within the host.
		addTab(tabHost, "hot", R.string.news_hot, NewsHotActivity.class);
		addTab(tabHost, "mil", R.string.news_mil, NewsMilitaryActivity.class);
		addTab(tabHost, "pol", R.string.news_pol, NewsPoliticsActivity.class);
		addTab(tabHost, "his", R.string.news_his, NewsHistoryActivity.class);
		addTab(tabHost, "soc", R.string.news_soc, NewsSociologyActivity.class);
		addTab(tabHost, "com", R.string.news_dis, NewsDiscussActivity.class);
	}

	/**
	 * Each tab runs its activity inside this one, started from an Intent.
	 */
	private void addTab(TabHost tabHost, String tag, int label, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, cls)));
	}
}

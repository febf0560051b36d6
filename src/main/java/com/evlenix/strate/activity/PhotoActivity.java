/*
 * Hosts nine photo list activities as child tabs in the sub_tabs layout. The tab order, labels and
 * activity classes are fixed in onCreate.
 */
package com.evlenix.strate.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.evlenix.strate.R;

/**
 * TabsActivity 的“图片”标签：各图片列表页（212 到 220）各占一个子标签。
 */
@SuppressWarnings("deprecation")
public class PhotoActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_tabs);
		TabHost tabHost = getTabHost();
		// The first tab added is the one shown on open. Tags only identify tabs within this host
		// and must all differ.
		addTab(tabHost, "focus", R.string.photo_today, PhotoTodayActivity.class);
		addTab(tabHost, "mil", R.string.photo_mil, PhotoMilActivity.class);
		addTab(tabHost, "soc", R.string.photo_news, PhotoNewsActivity.class);
		addTab(tabHost, "world", R.string.photo_world, PhotoGlobalActivity.class);
		addTab(tabHost, "society", R.string.photo_society, PhotoSocietyActivity.class);
		addTab(tabHost, "old", R.string.photo_old, PhotoOldActivity.class);
		addTab(tabHost, "choice", R.string.photo_choice, PhotoChoiceActivity.class);
		addTab(tabHost, "hdpic", R.string.photo_hdpic, PhotoHighdefinitionActivity.class);
		addTab(tabHost, "album", R.string.photo_album, PhotoActivity2.class);
	}

	/**
	 * Builds a tab whose indicator is the label text and whose content is the activity started
	 * from an Intent.
	 */
	private void addTab(TabHost tabHost, String tag, int label, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, cls)));
	}
}

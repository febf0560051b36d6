/*
 * Shows the user's saved items in four tabs: news, photos, debates and chambers. Each tab click
 * highlights that tab, records it in num_lei and starts a background thread that reads that tab's
 * list from DBhelper and posts it to the handler h. The handler drops results for any other tab,
 * then shows either the empty-state layout bg or the filled ListView or GridView. The title's
 * right button toggles an edit mode string, flag, and reloads the current tab so a new adapter is
 * built with it.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.CollectChamberAdapter;
import com.evlenix.strate.adapter.CollectPhotoAdapter;
import com.evlenix.strate.adapter.DebateAdapter;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.db.DBhelper;

import java.util.ArrayList;

public class CollectActivity extends Activity implements OnClickListener {
	private static String TAG = "CollectActivity";

	private Button leftBtn;
	private Button rightBtn;

	private TextView newsCollectLl_txt;
	private TextView photoCollectLl_txt;
	private TextView debatCollectLl_txt;
	private TextView chamberCollectLl_txt;

	private LinearLayout newsCollectLl;
	private LinearLayout photoCollectLl;
	private LinearLayout debatCollectLl;
	private LinearLayout chamberCollectLl;

	private ListView listView;
	private View title;
	private GridView gridView;
	/**
	 * Empty-state layout; the handler shows it whenever the current tab's query returns no rows.
	 */
	private RelativeLayout bg;
	private DBhelper db;
	/**
	 * Press counter for the edit button: starting at 1, its parity picks the mode, with even
	 * meaning editing.
	 */
	private int num = 1;
	/**
	 * Selected tab, from 1 to 4; it must match the hundreds digit of each handler message code.
	 */
	private int num_lei = 1;
	ArrayList<News> newslit;
	ArrayList<Debate> debate;
	ArrayList<Chamber> chamberlist;
	private NewsAdapter newsAdapter;
	private CollectChamberAdapter chamberAdapter;
	ArrayList<PhotoData> photoData;
	/**
	 * Edit-mode value passed to every adapter: "1" while editing and "0" otherwise.
	 */
	private String flag;
	/**
	 * Built on the thread that creates the activity, so handleMessage runs there. UI updates
	 * happen off the worker threads that send the query results.
	 */
	private Handler h = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A result that belongs to a tab other than the selected one is dropped.
			if (msg.what / 100 != num_lei) {
				return;
			}
			// Each code's hundreds digit is its tab, so 112, 211, 310 and 411 belong to tabs 1, 2,
			// 3 and 4.
			switch (msg.what) {
			case 112:
				newslit = (ArrayList<News>) msg.obj;
				// For an empty list, only the bg layout is visible and both list views are hidden.
				if (newslit.size() == 0) {
					bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				} else {
					bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					// A new adapter is built on each result so that it picks up the current flag.
					newsAdapter = new NewsAdapter(CollectActivity.this,
							newslit, "collect",flag);
					listView.setAdapter(newsAdapter);
				}
				break;
			case 310:
				debate = (ArrayList<Debate>) msg.obj;
				if (debate.size() == 0) {
					bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				} else {
					bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);

					DebateAdapter chamberAdapter = new DebateAdapter(
							CollectActivity.this, debate,flag);
					listView.setAdapter(chamberAdapter);
				}
				break;
			case 211:
				// Photos are the only tab shown in the GridView instead of the ListView.
				photoData = (ArrayList<PhotoData>) msg.obj;
				if (photoData.size() == 0) {
					bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				} else {
					bg.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
					System.out.println(photoData.size()
							+ "/////////////////////");
					CollectPhotoAdapter adapter = new CollectPhotoAdapter(
							CollectActivity.this, photoData, "精选图片",flag);
					gridView.setAdapter(adapter);
				}
				break;
			case 411:
				chamberlist = (ArrayList<Chamber>) msg.obj;
				if (chamberlist.size() == 0) {
					bg.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				} else {
					bg.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					// Unlike the other adapters, this one is also handed bg.
					chamberAdapter = new CollectChamberAdapter(
							CollectActivity.this, chamberlist,flag,bg);
					listView.setAdapter(chamberAdapter);
					
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect);
		// The helper is kept for the activity's life and used from each worker thread that onClick
		// starts.
		db = new DBhelper(this, "", null, 0);
		db.selNewsList();
		// The views must be looked up before the onClick call below, which uses them.
		initView();
		// Set before the first load so the first news adapter is built in non-editing mode.
		flag="0";
		// Opens on the news tab by running the same path as a user tap.
		onClick(newsCollectLl);
	}

	/**
	 * init main views
	 */
	private void initView() {
		// Photos use the GridView, and every other tab uses the ListView.
		listView = (ListView) findViewById(R.id.collect_news_lv);
		gridView = (GridView) findViewById(R.id.collect_phone_lv);

		title = findViewById(R.id.collect_title_in);
		leftBtn = (Button) title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);

		rightBtn = (Button) title.findViewById(R.id.title_right_b);
		rightBtn.setText("编辑");
		rightBtn.setBackgroundResource(R.drawable.moretop);
		rightBtn.setOnClickListener(this);

		((TextView) title.findViewById(R.id.title_text_tv)).setText("我的收藏");

		newsCollectLl = (LinearLayout) findViewById(R.id.collect_period_1_ll);
		newsCollectLl.setOnClickListener(this);
		photoCollectLl = (LinearLayout) findViewById(R.id.collect_period_2_ll);
		photoCollectLl.setOnClickListener(this);
		debatCollectLl = (LinearLayout) findViewById(R.id.collect_period_3_ll);
		debatCollectLl.setOnClickListener(this);
		chamberCollectLl = (LinearLayout) findViewById(R.id.collect_period_4_ll);
		chamberCollectLl.setOnClickListener(this);

		newsCollectLl_txt = (TextView) findViewById(R.id.debate_1_tv);
		photoCollectLl_txt = (TextView) findViewById(R.id.debate_2_tv);
		debatCollectLl_txt = (TextView) findViewById(R.id.debate_3_tv);
		chamberCollectLl_txt = (TextView) findViewById(R.id.debate_4_tv);

		// Starts in the news tab's layout, with the list shown and the empty state hidden.
		listView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		
		bg=(RelativeLayout)findViewById(R.id.bg);
		bg.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_period_1_ll:
			// Set before the thread starts, so when this tab's result arrives it passes the
			// handler's tab check.
			num_lei = 1;

			// The selected tab gets more_button02 with white text, and the other three get
			// more_button01 with black text. Each tab case repeats this.
			newsCollectLl.setBackgroundResource(R.drawable.more_button02);
			photoCollectLl.setBackgroundResource(R.drawable.more_button01);
			debatCollectLl.setBackgroundResource(R.drawable.more_button01);
			chamberCollectLl.setBackgroundResource(R.drawable.more_button01);

			newsCollectLl_txt.setTextColor(getResources()
					.getColor(R.color.WHITE));
			photoCollectLl_txt.setTextColor(getResources()
					.getColor(R.color.BLACK));
			debatCollectLl_txt.setTextColor(getResources()
					.getColor(R.color.BLACK));
			chamberCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			// The query runs off the UI thread, and only the handler touches the views with the
			// result.
			new Thread() {
				public void run() {
					newslit = db.selNewsList();
					Message msg = new Message();
					msg.what = 112;
					msg.obj = newslit;
					h.sendMessage(msg);
				}
			}.start();
			break;

		case R.id.collect_period_2_ll:
			// Switching tabs while an earlier query is still running is safe for the display: that
			// result's hundreds digit no longer matches num_lei, so it is dropped.
			num_lei = 2;
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			newsCollectLl.setBackgroundResource(R.drawable.more_button01);
			photoCollectLl.setBackgroundResource(R.drawable.more_button02);
			debatCollectLl.setBackgroundResource(R.drawable.more_button01);
			chamberCollectLl.setBackgroundResource(R.drawable.more_button01);

			newsCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			photoCollectLl_txt.setTextColor(getResources().getColor(
					R.color.WHITE));
			debatCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			chamberCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));

			new Thread() {
				public void run() {
					photoData = db.selImageList();
					Message msg = new Message();
					msg.what = 211;
					msg.obj = photoData;
					h.sendMessage(msg);
				}
			}.start();
			break;

		case R.id.collect_period_3_ll:
			num_lei = 3;
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			newsCollectLl.setBackgroundResource(R.drawable.more_button01);
			photoCollectLl.setBackgroundResource(R.drawable.more_button01);
			debatCollectLl.setBackgroundResource(R.drawable.more_button02);
			chamberCollectLl.setBackgroundResource(R.drawable.more_button01);

			newsCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			photoCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			debatCollectLl_txt.setTextColor(getResources().getColor(
					R.color.WHITE));
			chamberCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			new Thread() {
				public void run() {
					debate = db.selDebateList();
					Message msg = new Message();
					msg.what = 310;
					msg.obj = debate;
					h.sendMessage(msg);
				}
			}.start();

			break;
		case R.id.collect_period_4_ll:
			num_lei = 4;
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			// The query starts before the tab highlights are set. Its result is still handled
			// after this method returns, because the handler runs on this same thread.
			new Thread() {
				public void run() {
					chamberlist = db.selChamberList();
					Message msg = new Message();
					msg.what = 411;
					msg.obj = chamberlist;
					h.sendMessage(msg);
				}
			}.start();
			newsCollectLl.setBackgroundResource(R.drawable.more_button01);
			photoCollectLl.setBackgroundResource(R.drawable.more_button01);
			debatCollectLl.setBackgroundResource(R.drawable.more_button01);
			chamberCollectLl.setBackgroundResource(R.drawable.more_button02);

			newsCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			photoCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			debatCollectLl_txt.setTextColor(getResources().getColor(
					R.color.BLACK));
			chamberCollectLl_txt.setTextColor(getResources().getColor(
					R.color.WHITE));
			break;
		case R.id.title_left_b:
			// Back button closes the activity.
			finish();
			break;
		case R.id.title_right_b:
			// From num = 1, the first press gives 2, so editing starts with flag "1" and "完成". The
			// second press gives 3 and returns to "0" and "编辑".
			num++;
			if(num%2==0){
				flag="1";
				rightBtn.setText("完成");
			}else{
				flag="0";
				rightBtn.setText("编辑");
			}
			// The current tab is reloaded rather than its adapter updated in place, so the fresh
			// adapter receives the new flag.
			if (num_lei == 1) {
				new Thread() {
					public void run() {
						newslit = db.selNewsList();
						Message msg = new Message();
						msg.what = 112;
						msg.obj = newslit;
						h.sendMessage(msg);
					}
				}.start();
			} else if (num_lei == 2) {
				new Thread() {
					public void run() {
						photoData = db.selImageList();
						Message msg = new Message();
						msg.what = 211;
						msg.obj = photoData;
						h.sendMessage(msg);
					}
				}.start();
			} else if (num_lei == 3) {
				new Thread() {
					public void run() {
						debate = db.selDebateList();
						Message msg = new Message();
						msg.what = 310;
						msg.obj = debate;
						h.sendMessage(msg);
					}
				}.start();
			} else if (num_lei == 4) {
				new Thread() {
					public void run() {
						// Unlike the other branches, this branch keeps the list in a local
						// variable and leaves the chamberlist field for the handler to set.
						ArrayList<Chamber> chamberList = db.selChamberList();
						Message msg = new Message();
						msg.what = 411;
						msg.obj = chamberList;
						h.sendMessage(msg);
					}
				}.start();
			}
			break;
		}
	}
}

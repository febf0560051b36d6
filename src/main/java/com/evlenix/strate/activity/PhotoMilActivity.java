/*
 * Pages through "mil" photos in a list that can be pulled to refresh. onCreate and onRefresh
 * request the first page with an empty time. The footer button requests the following page using
 * LastTime. Each request goes through getPhotoList into AsyncLoader, and its answer comes to the
 * Handler h. Based on haveFootView, the handler either appends the page or rebuilds the adapter.
 * It also records the new LastTime, restores the footer on errors and finishes the refresh every
 * time.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.TopActivity;
import com.evlenix.strate.adapter.PhotoAdapter;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.refreshview.RefreshView;

import java.util.ArrayList;

/**
 * 军事酷图
 */
public class PhotoMilActivity extends TopActivity implements RefreshView.RefreshListener {
	private final static String TAG = "PhotoTodayActivity";

	private Button next_20_button;
	private ListView listview;
	private PhotoAdapter adapter;
	private View next20View;
	private LinearLayout loadProgressBar;
	private RefreshView mRefreshView;
	/**
	 * Set by the footer button and reset only by onRefresh, so later replies keep appending until
	 * a refresh happens.
	 */
	private boolean haveFootView = false;
	/**
	 * Cursor for paging: the pictime of the last item of the most recent non-empty page, or null
	 * before any has arrived.
	 */
	private String LastTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phototoday);
		// ---init listview---
		initListView();
		// The first page is asked for with an empty time, so haveFootView is false and the handler
		// creates the adapter.
		getPhotoList("mil", "");
	}

	@Override
	public void onRefresh(RefreshView view) {
		// While a next page is still loading, the refresh is skipped so that page is appended.
		if (loadProgressBar.getVisibility() == View.VISIBLE) {
			mRefreshView.finishRefresh();
			return;
		}
		// With the flag false, the handler discards the current list and shows the reply as a new
		// one.
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getPhotoList("mil", "");
	}

	/**
	 * Requests a page of photos of the given type, older than lastTime
	 */
	private void getPhotoList(String type, String lastTime) {
		String url = InterfaceAddressV2.getPhotoList(type, lastTime);
		// "%03d" turns 213 into "213", matching the handler's case 213; other what values are
		// treated as errors.
		String flag = String.format("%03d", 213);
		// The loader gets h so its result is delivered to handleMessage; every request creates a
		// new loader.
		new AsyncLoader(h).execute(flag, url);
	}

	/**
	 * init listview everything
	 */
	private void initListView() {
		mRefreshView = (RefreshView) findViewById(R.id.phototoday_refresh_rv);
		mRefreshView.setRefreshListener(this);
		listview = (ListView) findViewById(R.id.phototoday_lv);
		next20View = LayoutInflater.from(this).inflate(
				R.layout.photo_next_layout, null);
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_photo);
		next_20_button = (Button) next20View.findViewById(R.id.next_10);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the progress bar is visible the button cannot be tapped again, and
				// onRefresh returns early.
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							haveFootView = true;
							getPhotoList("mil", LastTime);
						} catch (Exception e) {
							Log.e(TAG, "Sorry,Photo Activity!" + e.toString());
						}
					}
				}).start();
			}
		});
		listview.addFooterView(next20View);
	}

	/**
	 * 处理返回的信息
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {
			if (null != msg.obj) {
				switch (msg.what) {
				case 213:
					@SuppressWarnings("unchecked")
					ArrayList<PhotoData> alls = (ArrayList<PhotoData>) msg.obj;
					// 取时间戳
					// An empty list keeps the previous cursor; otherwise the last item's time is
					// the cursor for the next page.
					if (!alls.isEmpty()) {
						PhotoData photodata = alls.get(alls.size() - 1);
						LastTime = photodata.getPictime();
					}
					// ---已加载第一页，首次滑到ListView底部---
					if (haveFootView && adapter != null) {
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(alls);
					}
					// ---已有数据，刷新操作---
					else {
						if (adapter != null) {
							// The previous adapter is cleared, then replaced by a new one wrapping
							// this page with its title string.
							adapter.clear();
						}
						adapter = new PhotoAdapter(PhotoMilActivity.this, alls,
								"军事酷图");
						listview.setAdapter(adapter);
					}
					break;
				// A non-null obj under an unexpected what shows an error toast and brings back the
				// footer button.
				default:
					Toast.makeText(PhotoMilActivity.this,
							getString(R.string.erro_no_mark),
							Toast.LENGTH_LONG).show();
					next_20_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
					break;
				}
			} else {
				Toast.makeText(PhotoMilActivity.this,
						getString(R.string.erro_no_content), Toast.LENGTH_LONG)
						.show();
				next_20_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}
			// Reached on every path, so the pull-down refresh always completes when a reply is
			// handled.
			mRefreshView.finishRefresh();
		}
	};
}

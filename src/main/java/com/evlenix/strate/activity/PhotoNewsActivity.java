/*
 * Displays "soc" photos in a pull-to-refresh list that grows one page at a time. onCreate and
 * onRefresh fetch the first page with an empty time. The footer button fetches the next page from
 * LastTime. getPhotoList passes each URL to AsyncLoader, whose reply reaches the Handler h. The
 * handler checks haveFootView to append or rebuild, updates LastTime, puts the footer button back
 * after failures and ends the refresh on every reply. Unlike the sibling screens, this one extends
 * Activity directly.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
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
import com.evlenix.strate.adapter.PhotoAdapter;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.refreshview.RefreshView;

import java.util.ArrayList;

/**
 * 图说时政
 */
public class PhotoNewsActivity extends Activity implements RefreshView.RefreshListener {
	private final static String TAG = "PhotoTodayActivity";

	private Button next_20_button;
	private ListView listview;
	private PhotoAdapter adapter;
	private View next20View;
	private LinearLayout loadProgressBar;
	private RefreshView mRefreshView;
	/**
	 * True from the first footer tap until the next onRefresh; replies arriving while it is true
	 * are added to the end of the list.
	 */
	private boolean haveFootView = false;
	/**
	 * Pictime of the last photo in the latest non-empty page, used as the start of the next
	 * request; null before any page arrives.
	 */
	private String LastTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phototoday);
		// ---init listview---
		initListView();
		// An empty time requests the first page; the reply creates the adapter because
		// haveFootView is false.
		getPhotoList("soc", "");
	}

	@Override
	public void onRefresh(RefreshView view) {
		// While a next page is still loading, the refresh is skipped so that page is appended.
		if (loadProgressBar.getVisibility() == View.VISIBLE) {
			mRefreshView.finishRefresh();
			return;
		}
		// Dropping the flag makes the handler replace the whole list with the fresh first page.
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getPhotoList("soc", "");
	}

	/**
	 * Requests a page of photos of the given type, older than lastTime
	 */
	private void getPhotoList(String type, String lastTime) {
		String url = InterfaceAddressV2.getPhotoList(type, lastTime);
		// The handler matches case 214; "%03d" writes 214 as "214" for the loader.
		String flag = String.format("%03d", 214);
		// Handing h to the loader sends its result to handleMessage; each call starts a new
		// loader.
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
				// The button hides and the progress bar shows so no second page request can start,
				// and onRefresh skips while this lasts.
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							haveFootView = true;
							getPhotoList("soc", LastTime);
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
				case 214:
					@SuppressWarnings("unchecked")
					ArrayList<PhotoData> alls = (ArrayList<PhotoData>) msg.obj;
					// 取时间戳
					// When the list is not empty, the last item's time becomes the next page's
					// cursor.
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
							// The existing adapter is cleared before a new one over this page
							// replaces it.
							adapter.clear();
						}
						adapter = new PhotoAdapter(PhotoNewsActivity.this,
								alls, "图说时政");
						listview.setAdapter(adapter);
					}
					break;
				// Other what values with data show an error toast and give back the footer button.
				default:
					Toast.makeText(PhotoNewsActivity.this,
							getString(R.string.erro_no_mark),
							Toast.LENGTH_LONG).show();
					next_20_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
					break;
				}
			} else {
				Toast.makeText(PhotoNewsActivity.this,
						getString(R.string.erro_no_content), Toast.LENGTH_LONG)
						.show();
				next_20_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}
			// Executed after every branch, ending the pull-down refresh animation regardless of
			// outcome.
			mRefreshView.finishRefresh();
		}
	};
}

/*
 * Shows a paged list of "choice" photos with pull-to-refresh and a footer button that loads the
 * next page. Each request goes through AsyncLoader with handler h, whose case 218 either appends
 * the page to the adapter (load more) or builds a fresh adapter (first page). The time of the last
 * photo received is kept as the cursor for the next page. morePending and refreshWaiting make a
 * pull-to-refresh that arrives during a pending load more wait until that page is handled; the
 * first page is then requested.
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
 * 图片精选
 *
 */
public class PhotoChoiceActivity extends TopActivity implements RefreshView.RefreshListener {
	
	private static final String TAG = "PhotoTodayActivity";
	private ListView listview;
	private PhotoAdapter adapter;
	private RefreshView mRefreshView;
	private View next20View;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	/**
	 * True while a load more is pending, so the handler appends instead of replacing. onRefresh,
	 * or a refresh deferred until that page returns, sets it back to false.
	 */
	private boolean haveFootView = false;
	/**
	 * Cursor for load more. It stays null until a non-empty page arrives, and an empty page leaves
	 * the previous value in place.
	 */
	private String LastTime = null;
	/**
	 * True from a footer click until the handler runs next; onRefresh checks it.
	 */
	private boolean morePending = false;
	/**
	 * Set when a refresh arrives while morePending is true; the handler acts on it after that
	 * page.
	 */
	private boolean refreshWaiting = false;
	
	/**
	 * 数据处理Handler
	 * */
	 private Handler h = new Handler()
	 {
		 // A null payload and an unknown what both show a toast and restore the footer button.
		 // Only case 218 touches the list. Every path then falls through to the pending-refresh
		 // check below.
		 public void handleMessage(Message msg) {

			if (msg.obj != null) {

				switch (msg.what) {

				case 218:

					ArrayList<PhotoData> photos = (ArrayList<PhotoData>) msg.obj;
					// The last photo's time of a non-empty page becomes the cursor for the
					// next request.
					if (!photos.isEmpty()) {
						LastTime = photos.get(photos.size()-1).getPictime();
					}
					// haveFootView chooses the mode: true appends the page, false replaces the
					// whole list. A null adapter also forces replacement, so a load more before
					// any adapter exists still shows its data.
					if (haveFootView && adapter != null) {
						
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(photos);
						
					}else{
						
						if (adapter != null) {
							adapter.clear();
						}
						adapter = new PhotoAdapter(PhotoChoiceActivity.this, photos,
								"精选图片");
						listview.setAdapter(adapter);
					}
					
					break;

				default:
						Toast.makeText(PhotoChoiceActivity.this, getString(R.string.erro_no_mark),
								Toast.LENGTH_LONG).show();
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
					break;
				}
			} else {
				
				Toast.makeText(PhotoChoiceActivity.this, getString(R.string.erro_no_content),
						Toast.LENGTH_LONG).show();
				next_20_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}
			// Cleared here, before the refresh check, so the deferred first-page request is not
			// itself treated as pending.
			morePending = false;
			// The deferred refresh returns before finishRefresh, so the refresh indicator stays up
			// until the first page comes back through this handler.
			if (refreshWaiting) {
				refreshWaiting = false;
				haveFootView = false;
				getPhotoList("choice", "");
				return;
			}
			// Called after every reply, load-more replies included.
			mRefreshView.finishRefresh();

		}
	 };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phototoday);
		
		initListView();
		// An empty lastTime requests the first page.
		getPhotoList("choice", "");
	}

	@Override
	public void onRefresh(RefreshView view) {

		// Deferring here stops the first page from being overwritten or mixed with a load-more
		// reply still in flight.
		if (morePending) {
			refreshWaiting = true;
			return;
		}
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getPhotoList("choice", "");
	}
	
	
	/**
	 * 获取图片列表
	 * @param aim 要获取的类型
	 * @param lastTime 已加载的最后一张图片的时间，为空则获取第一页
	 * */
	private void getPhotoList(String aim,String lastTime) {
		String url = InterfaceAddressV2.getPhotoList(aim,lastTime);
		// Produces the string "218", the same number the handler's case matches.
		String tag = String.format("%03d", 218);
		new AsyncLoader(h).execute(new String[] { tag, url });
	}

	private void initListView() {
		
		mRefreshView = (RefreshView) findViewById(R.id.phototoday_refresh_rv);
		mRefreshView.setRefreshListener(this);
		listview = (ListView) findViewById(R.id.phototoday_lv);
		
		// 加入加载更多
		next20View = (View) LayoutInflater.from(PhotoChoiceActivity.this)
				.inflate(R.layout.photo_next_layout, null);
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_photo);
		next_20_button = (Button) next20View.findViewById(R.id.next_10);
		next_20_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						next_20_button.setVisibility(View.GONE);
						loadProgressBar.setVisibility(View.VISIBLE);
						// Both flags are set on the UI thread before the worker starts, so a
						// refresh arriving right away already sees morePending.
						haveFootView = true;
						morePending = true;

						new Thread(new Runnable() {

									@Override
									public void run() {

										try {
											
											haveFootView = true;
											// Passes whatever LastTime holds, which is null if no
											// non-empty page has arrived yet.
											getPhotoList("choice", LastTime);
										} catch (Exception e) {

											Log.e(TAG,
													"Sorry,Photo Activity!"
															+ e.toString());
										}
									}
								}).start();
					}
				});
		listview.addFooterView(next20View);

	}

}

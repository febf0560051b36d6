/*
 * Shows a paged list of image items with pull-to-refresh and a footer for loading more. Pages are
 * requested by a lasttime cursor: "0" asks from the start, and each non-empty load stores the last
 * item's lasttime as the next cursor. The raw JSON received by initData is saved through DBHelper
 * and shown when the device is offline. When neither network nor cache yields data, a check view
 * replaces the list and retries on tap. Stopping the scroll at the footer calls initMoreData,
 * which appends; pull-to-refresh and the retry view reload from "0" and replace the list.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ImageAdapter;
import com.evlenix.strate.bean.ImageList;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class MilitaryPhotoFragment extends Fragment implements RefreshView.RefreshListener,
				AbsListView.OnScrollListener{
	
	private View mView; 
	private RefreshView mRefreshView;
	private CustomDialog dialog;
	private FrameLayout frameLayout;
	private TextView check;
	private ListView listview;
	private ImageAdapter adapter;
	private Button next_20_button;//更多
	private LinearLayout loadProgressBar;//加载loading界面
	private View next20View;
	/**
	 * Position of the last visible row, footer included; set in onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastVisualItem;
	private int visualItemCount;//屏幕上可见Item的数目
	/**
	 * Paging cursor: "0" at first, then the lasttime of the last item of each non-empty load.
	 */
	private String lasttime = "0";//加载的时间戳
	/**
	 * Cursor of the latest load-more request; a request repeating the same value is skipped. It is
	 * reset to "0" on refresh and after a failed load-more so that page can be requested again.
	 */
	private String tempTime = "0";//滑动列表产生的相同时间戳
	private String pageName;
	private String imei;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initViews must find the list, check view and footer before initEvents
		// uses them, and mRefreshView must exist before any request, because initData's onFinish
		// calls it.
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = this.getClass().getSimpleName();
		imei = BaseTools.getDeviceId(getActivity());
		initRefreshView();
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected void initViews() {
		frameLayout = (FrameLayout) mView.findViewById(R.id.frameLayout);
		check = (TextView) mView.findViewById(R.id.check);
		
		listview = (ListView) mView.findViewById(R.id.news_sulan);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins and divider height are in pixels.
		lp.setMargins(20, 20, 20, 0);
		
		listview.setLayoutParams(lp);
		listview.setDividerHeight(30);
		
		listview.setOnScrollListener(this);
		
		//更多view
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
		
		// The footer starts hidden; adapterData shows it once a page of at least 10 items arrives.
		next20View.setVisibility(View.GONE);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		
		dialog = new CustomDialog(getActivity(), 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText("正在加载");
		
		//为listview添加一个footer
		listview.addFooterView(next20View, null, false);
	}
	
	protected void initEvents() {
		// The adapter is set before any load, because adapterData, the failure handler and the
		// scroll handler all use it.
		adapter = new ImageAdapter(getActivity());
		listview.setAdapter(adapter);
		
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			// Online, the first request uses lasttime, which is "0" on first creation. Offline,
			// the row initData cached under the keys "1" and "0" is shown instead.
			if (isNet) {
				initData(lasttime);
			}else {
				DBHelper dbHelper = new DBHelper(getActivity());
				String content = dbHelper.queryList("1","0");
				dbHelper.close();
				Config.debug(content+"");
				if (!Utils.isNullOrEmpty(content)) {
					adapterData(content);
				}else {
					frameLayout.setVisibility(View.GONE);
					check.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//检查网络连接
		check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean isNet = NetTool.checkNet(getActivity());
				if (isNet) {
					// A retry always asks from "0".
					initData("0");
				}else {
					Toast.makeText(getActivity(), "没有网络，请检查网络设置!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	protected void init() {
		//标题(侧边栏)
		View title = mView.findViewById(R.id.title_sulan);
		TextView text = (TextView) title.findViewById(R.id.title_name);
		text.setText(R.string.news_photo);
		
		ImageView imageView = (ImageView) title.findViewById(R.id.back_img);
		imageView.setImageResource(R.drawable.sidebar);
		
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
			
			
	/**
	 * 设置下拉刷新控件
	 */
	private void initRefreshView() {
		mRefreshView = (RefreshView) mView.findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}
	
	/**
	 * 初始化adapter数据
	 * @param time 时间戳
	 */
	private void initData(String time) {
		// Requests the page that follows time. A non-empty body replaces the cached row before
		// adapterData parses it.
		HttpUtil.get(Tool.url_piclist+"?lasttime="+time+"&imei="+imei+"&channel=yingyongbao", 
				new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!Utils.isNullOrEmpty(content)){
					DBHelper dbHelper = new DBHelper(getActivity());
					// Deleting before saving keeps a single cached row for these keys.
					int query = dbHelper.deleteList("1","0");
					Config.debug(query+"");
					long save = dbHelper.saveList("1",content,"0");
					Config.debug(save+"");
					dbHelper.close();
					
				}
				// Runs even on an empty body, in which case adapterData leaves the list as it is.
				adapterData(content);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// A failure swaps in the check view only when nothing is shown yet, so a loaded or
				// cached list stays visible after a failed refresh.
				if (adapter.getCount() == 0) {
					frameLayout.setVisibility(View.GONE);
					check.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the refresh indicator always
				// stops.
				mRefreshView.finishRefresh();
			}
		});
	}
	
	/**
	 * 更新adapter
	 * @param content 
	 */
	private void adapterData(String content) {
		// Only a result of "1" with a non-empty list changes anything: the data replaces the
		// adapter's list, the list replaces the check view, and lasttime moves to the last item's
		// value. For example, a page of 12 items shows the footer and sets lasttime from item 12,
		// while a page of 5 leaves the footer as it was.
		ImageList imageList = null;
		if (!Utils.isNullOrEmpty(content)) {
			imageList = FastJsonTools.parseObject(content, ImageList.class);
		}
		
		if (imageList != null) {
			if (imageList.getResult().equals("1")) {
				Config.debug(imageList.toString());
				
				List<ImageList.Data> data_imageList = imageList.getData();
				
				if (!data_imageList.isEmpty()) {
					adapter.setData(data_imageList);
					adapter.notifyDataSetChanged();
					frameLayout.setVisibility(View.VISIBLE);
					check.setVisibility(View.GONE);
					
					if (data_imageList.size() >= 10) {
						next20View.setVisibility(View.VISIBLE);
					}
					
					lasttime = data_imageList.get(data_imageList.size()-1).getLasttime();	
				}
			}
		}
	}
	
	/**
	 * 滑动更多时初始化的adapter数据
	 * @param time
	 */
	private void initMoreData(String time) {
		// Skips the request when this cursor was already requested, as when the user stops at the
		// footer twice before lasttime moves; only the progress bar is hidden.
		if (tempTime.equals(time)) {
			loadProgressBar.setVisibility(View.GONE);
		}else {
			tempTime = time;
			
			HttpUtil.get(Tool.url_piclist+"?lasttime="+time+"&imei="+imei+"&channel=yingyongbao", 
					new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					super.onStart();
					// While loading, the button is replaced by the progress bar.
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);						
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					ImageList imageList = null;
					if (!Utils.isNullOrEmpty(content)){
						imageList = FastJsonTools.parseObject(content, ImageList.class);
					}
					if (imageList != null) {
						if (imageList.getResult().equals("1")) {
							Config.debug(imageList.toString());
							
							List<ImageList.Data> data_imageList = imageList.getData();
							
							if (!data_imageList.isEmpty()) {
								// Appends rather than replaces, then moves the cursor so the next
								// stop at the footer asks for the following page.
								adapter.addData(data_imageList);
								adapter.notifyDataSetChanged();
								
								lasttime = data_imageList.get(data_imageList.size()-1).getLasttime();
							}
						}
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					// Clearing the guard lets a later stop at the footer retry the same cursor.
					tempTime = "0";
				}
				@Override
				public void onFinish() {
					super.onFinish();
					
					loadProgressBar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	@Override
	public void onRefresh(RefreshView view) {
		try {
			//检查网络连接
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				// Refresh clears the guard and reloads from "0", so the replaced list can page
				// again from the start.
				tempTime = "0";
				initData("0");
			}else {
				// With no network, only the refresh animation ends, and the current list stays.
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with 10 items the footer sits at position 10, so lastIndex is 10. If
		// onScroll reported 5 as the first visible row and 6 rows visible, lastVisualItem is 10,
		// and a stop there loads more from lasttime.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上footer这item
		
		if (scrollState == SCROLL_STATE_IDLE && lastVisualItem == lastIndex) {
			//检查网络连接
				if (NetTool.checkNet(getActivity())) {
					initMoreData(lasttime);
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visualItemCount = visibleItemCount;
		// The index of the last visible row counts the footer as a row.
		lastVisualItem = firstVisibleItem + visibleItemCount - 1;
	}
}

/*
 * Shows a pull-to-refresh list of "blog" news items, fetched page by page from a news-list URL
 * keyed by a lasttime cursor. onCreateView builds the views, then initEvent checks the network and
 * calls initData, which replaces the list with the first page. Scrolling idle onto the footer row
 * calls initMore, which appends the next page using the lasttime of the last loaded item. The
 * footer is removed once a page signals there is no more data, and that removal is what stops
 * further loads. Tapping an item opens NewsContentActivity with that item.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.refreshview.RefreshView.RefreshListener;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.strate.bean.NewsInfo.NewsData;
import com.evlenix.strate.bean.NewsInfo.NewsData.Lists;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 博文
 */
@SuppressLint("ValidFragment")
public class SildingMenuBoWen extends BaseFragment implements RefreshListener,OnItemSelectedListener, OnScrollListener {

	/**
	 * One cached instance handed out by getInstance; onDestroy clears it so the next call builds a
	 * fresh fragment.
	 */
	private static volatile SildingMenuBoWen mFragment;
	private ListView listview;
	private LinearLayout loadProgressBar;
	private LinearLayout lay;
	private Button next_20_button;
	private RefreshView mRefreshView;
	private TextView check;
	private String type;

	/**
	 * list holds every item shown and is the adapter's backing list; lists holds only the most
	 * recently received page.
	 */
	private List<Lists> list, lists;
	private NewsInfo newsInfo;
	private NewsAdapter adapter;
	Context context = null;
	ArrayList<Fragment> listViews;
	private ImageView flag1Iv, flag2Iv, flag3Iv;

	private TextView title;
	/**
	 * Paging cursor: "0" asks for the first page, otherwise it is the lasttime of the last item in
	 * list.
	 */
	private String lasttime;
	private NewsData newsData ;
	private View next20View;
	private boolean mIsBeingDragged = true;
	private int a = 0;
	/**
	 * True while an initMore request is pending; it blocks a second load from the same scroll
	 * position.
	 */
	private boolean isLode = false;

	private float mLastMotionX;
	private float mLastMotionY;
	private float xDistance;
	private float yDistance;
	/**
	 * Adapter index of the last visible row, written by onScroll and read by onScrollStateChanged.
	 */
	private int mLastItem = 0;
	private String content;
	private FrameLayout frameLayout;
	private CustomDialog dialog1;
	private String pageName;
	public SildingMenuBoWen(Activity activity, Context context) {
		super(activity, context);
	}

	public SildingMenuBoWen() {
	}

	/**
	 * Not synchronized, so two threads passing the null check together could each create an
	 * instance.
	 */
	public static SildingMenuBoWen getInstance(Activity activity,
			Context context) {
		if (mFragment == null) {
			mFragment = new SildingMenuBoWen(activity, context);
		}
		return mFragment;
	}

	@Override
	public void onDestroy() {

		mFragment = null;
		super.onDestroy();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
		context = getActivity();
		// list must exist before initView, whose item click handler indexes into it.
		list = new ArrayList<Lists>();
		initView();
		initEvent();
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		initRefreshView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		check = (TextView) findViewById(R.id.check);
		// ListView列表
		listview = (ListView) findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		lay = (LinearLayout) findViewById(R.id.lay);

		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					initEvent();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// 加载更多的底部视图
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		// The footer is not selectable, and it sits after the items, so item positions match
		// indices in list.
		listview.addFooterView(next20View,null,false);
		// 点击每一项跳转到相应的新闻内容页面
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						NewsContentActivity.class);
				// arg2 is used directly as an index into list; this holds only while the list has
				// no header views.
				intent.putExtra("newsid", list.get(arg2).getNewsid());
				intent.putExtra("lists", (Serializable) list.get(arg2));
				intent.putExtra("flag", list.get(arg2).getFlag());
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Each call creates a new dialog, which is why the check view's click handler can simply call
	 * this again to retry.
	 */
	protected void initEvent() {
		dialog1 = new CustomDialog(getActivity(), 220, 160,
				R.layout.dialog, R.style.MyDialogStyle);
		((TextView) dialog1.findViewById(R.id.message)).setText("正在加载");
		boolean isNet = NetTool.checkNet(getActivity());
		// Offline, the content frame is hidden and the check view is shown as a retry button.
		if (isNet) {
			check.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			type = "blog";
			lasttime = "0";
			initData(type, lasttime);
		} else {
			check.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		type = "blog";
		View title = findViewById(R.id.title_sulan);
		((TextView) title.findViewById(R.id.title_name)).setText("中国军情");
		ImageView returnBack = (ImageView) title.findViewById(R.id.back_img);
		returnBack.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});
	}

	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Pull-to-refresh restarts from the first page.
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "blog";
				
				lasttime = "0";
				initData(type, lasttime);
				// The footer may have been removed after a short page, so it is removed if present
				// and added back hidden, leaving exactly one footer.
				if(listview.getFooterViewsCount()>0){
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View,null,false);
			} else {
				next20View.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				// Offline, the refresh is finished here because no request will finish it.
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics are paired: onResume starts the page and onPause ends it under the same
		// class-name key.
		MobclickAgent.onPageStart(pageName);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	};

	/**
	 * 获取服务器返回的数据
	 * 
	 * @param type
	 *            类型
	 * @param time
	 */
	private void initData(final String type, final String time) {
			// Requests Tool.url_newslist?type=<type>&lasttime=<time>; the handler runs on
			// completion and rebuilds the adapter.
			HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime="
					+ time, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(content!= null && !content.equals("")){
					newsInfo = (NewsInfo) FastJsonTools.parseObject(content,
							NewsInfo.class);
					if (newsInfo != null) {
						// A result of "1" marks success; any other value shows the server's error
						// text.
						if (newsInfo.getResult().equals("1")) {
							newsData  = newsInfo.getData();
						if(newsData != null){
							lists = newsData.getLists();
						
							// A null or empty page leaves the items already shown in place.
							if (lists != null&& lists.size() > 0) {
								list.clear();
								list.addAll(lists);
								adapter = new NewsAdapter(getActivity(),
										list);
								listview.setAdapter(adapter);
								// The last item's lasttime becomes the cursor for the next
								// initMore call.
								lasttime = list.get(list.size() - 1)
										.getLasttime();
							}
							//处理上拉控件
							if(lists == null || lists.size()<20){
								next20View.setVisibility(View.GONE);
								listview.removeFooterView(next20View);
							}else{
								next20View.setVisibility(View.VISIBLE);
							}
						}else{
							Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
						}
						} else {
							Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
						}

					}
					}else{
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
						// Runs after every success branch, including the error toasts, so the
						// dialog and refresh indicator are always closed.
						dialog1.dismiss();
						// 刷新完成
						mRefreshView.finishRefresh();

				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					dialog1.dismiss();
					mRefreshView.finishRefresh();
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
			});

	}
	/**
	 * 获取更多文章
	 * 
	 * @param type
	 *            类型
	 * @param time
	 */
	private void initMore(final String type, final String time) {
		// Same request as initData, but new items are appended to list and shown through the
		// existing adapter.
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime="
				+ time, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content!= null && !content.equals("")){
				newsInfo = (NewsInfo) FastJsonTools.parseObject(content,
						NewsInfo.class);
				if (newsInfo != null) {
					if (newsInfo.getResult().equals("1")) {
						newsData  = newsInfo.getData();
					if(newsData != null){
						lists = newsData.getLists();
						if (lists != null && lists.size() > 0) {
							list.addAll(lists);
							// adapter is already set here, because initMore runs only when
							// lasttime is not "0", and lasttime leaves "0" only on the initData
							// path that creates the adapter.
							adapter.notifyDataSetChanged();
							lasttime = list.get(list.size() - 1)
									.getLasttime();
						}
						isLode = false;
						next_20_button.setVisibility(View.GONE);
						loadProgressBar.setVisibility(View.VISIBLE);
						// A page whose size is not a multiple of 20 ends paging. For example, 20
						// items keep the footer, while 13 or 0 items remove it, and once it is
						// gone onScrollStateChanged can no longer match.
						if(lists == null || lists.size() % 20 != 0 || lists.size() == 0){
							next20View.setVisibility(View.GONE);
							listview.removeFooterView(next20View);
						}
					}else{
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					}
					} else {
						Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
					}

					}
				}else{
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
					// Cleared on every success outcome so the next scroll can load again.
					isLode = false;
					// 刷新完成
					mRefreshView.finishRefresh();

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Failure clears the flag so scrolling back to the footer can retry.
				isLode = false;
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});

}
	/**
	 * With the footer present, the footer's index equals list.size(). For example, with 20 items,
	 * first=12 and visible=9 give 12+9-1=20.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/** 计算最后可见条目的索引 */
		mLastItem = firstVisibleItem + visibleItemCount -1;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling stops with the footer as the last visible row and no request
		// pending; after the footer is removed, the last index is list.size()-1 and this never
		// matches.
		if(mLastItem == list.size() && scrollState == this.SCROLL_STATE_IDLE && !isLode){
			boolean isNet = NetTool.checkNet(getActivity());
			if (!isNet) {
				Toast.makeText(getActivity(),
						"请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
					// The cursor guard skips loading before a first page has set lasttime, or if
					// an item returned a null lasttime.
					if(lasttime != null && !lasttime.equals("0")){
						type = "blog";
						// Set before the request starts, so repeated idle events do not queue
						// duplicate pages.
						isLode = true;
						initMore(type,lasttime);
					}
			}
		}
	}
}

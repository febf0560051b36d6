/*
 * Shows a paged list of military news (request type "mil") fetched from the news-list URL, with
 * pull-to-refresh and loading of further pages when the list is scrolled to its end. onCreateView
 * reads the device id, creates the backing list and builds the views and footer in initView, then
 * initEvent checks the network and calls initData with lasttime "0" to fill the list. The lasttime
 * of the last loaded item becomes the cursor that onScrollStateChanged passes to initMore, which
 * appends the next page. getInstance hands out one cached instance, which onDestroy clears.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.strate.bean.NewsInfo.NewsData;
import com.evlenix.strate.bean.NewsInfo.NewsData.Lists;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint rejects fragments with non-default constructors because the platform recreates fragments
 * through the no-argument one; this annotation silences that check for the two-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class SildubgMenuJunShi extends BaseFragment implements
		RefreshView.RefreshListener,OnItemSelectedListener,OnScrollListener {
	private RefreshView mRefreshView;
	private FrameLayout frameLayout;
	private TextView check;
	private String type;
	/**
	 * Paging cursor sent as the lasttime parameter: "0" asks for the first page, and after each
	 * successful load it holds the lasttime of the last item in list.
	 */
	private String lasttime;
	private ListView listview;
	private NewsAdapter adapter;
	private NewsInfo newsInfo;
	private NewsData newsData;
	/**
	 * Holds only the page most recently parsed; list below is the adapter's backing list that
	 * pages are copied into.
	 */
	private List<Lists> lists;
	private String content;
	Context context = null;
	/**
	 * Read by the item click handler and the scroll check, so it is created in onCreateView before
	 * initView wires those listeners.
	 */
	private List<Lists> list;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private View next20View;
	/**
	 * True while an initMore request is outstanding; both initMore callbacks reset it.
	 */
	private boolean isLode = false;
	/**
	 * Adapter position of the last visible row, footer included, updated on every onScroll.
	 */
	private int mLastItem = 0;
	private String imei;
	ArrayList<Fragment> listViews;
	private static volatile SildubgMenuJunShi mFragment;
	// 友盟统计
	private String pageName;

	/**
	 * When a cached fragment exists its arguments are ignored, so a different Activity or Context
	 * only takes effect after onDestroy has cleared the cache.
	 */
	public static SildubgMenuJunShi getInstance(Activity mActivity,
			Context context) {
		if (mFragment == null) {
			mFragment = new SildubgMenuJunShi(mActivity, context);
		}
		return mFragment;
	}

	public SildubgMenuJunShi() {
	}

	public SildubgMenuJunShi(Activity mActivity, Context context) {
		super(mActivity, context);
	}

	@Override
	public void onDestroy() {
		// Clearing the cache makes the next getInstance build a new fragment instead of returning
		// this destroyed one.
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
		// 友盟统计
		pageName = getClass().getSimpleName();
		context = getActivity();
		// Sent as the imei parameter on every list request.
		imei = BaseTools.getDeviceId(context);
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
		listview = (ListView) findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		// The check view is the offline placeholder; tapping it reruns initEvent, which reloads
		// the first page when the network is back.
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
		// The footer starts hidden with its progress bar shown and its button hidden; it is added
		// as not selectable, so taps on it are not delivered as item clicks.
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		listview.addFooterView(next20View, null, false);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// With no header views, arg2 indexes list directly; flag "2" opens the image
				// viewer with the first picture's URL, flag "1" opens the article screen with the
				// whole item, and any other flag does nothing.
				if (list.get(arg2).getFlag().equals("2")) {
					Intent intent = new Intent(SildubgMenuJunShi.this
							.getActivity(), ImageDetailsActivity.class);
					intent.putExtra("picid", list.get(arg2).getNewsid());
					intent.putExtra("flag", list.get(arg2).getFlag());
					intent.putExtra("picUrl", list.get(arg2).getPics().get(0).getPic_url());
					intent.putExtra("title", list.get(arg2).getTitle());
					startActivity(intent);
				} else if (list.get(arg2).getFlag().equals("1")){
					Intent intent = new Intent(SildubgMenuJunShi.this
							.getActivity(), NewsContentActivity.class);
					intent.putExtra("newsid", list.get(arg2).getNewsid());
					intent.putExtra("lists", (Serializable) list.get(arg2));
					intent.putExtra("flag", list.get(arg2).getFlag());

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});
	}

	/**
	 * Online it resets the cursor to "0" and reloads the first page; offline it swaps the content
	 * frame for the retry placeholder.
	 */
	protected void initEvent() {
		// 网络状态提示
		boolean isNet = NetTool.checkNet(getActivity());
		if (isNet) {
			check.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			type = "mil";
			lasttime = "0";
			initData(type, lasttime);
		} else {
			check.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		type = "mil";
		View title = findViewById(R.id.title_sulan);
		((TextView) title.findViewById(R.id.title_name)).setText("中国军情");
		((ImageView) title.findViewById(R.id.back_img))
				.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		// The cast requires the shared host activity to be a SlidingFragmentActivity; any other
		// host throws ClassCastException on tap.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) BaseFragment.mActivity)
						.showMenu();
			}
		});
	}

	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Reloads the first page; the footer is removed and added again because a short page removes
	 * it, and without re-adding it later loads would have nothing to show progress in.
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {

			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "mil";
				lasttime = "0";
				initData(type, lasttime);
				if (listview.getFooterViewsCount() > 0) {
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View, null, false);
			} else {
				// No request is made offline, so finishRefresh is called here to stop the refresh
				// indicator.
				next20View.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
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

	/**
	 * On result "1" with a non-empty page it replaces list, attaches a new adapter and moves the
	 * cursor; empty content or a failure shows the offline placeholder, and both callbacks end the
	 * refresh.
	 */
	private void initData(String type, String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time
				+ "&imei=" + imei+"&channel=yingyongbao", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("hmz", "yingyongbaojs");
				if (content != null && !content.equals("")) {
					newsInfo = FastJsonTools.parseObject(
							content, NewsInfo.class);
					if (newsInfo != null) {
						if (newsInfo.getResult().equals("1")) {
							newsData = newsInfo.getData();
							if (newsData != null) {
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {
									list.clear();
									list.addAll(lists);
									adapter = new NewsAdapter(getActivity(),
											list);
									listview.setAdapter(adapter);
									lasttime = list.get(list.size() - 1).getLasttime();
								}
								// Fewer than 20 items is read as the last page: 12 items remove
								// the footer, while exactly 20 keep it visible so more can be
								// requested.
								if (lists == null || lists.size() < 20) {
									next20View.setVisibility(View.GONE);
									listview.removeFooterView(next20View);
								} else {
									next20View.setVisibility(View.VISIBLE);
								}
							} else {
								Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(context, newsInfo.getError(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				mRefreshView.finishRefresh();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				mRefreshView.finishRefresh();
				check.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Uses the same URL as initData but appends to list and notifies the existing adapter, so it
	 * depends on initData having created that adapter first.
	 */
	private void initMore(String type, String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time
				+ "&imei=" + imei+"&channel=yingyongbao", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isLode = false;
				if (content != null && !content.equals("")) {
					newsInfo = FastJsonTools.parseObject(
							content, NewsInfo.class);
					if (newsInfo != null) {
						if (newsInfo.getResult().equals("1")) {
							newsData = newsInfo.getData();
							if (newsData != null) {
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {
									list.addAll(lists);
									adapter.notifyDataSetChanged();
									lasttime = list.get(list.size() - 1).getLasttime();
								}
								isLode = false;
								next_20_button.setVisibility(View.GONE);
								loadProgressBar.setVisibility(View.VISIBLE);
								// A page size that is zero or not a multiple of 20 ends paging: 20
								// items keep the footer, 7 items remove it.
								if (lists == null || lists.size() % 20 != 0
										|| lists.size() == 0) {
									next20View.setVisibility(View.GONE);
									listview.removeFooterView(next20View);
								}
							} else {
								Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(context, newsInfo.getError(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				mRefreshView.finishRefresh();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				isLode = false;
				check.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 15 and visibleItemCount 6 give 20; with 20 items loaded,
		// position 20 is the footer, which satisfies the check in onScrollStateChanged.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once the footer is reached and scrolling has stopped
		if (mLastItem == list.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// isLode blocks a second page request while one is in flight; initMore's callbacks
			// clear it.
			if (!isLode) {
				boolean isNet = NetTool.checkNet(getActivity());
				if (!isNet) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				} else {
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
					// A null or "0" cursor means no first page has loaded, so no request is sent
					// and isLode stays false.
					if (null != lasttime && !lasttime.equals("0")) {
						type = "mil";
						isLode = true;
						initMore(type, lasttime);
					}
				}
			}
		}
	}
}

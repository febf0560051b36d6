/*
 * A fragment that shows a paged news list fetched over HTTP, with pull-to-refresh and load-more
 * when the list is scrolled to the bottom. onCreateView inflates the layout, reads the device id,
 * wires the views and, when a network is present, requests the first page with lasttime "0". Each
 * response fills the shared list, and the last item's lasttime becomes the cursor for the next
 * page. When scrolling stops at the footer, initMore appends the next page, and isLode keeps
 * load-more requests from overlapping. Tapping an item opens an image or article screen, chosen by
 * the item's flag.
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
import com.evlenix.refreshview.RefreshView.RefreshListener;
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
 * 侧边菜单中国军情Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class SildubgMenuMiShi extends BaseFragment implements RefreshListener, OnItemSelectedListener,
		OnScrollListener {
	Context context = null;
	private ListView listview;
	private NewsAdapter adapter;
	private NewsInfo newsInfo;
	private NewsData newsData;
	private List<Lists> list;
	private List<Lists> lists;
	/**
	 * 底部布局
	 */
	private View next20View;
	/**
	 * 加载中布局
	 */
	private LinearLayout loadProgressBar;
	/**
	 * 加载更多按钮
	 */
	private Button next_20_button;
	/**
	 * True while a load-more request is pending, so repeated idle scroll events at the bottom
	 * start only one request. It is reset when a load-more response arrives or fails, or when no
	 * request is sent for lack of network.
	 */
	private boolean isLode = false;
	private RefreshView mRefreshView;
	private TextView check;
	private FrameLayout frameLayout;
	private String type;
	private String lasttime;
	private String imei;
	private int mLastItem = 0;
	/**
	 * 友盟统计的页面名
	 */
	private String pageName;
	private String content;
	ArrayList<Fragment> listViews;
	/**
	 * Cached instance handed out by getInstance; onDestroy clears it so the next call builds a new
	 * fragment.
	 */
	private static volatile SildubgMenuMiShi mFragment = null;

	public SildubgMenuMiShi() {

	}

	/**
	 * While an instance is cached, the activity and context passed in are ignored and the cached
	 * fragment is returned.
	 */
	public static SildubgMenuMiShi getInstance(Activity activity, Context context) {
		if (mFragment == null) {
			mFragment = new SildubgMenuMiShi(activity, context);
		}
		return mFragment;
	}

	public SildubgMenuMiShi(Activity activity, Context context) {
		super(activity, context);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
		context = getActivity();
		imei = BaseTools.getDeviceId(context);
		// The list is created here, before any response, so the click and scroll handlers always
		// have a list to read, even an empty one.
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

		// The footer starts hidden, with the progress row shown and the button hidden. It is added
		// as not selectable, so it gets no item clicks, and it is shown only once a page of at
		// least 20 items arrives.
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		listview.addFooterView(next20View, null, false);

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row position indexes list directly because no header views are added. Flag "2"
				// opens image details with the first picture's URL, flag "1" opens the article
				// with the whole item passed as Serializable, and any other flag does nothing.
				if (list.get(position).getFlag().equals("2")) {
					Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
					intent.putExtra("picid", list.get(position).getNewsid());
					intent.putExtra("flag", list.get(position).getFlag());
					intent.putExtra("picUrl", list.get(position).getPics().get(0).getPic_url());
					intent.putExtra("title", list.get(position).getTitle());
					startActivity(intent);
				} else if (list.get(position).getFlag().equals("1")) {
					Intent intent = new Intent(getActivity(), NewsContentActivity.class);
					intent.putExtra("newsid", list.get(position).getNewsid());
					intent.putExtra("lists", (Serializable) list.get(position));
					intent.putExtra("flag", list.get(position).getFlag());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});

	}

	protected void initEvent() {
		// With a network, hides the retry text, shows the content and requests the first page from
		// cursor "0". Without one, it shows the check view, whose click calls this method again.
		boolean isNet = NetTool.checkNet(getActivity());
		if (isNet) {
			check.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			type = "newhistory";
			lasttime = "0";
			initData(type, lasttime);
		} else {
			check.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		// The back button opens the sliding menu, so the host activity must be a
		// SlidingFragmentActivity or the cast fails on click.
		type = "newhistory";
		View title = findViewById(R.id.title_sulan);
		TextView titleText = (TextView) title.findViewById(R.id.title_name);
		titleText.setText("中国军情");
		ImageView imageview = (ImageView) title.findViewById(R.id.back_img);
		imageview.setImageResource(R.drawable.sidebar);
		LinearLayout imageLayout = (LinearLayout) title.findViewById(R.id.back);
		imageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});
	}

	/**
	 * 设置refreshView的刷新监听
	 */
	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 刷新中的回调方法
	 */
	@Override
	public void onRefresh(RefreshView refreshview) {
		// Reloads from cursor "0". The footer is removed if present and added back hidden, so it
		// is never attached twice and load-more works again after a short page removed it. Without
		// a network, finishRefresh ends the spinner at once.
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "newhistory";
				lasttime = "0";
				initData(type, lasttime);
				if (listview.getFooterViewsCount() > 0) {
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View, null, false);
			} else {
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
		// Paired with onPageEnd in onPause, under the class's simple name, so each visible stretch
		// of the page is timed.
		MobclickAgent.onPageStart(pageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	private void initData(String type, String time) {
		// Query values are joined into the URL without encoding. An empty body counts as a network
		// error. Result "1" with items replaces the list, sets a new adapter and moves the cursor.
		// finishRefresh runs on every success path.
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time + "&imei=" + imei + "&channel=yingyongbao",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										lists = newsData.getLists();
										if (lists != null && lists.size() > 0) {
											// Clearing and refilling keeps the same list object
											// that the click and scroll handlers hold.
											list.clear();
											list.addAll(lists);
											adapter = new NewsAdapter(getActivity(), list);
											listview.setAdapter(adapter);
											lasttime = list.get(list.size() - 1).getLasttime();
										}
										// Fewer than 20 items means no further page. For example,
										// 12 items removes the footer, while 20 items shows it so
										// load-more can trigger.
										if (lists == null || lists.size() < 20) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										} else {
											next20View.setVisibility(View.VISIBLE);
										}
									} else {
										Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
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
	 * Appends the next page to the list and notifies the adapter that initData created. This is
	 * reached only after a first page has set a cursor other than "0", so that adapter exists by
	 * then.
	 */
	private void initMore(String type, String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time + "&imei=" + imei + "&channel=yingyongbao",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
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
										// The footer stays only when the page is a non-empty
										// multiple of 20. For example, 20 keeps it, while 13 or 0
										// removes it; the size==0 test is needed because 0 % 20 is
										// 0.
										if (lists == null || lists.size() % 20 != 0 || lists.size() == 0) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										}
									} else {
										Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							check.setVisibility(View.VISIBLE);
							frameLayout.setVisibility(View.GONE);
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
						}
						// isLode is cleared on every success path, including error results and
						// empty bodies, so the next scroll to the bottom can ask again.
						isLode = false;
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// The flag is cleared here too, so a failed page can be retried by
						// scrolling again.
						isLode = false;
						check.setVisibility(View.VISIBLE);
						frameLayout.setVisibility(View.GONE);
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}

				});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, counting the footer. With 20 items, the footer sits at
		// index 20, so mLastItem equals list.size() only when the footer is on screen.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers only when scrolling has stopped with the footer visible. Once the footer is
		// removed, the last row is 19 for 20 items, so this test never matches.
		if (mLastItem == list.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLode) {
				boolean isNet = NetTool.checkNet(getActivity());
				// The flag is set before the request starts, so idle events that arrive while it
				// is in flight are ignored.
				isLode = true;
				if (!isNet) {
					isLode = false;
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
					// A cursor of "0" or null means no page has loaded yet, so no request is sent.
					if (lasttime != null && !lasttime.equals("0")) {
						type = "newhistory";
						initMore(type, lasttime);
					}
				}
			}
		}
	}
}

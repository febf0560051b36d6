/*
 * Shows a news list whose header is a swipeable pager of focus images, both filled from one paged
 * HTTP news endpoint. onCreateView creates the two backing lists, builds the header and footer
 * views in initView, and calls initEvent, which requests the first page (type "society", lasttime
 * "0") when the network is up. initData replaces the list and focus images and saves the last
 * item's lasttime. Scrolling to the footer while idle passes that cursor to initMore, which
 * appends the next page, and pull-to-refresh runs initData again. The list adapter, pager adapter
 * and click handlers all read the shared list and focu collections.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.MyViewPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for refresh, pager, tap and scroll events. getInstance keeps at most
 * one live instance, and onDestroy clears it.
 */
@SuppressLint("ValidFragment")
public class SildubgMenuBaiTai extends BaseFragment implements
		RefreshView.RefreshListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener,
		MyViewPager.onSimpleClickListener, AbsListView.OnScrollListener {
	/**
	 * Filled lazily by getInstance and reset to null in onDestroy.
	 */
	private static volatile SildubgMenuBaiTai mFragment;

	Context context = null;

	// 三个小方框
	private ImageView flag1Iv;
	private ImageView flag2Iv;
	private ImageView flag3Iv;

	private MyViewPager gallery;
	private RelativeLayout gallery_view;
	private TextView title;

	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private RefreshView mRefreshView;
	private ListView listview;

	// 继续加载20条
	private View next20View;
	private MyAdapter adapter1;
	ImageView imageView;
	/**
	 * lists and focus hold only the most recent response, while list and focu are the long-lived
	 * collections the adapters read, changed in place with clear and addAll.
	 */
	private List<NewsInfo.NewsData.Lists> lists;
	private List<NewsInfo.NewsData.Focus> focus;
	private List<NewsInfo.NewsData.Lists> list;
	private List<NewsInfo.NewsData.Focus> focu;
	ArrayList<Fragment> listViews;
	private String content;

	private NewsInfo.NewsData newsData;
	private NewsInfo newsInfo;
	private NewsAdapter adapter;

	private LinearLayout lay;
	public SildubgMenuBaiTai() {
	}

	private String pageName;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 */
	public SildubgMenuBaiTai(Activity activity, Context context) {
		super(activity, context);
	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 *            上下文对象
	 * @return 单例
	 */
	public static SildubgMenuBaiTai getInstance(Activity activity,
			Context context) {
		// Arguments are used only on first creation. Later calls return the existing fragment
		// whatever activity or context they pass.
		if (mFragment == null) {
			mFragment = new SildubgMenuBaiTai(activity, context);
		}

		return mFragment;
	}

	@Override
	public void onDestroy() {
		// Clearing the static lets the next getInstance call build a fresh fragment instead of
		// returning a destroyed one.
		mFragment = null;
		super.onDestroy();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
private TextView check;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
	context=getActivity();
		// Both lists must exist before initView, because setAdapter on the pager reads focu.size()
		// through getCount.
		list = new ArrayList<NewsInfo.NewsData.Lists>();
		focu = new ArrayList<NewsInfo.NewsData.Focus>();
		initView();
		// initEvent uses check and frameLayout, so it must run after initView has looked them up.
		initEvent();

		// The request callbacks call finishRefresh on this view, and they run only after the
		// response arrives, which is after this assignment.
		mRefreshView = (RefreshView) this.findViewById(R.id.news_hot_refresh);
		initRefreshView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private FrameLayout frameLayout;
	protected void initView() {
		frameLayout=(FrameLayout)findViewById(R.id.frameLayout);
		check=(TextView)findViewById(R.id.check);
	
		listview = (ListView) this.findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		// Inflated on its own and added as list header 0, so every news row sits one position
		// after its index in list.
		gallery_view = (RelativeLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.news_hot_gallery1, null);

		// 滚动图
		gallery = (MyViewPager) gallery_view
				.findViewById(R.id.news_hot_gallery);
		title = (TextView) gallery_view.findViewById(R.id.titleText);
		flag1Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag1_iv);
		flag2Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag2_iv);
		flag3Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag3_iv);
		lay = (LinearLayout) findViewById(R.id.lay);
		
		// The retry label is visible only after an offline check, and tapping it repeats the
		// network check and first load.
		check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					initEvent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Events go to the pager's gesture detector first, and returning false lets the pager
		// still handle them itself.
		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gallery.getGestureDetector().onTouchEvent(event);
				final float x = event.getRawX();
				final float y = event.getRawY();
				switch (event.getAction()) {
				// There is no break here: ACTION_DOWN falls through to the move logic with zero
				// diffs. Since 0 equals 0, it takes the drag branch and stops the parent from
				// intercepting from the first touch.
				case MotionEvent.ACTION_DOWN:
					xDistance = yDistance = 0f;
					mLastMotionX = x;
					mLastMotionY = y;
					// 按下后继续按移动处理
				case MotionEvent.ACTION_MOVE:
					// Movement is summed over the gesture, and the pager keeps the touch while
					// total horizontal movement is at least the vertical one. Example: steps
					// (10,3) then (4,12) give totals 14 and 15, so the parent list may scroll
					// vertically again.
					final float xDiff = Math.abs(x - mLastMotionX);
					final float yDiff = Math.abs(y - mLastMotionY);
					xDistance += xDiff;
					yDistance += yDiff;
					final float curValue = xDistance - yDistance;
					if (xDistance > yDistance
							|| Math.abs(xDistance - yDistance) < 1e-5f) {
						mIsBeingDragged = true;
						mLastMotionX = x;
						mLastMotionY = y;
						// 设置触摸控件滑动时候不能上下滑动
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						mIsBeingDragged = false;
						v.getParent().requestDisallowInterceptTouchEvent(false);

					}
					break;
				// Parent interception is released only if the last move was treated as a
				// horizontal drag.
				case MotionEvent.ACTION_CANCEL:
					if (mIsBeingDragged) {
						// 设置触摸控件可以上下滑动
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				default:
					break;
				}

				return false;
			}

		});

		gallery.setOnSimpleClickListener(this);
		gallery.setOnPageChangeListener(this);

		// 按继续加载

		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		// The footer starts hidden with its spinner showing and button hidden. initData shows it
		// only after a full page of 20 items.
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		
		// Header and footer are added before initData calls setAdapter on the list, the order
		// older ListView versions require.
		listview.addFooterView(next20View, null, false);
		adapter1 = new MyAdapter();
		gallery.setAdapter(adapter1);
		listview.addHeaderView(gallery_view, null, false);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						NewsContentActivity.class);
				// The index is shifted by one for the header: position 1 opens list item 0.
				intent.putExtra("newsid", list.get(arg2 - 1).getNewsid());
				intent.putExtra("lists", (Serializable) list.get(arg2 - 1));
				intent.putExtra("flag", list.get(arg2 - 1).getFlag());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	private CustomDialog dialog1;
	private int count = 0;
	private boolean isLode = false;
	/**
	 * lasttime is the paging cursor. "0" asks for the first page, and after each load it holds the
	 * lasttime of the last item in list.
	 */
	private String type;
	private String lasttime;

	protected void initEvent() {
		// A new dialog is built on every call, and the request callbacks in initData dismiss it.
		dialog1 = new CustomDialog(getActivity(), 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		((TextView) dialog1.findViewById(R.id.message)).setText("正在加载");
		boolean isNet=NetTool.checkNet(getActivity());
		// Offline, no request is made: the retry label replaces the content frame until the user
		// taps it.
		if(isNet){
			check.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			
		type = "society";
		lasttime = "0";
		initData(type, lasttime);
		}else {
			check.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		type = "society";
		View title = findViewById(R.id.title_sulan);
		((TextView) title.findViewById(R.id.title_name)).setText("中国军情");
		((ImageView) title.findViewById(R.id.back_img))
				.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 打开侧滑菜单
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});
	}

	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
		
	}
/**
 * Drag-tracking state, written only by the gallery's touch listener.
 */
private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged = true;
	private float xDistance;
	private float yDistance;
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * There are three indicator dots, and any page index of 2 or more lights the third. A missing
	 * focu entry throws, and the exception is caught and printed.
	 */
	@Override
	public void onPageSelected(int arg0) {
		try {
			if (arg0 == 0) {
				flag1Iv.setBackgroundResource(R.drawable.red);
				flag2Iv.setBackgroundResource(R.drawable.hui);
				flag3Iv.setBackgroundResource(R.drawable.hui);
				title.setText(focu.get(arg0).getTitle());

			} else if (arg0 == 1) {
				flag1Iv.setBackgroundResource(R.drawable.hui);
				flag2Iv.setBackgroundResource(R.drawable.red);
				flag3Iv.setBackgroundResource(R.drawable.hui);
				title.setText(focu.get(arg0).getTitle());

			} else {
				flag1Iv.setBackgroundResource(R.drawable.hui);
				flag2Iv.setBackgroundResource(R.drawable.hui);
				flag3Iv.setBackgroundResource(R.drawable.red);
				title.setText(focu.get(arg0).getTitle());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * 划动图片 adapter
	 * 
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns focu.size() in both branches, so zero focus items means an empty pager.
			return focu.size() > 0 ? focu.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			
			try {
				// imageView is a shared field, replaced on each call. The returned object is the
				// view itself, which is why isViewFromObject compares identity.
				imageView = new ImageView(getActivity());

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(params);

				NewsInfo.NewsData.Focus item = focu.get(position);
				String icoURI = item.getImg_large();
				ImageLoaderDownloader.getInstance(getActivity())
						.displayImage(icoURI, imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				((ViewPager) container).addView(imageView, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageView;
		}
	}

	/**
	 * Pull-to-refresh reloads the first page from lasttime "0".
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {
			
			boolean isNet=NetTool.checkNet(getActivity());
			if(isNet){
			loadProgressBar.setVisibility(View.GONE);
			type = "society";
			lasttime = "0";
			initData(type, lasttime);
			
			// next20View is the only footer added, so a non-zero count means it is attached.
			// Removing and re-adding it keeps exactly one copy, left hidden until initData
			// decides.
			if (listview.getFooterViewsCount() > 0) {
				listview.removeFooterView(next20View);
			}
			next20View.setVisibility(View.GONE);

			listview.addFooterView(next20View, null, false);
			}else {
				
				// There is no request, and so no callback to end the refresh animation, so it is
				// finished here.
				next20View.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tapping a pager image opens that focus item with flag "3", where list rows pass their own
	 * flag.
	 */
	@Override
	public void setOnSimpleClickListenr(int position) {
		
		try {
			Intent intent = new Intent(getActivity(),
					NewsContentActivity.class);
			intent.putExtra("newsid", focu.get(position).getNewsid());
			intent.putExtra("lists", focu.get(position));
			intent.putExtra("flag", "3");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is reported under the class's
		// simple name.
		MobclickAgent.onPageStart(pageName); // 统计页面

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);

	}

	private void initData(String type, String time) {

		// The query is built by plain concatenation, so type and time go out unencoded.
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null or empty body gives the network-error toast. A parsed result
						// other than "1" shows the server's error text instead.
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content,
									NewsInfo.class);

							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										// 新闻
										lists = newsData.getLists();
										// 滚动图片
										focus = newsData.getFocus();
										// 如果有滚动图，则设置
										if (focus != null
												&& focus.size() != 0) {
											// Focus images are replaced only when the response has
											// some, so an empty focus list keeps the previous
											// images.
											focu.clear();
											focu.addAll(focus);
											adapter1.notifyDataSetChanged();

											gallery.setCurrentItem(0);
											title.setText(focu.get(0)
													.getTitle());

										}
										// A first-page load replaces the list and installs a new
										// adapter, and the cursor becomes the last item's
										// lasttime.
										if (lists != null && lists.size() > 0) {
											list.clear();
											list.addAll(lists);
											adapter = new NewsAdapter(
													getActivity(), list);
											listview.setAdapter(adapter);
											lasttime = list.get(list.size() - 1)
													.getLasttime();
										}
										
										// 20 is the page size. Example: 15 items mean no more
										// pages, so the footer is removed, while exactly 20 shows
										// it for loading more.
										if (lists == null || lists.size()<20){
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										}else {
											next20View.setVisibility(View.VISIBLE);
										}

									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(context, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
						dialog1.dismiss();
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog1.dismiss();
						mRefreshView.finishRefresh();
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	private void initMore(String type, String time) {

		// Same endpoint as initData, but called with the saved cursor so the server returns the
		// following page.
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content,
									NewsInfo.class);

							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										lists = newsData.getLists();
										if (lists != null && lists.size() > 0) {
											// New items are appended to the shared list and the
											// existing adapter is refreshed, and the cursor moves
											// to the new last item.
											list.addAll(lists);
											adapter.notifyDataSetChanged();
											lasttime = list.get(list.size() - 1)
													.getLasttime();
										}

										isLode = false;
										next_20_button.setVisibility(View.GONE);
										loadProgressBar
												.setVisibility(View.VISIBLE);
										// A page that is not a multiple of 20 ends paging.
										// Example: 13 items remove the footer, while 20 keep it.
										// The size check is needed because 0 % 20 is 0.
										if (lists == null || (lists.size() % 20 != 0)
												|| (lists.size() == 0)) {
											
											next20View
													.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										}
									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(context, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
						// The load flag is cleared whatever the outcome, so the next scroll to the
						// footer can trigger another request.
						isLode = false;
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						isLode = false;
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	// 用户最后可见的item
	private int mLastItem = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Adapter positions include the header and footer. With N items, the header is 0, the
		// items are 1..N and the footer is N+1.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This only matches when the footer row is visible. Example: with 20 items, the footer is
		// position 21 = 20 + 1. With the footer removed, the last position is list.size(), so it
		// never matches.
		if (mLastItem == list.size() + 1) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isLode == false) {
					boolean isNet=NetTool.checkNet(getActivity());
					// Set before the network check. It is reset in the offline branch and in
					// initMore's callbacks, so this blocks repeat requests while one is pending.
					isLode=true;
					if(!isNet){
						isLode=false;

						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
					}else {
						next_20_button.setVisibility(View.GONE);
						loadProgressBar.setVisibility(View.VISIBLE);
						// A null or "0" cursor means no page has set one yet, so no more-request
						// is sent.
						if(!(lasttime == null|| lasttime.equals("0"))){
						type = "society";
						initMore(type, lasttime);	
						}
					}
					
				}
			}

		}
	}
}

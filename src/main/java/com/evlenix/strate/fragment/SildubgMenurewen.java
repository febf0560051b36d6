/*
 * Shows a news feed: a list of items under a paged image banner of focus stories, both loaded from
 * Tool.url_newslist with type "hotnews". initEvent checks the network and, when online, fetches
 * the first page through initData. initData refills the shared focu and list collections, rebinds
 * the banner and list adapters, and stores the lasttime of the last item as a paging cursor.
 * Pull-to-refresh repeats that fetch. Letting the list come to rest on the footer row calls
 * initMore with the cursor to append the next batch, guarded by isLode. Tapping a row or a banner
 * page opens NewsContentActivity.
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

@SuppressLint("ValidFragment")
public class SildubgMenurewen extends BaseFragment implements RefreshView.RefreshListener,
		AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener,
		MyViewPager.onSimpleClickListener, AbsListView.OnScrollListener {

	/**
	 * 热门新闻的ListView
	 */
	private ListView listview;
	private RefreshView mRefreshView;
	private LinearLayout loadProgressBar;
	private RelativeLayout gallery_view;
	/**
	 * 热门新闻更多
	 */
	private Button next_20_button;
	private ImageView flag1Iv;
	private ImageView flag2Iv;
	private ImageView flag3Iv;
	/**
	 * 新闻热门
	 */
	private MyViewPager gallery;
	/**
	 * 标题
	 */
	private TextView title;
	private NewsAdapter adapter;
	private List<NewsInfo.NewsData.Focus> focu;
	private String type;
	private String lasttime;
	private String pageName;

	private List<NewsInfo.NewsData.Lists> list;

	private List<NewsInfo.NewsData.Focus> focus;

	private List<NewsInfo.NewsData.Lists> lists;
	private View next20View;
	private NewsInfo.NewsData newsData;
	Context context = null;
	private CustomDialog dialog1;

	private NewsInfo newsInfo;
	
	
	public SildubgMenurewen() {
	}

	public SildubgMenurewen(Activity activity, Context context) {
		super(activity, context);
	}

	/**
	 * Shared instance handed out by getInstance; onDestroy clears it, so the next getInstance call
	 * builds a new fragment.
	 */
	private static volatile SildubgMenurewen mFragment = null;

	/**
	 * The activity and context are used only when no instance is cached; later calls return the
	 * cached fragment and ignore both arguments.
	 */
	public static SildubgMenurewen getInstance(Activity activity, Context context) {
		if (mFragment == null) {
			mFragment = new SildubgMenurewen(activity, context);
		}
		return mFragment;
	}

	private TextView check;
	ImageView imageView;

	@Override
	public void onDestroy() {
		mFragment = null;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
		context = getActivity();
		// Both collections must exist before initView and initEvent, because the adapters, click
		// handlers and request callbacks read and fill these same objects.
		list = new ArrayList<NewsInfo.NewsData.Lists>();
		focu = new ArrayList<NewsInfo.NewsData.Focus>();
		initView();
		initEvent();
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		initRefreshView();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged = true;

	private int a = 0;

	private FrameLayout frameLayout;

	private LinearLayout lay;

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	ArrayList<Fragment> listViews;

	protected void initView() {
		frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
		check = (TextView) findViewById(R.id.check);
		listview = (ListView) findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		// The banner is inflated without a parent and added below as the list's header, so list
		// position 0 is the banner and news rows start at position 1.
		gallery_view = (RelativeLayout) LayoutInflater
				.from(getActivity()).inflate(R.layout.news_hot_gallery1, null);
		gallery = (MyViewPager) gallery_view
				.findViewById(R.id.news_hot_gallery);
		title = (TextView) gallery_view.findViewById(R.id.titleText);
		flag1Iv = (ImageView) gallery_view
				.findViewById(R.id.news_hot_gallery_flag1_iv);
		flag2Iv = (ImageView) gallery_view
				.findViewById(R.id.news_hot_gallery_flag2_iv);
		flag3Iv = (ImageView) gallery_view
				.findViewById(R.id.news_hot_gallery_flag3_iv);
		lay = (LinearLayout)findViewById(R.id.lay);
		// The check view is visible only when initEvent found no network; tapping it runs
		// initEvent again, which rechecks the network and reloads.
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
		// Every event goes first to the pager's gesture detector. Horizontal and vertical travel
		// since ACTION_DOWN are then summed, and while horizontal travel is at least as large, the
		// parent list is told not to intercept, so the banner swipes instead of the list
		// scrolling. Returning false still lets the pager handle the event.
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				gallery.getGestureDetector().onTouchEvent(ev);

				final float x = ev.getRawX();
				final float y = ev.getRawY();
				switch (ev.getAction()) {
				// ACTION_DOWN falls through into ACTION_MOVE with zero diffs. Both sums are 0 and
				// count as equal, so every press starts out blocking interception. Example: totals
				// dx 12, dy 5 keep blocking; dx 3, dy 10 hand the gesture back to the list.
				case MotionEvent.ACTION_DOWN:
					xDistance = yDistance = 0f;
					mLastMotionX = x;
					mLastMotionY = y;
					// 按下后继续按移动处理
				case MotionEvent.ACTION_MOVE:
					// 滑动使用的距离
					float xDiff = Math.abs(x - mLastMotionX);
					float yDiff = Math.abs(y - mLastMotionY);

					xDistance += xDiff;
					yDistance += yDiff;

					float a = xDistance - yDistance;
					if (xDistance > yDistance
							|| Math.abs(xDistance - yDistance) < 0.00001f) {
						mIsBeingDragged = true;
						// The reference point only moves in this branch, so once vertical travel
						// leads, later diffs are measured from the last point where horizontal
						// travel led.
						mLastMotionX = x;
						mLastMotionY = y;
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						mIsBeingDragged = false;
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// On cancel, interception is allowed again only if the gesture had last been
					// treated as a horizontal drag.
					if (mIsBeingDragged) {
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
		// The footer holds a progress bar and a next button. It starts GONE with the progress bar
		// showing, and initData and initMore later show or remove it depending on batch size.
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);

		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);

		// Added as non-selectable. With the banner header at 0, the footer's list position is
		// list.size() + 1, which onScrollStateChanged tests for.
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
				// arg2 - 1 skips the header. Header and footer were added as non-selectable, so
				// they do not reach this handler and the index stays inside list.
				intent.putExtra("newsid", list.get(arg2 - 1).getNewsid());
				intent.putExtra("lists", (Serializable)list.get(arg2 - 1));
				intent.putExtra("flag", list.get(arg2 - 1).getFlag());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	protected void initEvent() {
		// A new loading dialog is built on every call; the callbacks in initData dismiss it.
		dialog1 = new CustomDialog(getActivity(), 220, 160,
				R.layout.dialog, R.style.MyDialogStyle);
		TextView tvContent = (TextView)  dialog1.findViewById(R.id.message);
		tvContent.setText("正在加载");
		boolean isNet = NetTool.checkNet(getActivity());
		if (isNet) {
			check.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			type = "hotnews";
			// A lasttime of "0" asks for the first page. onScrollStateChanged starts initMore only
			// once a real cursor has replaced it.
			lasttime = "0";
			initData(type, lasttime);
		} else {
			check.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		type = "hotnews";
		View title = findViewById(R.id.title_sulan);
		TextView t = (TextView) title.findViewById(R.id.title_name);
		t.setText("中国军情");

		ImageView backImg = (ImageView) title.findViewById(R.id.back_img);
		backImg.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);

		// The cast requires the hosting activity to be a SlidingFragmentActivity; tapping back
		// then opens its side menu.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});
	}

	/***
	 * 滑动使用的距离
	 */
	private float xDistance, yDistance;

	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Highlights one of three indicator dots. Positions 0 and 1 get their own dot, and any
	 * position from 2 up lights the third. An index beyond focu throws inside the try and is only
	 * printed, leaving the dots already updated.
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
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			// When online, the first page is reloaded and the footer is removed and re-added
			// hidden, so it sits at the end even after a response removed it. initData's callbacks
			// end the refresh. When offline, the footer is shown and the refresh ends at once.
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "hotnews";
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
	public void setOnSimpleClickListenr(int position) {
		try {
			Intent intent = new Intent(getActivity(),
					NewsContentActivity.class);
			intent.putExtra("newsid", focu.get(position).getNewsid());
			// Banner taps always send flag "3", while list rows pass each item's own flag.
			intent.putExtra("lists", focu.get(position));
			intent.putExtra("flag", "3");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pages are built from focu, one ImageView per focus item; isViewFromObject matches pages by
	 * identity with the returned view.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Both branches yield focu.size(), since a size is never negative.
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
		public Object instantiateItem(View container, final int position) {
			try {
				imageView = new ImageView(getActivity());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(params);
				NewsInfo.NewsData.Focus gallery = focu.get(position);
				String icoURI = gallery.getImg_large();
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

	private MyAdapter adapter1;

	@Override
	public void onResume() {
		super.onResume();
		// Page timing for MobclickAgent is keyed by the simple class name stored in onCreateView,
		// with onPause closing what onResume opens.
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * Sends a GET with type and lasttime as query parameters. A reply whose result is "1" replaces
	 * the banner and list contents; otherwise its error text or a generic message is toasted. The
	 * dialog and the refresh are ended on both success and failure.
	 */
	private void initData(String type, final String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime="
				+ time,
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
										focus = newsData.getFocus();
										if (focus != null
												&& focus.size() != 0) {
											// focu is refilled in place because MyAdapter reads
											// this same list. The pager returns to page 0 with the
											// first title. If the reply has no focus items, the
											// old banner stays.
											focu.clear();
											focu.addAll(focus);
											adapter1.notifyDataSetChanged();
											gallery.setCurrentItem(0);
											title.setText(focu.get(0).getTitle());
										}
										
										if (lists != null && lists.size() > 0) {
											list.clear();
											list.addAll(lists);
											// A new NewsAdapter is built over the same list
											// object; initMore later relies on this adapter
											// existing when it calls notifyDataSetChanged.
											adapter = new NewsAdapter(
													getActivity(), list);
											listview.setAdapter(adapter);
											// The last item's lasttime becomes the cursor for the
											// next initMore request.
											lasttime = list.get(list.size() - 1)
													.getLasttime();
										}
										
										// A full page is taken to be 20 items. Example: 15 items
										// remove the footer, so paging stops; 20 or more show it.
										if (lists == null || lists.size() < 20) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										} else {
											next20View
													.setVisibility(View.VISIBLE);
										}
									} else {
										Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(), Toast.LENGTH_SHORT).show();
								}
							}
						
						} else {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
						}
						dialog1.dismiss();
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
	 * Appends the next batch to list using the lasttime cursor. It is only reached after initData
	 * has loaded items, since that is the only path that sets a cursor other than "0", so adapter
	 * is already set.
	 */
	private void initMore(String type, final String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime="
				+ time,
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
											list.addAll(lists);
											adapter.notifyDataSetChanged();
											lasttime = list.get(list.size() - 1)
													.getLasttime();
										}
										
										isLode = false;
										next_20_button.setVisibility(View.GONE);
										loadProgressBar.setVisibility(View.VISIBLE);
									
										// The footer goes away when a batch is not a multiple of
										// 20. Example: 20 keeps it and 7 removes it. Size 0 needs
										// its own test because 0 % 20 is 0.
										if (lists == null || lists.size() % 20 != 0
												|| lists.size() == 0) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										}
									} else {
										Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(), Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
						}
						// Cleared on every reply. onFailure also clears isLode but does not call
						// finishRefresh.
						isLode = false;
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						isLode = false;
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/***
	 * 是否正在加载更多
	 */
	private boolean isLode = false;

	/***
	 * 当前显示的最后一个item
	 */
	private int mLastItem = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Adapter position of the last visible row, counting the header. Example: firstVisibleItem
		// 5 with 8 visible rows gives 12.
		mLastItem = (firstVisibleItem + visibleItemCount) - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// list.size() + 1 is the footer's position, since rows run from 1 to list.size(). Example:
		// with 20 rows, a load starts when scrolling stops with position 21 visible. After the
		// footer is removed, mLastItem can reach at most list.size(), so no further load starts.
		if (mLastItem == list.size() + 1 && scrollState == SCROLL_STATE_IDLE
				&& !isLode) {
			boolean isNet = NetTool.checkNet(getActivity());
			// This is set before the request so further idle scrolls do not start another load. It
			// is cleared in initMore when a reply arrives or the request fails, and at once when
			// there is no network.
			isLode = true;
			if (!isNet) {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				isLode = false;
			} else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				// More items are requested only when initData or initMore has stored a cursor from
				// a loaded item.
				if (lasttime != null && !lasttime.equals("0")) {
					type = "hotnews";
					initMore(type, lasttime);
				}
			}
		}
	}

}

/*
 * Shows a news list under a swipeable gallery of focus stories, filled from a paged JSON news-list
 * request for the fixed type "talkmil". onCreateView builds the views in initView. initEvent then
 * checks the network and calls initData, which replaces the gallery and list contents and keeps
 * the last item's lasttime as the cursor for the next page. Scrolling to the footer while idle
 * calls initMore, which appends the next page from that cursor, and pull-to-refresh starts again
 * from lasttime "0". The footer, the isLode flag and lasttime are shared by these paths and decide
 * whether another page is fetched.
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
 * 内容概要：中国军情新闻列表界面的fragment
 */
@SuppressLint("ValidFragment")
public class SildubgMenudahua extends BaseFragment implements RefreshView.RefreshListener,
	AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener, MyViewPager.onSimpleClickListener,
	android.widget.AbsListView.OnScrollListener {
	private String type;
	/**
	 * Shared instance handed out by getInstance and cleared in onDestroy.
	 */
	private volatile static SildubgMenudahua mFragment = null;
	private ImageView flag1Iv;
	private ImageView flag2Iv;
	private ImageView flag3Iv;
	private NewsInfo newsInfo;
	private NewsInfo.NewsData newsData;
	private List<NewsInfo.NewsData.Lists> list;
	private NewsAdapter adapter;
	/**
	 * Holds the lists parsed from the most recent response; the shown data lives in list and
	 * focusList.
	 */
	private List<NewsInfo.NewsData.Lists> responseLists;
	private List<NewsInfo.NewsData.Focus> focusList;
	private List<NewsInfo.NewsData.Focus> responseFocus;
	/**
	 * Paging cursor sent as the lasttime query value: "0" asks for the first page, and after a
	 * load it holds the lasttime of the last item in list.
	 */
	private String lasttime;
	private RefreshView mRefreshView;
	private ListView listview;
	private RelativeLayout gallery_view;
	private MyViewPager gallery;
	private MyAdapter adapter1;
	private TextView title;
	private View next20View;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private String pageName;
	Context context = null;
	/**
	 * True while the current gesture on the gallery counts as horizontal, so the parent list has
	 * been told not to intercept touches.
	 */
	private boolean mIsBeingDragged = true;
	ArrayList<Fragment> listViews;
	ImageView imageView;// gallery中的图片
	private FrameLayout frameLayout;
	private TextView check;
	private LinearLayout lay;
	private CustomDialog dialog1;
	private int counter = 0;
	/**
	 * Total horizontal and vertical travel since the last down event, compared to decide which way
	 * the gesture is going.
	 */
	private float xDistance;
	private float yDistance;
	private float mLastMotionX;
	private float mLastMotionY;
	private String content;
	/**
	 * True while an initMore request is pending, so that scroll events do not start a second page
	 * request.
	 */
	private boolean isLode = false;
	// 当前可见的最后一项位置，用于判断是否滑到list最后一项
	private int mLastItem = 0;

	public SildubgMenudahua() {
		super();
	}

	public SildubgMenudahua(Activity activity, Context context) {
		super(activity, context);
	}

	/**
	 * Creates the instance only when none is stored; later calls ignore their arguments and return
	 * the same object until onDestroy clears it.
	 */
	public static SildubgMenudahua getInstance(Activity activity,
			Context context) {
		if (mFragment == null) {
			mFragment = new SildubgMenudahua(activity, context);
		}
		return mFragment;
	}

	@Override
	public void onDestroy() {
		// Without clearing this, the next getInstance would return the destroyed fragment.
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
		// These list objects are created once; later loads clear and refill them, and MyAdapter
		// reads focusList directly.
		list = new ArrayList<NewsInfo.NewsData.Lists>();
		focusList = new ArrayList<NewsInfo.NewsData.Focus>();
		initView();
		initEvent();
		// Both response handlers call finishRefresh on this view, so it has to be set before a
		// response is handled.
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		initRefreshView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// 控件初始化
	protected void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		check = (TextView) findViewById(R.id.check);
		listview = (ListView) findViewById(R.id.news_sulan);
		// The scroll callbacks keep mLastItem, which decides when the next page is requested.
		listview.setOnScrollListener(this);
		gallery_view = (RelativeLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.news_hot_gallery1, null);
		gallery = (MyViewPager) gallery_view
				.findViewById(R.id.news_hot_gallery);
		title = (TextView) gallery_view.findViewById(R.id.titleText);
		flag1Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag1_iv);
		flag2Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag2_iv);
		flag3Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag3_iv);
		lay = (LinearLayout) findViewById(R.id.lay);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 检测网络,以及数据复位
					initEvent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 横向滑动时父布局放掉touch事件
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// The gallery's gesture detector gets every event first, so its simple-click
				// detection still works while drags are tracked here.
				gallery.getGestureDetector().onTouchEvent(ev);
				final float x = ev.getRawX();
				final float y = ev.getRawY();
				switch (ev.getAction()) {
				// This case has no break, so a down event falls into the move case with zero
				// differences; equal totals take the horizontal branch, and the parent list is
				// told not to intercept from the first touch on.
				case MotionEvent.ACTION_DOWN: {
					xDistance = yDistance = 0f;
					mLastMotionX = x;
					mLastMotionY = y;
				}
				case MotionEvent.ACTION_MOVE: {
					final float xDiff = Math.abs(x - mLastMotionX);
					final float yDiff = Math.abs(y - mLastMotionY);
					xDistance += xDiff;
					yDistance += yDiff;
					float delt = xDistance - yDistance;
					// Example: moves adding up to xDistance 30 and yDistance 12 keep the gallery
					// in control; once vertical travel passes horizontal, the parent list may
					// intercept and scroll. The last point is moved only in the horizontal branch.
					if (xDistance > yDistance
							|| Math.abs(xDistance - yDistance) < 0.00001f) {
						mIsBeingDragged = true;
						mLastMotionX = x;
						mLastMotionY = y;
						v.getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						mIsBeingDragged = false;
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					// A cancelled horizontal drag hands touch handling back to the parent list.
					if (mIsBeingDragged) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				}
				// Returning false leaves the event unconsumed, so the pager still performs its own
				// swipe.
				return false;
			}
		});
		gallery.setOnSimpleClickListener(this);
		// 为gallery设置监听
		gallery.setOnPageChangeListener(this);
		// The "next 20" footer starts hidden, with the spinner shown and the button hidden;
		// initData later shows it or removes it based on page size.
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		// Added as not selectable, so taps on the footer do not reach the item click handler.
		listview.addFooterView(next20View, null, false);
		adapter1 = new MyAdapter();
		gallery.setAdapter(adapter1);
		// The gallery is the only header, so list position 0 is the gallery and list item i is at
		// position i + 1; the click handler and onScrollStateChanged both use this offset.
		listview.addHeaderView(gallery_view);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the gallery header and has no entry in list.
				if (arg2 < 1) {
					return;
				}
				Intent intent = new Intent(getActivity(),
						NewsContentActivity.class);
				intent.putExtra("newsid", list.get(arg2 - 1).getNewsid());
				intent.putExtra("lists", (Serializable) list.get(arg2 - 1));
				// The row's own flag is forwarded here, while gallery clicks always send "3".
				intent.putExtra("flag", list.get(arg2 - 1).getFlag());
				startActivity(intent);
				// 切换页面的动画
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

	}

	// 事件监听初始化方法
	protected void initEvent() {
	  // The dialog's dismiss is called when a response or failure arrives in initData.
	  dialog1 = new CustomDialog(getActivity() ,220,160, R.layout.dialog, R.style.MyDialogStyle);
      TextView msg = (TextView) dialog1.findViewById(R.id.message);
      msg.setText("正在加载");
		 boolean isNet = NetTool.checkNet(getActivity());
		 // When offline, only the retry view is shown, and no request is made until the check view
		 // is tapped.
		 if (isNet) {
			 check.setVisibility(View.GONE);
			 frameLayout.setVisibility(View.VISIBLE);
			   type="talkmil";
			 // Resets the cursor so that initData fetches the first page again.
			 lasttime = "0";
			initData(type, lasttime);
			 } else {
				 check.setVisibility(View.VISIBLE);
				 frameLayout.setVisibility(View.GONE);
				 } 
	}

	// 设置标题栏,以及左侧菜单的显示
	@Override
	protected void init() {
		// Sets the fixed news type again, together with the title bar text and a button that opens
		// the sliding menu of the hosting activity.
		type="talkmil";
		View title = findViewById(R.id.title_sulan);
		TextView title_name = (TextView) title.findViewById(R.id.title_name);
		title_name.setText("中国军情");
		ImageView back_image = (ImageView) title
				.findViewById(R.id.back_img);
		back_image.setImageResource(R.drawable.sidebar);
		// 标题栏上显示左侧菜单
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		// The click casts mActivity to SlidingFragmentActivity, so this fragment has to be hosted
		// by one.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu(); // 显示左侧布局
			}
		});

	}

	private void initRefreshView() {
		mRefreshView.setRefreshListener(this);
	}

	/*********************************gallery监听************************************************/
	/**
	 * 当页面滑动状态改变时
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 当页面在滚动的时候
	 * 
	 * @param arg0
	 *            arg0: 当前页面，及你点击滑动的页面 arg1:
	 *            当前页面偏移的百分比（你可以理解为页面一半滑到了左边，一半再右边） arg2: 当前页面偏移的像素位置
	 */
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 当新的页面被选中时调用
	 */
	// 设置被选中页对应小点的背景以及标题
	@Override
	public void onPageSelected(int arg0) {
		try {
			// Three indicator dots: page 0 lights the first, page 1 the second, and every other
			// page lights the third. The caught exception covers a page index with no entry in
			// focusList.
			if (arg0==0) {
				flag1Iv.setBackgroundResource(R.drawable.red);
				flag2Iv.setBackgroundResource(R.drawable.hui);
				flag3Iv.setBackgroundResource(R.drawable.hui);
				title.setText(focusList.get(arg0).getTitle());
			}else if (arg0==1) {
				flag1Iv.setBackgroundResource(R.drawable.hui);
				flag2Iv.setBackgroundResource(R.drawable.red);
				flag3Iv.setBackgroundResource(R.drawable.hui);
				title.setText(focusList.get(arg0).getTitle());
			}else {
				flag1Iv.setBackgroundResource(R.drawable.hui);
				flag2Iv.setBackgroundResource(R.drawable.hui);
				flag3Iv.setBackgroundResource(R.drawable.red);
				title.setText(focusList.get(arg0).getTitle());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******
	 * 主要复写它的两个方法 getCount():返回页卡的数量 isViewFromObject 联系view和缓存的key
	 *****/
	public class MyAdapter extends PagerAdapter {
		// 获得页面数量
		@Override
		public int getCount() {
			// Page count follows focusList, so the pager shows no pages until initData fills it
			// and calls notifyDataSetChanged.
			return focusList.size() > 0 ? focusList.size() : 0;
		}

		/**
		 * 判断view是否为instantiateItem返回的对象
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * 从父容器中移除指定的View对象
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * 创建position位置的图片并添加到父容器中
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// Each page is a new full-size ImageView whose large image is loaded by the image
				// loader. The same object is added to the container and returned, which
				// isViewFromObject checks by identity.
				imageView= new ImageView(getActivity());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(params);
				NewsInfo.NewsData.Focus gallery = focusList.get(position);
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

	/*****************************************************************************************/

	/*******************************listView 监听********************************************/
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}

	// 下拉刷新时的方法
	@Override
	public void onRefresh(RefreshView view) {
		try {
			// 网络变化重新刷新
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				// 下拉刷新时将进度条消除，因为底部有下一页按钮
				loadProgressBar.setVisibility(View.GONE);
				type="talkmil";
            // Restarting from "0" makes initData replace the list instead of appending to it.
            lasttime = "0";
	          //在initData方法里面 有关finishRefresh方法的调用
			initData(type, lasttime);
			// initData is asynchronous, so this footer reset runs before the response; the hidden
			// footer is added again and the response then decides whether to show or remove it.
			if (listview.getFooterViewsCount() > 0) {
				listview.removeFooterView(next20View);
			}
			next20View.setVisibility(View.GONE);
			listview.addFooterView(next20View, null, false);
			} else {
				// Offline: the refresh indicator is stopped at once, because no request will call
				// finishRefresh.
				next20View.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				mRefreshView.finishRefresh();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************************************************************************************/

	/************************************gallery 事件点击**********************************************/
	/**
	 * gallery单击时打开对应的新闻
	 */
	@Override
	public void setOnSimpleClickListenr(int position) {
		try {
			Intent intent = new Intent(getActivity(),
					NewsContentActivity.class);
			// Gallery pages are always opened with flag "3", unlike list rows, which pass their
			// own flag.
			intent.putExtra("newsid", focusList.get(position).getNewsid());
			intent.putExtra("lists", focusList.get(position));
			intent.putExtra("flag", "3");
			startActivity(intent);
			// 切换界面的动画
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/***************************************************************************************/
  @Override
	public void onResume() {    
	    super.onResume();  
	    // Page tracking uses the class's simple name, set in onCreateView, as the page name.
	    MobclickAgent.onPageStart(pageName); 
	    
	}
  
	@Override
	public void onPause() {	
	    super.onPause();
	    MobclickAgent.onPageEnd(pageName);  
		
	}
	
  /************************************网络数据请求****************************************************************************/
  
	private void initData(String type, String time) {
         // Loads a page for the given cursor and replaces the shown data. A focus list or item
         // list that is empty or missing leaves the matching view's current contents unchanged.
         HttpUtil.get(Tool.url_newslist + "?type="+type+"&lasttime="+time, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
					if(newsInfo!=null){
						if(newsInfo.getResult().equals("1")){
							newsData = newsInfo.getData();
							// 当返回的数据不为空时
							if (newsData != null) {
								// 获取数据列表
                responseLists = newsData.getLists();
                // 获得gallery对象
                responseFocus = newsData.getFocus();

                // The gallery is reset to page 0 and its title set by hand, because
                // setCurrentItem(0) may not call onPageSelected when the pager is already on page
                // 0.
                if (responseFocus != null && responseFocus.size() != 0) {
                    focusList.clear();
                    focusList.addAll(responseFocus);
                    adapter1.notifyDataSetChanged();
                    // 当gallery设置完后，为gallery设置第一页然后设置描述
                    gallery.setCurrentItem(0);
                    title.setText(focusList.get(0).getTitle());
                }
                // 如果读到的数据列表大于零
                if (responseLists != null && responseLists.size() > 0) {
                    // 先清空列表再将读到的条目填充进去
                    list.clear();
                    list.addAll(responseLists);
                    // A new adapter is set on each first-page load, and initMore later calls
                    // notifyDataSetChanged on it, so initMore needs a finished initData first.
                    adapter = new NewsAdapter(getActivity(), list);
                    listview.setAdapter(adapter);
                    // lasttime为下一页加载的参数
                    lasttime = list.get(list.size() - 1).getLasttime();
                }

								// 如果读到的列表数据小于20，不再显示下一页按钮
								if (responseLists == null || responseLists.size() < 20) {
									// A full page is taken to be 20 items. Example: 20 items keep
									// the footer visible for more loading; 15 items remove it,
									// which also stops onScrollStateChanged from matching again.
									next20View.setVisibility(View.GONE);
									listview.removeFooterView(next20View);
							  } else {
								  next20View.setVisibility(View.VISIBLE);
								  }
							} else {
								Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
								}

						}else{
							Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
							} 
					}
    
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
				// 在这里添加刷新的对话框消除
				dialog1.dismiss();
				// Runs for every success branch, so both the dialog and the pull-to-refresh
				// indicator end even when the response has no usable data.
				mRefreshView.finishRefresh();
			  }

			   @Override
			   public void onFailure(Throwable error) {
				 super.onFailure(error);
				 // 在这里添加刷新的对话框消除
				 dialog1.dismiss();
				 mRefreshView.finishRefresh();
				 Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			   }
				});
    }
  /**
   * Fetches the page after the current lasttime and appends it to list, keeping the existing
   * adapter and scroll position.
   */
  private void initMore(String type,String time) {
	// 请求的是下一页按照时间最小的拉取
	HttpUtil.get(Tool.url_newslist + "?type="+type+"&lasttime="+time, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if (content != null && !content.equals("")) {
				newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
				if (newsInfo != null) {
					if (newsInfo.getResult().equals("1")) {
						newsData = newsInfo.getData();
						if (newsData != null) {
							responseLists = newsData.getLists();
							// 如果列表大于0，将加入到现有列表中
							// 并将新的数据更新到页面
							if (responseLists != null && responseLists.size() > 0) {
								list.addAll(responseLists);
								adapter.notifyDataSetChanged();
								// Moves the cursor to the last item just appended, so the next
								// request continues after it.
								lasttime = list.get(list.size() - 1).getLasttime();
							}

							// 加载完成，复位加载状态
							isLode = false;
							next_20_button.setVisibility(View.GONE);
							loadProgressBar.setVisibility(View.VISIBLE);
								// 条数不是20的倍数或为0时没有更多数据了，不再显示底部
								if (responseLists == null || responseLists.size() % 20 != 0 || responseLists.size() == 0) {
									// Example: 20 or 40 new items keep the footer for another
									// load; 7 or 0 items, or no list, remove it, and no further
									// page is requested.
									next20View.setVisibility(View.GONE);
									listview.removeFooterView(next20View);
								} 
				
							} else {
								Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
								} 
					}

			} else {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
			// Resets the flag for every success path, including those where the response is empty
			// or reports an error.
			isLode = false;
			mRefreshView.finishRefresh();
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			// On failure only the flag is reset, so the footer stays and a later idle scroll to it
			// tries the same cursor again.
			isLode = false;
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
	});
}
  /*********************************上拉加载时候的滑动界面的数据监听*************************************/
  @Override
	public void onScroll(AbsListView view , int firstVisibleItem ,int visibleItemCount,int totalItemCount){
		// Adapter position of the last visible row, counting the header. Example: first visible 15
		// and 7 visible gives 21.
		mLastItem = firstVisibleItem + visibleItemCount -1;
	}
  
  @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the header at position 0 and items at 1 to list.size(), position list.size() + 1 is
		// the footer. Example: 20 items puts the footer at 21. Once the footer is removed, no
		// position can match.
		if(mLastItem == list.size()+1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLode){
			boolean isNet = NetTool.checkNet(getActivity());
			// The flag is set only when a further page is actually requested below.
			if (!isNet) {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				// A cursor of "0" or null means no page has loaded yet, so no request is sent.
				if (lasttime != null && !lasttime.equals("0")) {
					// 获取更多新闻
					isLode = true;
					type="talkmil";
					initMore(type, lasttime);
					}
			}

		}
		}
 }

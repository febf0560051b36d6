/*
 * Shows a paged list of "opinions" news items for a sliding-menu page, loaded over HTTP with a
 * locally cached JSON copy as the offline fallback. initEvents chooses the path: with a network it
 * calls initData for the first page, otherwise it parses the first cached row. initData replaces
 * the first page and rewrites the cache, and onRefresh repeats that request. Scrolling the footer
 * into view while idle calls initMore, which appends the next page using the lasttime cursor.
 * Every load writes to the static MyApplycation.lists, which backs both the adapter and the click
 * handler, while the single instance lives in a static field until onDestroy.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.MyApplycation;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SildingMenuLunjian extends BaseFragment implements
		RefreshView.RefreshListener,AbsListView.OnScrollListener {
	/**
	 * Single instance returned by getInstance; onDestroy clears it so the next call builds a fresh
	 * fragment.
	 */
	private static  volatile SildingMenuLunjian mFragment;
	Context context=null;
	private ListView listview;
	private String type;
	private List<NewsInfo.NewsData.Lists> lists;
	/**
	 * Paging cursor sent as the lasttime query parameter. "0" asks for the first page, and after
	 * each load it becomes the lasttime of the last item in MyApplycation.lists.
	 */
	private String lasttime;
	private NewsInfo.NewsData newsData;
	private NewsInfo newsInfo;
	private RefreshView mRefreshView;
	private NewsAdapter adapter;
	private View next20View;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	/**
	 * Index of the last visible row. The footer sits at position MyApplycation.lists.size(), so
	 * equality with that size means the footer is on screen.
	 */
	private int mLastItem = 0;   // 最后一项的位置
	/**
	 * Set just before initMore starts and cleared in both of its callbacks, so only one load-more
	 * request runs at a time.
	 */
	private boolean loadingMore = false;
	private LinearLayout lay;
	private String content;
	private FrameLayout frameLayout;
	private TextView check;
	private CustomDialog dialog1;
	ArrayList<Fragment> listViews;
	
	public SildingMenuLunjian() {
	}
	
	public SildingMenuLunjian(Activity activity,Context context) {
		super(activity, context);
	}
	public static SildingMenuLunjian getInstance(Activity activity,Context context) {
		if(mFragment == null){
			mFragment = new SildingMenuLunjian(activity, context);
		}
		return mFragment;
	}
	
	public void onDestroy() {
		mFragment = null;
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		context = getActivity();
		// Reset each time the view is built, so a rebuilt view starts again from the first page.
		type = "opinions";
		lasttime = "0";
		lists = new ArrayList<NewsInfo.NewsData.Lists>();
		
		initRefreshView();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		check = (TextView) findViewById(R.id.check);
		listview = (ListView) findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		lay = (LinearLayout) findViewById(R.id.lay);
		//加载更多
		next20View = (View) LayoutInflater.from(getActivity())
				.inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		// The footer starts hidden and shows the progress bar rather than the button, so it serves
		// as an automatic "loading" row once data arrives.
		next20View.setVisibility(View.GONE);
		next_20_button.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		listview.addFooterView(next20View);
		
		// Bound to the shared static list, not the lists field, so every load must change
		// MyApplycation.lists and then notify the adapter.
		adapter = new NewsAdapter(getActivity(),MyApplycation.lists);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
				try {
					// Flag "2" opens the image detail screen with the first picture's URL. An
					// empty pics list, or a tap on the footer row (position equal to the list
					// size), throws inside this try, so the error is only logged and nothing
					// opens.
					if (	MyApplycation.lists.get(arg2).getFlag().equals("2")) {// 图集详情界面
						Intent intent = new Intent(
								getActivity(),
								ImageDetailsActivity.class);
						intent.putExtra("picid", MyApplycation.lists
								.get(arg2).getNewsid());
						intent.putExtra("lists",MyApplycation.lists.get(arg2));
						intent.putExtra("flag",MyApplycation.lists.get(arg2).getFlag());
						intent.putExtra("picUrl",((NewsInfo.NewsData.Lists.Pics) MyApplycation.lists.get(arg2).getPics().get(0)).getPic_url());
						intent.putExtra("title",MyApplycation.lists.get(arg2).getTitle());
						startActivity(intent);
					} else {// 新闻详情界面

						Intent intent = new Intent(
								getActivity(),
								NewsContentActivity.class);
						intent.putExtra("newsid", MyApplycation.lists.get(arg2)
								.getNewsid());
						intent.putExtra("lists",MyApplycation.lists.get(arg2));
						intent.putExtra("flag",MyApplycation.lists.get(arg2).getFlag());
						startActivity(intent);
					}
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);// 实现跳转动画
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// The check view serves as a retry control: it is shown when there is neither a network
		// nor a cached row, and tapping it reruns initEvents.
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					initEvents();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initEvents() {
		try {
			// initData's callbacks dismiss this dialog, so initEvents must run before any refresh
			// or initData call, or dialog1 is still null.
			dialog1 = new CustomDialog(getActivity(), 220, 160, R.layout.dialog, R.style.MyDialogStyle);
			((TextView) dialog1.findViewById(R.id.message)).setText("正在加载");

			boolean isNet = NetTool.checkNet(getActivity());
			// Cleared before either branch so an old list is never shown under new data.
			MyApplycation.lists.clear();
			if(isNet){
				check.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				type="opinions";
				lasttime="0";
				initData(type,lasttime);

			}else{
				DBHelper dbheleper1 = new DBHelper(getActivity());
				// Offline path: only the json column of the first row is read, and it is parsed
				// the same way as a network response.
				Cursor c= dbheleper1.query(DBHelper.TABLE_NEWS8);
				if(null!=c&&c.getCount()!=0) {
					check.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);
					if (c.moveToFirst()) {
						content = c.getString(c.getColumnIndex("json"));
						c.moveToNext();
					}
					c.close();
					try {
						System.out.println(content + "===========");
						MyApplycation.lists.clear();
						newsInfo = FastJsonTools.parseObject(content,
								NewsInfo.class);
						if (newsInfo != null) {
							if (newsInfo.getResult().equals("1")) {
								newsData = newsInfo.getData();
								if (newsData != null) {
									next20View.setVisibility(View.VISIBLE);
									lists = newsData.getLists();
									if (lists != null && lists.size() > 0) {
										MyApplycation.lists.addAll(lists);
										adapter.notifyDataSetChanged();
										// The cursor is taken from the cached page, so once a
										// network is available, scrolling can continue paging
										// online.
										lasttime = MyApplycation.lists.get(MyApplycation.lists
												.size() - 1).getLasttime();

										System.out.println(lasttime
												+ "==============" + lists.size());
									} else {
										// An empty cached page has no later pages, so the footer
										// is removed.
										listview.removeFooterView(next20View);
									}
									next20View.setVisibility(View.VISIBLE);
									next_20_button.setVisibility(View.GONE);
									// Pages hold 20 items, so a shorter page is the last one. For
									// example, 15 items hide the footer and 20 keep it visible.
									if (lists.size() < 20) {
										next20View.setVisibility(View.GONE);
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
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
					if(null!=c){
						c.close();
					}
				}
				dbheleper1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void init() {
		View title = findViewById(R.id.title_sulan);
		TextView title_name = (TextView) title.findViewById(R.id.title_name);
		title_name.setText("群英论见");
		ImageView img_back = (ImageView) title.findViewById(R.id.back_img);

		img_back.setImageResource(R.drawable.sidebar);// 设置左侧滑动图片
		LinearLayout imageLayout_back = (LinearLayout) title.findViewById(R.id.back);// 返回
		// Opens the sliding menu; this cast requires the host activity to be a
		// SlidingFragmentActivity.
		imageLayout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});

	}
	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(final RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if(isNet){
				// Hides the progress bar, and resets the cursor to "0" so the first page replaces
				// the list.
				loadProgressBar.setVisibility(View.GONE);
				type="opinions";
				lasttime="0";
				initData(type,lasttime);
				// The footer is removed and added again, hidden, so that it is present even after
				// a short page removed it earlier. initData's asynchronous callback then decides
				// whether it is shown.
				if(listview.getFooterViewsCount()>0){
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View);
			}else{
				// Without a network the pull-to-refresh state has to be ended here, because no
				// callback will end it.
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
		// Reports page visibility to the analytics agent; it is paired with onPause below.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}


	//加载数据
	private void initData(String type, String time){
		// The type and cursor are appended to the query string as they are, without encoding.
		HttpUtil.get(Tool.url_newslist+"?type="+type+"&lasttime="+time, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println(content+"---------------");
				if(content==null||content.equals("")){
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}else{
						// Clears the list before parsing, so a first-page load replaces the list
						// instead of appending to it.
						MyApplycation.lists.clear();
						adapter.notifyDataSetChanged();
						newsInfo=FastJsonTools.parseObject(content, NewsInfo.class);
						if(newsInfo!=null){
							if(newsInfo.getResult().equals("1")){
								//如果网络请求成功删除数据库，然后添加详情进去
								DBHelper dbheleper1 = new DBHelper(getActivity());
								dbheleper1.deleAlllunjian();
								dbheleper1.close();
								DBHelper dbheleper = new DBHelper(getActivity());
								dbheleper.insertlunjian("3",content);
								dbheleper.close();

								newsData=newsInfo.getData();
								if(newsData!=null){
									lists=newsData.getLists();
									if(lists!=null&&lists.size()>0){
										MyApplycation.lists.addAll(lists);
										adapter.notifyDataSetChanged();
										lasttime=MyApplycation.lists.get(MyApplycation.lists.size()-1).getLasttime();
										System.out.println(lasttime+"=============="+lists.size());
									}
									// With fewer than 20 items, or none, there is no further page,
									// so the footer is hidden and removed. With 20 or more it
									// stays visible so that scrolling can load more.
									if(lists==null||lists.size()<20){
										next20View.setVisibility(View.GONE);
										listview.removeFooterView(next20View);
									}else{
										next20View.setVisibility(View.VISIBLE);
									}
								}else{
									Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
								}

							}else{
								Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
							}
						}
				}
				// Runs after every onSuccess path, including an empty body or an error result, so
				// the dialog and the refresh state always end.
				dialog1.dismiss();
				mRefreshView.finishRefresh();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog1.dismiss();
				mRefreshView.finishRefresh();
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();

			}});
	}

	/**
	 * Appends the next page. Unlike initData it neither clears the list nor writes to the cache,
	 * and it leaves the dialog alone.
	 */
	private void initMore(String type, String time){
		HttpUtil.get(Tool.url_newslist+"?type="+type+"&lasttime="+time, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				loadingMore = false;
				System.out.println(content+"---------------");
				if(content==null||content.equals("")){
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}else{
						newsInfo=FastJsonTools.parseObject(content, NewsInfo.class);
						if(newsInfo!=null){
							if(newsInfo.getResult().equals("1")){
								newsData=newsInfo.getData();
								if(newsData!=null){
									lists=newsData.getLists();
									if(lists!=null&&lists.size()>0){
										MyApplycation.lists.addAll(lists);
										adapter.notifyDataSetChanged();
										lasttime=MyApplycation.lists.get(MyApplycation.lists.size()-1).getLasttime();
										System.out.println(lasttime+"=============="+lists.size());
									}
									next_20_button.setVisibility(View.GONE);
									loadProgressBar.setVisibility(View.VISIBLE);
									// The footer stays only for a non-empty page whose size is a
									// multiple of 20. For example, 20 items keep it, while 7 items
									// or an empty page remove it.
									if(lists!=null&&lists.size()%20==0&&lists.size()!=0){

									}else {
										next20View.setVisibility(View.GONE);
										listview.removeFooterView(next20View);
									}
								}else{
									Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
								}

							}else{
								Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT).show();
							}
						}
				}
				mRefreshView.finishRefresh();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Clearing the flag on failure lets a later scroll to the footer retry the same
				// cursor.
				loadingMore = false;
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();

			}});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with a first visible row of 12 and 9 visible rows, this gives 12 + 9 - 1 =
		// 20, which is the footer's position when the list holds 20 items.
		mLastItem = firstVisibleItem + visibleItemCount - 1; 
				
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println(mLastItem+"--");
		// Loads more only when the footer row is visible and scrolling has stopped, so a fling
		// past the end triggers one load, when it settles.
		if(mLastItem == MyApplycation.lists.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){  
            System.out.println(mLastItem+"--");  
            System.out.println("正在加载。。。。");  
            boolean isNet = NetTool.checkNet(getActivity());
            if(!isNet){
            	Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }else{
            	next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
            	// A cursor of "0" means no first page has been loaded yet, or a refresh has just
            	// reset it, so paging waits for initData to set it.
            	if(lasttime!=null && !lasttime.equals("0") && !loadingMore){
            		loadingMore = true;
            		type="opinions";
					initMore(type, lasttime);
            	}
            }
        }
	}
}

/*
 * Shows a paged news list of type "mirrortalk" in a refreshable list, loading from the network or,
 * when offline, from cached JSON in DBHelper. All pages go into the shared MyApplycation.lists,
 * which the adapter displays. initEvents picks network or cache, and initData fetches the first
 * page, replaces the list and rewrites the cache. When the footer row scrolls into view,
 * onScrollStateChanged calls initMore, which appends the next page using lasttime as the cursor.
 * The static mFragment keeps one instance for getInstance, and isLoadingMore stops overlapping
 * appends.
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
public class SildubgMenuJingHuaLun extends BaseFragment implements RefreshView.RefreshListener,AbsListView.OnScrollListener{
	/**
	 * Shared instance handed out by getInstance; onDestroy clears it so the next getInstance call
	 * builds a new fragment.
	 */
	private static volatile SildubgMenuJingHuaLun mFragment; 
	private RefreshView mRefreshView;
	private ListView listview;
	private NewsAdapter adapter;
	private NewsInfo.NewsData newsData;
	private NewsInfo newsInfo;
	private List<NewsInfo.NewsData.Lists> lists;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private CustomDialog dialog1;
	/**
	 * lasttime is the paging cursor: "0" asks for the first page, and after each load it takes the
	 * last item's lasttime so the next request continues from there.
	 */
	private String type, lasttime;
	Context context = null;
	private TextView check;
	private FrameLayout frameLayout;
	private View next20View;
	private String content;
	private LinearLayout lay ;
	/**
	 * Adapter position of the last visible row, updated by onScroll and compared against the list
	 * size in onScrollStateChanged.
	 */
	private int mLastItem = 0;
	/**
	 * True while an initMore request is in flight; both initMore callbacks reset it.
	 */
	private boolean isLoadingMore = false;
	ArrayList<Fragment> listViews;
	public SildubgMenuJingHuaLun(){
		
	}
	public SildubgMenuJingHuaLun(Activity mActivity, Context mContext) {
		super(mActivity, mContext);
	}
	
	/**
	 * The arguments matter only when no instance exists yet; later calls return the cached
	 * fragment and ignore them.
	 */
	public static SildubgMenuJingHuaLun getInstance(Activity mActivity,Context mContext){
		if (mFragment == null) {
			mFragment = new SildubgMenuJingHuaLun(mActivity, mContext);
		}
		return mFragment;
	}
	@Override
	public void onDestroy() {
		mFragment = null;
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.junqingsudi, container,false);
        context = getActivity();
        // Each view creation resets paging to the first page and starts a fresh local list.
        type = "mirrortalk";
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
		// The footer is inflated without a parent and stays hidden until a load shows it; with the
		// button hidden and the progress bar visible, it acts as a loading row.
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		next_20_button.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		listview.addFooterView(next20View);
		
		// The adapter reads the shared MyApplycation.lists directly, so each clear or addAll on it
		// needs notifyDataSetChanged to refresh the rows.
		adapter = new NewsAdapter(getActivity(), MyApplycation.lists);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A tap on the footer gives a position equal to the list size, so get throws and
				// the catch swallows it; nothing opens.
				try {
					//值为2的为图片新闻
					if(MyApplycation.lists.get(arg2).getFlag().equals("2")){
						Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
						intent.putExtra("picid",MyApplycation.lists.get(arg2).getNewsid());
						intent.putExtra("lists",MyApplycation.lists.get(arg2));
						intent.putExtra("flag",MyApplycation.lists.get(arg2).getFlag());
						// Only the first picture's URL is passed; if the pics list is empty,
						// get(0) throws and the catch below handles it.
						intent.putExtra("picUrl",MyApplycation.lists.get(arg2).getPics().get(0).getPic_url());
						intent.putExtra("title",MyApplycation.lists.get(arg2).getTitle());
						startActivity(intent);
					}
					else{
						Intent intent = new Intent(getActivity(), NewsContentActivity.class);
						intent.putExtra("newsid", MyApplycation.lists.get(arg2)
								.getNewsid());
						intent.putExtra("lists", MyApplycation.lists.get(arg2));
						intent.putExtra("flag", MyApplycation.lists.get(arg2).getFlag());
						startActivity(intent);
					}
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		// The check view is the retry prompt shown when there is no network and no cache; tapping
		// it runs initEvents again.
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
			// initData's success and failure callbacks dismiss this dialog; the offline branch
			// below does not touch it.
			dialog1 = new CustomDialog(getActivity(), 220, 160,
					R.layout.dialog, R.style.MyDialogStyle);
			TextView message = (TextView) dialog1
					.findViewById(R.id.message);
			message.setText("正在加载");
			boolean isNet = NetTool.checkNet(getActivity());

			// The shared list is emptied before either branch so rows from an earlier load are not
			// mixed with new ones.
			MyApplycation.lists.clear();

			// Offline path: only the json column of the first cached row is read and parsed the
			// same way as a network response.
			if (!isNet) {
				DBHelper dbheleper1 = new DBHelper(getActivity());
				Cursor c = dbheleper1.query(DBHelper.TABLE_NEWS6);
				if(c != null && c.getCount() != 0){
					check.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);
				if(c.moveToFirst()){
					content = c.getString(c.getColumnIndex("json"));
					c.moveToNext();
				}
				c.close();
				
				
					try{
					System.out.println(content + "===========");

					MyApplycation.lists.clear();

					newsInfo = FastJsonTools.parseObject(content,
							NewsInfo.class);

					if (newsInfo != null) {
						// A result of "1" is the only value treated as success; any other value
						// shows the server's error text.
						if (newsInfo.getResult().equals("1")) {
							newsData = newsInfo.getData();
							if (newsData != null) {
								next20View.setVisibility(View.VISIBLE);
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {

									MyApplycation.lists.addAll(lists);
									adapter.notifyDataSetChanged();
									// The cursor advances to the last item's lasttime so that
									// scrolling can request the next page.
									lasttime = MyApplycation.lists.get(
											MyApplycation.lists.size() - 1)
											.getLasttime();

									System.out.println(lasttime
											+ "==============" + lists.size());
								}else{
									listview.removeFooterView(next20View);
								}
								next20View.setVisibility(View.VISIBLE);
								next_20_button.setVisibility(View.GONE);
								// A page with fewer than 20 items means there is nothing more to
								// fetch; for example, 12 cached items hide the footer.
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
					}}catch(Exception e){
						e.printStackTrace();
					}
					
					
					
				}else{
					// No cached rows: the cursor is closed and the retry prompt replaces the list.
					if (c != null) {
						c.close();
					}
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
				}
				dbheleper1.close();
			} else {
				// Online path: paging is reset to the first page and fetched from the server.
				check.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				type = "mirrortalk";
				lasttime = "0";

				initData(type, lasttime);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	
	}

	@Override
	protected void init() {
		View title = findViewById(R.id.title_sulan);
		TextView title_name = (TextView) title
				.findViewById(R.id.title_name);
		title_name.setText("镜话论");
		final ImageView back_img = (ImageView) title
				.findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();
			}
		});
	}

	/**
	 * Registers this fragment as the pull-to-refresh listener so that onRefresh receives the
	 * gesture.
	 */
	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(RefreshView view) {

		// With a network connection, the first page is reloaded. Without one, finishRefresh is
		// called at once so the refresh indicator does not keep spinning.
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "mirrortalk";
				lasttime = "0";

				initData(type, lasttime);
				// The footer is removed and re-added hidden so the list holds one copy of it, and
				// initData then decides again whether to show it.
				if(listview.getFooterViewsCount()>0){
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
				mRefreshView.finishRefresh();
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
	
	
	}
	   @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
	/**
	 * Requests the first page as a GET with type and lasttime in the query. A non-empty success
	 * replaces the shared list, and a result of "1" also overwrites the cache. Every outcome,
	 * success or failure, dismisses dialog1 and ends the refresh.
	 */
	private void initData(String type, String time) {

		HttpUtil.get(Tool.url_newslist+"?type=" + type
				+ "&lasttime=" + time, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				System.out.println(content + "---------------");

				if (content != null && !content.equals("")) {

					MyApplycation.lists.clear();
					adapter.notifyDataSetChanged();

					newsInfo = FastJsonTools.parseObject(content,
							NewsInfo.class);
					if (newsInfo != null) {
						if (newsInfo.getResult().equals("1")) {
							
							// The old cached rows are deleted before the raw response is inserted,
							// so the offline path later reads only the latest first page; this
							// happens before newsData is checked.
							DBHelper dbheleper1=new DBHelper(getActivity());
							dbheleper1.deleAllJingHuaLun();
							dbheleper1.close();
							DBHelper dbheleper = new DBHelper(getActivity());
							dbheleper.insertJingHuaLun("3", content);
							dbheleper.close();
							newsData = newsInfo.getData();
							if (newsData != null) {
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {

									MyApplycation.lists.addAll(lists);
									adapter.notifyDataSetChanged();
									lasttime = MyApplycation.lists.get(
											MyApplycation.lists.size() - 1)
											.getLasttime();

									System.out.println(lasttime
											+ "==============" + lists.size());
								}
								// A full page keeps the footer visible for loading more; for
								// example, 20 items keep it, while 15 items or a null list remove
								// it.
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
	 * Fetches the page after lasttime and appends it to the shared list instead of replacing it;
	 * it leaves the cache and dialog1 alone.
	 */
	private void initMore(String type, String time) {

		HttpUtil.get(Tool.url_newslist+"?type=" + type
				+ "&lasttime=" + time, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				System.out.println(content + "---------------");

				// The flag is cleared before any parsing so that every branch of this callback
				// allows the next load.
				isLoadingMore = false;

				if (content != null && !content.equals("")) {

					newsInfo = FastJsonTools.parseObject(content,
							NewsInfo.class);

					if (newsInfo != null) {
						if (newsInfo.getResult().equals("1")) {
							newsData = newsInfo.getData();
							if (newsData != null) {
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {
									MyApplycation.lists.addAll(lists);
									adapter.notifyDataSetChanged();
									lasttime = MyApplycation.lists.get(
											MyApplycation.lists.size() - 1)
											.getLasttime();

									System.out.println(lasttime
											+ "==============" + lists.size());
								}
								next_20_button.setVisibility(View.GONE);
								loadProgressBar.setVisibility(View.VISIBLE);
								// The footer is removed unless the page size is a nonzero multiple
								// of 20; for example, 20 keeps it and 7 removes it. The explicit
								// size-0 test is needed because 0 % 20 is 0.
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
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();

				}
				mRefreshView.finishRefresh();

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				isLoadingMore = false;

				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

		});

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 5 and visibleItemCount 8 give mLastItem 12.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println(mLastItem+"--");
		// The footer's position equals the item count, so with 20 items the footer is at 20; the
		// condition holds when the footer is the last visible row and scrolling has stopped.
		if (mLastItem == MyApplycation.lists.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			System.out.println(mLastItem+"--");
			System.out.println("正在加载。。。。");
			// !!!加载操作
			
			boolean isNet = NetTool.checkNet(getActivity());
			if (!isNet) {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
			} else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				// A lasttime of "0" means no page has loaded yet, so no append is sent before the
				// first page arrives, and isLoadingMore blocks a second request.
				if (!isLoadingMore && lasttime != null && !lasttime.equals("0")) {

					type = "mirrortalk";
					isLoadingMore = true;
					initMore(type, lasttime);
				}

			}
		}
	}
}

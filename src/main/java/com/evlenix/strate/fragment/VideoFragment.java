/*
 * Shows a paged list of video items fetched from a news-list endpoint, with pull-to-refresh and
 * load-more on scroll. onCreateView wires up the refresh view, the list and its footer, then
 * initEvents either loads the first page or shows a tap-to-retry view when offline. initData
 * fetches with cursor "0", builds a fresh list and adapter, and keeps the last item's lasttime as
 * the next cursor. Reaching the footer while idle passes that cursor to initMoreData, which
 * appends to the same list. Both handlers write the shared fields newsInfo, newsData, lists and
 * lasttime, while tempTime and isLode hold back repeated or overlapping load-more requests.
 */
package com.evlenix.strate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.VideoAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 视频界面
 */
public class VideoFragment extends Fragment implements RefreshView.RefreshListener, AbsListView.OnScrollListener{
	
	private View mView;
	private String pageName;
	private FrameLayout frameLayout;
	private TextView check;
	private RefreshView mRefreshView;
	private VideoAdapter adapter;
	private ListView listview;
	private LinearLayout loadProgressBar;
	
	private Button next_20_button;
	/**
	 * Paging cursor: the lasttime of the last loaded item, or "0" to ask for the first page.
	 */
	private String lasttime = "0";
	/**
	 * Cursor of the most recent load-more request, compared by initMoreData to skip a repeat.
	 */
	private String tempTime="0";
	private NewsInfo newsInfo;
	private NewsInfo.NewsData newsData;
	private List<NewsInfo.NewsData.Lists> lists;
	/**
	 * Accumulates every loaded item; initData replaces it, and the adapter is bound to this list
	 * object, so later appends only need notifyDataSetChanged.
	 */
	private List<NewsInfo.NewsData.Lists> viedoList;
	
	Context context = null;
	
	private String imei ;
	private CustomDialog dialog;
	private View next20View;
	
	/**
	 * Position of the last visible row, footer included, kept current by onScroll and read by
	 * onScrollStateChanged.
	 */
	private int lastVisualItem;
    private int visualItemCount;
	/**
	 * Set true by onScrollStateChanged just before a load-more starts, so further idle events at
	 * the footer do nothing while it is pending.
	 */
	private boolean isLode = false;
	private String type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
		context = getActivity();
		
		imei = BaseTools.getDeviceId(context);
		// Order matters: initEvents uses check and frameLayout from initViews, and the load it
		// starts needs listview, next20View and mRefreshView to exist already.
		initRefreshView();
		initViews();
		initEvents();
		
		return mView;
	}
	
	protected void initViews() {
		frameLayout = (FrameLayout) mView.findViewById(R.id.frameLayout);
		check = (TextView) mView.findViewById(R.id.check);
		listview = (ListView) mView.findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		
		// The footer is inflated without a parent and stays hidden until a full first page
		// arrives.
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout,null);
		next20View.setVisibility(View.GONE);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		dialog =new CustomDialog(getActivity(), 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		
		((TextView) dialog.findViewById(R.id.message)).setText("正在加载");
		// Added as a non-selectable footer before any adapter is set, since on older Android
		// versions addFooterView has to precede setAdapter.
		listview.addFooterView(next20View,null,false);
	}

	/**
	 * Exceptions from the network check or the load are printed and swallowed, leaving whichever
	 * view was last made visible.
	 */
	protected void initEvents() {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				check.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				
				// Kept in a field because initMoreData reads type when it builds its own request.
				type = "video";
				lasttime = "0";
				initData(type, lasttime);
			} else {
				frameLayout.setVisibility(View.GONE);
				check.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Tapping the offline view reruns this whole method; setOnClickListener replaces the
		// earlier listener, so the retries do not stack.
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
	
	private void initRefreshView() {
		mRefreshView = (RefreshView) mView.findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}
	
	private void initData(final String type, final String time) {
		// The list is replaced as soon as the request is sent, before any response arrives.
		viedoList =new ArrayList<NewsInfo.NewsData.Lists>();
		
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time + "&imei=" + imei
				+ "&channel=yingyongbao", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if (content != null && !content.equals("")) {
					newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
					if (newsInfo != null) {
						// Only the result "1" counts as success; any other value shows the
						// server's error text.
						if (newsInfo.getResult().equals("1")) {
							
							newsData = newsInfo.getData();
							if (newsData != null) {
								lists = newsData.getLists();
								if (lists != null && lists.size() > 0) {
									viedoList.addAll(lists);
									
									// A new adapter is needed because viedoList is a new object;
									// e.g. 20 items give a cursor equal to item 19's lasttime.
									adapter =new VideoAdapter(getActivity(),viedoList);
									listview.setAdapter(adapter);
									lasttime = viedoList.get(viedoList.size()-1).getLasttime();
								}
								
								// Pages are taken as 20 items. A shorter or empty first page
								// removes the footer, which ends scroll paging until a later
								// full first page adds it back.
								if(lists == null || lists.size()<20){
									next20View.setVisibility(View.GONE);
									listview.removeFooterView(next20View);
								}
								else{
									// Re-adding the footer is followed by setAdapter again for the
									// same reason it was added before the first adapter.
									if (listview.getFooterViewsCount() == 0) {
										listview.addFooterView(next20View,null,false);
										listview.setAdapter(adapter);
									}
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
					// An empty body is handled like a network failure and switches to the
					// tap-to-retry view.
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				check.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the refresh indicator stops for both the first
				// load and a pull-to-refresh.
				mRefreshView.finishRefresh();
			}
		});
	}
	
	/**
	 * Requests the page after the given cursor. A cursor equal to the last one requested is
	 * skipped unless that request failed, and since tempTime starts at "0", a cursor of "0" never
	 * loads.
	 */
	private void initMoreData(final String time){
		if (tempTime.equals(time)) {
			loadProgressBar.setVisibility(View.GONE);
		}else {
			// Recorded before sending, so a second scroll with the same cursor is skipped while
			// this request is pending.
			tempTime = time;
			HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time + "&imei=" + imei
					+ "&channel=yingyongbao", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					
					if (content != null && !content.equals("")) {
						newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
						if (newsInfo != null) {
							if (newsInfo.getResult().equals("1")) {
								
								newsData = newsInfo.getData();
								if (newsData != null) {
									lists = newsData.getLists();
									if (lists != null && lists.size() > 0) {
										viedoList.addAll(lists);
										// The adapter already holds viedoList, so notifying it is
										// enough to show the appended rows.
										adapter.notifyDataSetChanged();
										lasttime = viedoList.get(viedoList.size()-1).getLasttime();
									}
									// isLode is cleared here, on a failed request (which also
									// resets tempTime so the same cursor can be retried), when offline
									// and on refresh. After a rejected request, or a skipped
									// repeat cursor, it stays true and blocks further scroll loads.
									isLode = false;
									
									next_20_button.setVisibility(View.GONE);
									loadProgressBar.setVisibility(View.VISIBLE);
									
									// Full pages keep the footer: 20 or 40 items leave it, 15
									// removes it, and 0 is checked on its own because 0 % 20 is 0.
									if(lists == null || lists.size() % 20 != 0 || lists.size() == 0){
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
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					super.onFailure(arg0, arg1, arg2, arg3);
					isLode = false;
					tempTime = "0";
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Hides the progress bar that onStart showed, whatever the outcome.
					loadProgressBar.setVisibility(View.GONE);
				}

				@Override
				public void onStart() {
					super.onStart();
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				tempTime = "0";
				isLode = false;
				initData("video", "0");
			} else {
				// When offline the indicator is stopped at once, because no request will reach
				// initData's onFinish.
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, under the class's simple name.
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
		int itemsLastIndex = adapter.getCount() - 1;	//数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;				//加上底部的loadMoreView项
        // With 20 items the rows are 0 to 19 and the footer is 20, so loading starts only when row
        // 20 is visible and scrolling has stopped; once the footer is removed the last row is 19
        // and this never matches.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisualItem == lastIndex ){
        	if(!isLode){
        		// Set before the network check so that a quick second idle event cannot start
        		// another load; the offline branch clears it again.
        		isLode = true;
        		//加载more view
        		boolean isNet = NetTool.checkNet(getActivity());
        		if(isNet){
        			initMoreData(lasttime);
        		}else{
        			isLode = false;
        			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        		}
        	}
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visualItemCount = visibleItemCount;
        // E.g. first visible 15 and 6 visible gives 20 as the last visible row.
        lastVisualItem = firstVisibleItem + visibleItemCount -1;
	}
}

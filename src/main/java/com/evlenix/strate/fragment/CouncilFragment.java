/*
 * Shows a paged list of conferences in a pull-to-refresh ListView, fetched over HTTP from
 * Tool.url_conferencelist with a lasttime cursor. On creation it loads the first page online
 * behind a loading dialog; offline, it shows the last cached response from DBHelper. Both paths
 * parse through adapterData. A successful first-page response replaces the cached copy and the
 * adapter data, and sets the cursor to the last item's lasttime. Scrolling to the footer while
 * idle calls initMoreData, which appends the next page; tempTime remembers the cursor already
 * requested so the same page is not fetched twice. When nothing can be shown, the list frame is
 * hidden and the check view acts as a retry button.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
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

import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.CouniclAdapter;
import com.evlenix.strate.bean.ConferenceList;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CouncilFragment extends Fragment implements RefreshView.RefreshListener, AbsListView.OnScrollListener, View.OnClickListener{
	
	Context context = null;
	
	private String pageName;
	
	private ListView listview;
	private View mView;
	
	private RefreshView mRefreshView;
	private TextView yisiting;
	private TextView pktai;
	private TextView check;
	private static volatile CouncilFragment mFragment;
	private int visualItemCount;
	/**
	 * Index of the last visible row, footer included. onScroll updates it and onScrollStateChanged
	 * compares it with the footer's position.
	 */
	private int lastVisualItem;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	private View next20View;
	private CustomDialog dialog;
	/**
	 * Paging cursor sent as lasttime. It starts at "0", the same value that refresh and retry
	 * send, and advances to the lasttime of the last loaded item.
	 */
	private String lasttime = "0";
	/**
	 * Cursor of the latest load-more request, used to skip repeats. It is reset to "0" after a
	 * fresh first page or after a failed load-more, so the next scroll can request again.
	 */
	private String tempTime = "0";
	private Boolean Tag;
	private FrameLayout frameLayout;
	private CouniclAdapter couniclAdapter;
	ArrayList<android.app.Fragment> listViews;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.new_worl_fragment, container, false);
		pageName = this.getClass().getSimpleName();
		
		context = getActivity();
		
		// The refresh view must exist before initEvents, because the first request's onFinish
		// calls mRefreshView.finishRefresh().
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
		
		// The footer is added here, before initEvents sets the adapter, and stays GONE until a
		// first page arrives.
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);  
		
		dialog = new CustomDialog(getActivity(), 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText("正在加载");
		
		next20View.setVisibility(View.GONE);
		listview.addFooterView(next20View);
	}
	 
	protected void initEvents() {
		couniclAdapter = new CouniclAdapter(getActivity());
				
		listview.setAdapter(couniclAdapter);
		
		try {
			// Any exception from the network check or the cache read is only printed, leaving the
			// views in their initial state.
			boolean isNet =NetTool.checkNet(getActivity());
			 
			if(isNet){
				dialog.show();
				initData(lasttime);

			} else {
				DBHelper helper = new DBHelper(getActivity());
				// Reads the response that initData cached under the same two keys.
				String lists = helper.queryList("2", "0");
				helper.close();
				if (!Utils.isNullOrEmpty(lists)) {
					adapterData(lists);
				} else {
					// Offline with no cache, the empty list is swapped for the check view, whose
					// click retries online.
					frameLayout.setVisibility(View.GONE);
					check.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					boolean isNet =NetTool.checkNet(getActivity());
					if (isNet) {
						// A retry always asks for the first page, whatever the current cursor is.
						initData("0");
					}else{
						Toast.makeText(getActivity(), "没有网络，请检查后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		
	}
	
	private void initData(final String ids) {
		
		HttpUtil.get(Tool.url_conferencelist+"?lasttime="+ids, 
				new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Only a non-empty body replaces the cache: the old entry for these keys is
				// deleted first, then the new body is saved.
				if (!Utils.isNullOrEmpty(content)) {
					DBHelper dbHelper = new DBHelper(getActivity());
					
					dbHelper.deleteList("2", "0");
					long l = dbHelper.saveList("2",content, "0");
					Config.debug(""+l);
					
					
	 
					dbHelper.close();
				}
				
				// Called even for an empty body. adapterData then changes nothing, so any rows
				// already listed stay.
				adapterData(content);
	
			}
			
			@Override
	    	public void onFailure(int statusCode, Throwable error, String content) {
	    		super.onFailure(statusCode, error, content);
	    		// The retry view appears only when the list is empty, so cached or earlier rows
	    		// remain visible after a failure.
	    		if (couniclAdapter.getCount() == 0) {
	    			frameLayout.setVisibility(View.GONE);
	    			check.setVisibility(View.VISIBLE);
	    		}
	    	};
	    	
	    	@Override
	    	public void onFinish() {
	    		super.onFinish();
	    		// Runs after success or failure, stopping the refresh spinner and dismissing the
	    		// dialog even when this request came from refresh or retry.
	    		mRefreshView.finishRefresh();
	    		dialog.dismiss();
	    	}
		});
		 
		
	}
	 
	private void adapterData(String values) {
		ConferenceList conferenceList = null;
		
		if (!Utils.isNullOrEmpty(values)) {
			conferenceList =  FastJsonTools.parseObject(values, ConferenceList.class);
		}
		
		// Data is used only when parsing succeeded and result is "1". Anything else leaves the
		// adapter and visibility unchanged.
		if (conferenceList!=null&&conferenceList.getResult().equals("1")) {
			
			List<ConferenceList.Data> ids = conferenceList.getData();
					
			// An empty data list also changes nothing, including the cursor.
			if (!ids.isEmpty()) {
				
				// setData is used here, while initMoreData uses addData for later pages.
				couniclAdapter.setData(ids);
						
				// The new cursor comes from the last row. Resetting tempTime lets the next scroll
				// to the footer fetch the page after it.
				lasttime=ids.get(ids.size() - 1).getLasttime();
				tempTime = "0";
				frameLayout.setVisibility(View.VISIBLE);
				check.setVisibility(View.GONE);
						
				next20View.setVisibility(View.VISIBLE);
				Config.debug(""+ids.size());
			}
		}
	}
	
	private void initRefreshView() {
		mRefreshView = (RefreshView)mView.findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(RefreshView view) {
		try {
			if (NetTool.checkNet(getActivity())) {
				initData("0");
			}else{
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mRefreshView.finishRefresh();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	
    private void initMoreData(final String vlaues) {
    	
    	// Example: a page comes back empty, so lasttime stays at its old value X while tempTime is
    	// also X. Every later scroll to the footer stops here and only hides the progress bar.
    	if (tempTime.equals(vlaues)) {
    		loadProgressBar.setVisibility(View.GONE);
    	} else {
    		tempTime = vlaues;
    		
    		 HttpUtil.get(Tool.url_conferencelist+"?lasttime="+vlaues, 
    				 new AsyncHttpResponseHandler(){
			    
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					
					ConferenceList conferenceList = null;
					
					if (!Utils.isNullOrEmpty(content)) {
						conferenceList =  FastJsonTools.parseObject(content, ConferenceList.class);
					}
					
					if (conferenceList!=null&&conferenceList.getResult().equals("1")) {
						
						List<ConferenceList.Data> nfs = conferenceList.getData();
									
						if (!nfs.isEmpty()) {
											
							couniclAdapter.addData(nfs);
							couniclAdapter.notifyDataSetChanged();
							lasttime = nfs.get(nfs.size() - 1).getLasttime();
									
						}
					}
				}
				@Override
				public void onFailure(int statusCode, Throwable error, String content) {
					super.onFailure(statusCode, error, content);
					// Clearing tempTime allows the same cursor to be requested again on the next
					// scroll.
					tempTime = "0";
				}
				@Override
				public void onFinish() {
					super.onFinish();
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
	public void onResume() {
		super.onResume();
		// Page analytics are keyed by the class's simple name, set in onCreateView.
		MobclickAgent.onPageStart(pageName);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	  @Override
		public void onDestroy() {
			mFragment = null;
			super.onDestroy();
	  }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 items, rows 0 to 19 are items and the footer is row 20, so lastIndex is
		// 20. If onScroll saw firstVisibleItem 12 and visibleItemCount 9, lastVisualItem is 12 + 9
		// - 1 = 20, and an idle scroll state loads more.
		int itemsLastIndex = couniclAdapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisualItem == lastIndex) {
        	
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
		 lastVisualItem = firstVisibleItem + visibleItemCount -1;
		
	}
	
}

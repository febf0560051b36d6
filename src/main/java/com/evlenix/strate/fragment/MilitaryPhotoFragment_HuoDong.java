/*
 * Shows a pull-to-refresh list of activity entries loaded from the server. onCreateView inflates
 * the layout and posts a request with time 0, then wires up the refresh view, list, footer and
 * retry text. A successful response is read both as raw JSON and as a HuoDong bean. When result is
 * 1 and the list is non-empty, an adapter is bound and the content frame replaces the retry
 * prompt. Pull-to-refresh and the retry text repeat the same time-0 request, and each handled
 * response ends the refresh animation.
 */
package com.evlenix.strate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.huodongAdapter;
import com.evlenix.strate.bean.HuoDong;
import com.evlenix.strate.bean.ImageList;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.HttpRestClient;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MilitaryPhotoFragment_HuoDong extends Fragment implements
		RefreshView.RefreshListener,AbsListView.OnScrollListener{
	private View mView;
	private RefreshView mRefreshView;
	private TextView check;
	private ListView listview;
	private huodongAdapter huodongAdapter;
	private HuoDong huodong;
	private List<HuoDong.NewsData.Lists> lists;
	private String newsid;
	private String title;
	private String img_large;
	private String usernum;
	private String htmlurl;
	private String lasttime_new;
	private String subhead;
	private HuoDong.NewsData newsData;
	private CustomDialog dialog;
	private FrameLayout frameLayout;
	/**
	 * Receives the lasttime of the last item in a successful initMoreData response; it keeps "0"
	 * until then and is unchanged when the data list is empty.
	 */
	private String lasttime="0";
	private int time = 0;
	private String gmdate;
	private int visualItemCount;
	private int lastVisualItem;//最后一个可见项
	private LinearLayout loadProgressBar;
	private View next20View;
	private Button next_20_button;
	/**
	 * Time last sent by initMoreData; a call with an equal time sends no request and only hides
	 * the progress bar.
	 */
	private String tempTime = "0";
	private String pageName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = getClass().getSimpleName();
		// The request goes out before the views below are looked up; its handlers, which use those
		// views, run only once the response arrives.
		initData_huodong(0);
		initRefreshView();
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected void initViews() {
		frameLayout = (FrameLayout) mView.findViewById(R.id.frameLayout);
		check = (TextView) mView.findViewById(R.id.check);
		listview = (ListView) mView.findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		// Footer row for loading more items. It starts hidden, and its progress bar and button are
		// toggled by initMoreData.
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);//加载底部加载状态时的布局
		next20View.setVisibility(View.GONE);
        loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
        next_20_button = (Button) next20View.findViewById(R.id.next_20);
		dialog = new CustomDialog(getActivity(), 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		
		((TextView) dialog.findViewById(R.id.message)).setText("正在加载");
		// The footer is attached before any adapter is set, which happens later in the response
		// handler; the false flag makes the footer row unselectable.
		listview.addFooterView(next20View,null,false);
	}

	protected void initEvents() {

		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry runs only with a connection; otherwise a toast asks the user to check
				// network settings.
				boolean isNet = NetTool.checkNet(getActivity());
				if (isNet) {
					initData_huodong(0);
				} else {
					Toast.makeText(getActivity(), "没有网络，请检查网络设置!",
							Toast.LENGTH_SHORT).show();

				}

			}
		});
	}

	protected void init() {
		View title = mView.findViewById(R.id.title_sulan);
		((TextView) title.findViewById(R.id.title_name))
				.setText(R.string.news_photo);
		((ImageView) title.findViewById(R.id.back_img))
				.setImageResource(R.drawable.sidebar);
		LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initRefreshView() {
		mRefreshView = (RefreshView) mView.findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	private void initData(String time) {

	}

	private void initData_huodong(int lasttime) {
		RequestParams params = new RequestParams();
		// Sent as an integer form field; every call in this class passes 0, so each request
		// fetches the first page again.
		params.put("time", Integer.valueOf(lasttime));
		HttpRestClient.post(Tool.url_piclist_new, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						System.out.println("kkkkkk" + content);
						requestfujin(content);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// The retry prompt replaces the list only if no adapter has ever been
						// bound, so a failed refresh keeps the items already shown.
						if (huodongAdapter == null) {
							frameLayout.setVisibility(View.GONE);
							check.setVisibility(View.VISIBLE);
						}
						// Stops the pull-to-refresh animation, which would otherwise keep spinning
						// after a failed request.
						mRefreshView.finishRefresh();
					}

					
					private void requestfujin(String content) {
						try {
							// Malformed JSON throws here; the catch below swallows it and
							// finishRefresh still runs.
							JSONObject response = new JSONObject(content);
							huodong = FastJsonTools.parseObject(content,
									HuoDong.class);
							int result = response.getInt("result");
							if (1 == result) {
								// A missing "data" object throws JSONException here, so a result-1
								// response without data is handled like malformed input.
								response.getJSONObject("data");
								lists = huodong.getData().getLists();
								if (lists != null && lists.size() > 0) {
									// Each pass copies one entry's fields into members and binds a
									// new adapter over the whole list; after the loop the members
									// hold the last entry's values.
									for (int i = 0; i < lists.size(); i++) {
										newsid = lists.get(i).getNewsid();
										title = lists.get(i).getTitle();
										img_large = lists.get(i)
												.getImg_large();
										usernum = lists.get(i).getUsernum();
										htmlurl = lists.get(i).getHtmlurl();
										lasttime_new = lists.get(i)
												.getLasttime();
										subhead = lists.get(i).getSubhead();
										huodongAdapter = new huodongAdapter(
												getActivity(), lists);
										listview.setAdapter(huodongAdapter);
										
									}
									// Reached only for a non-empty list; an empty list leaves the
									// frame and retry text as they were.
									frameLayout.setVisibility(View.VISIBLE);
									check.setVisibility(View.GONE);

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						mRefreshView.finishRefresh();
					}

				});
	}
	private void initMoreData(final String time) {
       if(tempTime.equals(time)){
    	   loadProgressBar.setVisibility(View.GONE); 
       }else{
    	tempTime = time;
   		// Plain GET with lasttime in the query string, unlike the first-page POST. For example,
   		// time "1500" requests url_piclist_new?lasttime=1500.
   		HttpUtil.get(Tool.url_piclist_new +"?lasttime="+ time, new AsyncHttpResponseHandler() {
   			@Override
   			public void onStart() {
   				super.onStart();
   				// onStart hides the load-more button and shows the spinner; onFinish hides the
   				// spinner again after both success and failure.
   				next_20_button.setVisibility(View.GONE);
   				loadProgressBar.setVisibility(View.VISIBLE); 
   			}
   			@Override
   			public void onSuccess(int statusCode, String content) {
   				super.onSuccess(statusCode, content);
   				ImageList imageList  = null;
   				if(!Utils.isNullOrEmpty(content)) {
   					imageList = FastJsonTools.parseObject(content, ImageList.class);
   				}
   				// Here result is compared as the string "1". Only then is lasttime advanced; the
   				// parsed items are logged but not added to the list.
   				if(imageList != null && imageList.getResult().equals("1")) {
   					Config.debug(imageList.toString());
   					List<ImageList.Data> data = imageList.getData();
   					if(!data.isEmpty()) {
   						lasttime = data.get(data.size()-1).getLasttime();
   					}
   				}
   			}

   			@Override
   			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
   				super.onFailure(statusCode, headers, responseBody, error);
   			}

   			@Override
   			public void onFinish() {
   				super.onFinish();
   				loadProgressBar.setVisibility(View.GONE); 
   			}

   		});   
       }
		
	}
	


	@Override
	public void onRefresh(RefreshView view) {
		try {
			// Without a connection the refresh is ended at once, so the spinner does not hang.
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				initData_huodong(0);

			} else {
				// Any exception during the check is printed and swallowed; the refresh spinner is
				// not ended on that path.
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visualItemCount = visibleItemCount;
		// Position of the last visible row, e.g. first 3 with 5 visible gives 7.
		this.lastVisualItem = firstVisibleItem + visibleItemCount - 1;
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// pageName is the class's simple name, so analytics page start/end events are keyed by it.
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
	
}

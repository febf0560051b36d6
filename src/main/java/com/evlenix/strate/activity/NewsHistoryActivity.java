/*
 * Shows a paged news list of type "his" with pull-to-refresh and a "next page" footer. It requests
 * an empty key on create and on refresh, and the time of the last loaded item for later pages.
 * Handler h takes code 115 as a list and any other code, or a null payload, as an error.
 * haveFootView selects between appending and replacing the list.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.TopActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.refreshview.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsHistoryActivity extends TopActivity implements RefreshView.RefreshListener{
	private NewsAdapter adapter;
	private ListView listview;
	private View next20View;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	private RefreshView mRefreshView;
	/**
	 * True once the footer was tapped, which makes later results append. Only onRefresh sets it
	 * back to false.
	 */
	private boolean haveFootView = false;
	/**
	 * Paging cursor taken from the last item of the most recent non-empty page. It is null until
	 * such a page arrives.
	 */
	private String LastTime = null;
	private Handler h = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.obj != null) {
				switch (msg.what) {
				case 115:
					ArrayList<News> nhs = (ArrayList<News>) msg.obj;
					if (nhs != null) {
						// An empty page leaves the cursor unchanged, so the next tap repeats the
						// same request.
						if (!nhs.isEmpty()) {
							LastTime = nhs.get(nhs.size()-1).getTime();
						}
						// Appends only when both a footer load is pending and an adapter exists.
						// Otherwise the adapter is replaced by one holding just this page.
						if (haveFootView && adapter != null) {
							next_20_button.setVisibility(View.VISIBLE);
							loadProgressBar.setVisibility(View.GONE);
							adapter.addData(nhs);
							adapter.notifyDataSetChanged();
						} else {
							if(adapter!=null){
								adapter.clear();
							}
							adapter = new NewsAdapter(NewsHistoryActivity.this, nhs, "his","0" );
							listview.setAdapter(adapter);
						}
					}
					break;
					
				// Any code other than 115 with a payload shows an error toast and brings the
				// footer button back.
				default:
					Toast.makeText(NewsHistoryActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
					next_20_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
					break;
				}
			}else{
				Toast.makeText(NewsHistoryActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
				next_20_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}
			// Called after every message so the refresh animation ends whether the load succeeded
			// or failed.
			mRefreshView.finishRefresh();

		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_mil);
		initListView();
		initRefreshView();
		getNewsList("his","");
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initListView() {
		listview = (ListView) findViewById(R.id.news_mil_lv);
		next20View = LayoutInflater.from(this).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no cursor yet the tap does nothing, and the button stays visible.
				if (LastTime == null) {
					return;
				}
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable()  
		        { 
		            public void run()  
		            { 
		            	if(LastTime!=null){
		        			getNewsList("his",LastTime);
		        		}
		            } 
		        }).start();
				
			}
		});
		listview.addFooterView(next20View);
	}
	private void initRefreshView(){
		mRefreshView = (RefreshView) findViewById(R.id.news_mil_refresh);
		mRefreshView.setRefreshListener(this);
	}
	/**
	 * Builds the URL from the type and key, with an empty key for the first page, and tags the
	 * request with "115", the code the handler checks.
	 */
	private void getNewsList(String type,String key){
		String url = InterfaceAddressV2.getNewsList(type, key);
		String what = String.format("%03d", 115);
		new AsyncLoader(h).execute(what,url);
	}
	/**
	 * Resets the footer state so the fresh first page replaces the list.
	 */
	public void onRefresh(RefreshView view) {
		this.haveFootView = false;
		this.loadProgressBar.setVisibility(View.GONE);
		this.next_20_button.setVisibility(View.VISIBLE);
		
		getNewsList("his","");
	
		
	}
}

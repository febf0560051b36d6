/*
 * Shows a paged list of news of type "com" with pull-to-refresh and a footer button that loads the
 * next page. The first page is requested with an empty key on create and on refresh. Later pages
 * use the time of the last loaded item as the key. Results arrive on handler h, where haveFootView
 * decides whether a page is appended to the adapter or replaces it.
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

public class NewsDiscussActivity extends TopActivity implements RefreshView.RefreshListener{
	private NewsAdapter adapter;
	private ListView listview;
	private View next20View;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	private RefreshView mRefreshView;
	/**
	 * Set by a footer tap so the next result is appended. It stays true until onRefresh clears it.
	 */
	private boolean haveFootView = false;
	/**
	 * Time of the last item in the most recent non-empty page, used as the key for the next page.
	 * It stays null until a page with items arrives.
	 */
	private String LastTime = null;
	private Handler h = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.obj != null) {
				switch (msg.what) {
				case 117:
					ArrayList<News> nhs = (ArrayList<News>) msg.obj;
					if (nhs != null) {
						// An empty page keeps the previous cursor, so another footer tap asks for
						// the same page again.
						if (!nhs.isEmpty()) {
							LastTime = nhs.get(nhs.size()-1).getTime();
						}
						// A footer load appends to the existing adapter. Otherwise, or if no
						// adapter exists yet, the list is rebuilt from this page alone.
						if (haveFootView && adapter != null) {
							next_20_button.setVisibility(View.VISIBLE);
							loadProgressBar.setVisibility(View.GONE);
							adapter.addData(nhs);
							adapter.notifyDataSetChanged();
						} else {
							if(adapter!=null){
								adapter.clear();
							}
							adapter = new NewsAdapter(NewsDiscussActivity.this, nhs, "com","0" );
							listview.setAdapter(adapter);
						}
					}
					break;
					
				// A non-null payload under any other code is treated as an error, and the footer
				// button is restored so the user can retry.
				default:
					Toast.makeText(NewsDiscussActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
					next_20_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
					break;
				}
			}else{
				Toast.makeText(NewsDiscussActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
				next_20_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}
			// Runs for every message, success or error, so a pull-to-refresh animation always
			// stops.
			mRefreshView.finishRefresh();

		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_mil);
		initListView();
		initRefreshView();
		getNewsList("com","");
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
				if (LastTime == null) {
					// No cursor yet, so the first page is loaded again instead.
					getNewsList("com","");
					return;
				}
				// Hides the button while loading so a second tap cannot start another request for
				// the same page.
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable()  
		        { 
		            public void run()  
		            { 
		            	if(LastTime!=null){
		        			getNewsList("com",LastTime);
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
	 * Pads the message code to three digits with %03d, for example 117 stays "117" while 5 would
	 * become "005", and passes it with the URL to AsyncLoader.
	 */
	private void getNewsList(String type,String key){
		String url = InterfaceAddressV2.getNewsList(type, key);
		String what = String.format("%03d", 117);
		new AsyncLoader(h).execute(what,url);
	}
	/**
	 * Clearing haveFootView makes the returned first page replace the list instead of being
	 * appended to it.
	 */
	public void onRefresh(RefreshView view) {
		this.haveFootView = false;
		this.loadProgressBar.setVisibility(View.GONE);
		this.next_20_button.setVisibility(View.VISIBLE);
		
		getNewsList("com","");
	
		
	}
}

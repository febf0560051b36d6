/*
 * Shows the politics news list with pull to refresh and a footer button that loads older news.
 * getNewsList hands a request tagged 114 to AsyncLoader, and handler takes the reply as a list of
 * News. The time of the last item is kept in LastTime and sent with the next footer request.
 * haveFootView decides whether a reply is appended or replaces the list, and a refresh is skipped
 * while a footer load is showing.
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

public class NewsPoliticsActivity extends TopActivity implements RefreshView.RefreshListener{
	

	private RefreshView mRefreshView;
    private NewsAdapter adapter;
    private ListView listview;
    private View next20View;
    /**
     * True after a footer tap so the next reply is appended; onRefresh sets it back to false so
     * the reply replaces the list.
     */
    private boolean haveFootView = false;
    /**
     * Time of the last item in the latest non-empty batch, sent with the next page request. While
     * it is null the footer button does nothing.
     */
    private String LastTime=null;
    private LinearLayout loadProgressBar;
    private Button next_20_button;
    /**
     * Created on the UI thread, so replies update views there; finishRefresh at the end runs on
     * every path, including after the early return in onRefresh.
     */
    private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
            if(msg.obj!=null) {
                switch (msg.what) {
                    // Matches the mark that getNewsList formats from 114; the payload is the batch
                    // itself.
                    case 114:
                        @SuppressWarnings("unchecked")
                        ArrayList<News> nhs = (ArrayList<News>) (msg.obj);
                        if (nhs != null) {
                            if (!nhs.isEmpty()) {
                                // For example, in a batch of 20 items the time of item 19 is kept
                                // for the next request; an empty batch keeps the earlier value.
                                LastTime = nhs.get(nhs.size() - 1).getTime();
                            }
                            if (haveFootView && adapter != null) {
                                next_20_button.setVisibility(View.VISIBLE);
                                loadProgressBar.setVisibility(View.GONE);
                                adapter.addData(nhs);
                                // After appending, this tells the list to draw the added rows. A
                                // new adapter set on the list needs no such call.
                                adapter.notifyDataSetChanged();  // 更新数据
                            } else {
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                adapter = new NewsAdapter(NewsPoliticsActivity.this, nhs, "pol", "0");
                                listview.setAdapter(adapter);
                            }
                        }
                        break;
                    // Any other code with a payload shows erro_no_mark and restores the footer
                    // button.
                    default:
                        Toast.makeText(
                                NewsPoliticsActivity.this,
                                NewsPoliticsActivity.this
                                        .getString(R.string.erro_no_mark),
                                Toast.LENGTH_LONG).show();
                        next_20_button.setVisibility(View.VISIBLE);
                        loadProgressBar.setVisibility(View.GONE);
                        break;
                }
            }else{
                // A reply with no payload shows erro_no_content and restores the footer button.
                Toast.makeText(
                        NewsPoliticsActivity.this,
                        NewsPoliticsActivity.this
                                .getString(R.string.erro_no_content),
                        Toast.LENGTH_LONG).show();
                next_20_button.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
            }
			mRefreshView.finishRefresh();
		}
	};
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_mil);
		// The footer and the refresh view are ready before the first request, so the handler can
		// use them when the reply arrives.
		initListView();//初始化listview
		initRefreshView();
		getNewsList("pol", "");
	}
	@Override
    public void onResume(){
        super.onResume();
        // Paired with the call in onPause, so the analytics session for this screen starts and
        // stops with it.
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
	private void initListView() {
		listview = (ListView)findViewById(R.id.news_mil_lv);
		// Footer with a load-more button and a progress bar; the code shows one of the two at a
		// time.
		next20View = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar=(LinearLayout)next20View.findViewById(R.id.load_id);
		next_20_button=(Button)next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Nothing is loaded before the first non-empty batch has supplied a time to page
				// from.
				if(LastTime==null){
					return;
				}
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				// The request starts from a new thread, but its reply still comes back through
				// handler on the UI thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if(LastTime!=null){
							getNewsList("pol", LastTime);
						}
					}
				}).start();
			}
		});
		listview.addFooterView(next20View);
	}
    private void initRefreshView(){
    	mRefreshView=(RefreshView)findViewById(R.id.news_mil_refresh);
    	mRefreshView.setRefreshListener(this);
    }
    
  //获取新闻列表
    private void getNewsList(String newstype,String lastime){
        String url= InterfaceAddressV2.getNewsList(newstype,lastime);
        // Pads to three digits, giving "114".
        String commandMark= String.format("%03d", 114);
        new AsyncLoader(handler).execute(commandMark, url);
    }
	
	@Override
	public void onRefresh(RefreshView view) {
	        	// A footer page is still loading; let it finish before reloading the list.
	        	if (loadProgressBar.getVisibility() == View.VISIBLE) {
	        		// Stops the pull indicator at once, since no request is made that would reach
	        		// finishRefresh in the handler.
	        		mRefreshView.finishRefresh();
	        		return;
	        	}
	        	// Reached only when no footer load is showing. haveFootView is cleared so the
	        	// reply replaces the list, and the button's visibility is left as it is.
	        	haveFootView = false;
	        	loadProgressBar.setVisibility(View.GONE);
	        	getNewsList("pol","");
		
	}
}

/*
 * Shows a paged news list for type "soc", with pull-to-refresh and a footer button that loads the
 * next page. Every request goes through getNewsList, whose AsyncLoader reports back to the shared
 * handler. The handler replaces the adapter or appends to it depending on haveFootView. LastTime
 * holds the time of the last item received and is the cursor for the next page. It stays null
 * until a non-empty page arrives, so the footer button does nothing before then.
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

public class NewsSociologyActivity extends TopActivity implements RefreshView.RefreshListener{

    private ListView listview;
    private NewsAdapter adapter;
    private View next20View;
    private LinearLayout loadProgressBar;
    private Button next_20_button;
    /**
     * Set when a footer load starts and left true after it finishes, so every later result is
     * appended until onRefresh clears it.
     */
    private boolean haveFootView = false;
    /**
     * Paging cursor: the time of the last item in the most recent non-empty page. The first load
     * and refreshes pass an empty string instead.
     */
    private String LastTime = null;
    private RefreshView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_mil);

        initListView();
        initRefreshView();
        getNewsList("soc", "");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initListView(){
        listview = (ListView)findViewById(R.id.news_mil_lv);

        next20View = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout,null);
        loadProgressBar = (LinearLayout)next20View.findViewById(R.id.load_id);
        next_20_button = (Button)next20View.findViewById(R.id.next_20);
        next_20_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No page has arrived yet, so there is no cursor to page from.
                if(LastTime==null){
                    return;
                }
                next_20_button.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.VISIBLE);
                // Marks the coming result as an append rather than a replacement.
                haveFootView=true;
                new Thread(new Runnable() {
                    public void run() {
                        if(LastTime!=null)
                            getNewsList("soc", LastTime);
                    }
                }).start();
            }
        });
        listview.addFooterView(next20View);
    }

    private void initRefreshView() {
        mRefreshView = (RefreshView)findViewById(R.id.news_mil_refresh);
        mRefreshView.setRefreshListener(this);
    }


    // 处理网络请求返回的结果
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.obj !=null ){
                switch(msg.what){
                    case 116:
                        ArrayList<News> newsList = (ArrayList<News>)msg.obj;

                        if(newsList !=null && !newsList.isEmpty()){
                            // Advance the cursor: if a page ends with an item whose time is T, the
                            // next footer load passes T to getNewsList.
                            LastTime =  newsList.get(newsList.size()-1).getTime();

                            // A footer load appends to the existing list and swaps the spinner
                            // back to the button.
                            if(haveFootView && adapter!=null){
                                next_20_button.setVisibility(View.VISIBLE);
                                loadProgressBar.setVisibility(View.GONE);
                                adapter.addData(newsList);
                                adapter.notifyDataSetChanged();
                            }else {
                                // First load or refresh: drop the old data and bind a fresh
                                // adapter built from this page.
                                if(adapter!=null){
                                    adapter.clear();
                                }
                                adapter = new NewsAdapter(NewsSociologyActivity.this,newsList,
                                        "his","0");
                                listview.setAdapter(adapter);
                            }
                        }else{
                            // An empty page leaves LastTime and the list unchanged and only
                            // restores the button.
                            next_20_button.setVisibility(View.VISIBLE);
                            loadProgressBar.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        Toast.makeText(NewsSociologyActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
                        next_20_button.setVisibility(View.VISIBLE);
                        loadProgressBar.setVisibility(View.GONE);
                        break;
                }
            }else{
                Toast.makeText(NewsSociologyActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
                next_20_button.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
            }
            // Every branch reaches this, so the refresh indicator is stopped whether the load
            // succeeded, was empty or failed.
            mRefreshView.finishRefresh();
        }
    };

    private void getNewsList(String type,String LastTime) {
        String address = InterfaceAddressV2.getNewsList(type,LastTime);

        // Formats to "116", the code the handler's case 116 expects back as msg.what.
        String code =  String.format("%03d",Integer.valueOf(116));
        AsyncLoader async = new AsyncLoader(handler);
        async.execute(code , address);
    }


    @Override
    public void onRefresh(RefreshView view) {
        // A footer page load still running completes before a refresh is accepted.
        if(haveFootView && loadProgressBar.getVisibility()==View.VISIBLE){
            mRefreshView.finishRefresh();
            return;
        }
        // With the flag cleared, the handler replaces the list instead of appending. The new first
        // page's last item then resets LastTime.
        haveFootView=false;
        loadProgressBar.setVisibility(View.GONE);
        getNewsList("soc", "");
    }
}

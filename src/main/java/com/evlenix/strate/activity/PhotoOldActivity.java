/*
 * Shows a pull-to-refresh list of old photos that loads further pages by a time cursor. onCreate
 * finds the list and its footer, then starts the first request. The refresh gesture and the footer
 * button both go through getPhotoList, which passes the URL to an AsyncLoader built around the
 * handler h. The handler either rebuilds the adapter or appends to it, choosing by haveFootView,
 * and keeps the last item's picture time in LastTime for the next page. The footer's visibility
 * also acts as state: onRefresh reads the progress bar to tell whether a next-page load is under
 * way.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.TopActivity;
import com.evlenix.strate.adapter.PhotoAdapter;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.refreshview.RefreshView;

import java.util.ArrayList;

public class PhotoOldActivity extends TopActivity implements RefreshView.RefreshListener {

    private static final String TAG = "PhotoTodayActivity";
    private ListView listview;
    private RefreshView mRefreshView;
    private View next20View;
    private Button next_20_button;
    private LinearLayout loadProgressBar;
    /**
     * Set once the footer button asks for a next page, and left set after that page arrives, so
     * later pages keep appending until onRefresh clears it and the next result replaces the list.
     */
    private boolean haveFootView = false;
    /**
     * Paging cursor: null until a non-empty page arrives, then the picture time of the last item
     * shown. An empty page leaves it as it was, so pressing the button again sends the same
     * cursor.
     */
    private String LastTime = null;
    private PhotoAdapter adapter;

    /**
     * 加载处理
     */
    private Handler h = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                switch (msg.what) {
                // 217 is the number getPhotoList formats into its request, so this case is the
                // success path; any other what value with a non-null obj falls to default and is
                // shown as an error.
                case 217:
                    // 成功
                    ArrayList<PhotoData> objDatas217 = (ArrayList<PhotoData>) msg.obj;
                    // The last item's picture time becomes the cursor for the next page.
                    if (!objDatas217.isEmpty()) {
                        LastTime = objDatas217.get(objDatas217.size() - 1).getPictime();
                    }
                    // 不是第一次访问，是再次加载
                    if (haveFootView && adapter != null) {
                        // 下一页按钮
                        next_20_button.setVisibility(Button.VISIBLE);
                        // 加载中的页面
                        loadProgressBar.setVisibility(LinearLayout.GONE);
                        // 添加新闻
                        adapter.addData(objDatas217);
                    } else {
                        // Replace path, taken on the first load, after a refresh, or when no
                        // adapter exists yet; the old adapter's data is cleared before a new
                        // adapter is set on the list.
                        if (adapter != null) {
                            adapter.clear();
                        }
                        adapter = new PhotoAdapter(PhotoOldActivity.this, objDatas217, "老照片");
                        listview.setAdapter(adapter);
                    }
                    
                    break;
                // 失败
                default:
                    Toast.makeText(PhotoOldActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
                    // 下一页按钮
                    next_20_button.setVisibility(Button.VISIBLE);
                    // 加载中的页面
                    loadProgressBar.setVisibility(LinearLayout.GONE);
                    break;
                }
            } else {
                Toast.makeText(PhotoOldActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
                // 下一页按钮
                next_20_button.setVisibility(Button.VISIBLE);
                // 加载中的页面
                loadProgressBar.setVisibility(LinearLayout.GONE);
            }
            // 刷新完毕
            mRefreshView.finishRefresh();
        }
    };

    /*
     * (非 Javadoc)
     * @see com.evlenix.strate.TopActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        setContentView(R.layout.phototoday);

        initListView();
        // 获访问相关数据
        getPhotoList("old", "");
    }

    /*
     * (非 Javadoc)
     * @see com.evlenix.refreshview.RefreshView.RefreshListener#onRefresh(com.evlenix.refreshview.RefreshView)
     */
    @Override
    public void onRefresh(RefreshView view) {
        // While a next page is still loading, the refresh is skipped so that page is appended.
        if (loadProgressBar.getVisibility() == View.VISIBLE) {
            mRefreshView.finishRefresh();
            return;
        }
        // With the flag cleared, the handler builds a new adapter from the result instead of
        // appending to the current one.
        haveFootView = false;
        loadProgressBar.setVisibility(View.GONE);
        // An empty lastTime asks for the first page; LastTime itself is not reset here and only
        // changes when a non-empty result arrives.
        getPhotoList("old", "");
    }

    /**
     * 获取相关数据
     * @param type
     *            加载内容的类型
     * @param lastTime
     *            已加载的最后一张照片的时间
     */
    private void getPhotoList(String type, String lastTime) {
        String url = InterfaceAddressV2.getPhotoList(type, lastTime);
        // %03d pads to three digits; 217 already has three, so the loader receives "217" along
        // with the URL.
        String maxRes = String.format("%03d", 217);
        new AsyncLoader(h).execute(maxRes, url);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        mRefreshView = (RefreshView) findViewById(R.id.phototoday_refresh_rv);
        // 添加刷新监听
        mRefreshView.setRefreshListener(this);
        listview = (ListView) findViewById(R.id.phototoday_lv);
        // 添加页脚
        next20View = LayoutInflater.from(this).inflate(R.layout.photo_next_layout, null);
        // Both controls belong to the inflated footer, not the activity layout, so they are looked
        // up on next20View.
        loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_photo);
        next_20_button = (Button) next20View.findViewById(R.id.next_10);
        // 设置监听
        next_20_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一页按钮
                next_20_button.setVisibility(Button.GONE);
                // 加载中的页面
                loadProgressBar.setVisibility(LinearLayout.VISIBLE);
                // Showing the progress bar is what onRefresh checks to skip a refresh while this
                // page loads.
                haveFootView = true;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // 已经存在底部
                            haveFootView = true;
                            // 获取数据
                            getPhotoList("old", LastTime);
                        } catch (Exception e) {
                            // A failure to build or start the request is only logged; no message
                            // is sent to the handler from here.
                            Log.e(TAG, "Sorry,Photo Activity!" + e.toString());
                        }
                    }
                }).start();
            }
        });
        // 添加页脚
        listview.addFooterView(next20View);
    }
}

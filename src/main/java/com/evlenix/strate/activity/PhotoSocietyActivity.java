/*
 * Shows a pull-to-refresh list of society photos and loads further pages by a time cursor.
 * onCreate finds the list and footer and requests the first page; both the refresh gesture and the
 * footer button go through getPhotoList, which gives the URL and a request code to an AsyncLoader
 * wrapped around the handler h. The handler rebuilds or extends the adapter depending on
 * haveFootView and stores the last item's picture time in LastTime. The progress bar inside the
 * footer doubles as a flag that onRefresh reads to see whether a next page is still loading.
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

public class PhotoSocietyActivity extends TopActivity implements RefreshView.RefreshListener {

    private static final String TAG = "PhotoTodayActivity";
    private ListView listview;
    private RefreshView mRefreshView;
    private View next20View;
    private Button next_20_button;
    private LinearLayout loadProgressBar;
    /**
     * Becomes true when the footer button requests more; it is not reset after that page arrives,
     * so each further page appends until onRefresh sets it to false.
     */
    private boolean haveFootView = false;
    /**
     * Cursor for the next page, null until a non-empty result arrives; after an empty page it
     * keeps its old value, so the same cursor is sent again on the next click.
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
                // The success case matches 216, the same number getPhotoList sends; a non-null obj
                // with another what value goes to default and shows an error toast.
                case 216:
                    // 成功
                    ArrayList<PhotoData> objDatas216 = (ArrayList<PhotoData>) msg.obj;
                    // The picture time of the last item is kept as the paging cursor.
                    if (!objDatas216.isEmpty()) {
                        LastTime = objDatas216.get(objDatas216.size() - 1).getPictime();
                    }
                    // 不是第一次访问，是再次加载
                    if (haveFootView && adapter != null) {
                        // 下一页按钮
                        next_20_button.setVisibility(Button.VISIBLE);
                        // 加载中的页面
                        loadProgressBar.setVisibility(LinearLayout.GONE);
                        // 添加新闻
                        adapter.addData(objDatas216);
                    } else {
                        // Taken on the first load, after a refresh, or whenever no adapter exists
                        // yet: the old adapter is cleared and a new one labelled for this screen
                        // replaces it on the list.
                        if (adapter != null) {
                            adapter.clear();
                        }
                        adapter = new PhotoAdapter(PhotoSocietyActivity.this, objDatas216, "社会百态");
                        listview.setAdapter(adapter);
                    }

                    break;
                // 失败
                default:
                    Toast.makeText(PhotoSocietyActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG)
                            .show();
                    // 下一页按钮
                    next_20_button.setVisibility(Button.VISIBLE);
                    // 加载中的页面
                    loadProgressBar.setVisibility(LinearLayout.GONE);
                    break;
                }
            } else {
                Toast.makeText(PhotoSocietyActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG)
                        .show();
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
        getPhotoList("society", "");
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
        // Clearing the flag makes the handler replace the list rather than append the refreshed
        // first page.
        haveFootView = false;
        loadProgressBar.setVisibility(View.GONE);
        // An empty lastTime requests the first page; LastTime is left as it is until the result
        // comes back non-empty.
        getPhotoList("society", "");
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
        // Padding with %03d turns 216 into "216", which goes to the loader together with the URL.
        String maxRes = String.format("%03d", 216);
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
        // Looked up in the inflated footer view, since these controls are not part of the
        // activity's own layout.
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
                // Together with the visible progress bar, this marks a next-page load, which
                // onRefresh uses to skip refreshing.
                haveFootView = true;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // 已经存在底部
                            haveFootView = true;
                            // 获取数据
                            getPhotoList("society", LastTime);
                        } catch (Exception e) {
                            // Exceptions while building or starting the request are logged, and
                            // nothing is posted to the handler from here.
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

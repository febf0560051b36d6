/*
 * Shows a pull-to-refresh list of focus photos, paged by a time cursor, and keeps only the newest
 * request's result. onCreate finds the list and footer and requests the first page; refresh and
 * the footer button both call getPhotoList. Each call takes a new number from requestSeq and wraps
 * h in a main-looper handler that forwards a result only if no later request has started. The
 * handler h rebuilds or extends the adapter depending on haveFootView and stores the last item's
 * picture time in LastTime for the next page.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import java.util.concurrent.atomic.AtomicInteger;

public class PhotoTodayActivity extends TopActivity implements RefreshView.RefreshListener {

    private static final String TAG = "PhotoTodayActivity";
    private ListView listview;
    private RefreshView mRefreshView;
    private View next20View;
    private Button next_20_button;
    private LinearLayout loadProgressBar;

    /**
     * Set by the footer button and not cleared when that page arrives, so further pages append
     * until onRefresh resets it.
     */
    private boolean haveFootView = false;
    /**
     * Null until a non-empty page arrives; an empty page leaves the cursor unchanged, so the next
     * click repeats the same request.
     */
    private String LastTime = null;
    private PhotoAdapter adapter;
    // Only the result of the most recent request is passed to the handler.
    private final AtomicInteger requestSeq = new AtomicInteger();

    /**
     * 加载处理
     */
    private Handler h = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                switch (msg.what) {
                // 212 matches the code getPhotoList formats, so this is the success path; another
                // what value with a non-null obj falls to default and shows an error.
                case 212:
                    // 成功
                    ArrayList<PhotoData> objDatas212 = (ArrayList<PhotoData>) msg.obj;
                    // The last item's picture time is the cursor for the following page.
                    if (!objDatas212.isEmpty()) {
                        LastTime = objDatas212.get(objDatas212.size() - 1).getPictime();
                    }
                    // 不是第一次访问，是再次加载
                    if (haveFootView && adapter != null) {
                        // 下一页按钮
                        next_20_button.setVisibility(Button.VISIBLE);
                        // 加载中的页面
                        loadProgressBar.setVisibility(LinearLayout.GONE);
                        // 添加新闻
                        adapter.addData(objDatas212);
                    } else {
                        // Used on the first load, after a refresh, or when no adapter exists: the
                        // old data is cleared and a new adapter replaces it on the list.
                        if (adapter != null) {
                            adapter.clear();
                        }
                        adapter = new PhotoAdapter(PhotoTodayActivity.this, objDatas212, "今日焦点");
                        listview.setAdapter(adapter);
                    }

                    break;
                // 失败
                default:
                    Toast.makeText(PhotoTodayActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
                    // 下一页按钮
                    next_20_button.setVisibility(Button.VISIBLE);
                    // 加载中的页面
                    loadProgressBar.setVisibility(LinearLayout.GONE);
                    break;
                }
            } else {
                Toast.makeText(PhotoTodayActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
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
        // 初始化listview
        initListView();
        // 获访问相关数据
        getPhotoList("focus", "");
    }

    /*
     * (非 Javadoc)
     * @see com.evlenix.refreshview.RefreshView.RefreshListener#onRefresh(com.evlenix.refreshview.RefreshView)
     */
    @Override
    public void onRefresh(RefreshView view) {
        // This refresh has no guard: it always requests the first page and puts the footer back to
        // its button. A next-page load already in flight is dropped when it returns, because this
        // request took a higher sequence number.
        haveFootView = false;
        loadProgressBar.setVisibility(View.GONE);
        next_20_button.setVisibility(Button.VISIBLE);
        // 重新加载第一页信息
        getPhotoList("focus", "");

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
        // %03d leaves 212 as "212", which is passed to the loader with the URL.
        String maxRes = String.format("%03d", 212);
        // Each request takes the next number; for example, a next-page click gets 4 and a refresh
        // right after gets 5, so when the click's result comes back 4 is not 5 and it is
        // discarded.
        final int seq = requestSeq.incrementAndGet();
        // Bound to the main looper, so it can be created on the worker thread the footer button
        // starts, which has no looper of its own.
        new AsyncLoader(new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                // A dropped message never reaches h, so it does not call finishRefresh; the newer
                // request's result ends the refresh instead.
                if (seq == requestSeq.get()) {
                    h.dispatchMessage(msg);
                }
            }
        }).execute(maxRes, url);
    }

    /**
     * 初始化listview
     */
    private void initListView() {

        mRefreshView = (RefreshView) findViewById(R.id.phototoday_refresh_rv);
        mRefreshView.setRefreshListener(this);
        listview = (ListView) findViewById(R.id.phototoday_lv);
        // 添加脚
        next20View = LayoutInflater.from(this).inflate(R.layout.photo_next_layout, null);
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
                // The visible progress bar plus this flag mark a next-page load whose result
                // should be appended.
                haveFootView = true;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // 已经存在底部
                            haveFootView = true;
                            // 获取数据
                            getPhotoList("focus", LastTime);
                        } catch (Exception e) {
                            // Exceptions while starting the request are only logged; nothing is
                            // sent to h from here.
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

/*
 * Shows a paged news list loaded over HTTP, with pull-to-refresh, a retry view when offline, and
 * automatic loading of more rows when the user scrolls to the end. onCreateView sets up the views
 * and starts the first load through initEvent and initData, which replace the rows and remember
 * the last row's lasttime as a paging cursor. When the footer row is visible and scrolling stops,
 * onScrollStateChanged calls initMore with that cursor, and initMore appends rows. The row list,
 * the cursor, the isLode flag and the footer view are shared by these paths, and a short page
 * removes the footer, which ends further loading.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SildubgMenuguancha extends BaseFragment implements RefreshView.RefreshListener, AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener {
    /**
     * Static cache used by getInstance. onDestroy clears it, so the next getInstance call builds a
     * fresh fragment.
     */
    private static volatile SildubgMenuguancha mFragment;
    private String type;
    /**
     * Paging cursor sent as the lasttime query value. "0" asks for the first page; after each
     * successful load it holds the last row's lasttime. It starts as null.
     */
    private String lasttime;

    private View next20View;
    private NewsInfo newsInfo;
    ArrayList<Fragment> listViews;
    Context context = null;
    private ListView listview;
    private Button next_20_button;
    private NewsInfo.NewsData newsData;
    private List<NewsInfo.NewsData.Lists> lists;
    /**
     * Backing list for the adapter, created once in onCreateView. initData clears and refills it,
     * and initMore appends to it. Item clicks and end-of-list detection index into it.
     */
    private List<NewsInfo.NewsData.Lists> list;
    private NewsAdapter adapter;
    private FrameLayout frameLayout;
    private TextView check;
    private LinearLayout loadProgressBar;
    /**
     * Set when a load-more starts and reset in every initMore callback or when offline, so
     * overlapping load-more requests are not sent.
     */
    private boolean isLode = false;
    private String imei;
    private String content;
    private String pageName;
    public SildubgMenuguancha() {
        super();
    }

    public SildubgMenuguancha(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
    }

    /**
     * Returns the cached instance, creating one with the given activity and context only when none
     * exists.
     */
    public static SildubgMenuguancha getInstance(Activity mActivity, Context mContext) {
        if (mFragment == null) {
            mFragment = new SildubgMenuguancha(mActivity, mContext);
        }
        return mFragment;
    }

    @Override
    public void onDestroy() {
        // Dropping the static reference keeps getInstance from returning a destroyed fragment.
        mFragment = null;
        super.onDestroy();
    }


    @Override
    protected void init() {
        type="original";
        View parent = findViewById(R.id.title_sulan);

        TextView title = (TextView) parent.findViewById(R.id.title_name);

        title.setText("中国军情");
        ImageView back = (ImageView) parent.findViewById(R.id.back_img);
        back.setImageResource(R.drawable.sidebar);

        LinearLayout backbtn = (LinearLayout) parent.findViewById(R.id.back);

        // 给返回按钮加监听
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((SlidingFragmentActivity) mActivity).showMenu();
            }
        });

    }
	/**
	 * list is created before initView because the click and scroll handlers read it. initEvent may
	 * send the first request, and its callbacks call mRefreshView.finishRefresh, so mRefreshView
	 * must be set before a response is handled.
	 */
	public	View 	onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		mView = inflater.inflate(R.layout.junqingsudi, container, false);
      pageName = this.getClass().getSimpleName() ;
        context = this.getActivity();
        imei= BaseTools.getDeviceId(context);
        list = new ArrayList<NewsInfo.NewsData.Lists>();
        initView();
        initEvent();
        mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
        initRefreshView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}




@Override
protected void initViews() {
}

    @Override
    protected void initEvents() {
    }
    protected void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        check = (TextView) findViewById(R.id.check);
        listview = (ListView) findViewById(R.id.news_sulan);
        listview.setOnScrollListener(this);
        // Retry: tapping the offline notice re-runs the network check and the first-page load.
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    initEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The footer holds the loading indicator and the next-20 button. It starts hidden and is
        // added as not selectable, so tapping it fires no item click.
        next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
        loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
        next_20_button = (Button) next20View.findViewById(R.id.next_20);

        next20View.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.VISIBLE);
        next_20_button.setVisibility(View.GONE);

        listview.addFooterView(next20View, null, false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so position indexes straight into list. Flag "2"
                // opens image details and needs at least one picture, flag "1" opens the article
                // with the whole row attached, and any other flag does nothing.
                if (list.get(position).getFlag().equals("2")) {
                Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                intent.putExtra("picid", list.get(position).getNewsid());
                intent.putExtra("flag", list.get(position).getFlag());
                intent.putExtra("picUrl", list.get(position).getPics().get(0).getPic_url());
                intent.putExtra("title", list.get(position).getTitle());
                startActivity(intent);
            } else if (list.get(position).getFlag().equals("1")) {
                Intent intent = new Intent(getActivity(), NewsContentActivity.class);
                intent.putExtra("newsid", list.get(position).getNewsid());
                intent.putExtra("lists", (Serializable) list.get(position));
                intent.putExtra("flag", list.get(position).getFlag());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            }
        });
    }
    protected void initEvent() {
        // Online shows the list and loads the first page; offline hides the list and shows the
        // retry notice.
        boolean isNet = NetTool.checkNet(getActivity());
        if (isNet) {
            check.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            type="original";
            // Resetting the cursor to "0" makes initData fetch from the first page again.
            lasttime="0";
            initData(type,lasttime);
        }else {
            check.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }
    }



private	RefreshView	mRefreshView;
/**
 * Pull-to-refresh gestures on this view call onRefresh.
 */
private	void	initRefreshView()	{
	mRefreshView.setRefreshListener(this);
}

	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
    @Override
    public void onRefresh(RefreshView refreshView) {
        try {
            boolean isNet = NetTool.checkNet(getActivity());
            if (isNet) {
                // Reloads the first page, then removes and re-adds the hidden footer. A short page
                // may have removed the footer earlier, and without it onScrollStateChanged could
                // never match and start loading more.
                loadProgressBar.setVisibility(View.GONE);
                type="original";
                lasttime="0";
                initData(type,lasttime);
                if (listview.getFooterViewsCount()>0){
                    listview.removeFooterView(next20View);
                }

                next20View.setVisibility(View.GONE);
                listview.addFooterView(next20View, null, false);
            }else {
                // Offline: the spinner is stopped here because no request will call finishRefresh.
                next20View.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "请检查网络",
                        Toast.LENGTH_SHORT).show();
                mRefreshView.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired under the class's simple name.
        MobclickAgent.onPageStart(pageName);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
    /**
     * 获取数据
     * @param type
     * @param time
     */
    private void initData(String type,String time){

        // Query values are joined into the URL as they are, with no encoding.
        HttpUtil.get(Tool.url_newslist + "?type=" + type+"&lasttime="+time+"&imei="+imei+"&channel="+"yingyongbao", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                if (string != null && !string.equals("")) {
                    newsInfo = FastJsonTools.parseObject(string, NewsInfo.class);
                    if (newsInfo != null) {
                        if (newsInfo.getResult().equals("1")) {
                            newsData = newsInfo.getData();
                            if (newsData != null) {
                                lists = newsData.getLists();
                                if (lists != null && lists.size() > 0) {
                                    // Rows are replaced and a new adapter is built. The last row's
                                    // lasttime becomes the cursor that initMore sends.
                                    list.clear();
                                    list.addAll(lists);

                                    adapter = new NewsAdapter(getActivity(), list);
                                    listview.setAdapter(adapter);
                                    lasttime = list.get(list.size() - 1).getLasttime();
                                }

                                // Page size is 20: a page of 12 rows means nothing more to fetch,
                                // so the footer is removed; a page of 20 leaves it visible for
                                // load-more.
                                if (lists == null || lists.size() < 20) {
                                    next20View.setVisibility(View.GONE);
                                    listview.removeFooterView(next20View);
                                }else {
                                    next20View.setVisibility(View.VISIBLE);
                                }
                            }else{
                                Toast.makeText(context, "暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, newsInfo.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // An empty or null body is treated as a network error and switches to the
                    // retry notice.
                    check.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "网络异常",Toast.LENGTH_SHORT).show();
                }
                // The refresh spinner is stopped on every success path, whatever branch was taken.
                mRefreshView.finishRefresh();
            }

            @Override
            public void onFailure(Throwable strMsg) {
                super.onFailure(strMsg);
                mRefreshView.finishRefresh();
                check.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取更多
     * @param type
     * @param time
     */
    private void initMore(String type,String time){

        HttpUtil.get(Tool.url_newslist + "?type=" + type+"&lasttime="+time+"&imei="+imei+"&channel="+"yingyongbao", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                if (string != null && !string.equals("")) {
                    newsInfo = FastJsonTools.parseObject(string, NewsInfo.class);
                    if (newsInfo != null) {
                        if (newsInfo.getResult().equals("1")) {
                            newsData = newsInfo.getData();
                            if (newsData != null) {
                                lists = newsData.getLists();
                                if (lists != null && lists.size() > 0) {
                                    // initMore only runs once the cursor is neither null nor "0".
                                    // That happens only after initData has loaded rows, so the
                                    // adapter used here already exists.
                                    list.addAll(lists);

                                    adapter.notifyDataSetChanged();
                                    lasttime = list.get(list.size() - 1).getLasttime();
                                }
                                isLode = false;
                                next_20_button.setVisibility(View.GONE);
                                loadProgressBar.setVisibility(View.VISIBLE);
                                // 加载的item是20的倍数，才继续加载
                                if (lists == null || lists.size() % 20 != 0 || lists.size() == 0) {
                                    next20View.setVisibility(View.GONE);
                                    listview.removeFooterView(next20View);
                                }
                            }else{
                                Toast.makeText(context, "暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, newsInfo.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    check.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "网络异常",Toast.LENGTH_SHORT).show();
                }
                // Also covers the branches that skip the reset above, such as an error result or
                // an empty body.
                isLode = false;
                mRefreshView.finishRefresh();
            }

            @Override
            public void onFailure(Throwable strMsg) {
                super.onFailure(strMsg);
                isLode = false;
                mRefreshView.finishRefresh();
                check.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private int mLastItem = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, counting the footer. For example, if row 15 is the first
        // shown and 6 rows are visible, this is 20.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 如果滑到最后一个Item，并且处于静止状态，开始加载更多
        if (mLastItem == list.size() && scrollState == 0 && !isLode) {
            boolean isNet = NetTool.checkNet(getActivity());
            isLode = true;
            if (!isNet) {
                isLode = false;
                Toast.makeText(getActivity(), "请检查网络",
                        Toast.LENGTH_SHORT).show();
            }
            else {
                //显示ProgressBar，开始加载更多项目
                next_20_button.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.VISIBLE);
                // A cursor of "0" means the first page has not arrived yet, so no load-more
                // request is sent.
                if (lasttime != null && !lasttime.equals("0")){
                    type="original";
                    initMore(type, lasttime);
                }
            }
        }
    }
}

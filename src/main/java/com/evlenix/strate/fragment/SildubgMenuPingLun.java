/*
 * Shows a news feed of type "comment": a swipeable gallery of focus items sits as the header above
 * a paged list of news rows, with pull-to-refresh and load-more at the bottom. onCreateView builds
 * the views, and initEvent checks the network and calls initData. initData fetches the first page
 * with lasttime "0", replaces the gallery and list data, and keeps the last row's lasttime as a
 * cursor. Scrolling until the footer row is visible calls initMore with that cursor to append the
 * next page, and a pull-to-refresh starts over from "0". The gallery adapter, the list adapter,
 * the click handlers and the scroll logic all read the shared lists focu and list, and the footer
 * is only kept while another page of 20 may exist.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.MyViewPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 侧拉菜单
 *
 */
@SuppressLint("ValidFragment")
public class SildubgMenuPingLun extends BaseFragment implements RefreshView.RefreshListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener, MyViewPager.onSimpleClickListener, AbsListView.OnScrollListener {

    /**
     * Cached instance handed out by getInstance. onDestroy clears it, so the next getInstance call
     * builds a fresh fragment instead of reusing a destroyed one.
     */
    private static volatile SildubgMenuPingLun mFragment;
    ArrayList<Fragment> listViews;
    Context context =null;
    private MyAdapter adapter1;
    /**
     * Raw page from the latest response. The accumulated rows that back the list adapter are kept
     * in list.
     */
    private List<NewsInfo.NewsData.Lists> lists;
    /**
     * Raw focus items from the latest response. The gallery adapter reads the separate copy kept
     * in focu.
     */
    private List<NewsInfo.NewsData.Focus> focus;
    private List<NewsInfo.NewsData.Lists> list;
    private List<NewsInfo.NewsData.Focus> focu;
    private NewsAdapter adapter;
    private ListView listview;
    private MyViewPager gallery;
    ImageView imageView;
    /**
     * Query parameters of the feed request. lasttime doubles as the paging cursor: "0" asks for
     * the first page, and after a load it holds the lasttime of the last row shown.
     */
    private String type;
    private String lasttime;
    private NewsInfo newsInfo;
    private NewsInfo.NewsData newsData;
    private LinearLayout lay;
    private TextView title,check;
    private RelativeLayout gallery_view;
    private CustomDialog dialog1;
    private FrameLayout frameLayout;
    private  ImageView flag1Iv,flag2Iv,flag3Iv;
    private RefreshView mRefreshView;
    private View next20View;
    private LinearLayout loadProgressBar;
    private Button next_20_button;
    private String content;
    private String pageName;

    /**
     * The activity and context are only used when no instance is cached, so later calls ignore
     * their arguments and return the existing fragment.
     */
    public static SildubgMenuPingLun getInstance(Activity activity, Context context) {

        if (mFragment == null) {
            mFragment = new SildubgMenuPingLun(activity, context);
        }

        return mFragment;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, which is why
     * this one must exist next to the two-argument one.
     */
    public SildubgMenuPingLun() {

    }

    public SildubgMenuPingLun(Activity activity, Context context) {
        super(activity, context);
    }

    @Override
    public void onDestroy() {
        mFragment = null;

        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.junqingsudi, container, false);
        pageName = this.getClass().getSimpleName();
        
        context = getActivity();
        // Both lists must exist before initView, because gallery.setAdapter there makes the pager
        // ask MyAdapter.getCount, which reads focu.
        list = new ArrayList<NewsInfo.NewsData.Lists>();
        focu = new ArrayList<NewsInfo.NewsData.Focus>();
        initView();
        // initEvent starts the first load, so it runs after initView has found every view that the
        // response handler updates.
        initEvent();
        mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
        initRefreshView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView() {
    	frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        check =(TextView) findViewById(R.id.check);
        listview = (ListView) findViewById(R.id.news_sulan);
        listview.setOnScrollListener(this);
        // Inflated without a parent so it can be added as list header 0, which shifts every news
        // row one position down.
        gallery_view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.news_hot_gallery1,
                null);
        gallery = (MyViewPager) gallery_view.findViewById(R.id.news_hot_gallery);
        title = (TextView) gallery_view.findViewById(R.id.titleText);
        flag1Iv = (ImageView)gallery_view.findViewById(R.id.news_hot_gallery_flag1_iv);
        flag2Iv = (ImageView)gallery_view.findViewById(R.id.news_hot_gallery_flag2_iv);
        flag3Iv = (ImageView)gallery_view.findViewById(R.id.news_hot_gallery_flag3_iv);
        lay = (LinearLayout) findViewById(R.id.lay);

        // The retry view is only visible while offline, and tapping it repeats the whole network
        // check and first load.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    initEvent();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Keeps horizontal swipes on the gallery from being taken over by the list and the refresh
        // view that contain it.
        gallery.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pager's gesture detector sees every event first, before the drag bookkeeping
                // below.
                gallery.getGestureDetector().onTouchEvent(event);

                final float x = event.getRawX();
                final float y = event.getRawY();
                switch (event.getAction()) {
                    // With no break, ACTION_DOWN falls through into ACTION_MOVE. Both diffs are
                    // then zero and the sums equal, so the tolerance check claims the gesture from
                    // the first touch.
                    case MotionEvent.ACTION_DOWN: {
                        xDistance = yDistance = 0f;
                        mLastMotionX = x;
                        mLastMotionY = y;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float xDiff = Math.abs(x - mLastMotionX);
                        final float yDiff = Math.abs(y - mLastMotionY);

                        // Distances are summed over the gesture. For example, a DOWN at (100,200)
                        // then a MOVE to (130,210) gives xDistance 30 and yDistance 10, so the
                        // pager keeps the swipe.
                        xDistance += xDiff;
                        yDistance += yDiff;
                        final float distance = xDistance - yDistance;
                        if (xDistance > yDistance || Math.abs(xDistance - yDistance) < 0.00001f) {
                            mIsBeingDragged = true;
                            mLastMotionX = x;
                            mLastMotionY = y;
                            // Only updated while horizontal, so in the other branch later diffs
                            // are measured from the last point taken while moving horizontally.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            mIsBeingDragged = false;
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (mIsBeingDragged) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                }
                // Returning false lets the ViewPager still handle the event itself for paging.
                return false;
            }
        });
        gallery.setOnSimpleClickListener(this);
        gallery.setOnPageChangeListener(this);
        next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
        loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
        next_20_button = (Button) next20View.findViewById(R.id.next_20);
        // The footer starts hidden, showing the spinner rather than the button. initData decides
        // whether to show it.
        next20View.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.VISIBLE);
        next_20_button.setVisibility(View.GONE);
        // Header and footer are both added here, before initData first calls listview.setAdapter.
        listview.addFooterView(next20View, null, false);
        adapter1 = new MyAdapter();
        gallery.setAdapter(adapter1);
        listview.addHeaderView(gallery_view, null, false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(SildubgMenuPingLun.this.getActivity(), NewsContentActivity.class);
                // Subtracting one undoes the header offset: tapping the first news row gives arg2
                // 1, which maps to list.get(0).
                intent.putExtra("newsid", list.get(arg2 - 1).getNewsid());
                intent.putExtra("lists", ((Serializable) list.get(arg2 - 1)));
                intent.putExtra("flag", list.get(arg2 - 1).getFlag());
                SildubgMenuPingLun.this.startActivity(intent);
                SildubgMenuPingLun.this.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

            }
        });

    }

    protected void initEvent() {
        // 申明对话框
        dialog1 = new CustomDialog(getActivity(), 220, 160, R.layout.dialog, R.style.MyDialogStyle);
        TextView message = (TextView) dialog1.findViewById(R.id.message);
        message.setText("正在加载");
        boolean isNet=NetTool.checkNet(getActivity());
        // Online, the content frame replaces the retry view and the feed reloads from the first
        // page. Offline, only the retry view is shown.
        if(isNet){
            check.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        type = "comment";// 类型
        lasttime = "0";
        initData(type, lasttime);
    }else{
        check.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
    }
    }

    @Override
    protected void init() {
        type="comment";
        View title = findViewById(R.id.title_sulan);
        TextView title_name = (TextView) title.findViewById(R.id.title_name);
        title_name.setText("中国军情");
        ImageView img = (ImageView) title.findViewById(R.id.back_img);
        img.setImageResource(R.drawable.sidebar);

        LinearLayout back = (LinearLayout) title.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((SlidingFragmentActivity)mActivity).showMenu();
            }
        });
    }

    private void initRefreshView() {
        mRefreshView.setRefreshListener(this);
    }

    @SuppressWarnings("deprecation")
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one gallery page per focus item. The count is 0 until the first response
            // fills focu.
            return focu.size() > 0 ? focu.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);

        }

        /**
         * A new ImageView is built per page and loaded from the item's large image URL. The view
         * itself is returned as the page key, which isViewFromObject matches by identity and
         * destroyItem removes.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                imageView = new ImageView(getActivity());
                ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);


                NewsInfo.NewsData.Focus gallery = focu.get(position);
                String icoURI = gallery.getImg_large();

                ImageLoaderDownloader.getInstance(getActivity()).displayImage(icoURI, imageView);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ((ViewPager) container).addView(imageView, 0);
            }catch (Exception e){
                e.printStackTrace();
            }



            return imageView;
        }
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        try {
            // There are only three indicator dots. Page 0 lights the first, page 1 the second, and
            // every later page lights the third, so page 4 of 5 also shows the third dot. Any
            // failure, such as an index past focu, is caught and logged.
            if (arg0 == 0) {
                flag1Iv.setBackgroundResource(R.drawable.red);
                flag2Iv.setBackgroundResource(R.drawable.hui);
                flag3Iv.setBackgroundResource(R.drawable.hui);
                title.setText(focu.get(arg0).getTitle());
            } else if (arg0 == 1) {
                flag1Iv.setBackgroundResource(R.drawable.hui);
                flag2Iv.setBackgroundResource(R.drawable.red);
                flag3Iv.setBackgroundResource(R.drawable.hui);
                title.setText(focu.get(arg0).getTitle());
            } else {
                flag1Iv.setBackgroundResource(R.drawable.hui);
                flag2Iv.setBackgroundResource(R.drawable.hui);
                flag3Iv.setBackgroundResource(R.drawable.red);
                title.setText(focu.get(arg0).getTitle());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onRefresh(RefreshView view) {
        try {
            boolean isNet=NetTool.checkNet(getActivity());
            if(isNet){
                // The footer spinner is hidden during a refresh, and the reload restarts from the
                // first page with cursor "0".
                loadProgressBar.setVisibility(View.GONE);
                type = "comment";// 类型
                lasttime = "0";
                initData(type, lasttime);
                // The footer is removed if present and re-added hidden, so the list ends up with
                // exactly this one footer. The request is asynchronous, and its response may still
                // remove the footer again when fewer than 20 rows arrive.
                if (listview.getFooterViewsCount() > 0) {
                    listview.removeFooterView(next20View);
                }
                next20View.setVisibility(View.GONE);
                listview.addFooterView(next20View, null, false);

            }else{
                // Offline, the footer is shown, and the refresh animation is finished here because
                // no request will finish it.
                next20View.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                mRefreshView.finishRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setOnSimpleClickListenr(int position) {
        try {
            Intent intent = new Intent(getActivity(), NewsContentActivity.class);
            intent.putExtra("newsid",focu.get(position).getNewsid() );
            intent.putExtra("lists", ((Serializable)focu.get(position)));
            // Gallery items always send flag "3", whereas list rows forward each row's own flag.
            intent.putExtra("flag","3");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the page with the same pageName that started it here, so the analytics
        // library can pair the two calls.
        MobclickAgent.onPageStart(pageName);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    private void initData(String type, String time) {
        // The same endpoint serves the first page and refreshes. Here time is always "0".
        HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An empty or null body is treated like a network error. A body that does not
                // parse to a NewsInfo shows nothing, but the dialog and refresh are still finished
                // below.
                if (content != null&&!content.equals("")) {
                    newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
                    if (newsInfo != null) {
                        // Only a result of "1" counts as success. Any other result shows the
                        // server's error text.
                        if (newsInfo.getResult().equals("1")) {
                            newsData = newsInfo.getData();
                            if (newsData != null) {
                                lists = newsData.getLists();
                                focus = newsData.getFocus();
                                if (focus != null && focus.size() != 0) {
                                    // a refresh replaces the gallery items instead of appending duplicates
                                    focu.clear();
                                    focu.addAll(focus);
                                    adapter1.notifyDataSetChanged();
                                    // The title is set directly, because selecting the page
                                    // already shown may not raise onPageSelected.
                                    gallery.setCurrentItem(0);
                                    title.setText(focu.get(0).getTitle());


                                }

                                // The rows are replaced and a new NewsAdapter is bound. An empty
                                // or missing lists leaves the previous rows and cursor in place.
                                if (lists != null && lists.size() > 0) {
                                    list.clear();
                                    list.addAll(lists);
                                    adapter = new NewsAdapter(getActivity(), list);
                                    listview.setAdapter(adapter);
                                    // The cursor comes from the last row. initMore sends it to get
                                    // the rows that follow.
                                    lasttime = list.get(list.size() - 1).getLasttime();
                                }
                                // A full page of 20 keeps the footer, so scrolling to it loads
                                // more. A page of 12 removes the footer, which stops
                                // onScrollStateChanged from ever matching.
                                if (lists == null || lists.size() < 20) {
                                    next20View.setVisibility(View.GONE);
                                    listview.removeFooterView(next20View);
                                } else {
                                    next20View.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
                // The dialog and refresh are finished on every success path, including the ones
                // that only showed a toast.
                dialog1.dismiss();
                mRefreshView.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dialog1.dismiss();
                mRefreshView.finishRefresh();
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initMore(String type, String time) {
        // This is the same request as initData, but with the stored cursor. It appends rows rather
        // than replacing them. It is only called when lasttime is set and not "0", which only
        // happens after initData has bound the adapter.
        HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content != null&&!content.equals("")) {
                    newsInfo = FastJsonTools.parseObject(content, NewsInfo.class);
                    if (newsInfo != null) {
                        if (newsInfo.getResult().equals("1")) {
                            newsData = newsInfo.getData();
                            if (newsData != null) {
                                lists = newsData.getLists();
                                if (lists != null && lists.size() > 0) {
                                    // The existing adapter is notified, not replaced, so the list
                                    // keeps its scroll position.
                                    list.addAll(lists);
                                    adapter.notifyDataSetChanged();
                                    lasttime = list.get(list.size() - 1).getLasttime();
                                }
                                isLode = false;
                                next_20_button.setVisibility(View.GONE);
                                loadProgressBar.setVisibility(View.VISIBLE);
                                // The zero check is needed because 0 % 20 is 0. A page of 20 or 40
                                // keeps the footer, and a page of 7 removes it as the last page.
                                if (lists == null || lists.size() % 20 != 0 || lists.size() == 0) {
                                    next20View.setVisibility(View.GONE);
                                    listview.removeFooterView(next20View);
                                }
                            } else {
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, newsInfo.getError(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
                isLode = false;
                mRefreshView.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure, isLode is cleared so the next idle scroll onto the footer can retry.
                // The footer and refresh state are left as they are.
                super.onFailure(error);
                isLode = false;
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter position of the last visible row, counting the header as position 0.
     */
    private int mLastItem = 0;
    /**
     * True while a load-more request is outstanding, so repeated idle events at the bottom do not
     * send duplicate requests.
     */
    private boolean isLode = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 5 with 8 rows visible gives 12.
        mLastItem = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header is position 0 and the rows are 1 to list.size(), so the footer sits at
        // list.size() + 1, which is 21 for 20 rows. Once the footer is removed, no position
        // reaches this value.
        if (mLastItem == list.size() + 1) {
            if (scrollState == SCROLL_STATE_IDLE && isLode == false) {
                boolean isNet=NetTool.checkNet(getActivity());
                // isLode is set before the network check. A failed network check or the response
                // handling in initMore sets it back to false.
                isLode = true;
                if (!isNet) {
                    isLode = false;
                    Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                } else {
                    next_20_button.setVisibility(View.GONE);
                    loadProgressBar.setVisibility(View.VISIBLE);
                    // A load only starts when a cursor from a previous page exists. "0" means no
                    // page has been loaded yet.
                    if(lasttime!=null&&!lasttime.equals("0")){
                        type = "comment";// 类型
                        initMore(type, lasttime);
                    }


                }
            }

        }

    }

    /**
     * Drag state shared by the gallery touch listener across the events of one gesture: the last
     * raw touch point and the summed horizontal and vertical movement since ACTION_DOWN.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private float xDistance;
    private float yDistance;
    /**
     * Set while the gallery holds the gesture, and read on ACTION_CANCEL to hand interception back
     * to the parent.
     */
    private boolean mIsBeingDragged = true;
    private int a = 0;
}

/*
 * Shows the hot news feed: a list whose header is a swipeable carousel of focus images and whose
 * footer is a button that loads older news. getNewsList hands a request tagged 111 to AsyncLoader,
 * and handler takes the reply as a map that holds the carousel entries and a batch of news. The
 * time of the last news item is kept in LastTime and sent with the next footer request.
 * haveFootView decides whether a reply is appended to the list or replaces it, and pull to refresh
 * clears it and fetches again from the start. A one-time overlay is shown until the user taps it,
 * and the choice is kept in shared preferences.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.TopActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.NewsFocus;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.tools.StringTool;
import com.evlenix.strate.view.CustomViewPager;
import com.evlenix.refreshview.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsHotActivity extends TopActivity implements RefreshView.RefreshListener,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,ViewPager.OnPageChangeListener{

    /**
     * Log tag used when reporting how many carousel entries a reply carried.
     */
    private static final String TAG ="NewsHotActivity";
    private RefreshView mRefreshView;
    private NewsAdapter adapter;
    private ListView listview;
    private CustomViewPager gallery;
    private View next20View;
    private RelativeLayout gallery_view;
    private LinearLayout loadProgressBar;
    private Button next_20_button;
    private ImageView flag1Iv,flag2Iv,flag3Iv;
    private TextView title;
    private LinearLayout lay;
    /**
     * Time of the last item in the most recent non-empty batch, passed as the second argument of
     * getNewsList to ask for the page after it. It stays null until such a batch arrives, and
     * while it is null the footer button does nothing.
     */
    private String LastTime=null;
    /**
     * Set to true when the footer button is tapped, so the next reply is appended to the current
     * adapter; onRefresh sets it back to false so the reply replaces the list.
     */
    private boolean haveFootView = false;
    /**
     * Holds the page view built by the latest instantiateItem call, which is also the view that
     * call returns.
     */
    ImageView imageView;
    /**
     * Carousel entries from the last reply that carried a focus list; page count, page images, the
     * title and tap handling all index into it.
     */
    private ArrayList<NewsFocus> nfs;
    /**
     * Created on the UI thread, so replies are handled there and may touch views. Every path ends
     * in finishRefresh, so the pull-to-refresh indicator stops whether or not the reply had data.
     */
    private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
            if(msg.obj!=null) {
                switch (msg.what) {
                    // 111 is the number getNewsList formats as the command mark, so the reply to
                    // that request lands here with a map payload.
                    case 111:
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;//轮播图
                        // Either key may be missing: a null focus list leaves the carousel as it
                        // was, and a null news list leaves the list as it was.
                        nfs = (ArrayList<NewsFocus>) (map.get("focus"));
                        if (nfs != null) {  // 轮播图
                            // A new adapter is set on each reply that has focus entries, so the
                            // page count is worked out again from the new nfs and the view goes
                            // back to POSITION.
                            gallery.setAdapter(new MyAdapter());
                            gallery.setOnPageChangeListener(NewsHotActivity.this);
                            gallery.setCurrentItem(POSITION);
                            // Guarded because an empty focus list has no entry at POSITION 0 to
                            // take a title from.
                            if (!nfs.isEmpty()) {
                                title.setText(nfs.get(POSITION).getImgtitle());
                            }
                            Log.i(TAG, "nfs = "+nfs.size());
                        }
                        ArrayList<News> nhs = (ArrayList<News>) (map.get("news"));
                        if (nhs != null) {
                            if (!nhs.isEmpty()) {
                                // For example, in a batch of 20 items the time of item 19 is kept,
                                // and the next footer tap asks for news after it. An empty batch
                                // keeps the earlier value.
                                LastTime = nhs.get(nhs.size() - 1).getTime();
                            }
                            // After a footer tap the batch is appended and the spinner is swapped
                            // back to the button. Otherwise, as on first load and on refresh, the
                            // old adapter is cleared and a new one built from this batch replaces
                            // it.
                            if (haveFootView && adapter != null) {
                                next_20_button.setVisibility(View.VISIBLE);
                                loadProgressBar.setVisibility(View.GONE);
                                adapter.addData(nhs);
                            } else {
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                adapter = new NewsAdapter(NewsHotActivity.this, nhs, "hot", "0");
                                listview.setAdapter(adapter);
                            }
                        }
                        // Set back to true by any reply with a payload, undoing the false that
                        // onRefresh sets.
                        CustomViewPager.flag = true;
                        break;
                    // Any other message code with a payload shows the erro_no_mark text and puts
                    // the footer button back so the user can try again.
                    default:
                        Toast.makeText(
                                NewsHotActivity.this,
                                NewsHotActivity.this
                                        .getString(R.string.erro_no_mark),
                                Toast.LENGTH_LONG).show();
                        next_20_button.setVisibility(View.VISIBLE);
                        loadProgressBar.setVisibility(View.GONE);
                        CustomViewPager.flag = true;
                        break;
                }
            }else{
                // A reply with no payload shows erro_no_content and also restores the footer
                // button; CustomViewPager.flag is left as it was on this path.
                Toast.makeText(
                        NewsHotActivity.this,
                        NewsHotActivity.this
                                .getString(R.string.erro_no_content),
                        Toast.LENGTH_LONG).show();
                next_20_button.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
            }
			mRefreshView.finishRefresh();
		}
	};
	
	/**
	 * Page the carousel opens on after each reply; its entry supplies the first title shown.
	 */
	private final static int POSITION = 0;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_hot);
        // Both views are set up before the first request, so the handler finds mRefreshView,
        // listview and the footer ready when the reply arrives.
        initRefreshView();
        initListView();
        getNewsList("hot","");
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
    //获取新闻列表
    private void getNewsList(String nc,String lt){
        // lt is empty for the first page and for refreshes, and holds LastTime when paging.
        String url= InterfaceAddressV2.getNewsList(nc,lt);
        // Pads to three digits; 111 already has three, so the mark is "111".
        String commandMark= String.format("%03d", 111);
        new AsyncLoader(handler).execute(commandMark,url);
    }
	private void initListView() {
        listview = (ListView) findViewById(R.id.news_hot_lv);
        // Inflated without a parent because it becomes a list header rather than part of the
        // screen layout.
        gallery_view = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.news_hot_gallery, null);
        gallery = (CustomViewPager) gallery_view
                .findViewById(R.id.news_hot_gallery);
        title=(TextView)gallery_view.findViewById(R.id.titleText);
        flag1Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag1_iv);
        flag2Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag2_iv);
        flag3Iv = (ImageView) gallery_view.findViewById(R.id.news_hot_gallery_flag3_iv);
        lay = (LinearLayout) findViewById(R.id.lay);
        // The overlay lay shows until it is tapped once, and the tap
        // stores false so it stays hidden on later launches.
        SharedPreferences setting = getSharedPreferences("newshot", MODE_PRIVATE);
		boolean flag = setting.getBoolean("flag", true);
		if(flag){
			lay.setVisibility(View.VISIBLE);
		}else{
			lay.setVisibility(View.GONE);
		}
		lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences setting = getSharedPreferences("newshot", MODE_PRIVATE);
				setting.edit().putBoolean("flag", false).commit();
				lay.setVisibility(View.GONE);
			}
		});
        // Header and footer are added here, before the handler first calls setAdapter, because
        // older Android versions require ListView headers and footers to be added before the
        // adapter.
        listview.addHeaderView(gallery_view);
        // A single tap on a carousel page opens that focus entry in ContentPageActivity. The entry
        // is passed as a News with only its id and long title set, along with the type "hot".
        gallery.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int num) {
                News n=new News();
                n.setNewsid(nfs.get(num).getImgid());
                n.setLongtitle(nfs.get(num).getImgtitle());
                Intent intent = new Intent(NewsHotActivity.this,ContentPageActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("news", n);
                data.putString("type", "hot");
                intent.putExtras(data);
                startActivity(intent);
            }
        });


        // Footer that holds both the load-more button and a progress bar; the code shows one of
        // the two at a time.
        next20View = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
        loadProgressBar=(LinearLayout)next20View.findViewById(R.id.load_id);
        next_20_button=(Button)next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(LastTime==null){
					return;
				}
				// The button hides and the spinner shows until the handler swaps them back when a
				// reply arrives.
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				// The request starts from a new thread, but its reply still comes through handler
				// on the UI thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if(LastTime!=null){
							getNewsList("hot",LastTime);
						}
					}
				}).start();
			}
		});
		listview.addFooterView(next20View);
	}
    private void initRefreshView(){
    	mRefreshView=(RefreshView)findViewById(R.id.news_hot_refresh);
    	mRefreshView.setRefreshListener(this);
    }
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	public void onRefresh(RefreshView view) {
        // Set to false for the length of the refresh; the handler sets it back when a reply with
        // data arrives.
        CustomViewPager.flag = false;
        // Reset so the coming reply replaces the list instead of being appended. The footer goes
        // back to its idle state in case a page load was showing.
        haveFootView = false;
        loadProgressBar.setVisibility(View.GONE);
        next_20_button.setVisibility(View.VISIBLE);
        getNewsList("hot","");

	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}
	public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // At most three pages to match the three indicator dots, and never more than nfs
            // holds because pages index it directly.
            return Math.min(3, nfs.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView that instantiateItem returns for it, so identity is
            // the test.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // Each page gets a new ImageView, which ImageLoaderDownloader fills from the
                // entry's image URL. It is stretched to fill the page and added at index 0 of the
                // pager.
                imageView = new ImageView(NewsHotActivity.this);
                NewsFocus gallery=nfs.get(position);
                String icoURI = gallery.getImgurl();
                ImageLoaderDownloader.getInstance(NewsHotActivity.this)
                        .displayImage(icoURI, imageView, StringTool.ImageLoad(R.drawable.news_hot_img));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setClickable(true);
                ((ViewPager) container).addView(imageView, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Builds the same News and extras as a carousel tap, taking the entry from nfs at the
        // given position.
        News n=new News();
        n.setNewsid(nfs.get(position).getImgid());
        n.setLongtitle(nfs.get(position).getImgtitle());
        Intent intent = new Intent(NewsHotActivity.this,ContentPageActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("news", n);
        data.putString("type", "hot");
        intent.putExtras(data);
        startActivity(intent);

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    /**
     * gallery翻页时切换指示点图标并更新标题
     */
    public void onPageSelected(int position) {
        // getCount allows at most three pages, so the final branch covers position 2. Each branch
        // lights one dot and clears the other two.
        if(position==0){
            flag1Iv.setBackgroundResource(R.drawable.flag_s);
            flag2Iv.setBackgroundResource(R.drawable.flag_n);
            flag3Iv.setBackgroundResource(R.drawable.flag_n);
            title.setText(nfs.get(position).getImgtitle());
        }else if(position==1){
            flag1Iv.setBackgroundResource(R.drawable.flag_n);
            flag2Iv.setBackgroundResource(R.drawable.flag_s);
            flag3Iv.setBackgroundResource(R.drawable.flag_n);
            title.setText(nfs.get(position).getImgtitle());
        }else{
            flag1Iv.setBackgroundResource(R.drawable.flag_n);
            flag2Iv.setBackgroundResource(R.drawable.flag_n);
            flag3Iv.setBackgroundResource(R.drawable.flag_s);
            title.setText(nfs.get(position).getImgtitle());
        }

    }


}

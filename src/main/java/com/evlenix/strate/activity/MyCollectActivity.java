/*
 * Hosts the collection screen: a ViewPager with a tab strip, an edit label, a delete bar and a
 * counter of checked entries. position follows the selected page and decides which fragment,
 * article or image, receives setCancle or cancle. A fragment's checkbox click sends a
 * "com.evlenix.CHECKED" broadcast, which CountReceiver turns into count and the selectedCount
 * text. Tapping the delete bar calls cancle on the current fragment and resets the counter. The
 * receiver is registered in initContent during onCreate and unregistered in onDestroy, so these
 * two calls come as a pair.
 */
package com.evlenix.strate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.ShouChangNewsInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.umeng.analytics.MobclickAgent;
import com.view.slidingpager.PagerSlidingTabStrip;

import java.util.List;

/**
 * Hosts two tabs, MyArticle at position 0 and MyImage at position 1, plus an edit mode. The label
 * toggles between "编辑" and "完成". cancleLayout deletes the checked entries of the current tab.
 * selectedCount shows how many are checked, fed by the "com.evlenix.CHECKED" broadcast.
 */
public class MyCollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private LinearLayout back = null;
    private ViewPager mPager;
    private PagerSlidingTabStrip tabs;
    private SlidePagerAdapter mPagerAdapter;
    /**
     * Index of the current page. It starts at 0 and changes only in onPageSelected. The edit and
     * delete handlers switch on it.
     */
    private int position;
    /**
     * article and image point at the pager's fragments for pages 0 and 1. The handlers call them
     * directly, so they must be set before any click, which instantiateItem ensures.
     */
    private MyArticle article;
    private MyImage image;
    private TextView edit;
    private RelativeLayout cancleLayout;
    private TextView selectedCount;
    /**
     * Static, so the value is shared across instances. It is reset to 0 on tab change, after
     * deletion and in onPostResume, when the fragments resume.
     */
    private static int count = 0;

    /**
     * Page count returned by getCount. It matches the two cases that getItem handles.
     */
    private static final int NUM_ITEMS = 2;
    private List<ShouChangNewsInfo.NewsData.news> lists;
    private ShouChangNewsInfo newsInfo;
    private ShouChangNewsInfo.NewsData newsData;
    /**
     * Login values read in onCreate and handed to MyArticle when getItem creates it.
     */
    private String userid, token;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect);
        // Both values come from the stored login through Config.
        userid = Config.getInstance().getUserLogin(this).getUserid();
        token = Config.getInstance().getUserLogin(this).getToken();
        // An empty user id is replaced by "0". For example, a login with userid "" gives MyArticle
        // the id "0".
        if (userid.equals(""))
        {
            userid = "0";
        }
        setUserid(userid);
        setToken(token);
        // initViews must come before setListener, because the listeners attach to the views found
        // there. initContent registers the counter receiver in between.
        initViews();
        initContent();
        setListener();
    }

    @Override
    protected void initViews()
    {
        edit = (TextView) findViewById(R.id.edit);
        edit.setVisibility(View.VISIBLE);
        mPager = (ViewPager) findViewById(R.id.tab_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // article and image are set in instantiateItem, which also runs for fragments the manager
        // restores. The click handlers below use those fields.
        mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The activity registers as the page-change listener with the tab strip, not with the
        // pager, so onPageSelected is reached through the strip.
        tabs.setOnPageChangeListener(this);
        tabs.setViewPager(mPager);

        View title = findViewById(R.id.about_title_in);
        TextView name = (TextView) title.findViewById(R.id.title_name);
        RelativeLayout rl_title_back = (RelativeLayout) title.findViewById(R.id.rl_title_back);
        // The title bar gets a fixed background color and white title text.
        rl_title_back.setBackgroundColor(Color.parseColor("#2d6aad"));
        back = (LinearLayout) findViewById(R.id.back);
        name.setTextColor(Color.WHITE);
        name.setText(R.string.new_my_collect);
        cancleLayout = (RelativeLayout) findViewById(R.id.canclelayout);
        selectedCount = (TextView) findViewById(R.id.selectedcount);

    }

    @Override
    protected void initContent()
    {
        super.initContent();
        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        receiver = new CountReceiver();
        IntentFilter filter = new IntentFilter("com.evlenix.CHECKED");
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void setListener()
    {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                MyCollectActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The label's text holds the mode. "编辑" switches to edit mode, shows the delete
                // bar and turns on checkboxes in the fragment at position.
                if (edit.getText().equals("编辑"))
                {
                    edit.setText("完成");
                    cancleLayout.setVisibility(View.VISIBLE);

                    switch (position)
                    {
                        case 0:
                            article.setCancle(true);
                            break;
                        case 1:
                            image.setCancle(true);
                            break;
                        default:
                            break;
                    }

                }
                else if (edit.getText().equals("完成"))
                {
                    // Leaving edit mode hides the bar and zeroes the counter. setCancle(false)
                    // then unmarks every entry in the fragment, so the counter and the marks agree
                    // again.
                    edit.setText("编辑");
                    cancleLayout.setVisibility(View.GONE);
                    selectedCount.setText("(0)");
                    count = 0;
                    switch (position)
                    {
                        case 0:
                            article.setCancle(false);
                            break;
                        case 1:
                            image.setCancle(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        cancleLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Deletes the marked entries of the current page only. The counter goes back to 0
                // because cancle resets each deleted entry's mark, while the label stays "完成" and
                // edit mode stays on.
                switch (position)
                {
                    case 0:
                        article.cancle();
                        break;
                    case 1:
                        image.cancle();
                        break;
                    default:
                        break;
                }
                selectedCount.setText("(0)");
                count = 0;
            }
        });
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * FragmentPagerAdapter calls getItem only when its manager has no fragment yet for a position,
     * so the fields are refreshed again in instantiateItem.
     */
    private class SlidePagerAdapter extends FragmentPagerAdapter
    {

        public SlidePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = null;
            switch (position)
            {
                case 0:
                    article = new MyArticle();
                    // Only MyArticle receives the user id and token; MyImage is created without
                    // them.
                    article.setUserid(userid);
                    article.setToken(token);
                    fragment = article;
                    break;
                case 1:
                    image = new MyImage();
                    fragment = image;
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // super.instantiateItem returns either the fragment already held by the manager or a
            // new one from getItem. Storing the cast result keeps the fields on the attached
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position)
            {
                case 0:
                    article = (MyArticle) fragment;
                    break;
                case 1:
                    image = (MyImage) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            return NUM_ITEMS;
        }

    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // Clears count after the fragments have resumed and reloaded their entries unmarked.
        count = 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics session calls are paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The reverse slide transition matches the one used by the back button's click handler.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    /**
     * Set in initContent and passed to unregisterReceiver in onDestroy.
     */
    CountReceiver receiver;

    class CountReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The filter only matches this action; the check also guards against other deliveries.
            if (intent.getAction().equals("com.evlenix.CHECKED"))
            {
                // A missing extra reads as false and is counted as an uncheck.
                boolean isChecked = intent.getBooleanExtra("checked", false);
                if (isChecked)
                {
                    count++;
                    selectedCount.setText("(" + count + ")");
                }
                else
                {
                    // count never goes below 0. For example, an uncheck broadcast arriving right
                    // after a reset leaves it at 0 and shows "(0)".
                    if (count > 0)
                    {
                        count--;
                    }
                    selectedCount.setText("(" + count + ")");
                }
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
        // Only logs the scroll state.
        Log.i("info", "arg0 = " + arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int selected)
    {
        // position is updated first so later clicks reach the new page. That page's fragment
        // leaves edit mode, and the label, counter and bar are reset. For example, swiping to page
        // 1 calls image.setCancle(false) and shows "编辑".
        position = selected;
        switch (position)
        {
            case 0:
                article.setCancle(false);
                break;
            case 1:
                image.setCancle(false);
                break;
            default:
                break;
        }
        edit.setText("编辑");
        selectedCount.setText("(0)");
        cancleLayout.setVisibility(View.GONE);
        count = 0;
    }

}

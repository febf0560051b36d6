/*
 * Lists the stored entries that DBHelper returns for the value "1", reloading them each time the
 * fragment resumes, and opens NewsContentActivity with an entry's id when its row is tapped. The
 * host turns an edit mode on and off through setCancle, which shows a checkbox on every row. Each
 * checkbox click records the choice in map and sends a "com.evlenix.CHECKED" broadcast carrying
 * the new state. cancle then deletes every entry marked true, both from the database and from the
 * list. collects, map and adapter are shared with the inner adapter and are filled by initData, so
 * setCancle and cancle need onResume to have run first.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenix.db.DBHelper;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.NewsAdapter_wenzhang;
import com.evlenix.strate.bean.Collect;
import com.evlenix.strate.bean.ShouChangNewsInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyArticle extends Fragment
{
    private static final String TAG = "Articl";

    /**
     * Taken from getActivity in initView, then used for DBHelper, the adapter's inflater and the
     * checkbox broadcasts.
     */
    private Context context;
    private View view;
    private ListView listView;
    private List<Collect> collects;
    private CollectAdapter adapter;
    private TextView nothing;
    /**
     * Edit-mode flag that getView reads to show or hide each row's checkbox. It starts false, so
     * rows first appear without checkboxes.
     */
    private boolean isCancle = false;
    /**
     * token and userid are set by the host before the fragment is shown; here they are only stored
     * and returned.
     */
    private String token;
    private String userid;
    private String pageName;

    private NewsAdapter_wenzhang wenzhang_adapter;
    private LinearLayout shouchang_nothing;
    private List<ShouChangNewsInfo.NewsData.news> lists;
    private ShouChangNewsInfo newsInfo;
    private ShouChangNewsInfo.NewsData newsData;

    private UserInfo.UserInfoResult userInfo;
    /**
     * Selection state per entry, where true means marked for deletion. The adapter constructor and
     * setCancle(false) put false for every loaded entry, and getView reads it to restore a row's
     * checkbox.
     */
    private HashMap<Collect, Boolean> map = new HashMap<Collect, Boolean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.collect_list, container, false);
        // The simple class name is the page name passed to the analytics start and end calls in
        // onResume and onPause.
        pageName = this.getClass().getSimpleName();
        // Only finds the views here; the data is loaded in onResume, so the list is refreshed each
        // time the page comes back.
        initView();
        return view;
    }

    private void initView()
    {
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.collect_list);
        nothing = (TextView) view.findViewById(R.id.nothing);
        shouchang_nothing = (LinearLayout) view.findViewById(R.id.shouchang_nothing);
    }

    private void initData()
    {

        DBHelper dbHelper = new DBHelper(context);
        // The helper is opened for this one query and closed straight after; the returned list
        // becomes the shared collects.
        collects = dbHelper.queryCollect("1");
        dbHelper.close();

        // An empty result hides the list and shows both placeholders; otherwise the list is shown.
        if (collects.isEmpty())
        {
            listView.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
            shouchang_nothing.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
            shouchang_nothing.setVisibility(View.GONE);
        }
        // A new adapter is built on every load, and its constructor seeds map from collects, so it
        // has to come after the query.
        adapter = new CollectAdapter(context);
        listView.setAdapter(adapter);

        // The click listener reads collects when a row is tapped, so it always uses the list from
        // the latest load.
        setListener();

    }

    private void setListener()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (collects != null && !collects.isEmpty())
                {
                    // The tapped position indexes collects directly, because getItemId and getItem
                    // are both based on the position.
                    Collect collect = collects.get(position);

                    Intent intent = new Intent(getActivity(), NewsContentActivity.class);

                    // The "newsid" extra carries the entry id that NewsContentActivity opens.
                    intent.putExtra("newsid", collect.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });

    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getUserid()
    {
        return userid;
    }

    /**
     * Turning edit mode off sets every loaded entry in map back to false; turning it on keeps the
     * existing marks. notifyDataSetChanged redraws the rows so their checkboxes appear or
     * disappear.
     */
    public void setCancle(boolean isCancle)
    {
        this.isCancle = isCancle;
        if (!isCancle)
        {
            for (int i = 0; i < collects.size(); i++)
            {
                map.put(collects.get(i), false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Walks map's keys and, for each one marked true, deletes it from the database under "1",
     * removes it from collects and resets its mark to false. Putting an existing key does not
     * change the map's structure, so the loop goes on. For example, with three entries and the
     * last two checked, there are two deleteCollect calls and the list is left with one row.
     */
    public void cancle()
    {
        DBHelper helper = new DBHelper(getActivity());
        Set<Collect> keys = map.keySet();
        for (Collect key : keys)
        {
            if (map.get(key))
            {
                helper.deleteCollect(key.getId(), "1");
                collects.remove(key);
                map.put(key, false);
            }
        }
        helper.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Runs after the analytics start, so each resume re-queries the database and rebuilds the
        // adapter and the map values.
        initData();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    private class CollectAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private ImageLoader imageLoader;

        public CollectAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance();
            // Seeds every loaded entry as unchecked, which getView relies on when it reads map for
            // a row.
            for (int i = 0; i < collects.size(); i++)
            {
                map.put(collects.get(i), false);
            }
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
            return collects == null ? 0 : collects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return collects.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled, so everything below resets visibility, texts and checkbox state
            // for the current entry.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.collect_news_item, null);
            }

            ImageView newsImg = (ImageView) convertView.findViewById(R.id.news_img);
            ImageView iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            TextView title = (TextView) convertView.findViewById(R.id.news_title);
            TextView num = (TextView) convertView.findViewById(R.id.news_num);
            TextView time = (TextView) convertView.findViewById(R.id.news_time);
            LinearLayout lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
            TextView title3 = (TextView) convertView.findViewById(R.id.news_title3);
            TextView num3 = (TextView) convertView.findViewById(R.id.news_num3);
            TextView time3 = (TextView) convertView.findViewById(R.id.news_time3);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

            if (isCancle)
            {
                checkBox.setVisibility(View.VISIBLE);
            }
            else
            {
                checkBox.setVisibility(View.GONE);
            }

            Collect collect = collects.get(position);
            if (collect != null)
            {
                // A non-empty picture URL shows lay1 with the image and the first set of texts;
                // otherwise lay1 is hidden and the texts ending in 3 are filled.
                if (!Utils.isNullOrEmpty(collect.getPicurl()))
                {
                    lay1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(collect.getPicurl(), newsImg);
                    title.setText(collect.getTitle());
                    num.setText(collect.getNum());
                    time.setText(collect.getTime());
                }
                else
                {
                    lay1.setVisibility(View.GONE);
                    title3.setText(collect.getTitle());
                    num3.setText(collect.getNum());
                    time3.setText(collect.getTime());
                }
            }

            // The play icon is shown only for video entries and hidden for all others.
            if (collect.getNum() != null && !collect.getNum().equals(""))
            {
                if (collect.getNum().equals("视频"))
                {
                    iv_play.setVisibility(View.VISIBLE);
                }
                else
                {
                    iv_play.setVisibility(View.GONE);
                }
            }
            else
            {
                iv_play.setVisibility(View.GONE);
            }

            // The listener is set again on every bind. The final position it captures makes the
            // click update map for the entry this row currently shows, and the broadcast lets the
            // host update its counter.
            checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    map.put(collects.get(position), isChecked);
                    Intent intent = new Intent("com.evlenix.CHECKED");
                    intent.putExtra("checked", isChecked);
                    context.sendBroadcast(intent);
                }
            });

            // The checked state is restored from map after the listener is set. setChecked does
            // not fire an OnClickListener, so restoring a row sends no broadcast.
            if (map.get(collect))
            {
                checkBox.setChecked(true);
            }
            else
            {
                checkBox.setChecked(false);
            }
            return convertView;
        }
    }

}

/*
 * Lists the stored entries that DBHelper returns for the value "3" as image tiles with their
 * titles, reloading them on every resume, and opens CouncilActivity for a tapped tile. Edit mode,
 * switched through setCancle, shows a checkbox on each tile. A checkbox click records the mark in
 * map and sends a "com.evlenix.CHECKED" broadcast. cancle deletes the marked entries under the
 * same value "3". collects, map and adapter are filled by initData, so setCancle and cancle need
 * onResume to have run first.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.evlenix.strate.bean.Collect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyCouncil extends Fragment
{
    /**
     * Set from getActivity; also cast to Activity in the click handler to apply the transition.
     */
    private Context context;
    private View view;
    private ListView listView;
    private List<Collect> collects;
    private CollectAdapter adapter;
    private TextView nothing;
    /**
     * Read by getView to show or hide each tile's checkbox; starts false.
     */
    private boolean isCancle = false;
    private String pageName;
    private LinearLayout shouchang_nothing;

    /**
     * Deletion marks per entry, seeded false by the adapter constructor and reset by
     * setCancle(false) and cancle.
     */
    private HashMap<Collect, Boolean> map = new HashMap<Collect, Boolean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.collect_list, container, false);
        pageName = this.getClass().getSimpleName();
        // Only finds the views; the data loads in onResume.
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
        DBHelper helper = new DBHelper(context);
        // The same value "3" is passed to deleteCollect in cancle, so deletions hit the same set
        // that was listed.
        collects = helper.queryCollect("3");
        // An empty result hides the list and shows both placeholders.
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
        // The adapter constructor seeds map from collects, so it has to come after the query.
        adapter = new CollectAdapter(context);
        listView.setAdapter(adapter);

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
                    Collect collect = collects.get(position);

                    // CouncilActivity receives the entry id as "conferenceid", plus its picture
                    // URL and issue.
                    Intent intent = new Intent(context, CouncilActivity.class);
                    intent.putExtra("conferenceid", collect.getId());
                    intent.putExtra("picurl", collect.getPicurl());
                    intent.putExtra("issue", collect.getIssue());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Turning edit mode off unmarks every loaded entry; turning it on keeps the marks. The redraw
     * shows or hides the checkboxes.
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
     * Each key marked true is deleted under "3", removed from collects and reset to false.
     * Replacing the value of an existing key leaves the iteration intact. For example, two marked
     * tiles out of five leave three.
     */
    public void cancle()
    {
        DBHelper helper = new DBHelper(getActivity());
        Set<Collect> keys = map.keySet();
        for (Collect key : keys)
        {
            if (map.get(key))
            {
                helper.deleteCollect(key.getId(), "3");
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
        // Reloads from the database on every resume, replacing the adapter.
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
        private DisplayImageOptions options;
        private ImageLoader loader;

        public CollectAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
            loader = ImageLoader.getInstance();
            initOptions();
            // Seeds each loaded entry as unmarked so that getView can read its state.
            for (int i = 0; i < collects.size(); i++)
            {
                map.put(collects.get(i), false);
            }
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero tiles.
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
            // Recycled tiles are reset below for visibility, image, title and checkbox.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.military_photo_item, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView text = (TextView) convertView.findViewById(R.id.text);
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
                loader.displayImage(collect.getPicurl(), image, options);
                text.setText(collect.getTitle());
                // Alpha 120 out of 255 gives the title a partly transparent black backing over the
                // image.
                text.setBackgroundColor(Color.argb(120, 0, 0, 0));
            }

            // The final position ties the click to this tile's current entry; the broadcast
            // updates the host's counter.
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

            // Restores the mark after the listener is set; setChecked does not fire onClick, so no
            // broadcast is sent.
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

        private void initOptions()
        {
            // Images are scaled with EXACTLY_STRETCHED and cached in memory and on disk for every
            // tile.
            options = new DisplayImageOptions.Builder().showImageOnLoading(0)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true).build();
        }

    }

}

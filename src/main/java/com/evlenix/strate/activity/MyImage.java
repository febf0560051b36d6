/*
 * Lists the picture favourites stored in the local database under type "2", opens a picture's
 * detail page on a click, and deletes the checked items on request. Each onResume calls initData,
 * which queries the database again and builds a new CollectAdapter and click listener. The check
 * boxes share the map field: the adapter constructor seeds each item as false, a box click stores
 * its new state, setCancle(false) clears all flags, and cancle removes every item flagged true
 * from the database and the list. setCancle and cancle dereference collects and adapter, so
 * onResume must have run before them.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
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

/**
 * 文件描述：我的收藏
 */
public class MyImage extends Fragment {

    private View view;
    private ListView listView;
    /**
     * One check flag per Collect. Lookups rely on Collect's equals and hashCode, and nothing in
     * this class ever clears the map.
     */
    private HashMap<Collect, Boolean> map = new HashMap<>();

    private Context context;

    private CollectAdapter adapter;

    /**
     * Edit mode: while true, every row shows its check box.
     */
    private boolean isCancle = false;

    private List<Collect> collects;
    private  String pageName;

    private LinearLayout shouchang_nothing;

    private TextView nothing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment's host attaches the returned view.
        view = inflater.inflate(R.layout.collect_list, container, false);
        // Sent as the analytics page name when the page starts and ends.
        pageName = getClass().getSimpleName();
        initView();

        return view;
    }

    private void initView() {
        // The host activity, reused by the adapter's broadcast and cast to Activity for the click
        // transition.
        context = getActivity();

        listView = (ListView) view.findViewById(R.id.collect_list);
        // Replaces the list's layout params with full-size ones, then sets pixel margins of 20 on
        // the left, top and right and none at the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(20,20,20,0);
        listView.setLayoutParams(layoutParams);
        // A 30 pixel divider spaces the picture rows apart.
        listView.setDividerHeight(30);

        nothing = (TextView) view.findViewById(R.id.nothing);
        shouchang_nothing = (LinearLayout)view.findViewById(R.id.shouchang_nothing);
    }

    private void initData() {
        DBHelper dbHelper = new DBHelper(context);
        // Favourites with type "2"; cancle deletes with the same code. The result is tested with
        // isEmpty right away, so the query has to return a list, not null.
        collects = dbHelper.queryCollect("2");

        // Visibility follows the result: the empty message when nothing is stored, the list otherwise.
        if(collects.isEmpty()){
            listView.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
            shouchang_nothing.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
            shouchang_nothing.setVisibility(View.GONE);
        }
        // Built only after collects is set, because the adapter constructor iterates collects to
        // fill map.
        adapter = new CollectAdapter(context);
        listView.setAdapter(adapter);

        setListener();
    }


    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as a direct index into collects, the list the adapter draws
                // from.
                if (collects != null && !collects.isEmpty()) {
                    Collect collect = collects.get(position);
                    Intent intent = new Intent(context, ImageDetailsActivity.class);
                    // ImageDetailsActivity gets the id, the title and the picture address as
                    // "picid", "title" and "picUrl".
                    intent.putExtra("picid" , collect.getId());
                    intent.putExtra("title" , collect.getTitle());
                    intent.putExtra("picUrl", collect.getPicurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Leaving edit mode (false) marks every loaded item unchecked, so no selection survives while
     * the boxes are hidden. Example: four items with one checked end up all false. The redraw lets
     * getView show or hide the boxes.
     */
    public void setCancle(boolean isCancle) {
        this.isCancle = isCancle;

        if (!isCancle) {
            for (int i = 0; i < collects.size(); i++) {
                map.put(collects.get(i), false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * For every key flagged true it deletes the row with type "2", removes the item from collects
     * and resets the flag, then redraws. Replacing a value under an existing key is not a
     * structural change, so iterating the key set while doing so does not disturb the loop.
     */
    public void cancle() {
        DBHelper dbHelper = new DBHelper(getActivity());

        Set<Collect> keys = map.keySet();
        for (Collect key : keys) {
            if (map.get(key)) {
                dbHelper.deleteCollect(key.getId(),"2");
                collects.remove(key);
                map.put(key, false);
            }
        }

        dbHelper.close();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // The data is reloaded on every resume, so each return to the page builds a new adapter.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Draws straight from the outer collects, map and isCancle fields; it keeps no data of its
     * own.
     */
    private class CollectAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private ImageLoader loader;

        private DisplayImageOptions options;

        public CollectAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            loader = ImageLoader.getInstance();

            initOptions();

            // Seeds each loaded item as unchecked, overwriting any flag kept from an earlier load
            // for an equal key.
            for (int i = 0; i < collects.size(); i++) {
                map.put(collects.get(i), false);
            }
        }

        @Override
        public int getCount() {
            return collects == null ? 0 : collects.size();
        }

        @Override
        public Object getItem(int position) {
            return collects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each widget below is rebound for the current item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.military_photo_item, null);
            }

            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            if (isCancle) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            Collect collect = collects.get(position);
            if (collect != null) {
                loader.displayImage(collect.getPicurl(), image, options);

                text.setText(collect.getTitle());
            }
            // The time and count fields are filled from the same Collect as the image and title.
            tv_time.setText(collect.getTime());
            tv_num.setText(collect.getNum());

            // A new listener on each bind captures this row's position. A click records the state
            // in map and broadcasts "com.evlenix.CHECKED" with the extra "checked".
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox) v).isChecked();

                    map.put(collects.get(position), isChecked);

                    Intent intent = new Intent("com.evlenix.CHECKED");
                    intent.putExtra("checked", isChecked);
                    context.sendBroadcast(intent);
                }
            });

            // setChecked does not call the OnClickListener, so restoring the box here does not
            // write back to map.
            if (map.get(collect)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            return convertView;
        }

        private void initOptions() {
            // The image is stretched to fill the ImageView exactly and cached in memory and on
            // disc.
            options = new DisplayImageOptions.Builder().showImageOnLoading(0)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true).build();
        }
    }

}

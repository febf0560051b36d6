/*
 * Lists the PK entries that the local PK table marks with flag "1", opens an entry's page on a
 * click, and clears the mark on the checked entries. Each onResume calls initData, which reads a
 * Cursor into a new list of PKListResult, closes the cursor and helper, and builds a new
 * CollectAdapter and click listener. The map field holds one check flag per entry: the adapter
 * seeds it with false, box clicks set it, and cancle acts on every entry set to true. setCancle
 * and cancle use pks and adapter, so they need at least one onResume to have run first.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.evlenix.strate.bean.PKDetailInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyPK extends Fragment {

    private View view;
    private ListView listView;
    /**
     * Check flag per PK entry; lookups follow PKListResult's equals and hashCode, and nothing in
     * this class clears the map.
     */
    HashMap<PKDetailInfo.PKListResult, Boolean> map = new HashMap<PKDetailInfo.PKListResult, Boolean>();

    private Context context;

    private CollectAdapter adapter;

    /**
     * While true, getView shows the check box on each row.
     */
    private boolean isCancle = false;

    /**
     * Replaced with a new list on every initData, so it is never null once onResume has run.
     */
    List<PKDetailInfo.PKListResult> pks;
    private String pageName;

    private TextView nothing;

    private LinearLayout shouchang_nothing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = getClass().getSimpleName();
        // Inflated with attachToRoot false; the fragment's host attaches the view.
        view = inflater.inflate(R.layout.collect_list,container,false);
        initView();
        return view;
    }

    private void initView() {
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.collect_list);
        nothing = (TextView) view.findViewById(R.id.nothing);
        shouchang_nothing = (LinearLayout)view.findViewById(R.id.shouchang_nothing);
    }

    private void initData() {

        DBHelper dbHelper = new DBHelper(context);
        // Asks for PK rows with flag "1"; cancle later writes "0" for the entries it removes.
        Cursor cursor = dbHelper.queryPKIsCollect(DBHelper.TABLE_PK_LIST,"1");
        pks = new ArrayList<PKDetailInfo.PKListResult>();
        // A null cursor is treated like an empty one: the empty views show and pks stays an empty
        // list, so the adapter reports zero rows.
        if (cursor == null || cursor.getCount() == 0) {
            listView.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
            shouchang_nothing.setVisibility(View.VISIBLE);
            if (cursor != null) {
                cursor.close();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
            shouchang_nothing.setVisibility(View.GONE);
            // Each row becomes a PKListResult. Because it is an inner class it needs an enclosing
            // PKDetailInfo, so a new one is created per row. Columns are looked up by name, so
            // their order in the table does not matter.
            while (cursor.moveToNext()) {
                PKDetailInfo pkDetailInfo = new PKDetailInfo();
                PKDetailInfo. PKListResult pk = pkDetailInfo.new PKListResult();

                pk.setPkid(cursor.getString(cursor.getColumnIndex("pkid")));
                pk.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                pk.setIssue(cursor.getString(cursor.getColumnIndex("issue")));
                pk.setImg_large(cursor.getString(cursor.getColumnIndex("img_large")));
                pk.setUsernum(cursor.getString(cursor.getColumnIndex("usernum")));
                pk.setIscollect(cursor.getString(cursor.getColumnIndex("iscollect")));
                pks.add(pk);
            }
            // Both branches close the cursor, and the helper is closed right after.
            cursor.close();
        }
        dbHelper.close();

        // Must follow the loop, because the adapter constructor walks pks to seed map.
        adapter = new CollectAdapter(getActivity());
        listView.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pks directly; PKContentDataActivity receives only the pkid,
                // under "pkid".
                if (!pks.isEmpty()) {
                    PKDetailInfo. PKListResult pk = pks.get(position);
                    String pkid = pk.getPkid();

                    Intent intent = new Intent(context, PKContentDataActivity.class);
                    intent.putExtra("pkid", pkid);
                    context.startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Setting false marks every loaded entry unchecked so no selection survives while the boxes
     * are hidden; for example, five entries with two checked end up all false. The redraw shows or
     * hides the boxes.
     */
    public void setCancle(boolean isCancle) {
        this.isCancle = isCancle;

        if (!isCancle) {
            for (int i = 0; i < pks.size(); i++) {
                map.put(pks.get(i), false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Instead of deleting rows, it passes "0" with each checked entry's pkid to
     * updateIsCollectPKDetail, then removes the entry from pks, resets its flag and redraws.
     * Replacing a value under an existing key is not a structural change, so the loop over the key
     * set keeps working.
     */
    public void cancle() {
        DBHelper dbHelper = new DBHelper(getActivity());

        Set<PKDetailInfo. PKListResult> keys = map.keySet();
        for (PKDetailInfo. PKListResult key : keys) {
            if (map.get(key)) {
                dbHelper.updateIsCollectPKDetail("0", key.getPkid());
                pks.remove(key);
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
        // Reloading on every resume rebuilds pks and the adapter each time the page returns.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
    /**
     * Reads the outer pks, map and isCancle fields directly and keeps no copy of the data.
     */
    private class CollectAdapter extends BaseAdapter {

        private DisplayImageOptions options;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private LayoutInflater inflater;
        public CollectAdapter(Context context) {
            initOptions();

            inflater = LayoutInflater.from(context);

            // Seeds each loaded entry as unchecked, overwriting any earlier flag for an equal key.
            for (int i = 0; i < pks.size(); i++) {
                map.put(pks.get(i), false);
            }
        }

        private void initOptions() {
            // Caches images in memory and on disc; the last showImageOnLoading call sets the
            // drawable shown while an image loads.
            options = new DisplayImageOptions.Builder().showImageOnLoading(2)
                    .showImageOnLoading(R.drawable.news_hot_img).cacheInMemory(true).cacheOnDisc(true).build();
        }

        @Override
        public int getCount() {
            return pks == null ? 0 : pks.size();
        }

        @Override
        public Object getItem(int position) {
            return pks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows may still hold another entry, so every widget below is bound again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pk_new_fragment,null);
            }

            TextView title = (TextView) convertView.findViewById(R.id.tv_dec);
            TextView num = (TextView) convertView.findViewById(R.id.peple_num);
            ImageView image = (ImageView)convertView.findViewById(R.id.image);
            TextView issue = (TextView) convertView.findViewById(R.id.data_num);

            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            if (isCancle) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            PKDetailInfo. PKListResult pk = pks.get(position);
            if (pk != null) {
                title.setText(pk.getTitle());
                // Example: usernum "12" and issue "3" show as "12人参与" and "[3期]".
                num.setText(pk.getUsernum()+"人参与");
                issue.setText("["+pk.getIssue()+"期]");

                imageLoader.displayImage(pk.getImg_large(), image, options);
            }

            // A new listener on each bind captures this row's position. A click stores the state
            // in map and broadcasts "com.evlenix.CHECKED" with the extra "checked".
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox) v).isChecked();

                    map.put(pks.get(position), isChecked);

                    Intent intent = new Intent("com.evlenix.CHECKED");
                    intent.putExtra("checked", isChecked);
                    context.sendBroadcast(intent);
                }
            });
            // setChecked does not trigger the OnClickListener, so restoring the box leaves map as
            // it was.
            if (map.get(pk)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            return convertView;
        }
    }
}

/*
 * Backs a list of saved news items, drawing each row as either a large-image layout or a text-only
 * layout, with an optional checkbox per row. Check state lives in a map keyed by the news object.
 * The map is seeded to false for the constructor's items, written by the checkbox click handler
 * and read back whenever a row is bound. Each click also sends a broadcast carrying the new state,
 * so listeners outside the adapter can react. updateListView swaps the list and asks the view to
 * redraw.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.ShouChangNewsInfo.NewsData.news;
import com.evlenix.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

public class NewsAdapter_wenzhang extends BaseAdapter {
    private Context context;
    private List<news> lists;
    /**
     * Fixed at construction: true shows the checkbox on every row, false hides it on every row.
     */
    private boolean isCancle = false;
    private LayoutInflater inflate;
    private ImageLoader imageLoader;
    private DisplayImageOptions mOptions;

    public NewsAdapter_wenzhang(Context context, List<news> lists,
                                boolean isCancle) {
        this.context = context;
        this.lists = lists;
        this.isCancle = isCancle;
        imageLoader = ImageLoader.getInstance();
        // The map field initializer at its declaration runs before this constructor body, so map
        // is already non-null here. Every initial item starts unchecked.
        for (int i = 0; i < lists.size(); i++) {
            map.put(lists.get(i), false);
        }
        inflate = LayoutInflater.from(context);// 创建视图容器并设置上下文
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_hot_img)
                .showImageOnFail(R.drawable.news_hot_img)
                .showImageForEmptyUri(R.drawable.news_hot_img)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Only the list reference changes. Items new to the list have no map entry and are shown
     * unchecked until clicked.
     */
    public void updateListView(List<news> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return null == lists ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Check state per news object. A missing entry and a false entry both render as unchecked.
     */
    private HashMap<news, Boolean> map = new HashMap<news, Boolean>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a reused view keeps whatever text, image and listener its last item
        // set, so the branches below overwrite the fields they show.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.collect_news_item, null);
        }
        ImageView newsImg = convertView.findViewById(R.id.news_img);
        TextView title = convertView.findViewById(R.id.news_title);
        TextView num = convertView.findViewById(R.id.news_num);
        TextView time = convertView.findViewById(R.id.news_time);
        LinearLayout lay1 = convertView.findViewById(R.id.lay1);
        LinearLayout lay3 = convertView.findViewById(R.id.lay3);
        TextView title3 = convertView.findViewById(R.id.news_title3);
        TextView num3 = convertView.findViewById(R.id.news_num3);
        TextView time3 = convertView.findViewById(R.id.news_time3);
        final CheckBox checkBox = convertView.findViewById(R.id.check_box);
        if (isCancle) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        final news news1 = lists.get(position);
        if (news1 != null) {
            // A non-empty large image url picks lay1 with the picture. Otherwise lay3 shows the
            // same title, count and time without one.
            if (!Utils.isNullOrEmpty(news1.getImg_large())) {
                lay1.setVisibility(View.VISIBLE);
                lay3.setVisibility(View.GONE);
                imageLoader.displayImage(news1.getImg_large(), newsImg);
                title.setText(news1.getTitle());
                // The count is followed by a fixed suffix, so 25 becomes "25人参与".
                num.setText(news1.getUsernum() + "人参与");
                time.setText( news1.getGmdate());
            } else {
                lay3.setVisibility(View.VISIBLE);
                lay1.setVisibility(View.GONE);
                title3.setText(news1.getTitle());
                num3.setText(news1.getUsernum() + "人参与");
                time3.setText(news1.getGmdate());
            }
        }
        // A fresh listener is set on every bind, so a click updates the item now in this row, not
        // the one the recycled view last showed.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the new state and broadcasts it with action "com.evlenix.CHECKED" and
                // boolean extra "checked".
                boolean isChecked = ((CheckBox) v).isChecked();
                map.put(news1, isChecked);
                Intent intent = new Intent("com.evlenix.CHECKED");
                intent.putExtra("checked", isChecked);
                context.sendBroadcast(intent);
            }
        });
        // Restoring state through setChecked does not trigger the click listener, so rebinding
        // sends no broadcast. Boolean.TRUE.equals treats a missing entry as unchecked.
        if (Boolean.TRUE.equals(map.get(news1))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return convertView;
    }

}

/*
 * Binds topic news items to rows of one inflated layout holding three alternative sections,
 * choosing which to show from the item's flag string. Flag "1" shows a single-image section when a
 * large image url exists, and a text-only section when it does not. Flag "2" shows a three-picture
 * section fed from the item's picture list. Views are looked up once per inflated row and cached
 * in a ViewHolder stored as the row's tag. Images go through ImageLoaderDownloader with one set of
 * display options that uses the same placeholder for loading, failure and empty urls.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.NewsInfo.NewsData.Lists;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewsAdapter_zhuanti extends BaseAdapter {

    private LayoutInflater inflate;
    private Context context;
    private List<Lists> lists;
    /**
     * Built once in the constructor and passed to every image load: memory and disk caching on,
     * power-of-two downsampling, ARGB_8888 bitmaps.
     */
    private DisplayImageOptions mOptions;

    public NewsAdapter_zhuanti(Context context, List<Lists> lists) {
        this.context = context;
        this.lists = lists;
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
     * Replaces the list reference and redraws. Passing null leaves the adapter with zero rows.
     */
    public void updateListView(List<Lists> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception during binding is printed and swallowed, and the row is returned as far as
        // binding got. Fields not yet set can still show the previous item's content.
        try {

            ViewHolder holder;
            // First use of a row: inflate it and cache every child view in the holder, then attach
            // the holder as the tag so recycled rows skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate.inflate(R.layout.news_item_zhuanti, null);
                holder.lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
                holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
                holder.lay3 = (LinearLayout) convertView.findViewById(R.id.lay3);
                holder.news_img = (ImageView) convertView
                        .findViewById(R.id.news_img);
                holder.news_title = (TextView) convertView
                        .findViewById(R.id.news_title);
                holder.news_num = (TextView) convertView
                        .findViewById(R.id.news_num);
                holder.news_time = (TextView) convertView
                        .findViewById(R.id.news_time);
                holder.news_title3 = (TextView) convertView
                        .findViewById(R.id.news_title3);
                holder.news_num3 = (TextView) convertView
                        .findViewById(R.id.news_num3);
                holder.news_time3 = (TextView) convertView
                        .findViewById(R.id.news_time3);
                holder.news_img2 = (ImageView) convertView
                        .findViewById(R.id.news_img2);
                holder.news_img3 = (ImageView) convertView
                        .findViewById(R.id.news_img3);
                holder.news_img4 = (ImageView) convertView
                        .findViewById(R.id.news_img4);
                holder.news_title2 = (TextView) convertView
                        .findViewById(R.id.news_title2);
                holder.news_time2 = (TextView) convertView
                        .findViewById(R.id.news_time2);

                convertView.setTag(holder);
            } else {
                // A recycled row: the holder attached at inflation already points at this row's
                // views.
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows whose flag is neither "1" nor "2" get no binding; all three layouts are hidden.
            if (lists != null && lists.size() > 0) {
                if ("1".equals(lists.get(position).getFlag())) {
                    // lay2 is hidden first because a recycled row may last have shown a picture
                    // set.
                    holder.lay2.setVisibility(View.GONE);
                    String url = lists.get(position).getImg_large();

                    // Null and empty urls are treated alike and fall back to the text-only
                    // section.
                    if (url == null || url.equals("")) {
                        holder.lay1.setVisibility(View.GONE);
                        holder.lay3.setVisibility(View.VISIBLE);
                        holder.news_title3.setText(lists.get(position)
                                .getTitle());
                        holder.news_time3.setText(lists.get(position)
                                .getGmdate());
                        holder.news_num3.setText(lists.get(position)
                                .getUsernum() + "人参与");
                        // The hidden image view is reset to the placeholder so a picture from the
                        // row's previous item is not kept.
                        holder.news_img.setImageResource(R.drawable.news_hot_img);
                    } else {
                        holder.lay1.setVisibility(View.VISIBLE);
                        holder.lay3.setVisibility(View.GONE);
                        holder.news_title.setText(lists.get(position).getTitle());
                        holder.news_time.setText(lists.get(position).getGmdate());
                        holder.news_num
                                .setText(lists.get(position).getUsernum()
                                        + "人参与");
                        // Loads with mOptions, so the placeholder shows while loading and on
                        // failure.
                        ImageLoaderDownloader.getInstance(context)
                                .displayImage(url, holder.news_img, mOptions);
                    }

                } else if ("2".equals(lists.get(position).getFlag())) {
                    // Flag "2" is a picture set shown in lay2 with the first three pics. A slot
                    // with no matching entry in getPics shows the placeholder.
                    holder.lay1.setVisibility(View.GONE);
                    holder.lay2.setVisibility(View.VISIBLE);
                    holder.lay3.setVisibility(View.GONE);
                    holder.news_title2.setText(lists.get(position).getTitle());
                    holder.news_time2.setText(lists.get(position).getGmdate());
                    // Each slot reads its index only when the list is long enough. With two
                    // pictures, url1 and url2 load while url3 stays null. A null pics list throws
                    // here and is caught below.
                    String url1 = lists.get(position).getPics().size() > 0
                            ? lists.get(position).getPics().get(0).getPic_url() : null;
                    if (url1 == null || url1.equals("")) {
                        holder.news_img2
                                .setImageResource(R.drawable.news_hot_img);
                    } else {
                        ImageLoaderDownloader.getInstance(context)
                                .displayImage(url1, holder.news_img2, mOptions);
                    }

                    // Second slot, index 1; needs at least two pictures.
                    String url2 = lists.get(position).getPics().size() > 1
                            ? lists.get(position).getPics().get(1).getPic_url() : null;
                    if (url2 == null || url2.equals("")) {
                        holder.news_img3
                                .setImageResource(R.drawable.news_hot_img);
                    } else {
                        ImageLoaderDownloader.getInstance(context)
                                .displayImage(url2, holder.news_img3, mOptions);
                    }

                    // Third slot, index 2; pictures beyond the third are never shown.
                    String url3 = lists.get(position).getPics().size() > 2
                            ? lists.get(position).getPics().get(2).getPic_url() : null;
                    if (url3 == null || url3.equals("")) {
                        holder.news_img4
                                .setImageResource(R.drawable.news_hot_img);
                    } else {
                        ImageLoaderDownloader.getInstance(context)
                                .displayImage(url3, holder.news_img4, mOptions);
                    }
                } else {
                    holder.lay1.setVisibility(View.GONE);
                    holder.lay2.setVisibility(View.GONE);
                    holder.lay3.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Per-row cache of child views. Fields ending in 2 belong to the picture-set section, fields
     * ending in 3 to the text-only section, and unsuffixed fields to the single-image section.
     */
    static class ViewHolder {
        LinearLayout lay1, lay2, lay3;
        ImageView news_img, news_img2, news_img3, news_img4;
        TextView news_title, news_title3, news_time, news_time3, news_time2,
                news_title2, news_num, news_num3;
    }
}

/*
 * Binds related-news entries to rows that each show an image, title and time, and may also host a
 * nested ListView carrying one native ad. Ads come from a list set by the second constructor or by
 * setAdList. They are placed by row position, each through a fresh single-item NrAdAdapter.
 * Tapping the row's main section opens NewsContentActivity for that entry's news id. Images go
 * through ImageLoaderDownloader with display options built in each constructor.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.bean.ContentInfo.Data.About;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewsContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument. getCount reads its size directly, so a null list
     * passed in fails on the first count.
     */
    List<About> about = new ArrayList<>();
    private LayoutInflater inflate;
    private DisplayImageOptions mOptions;

    public NewsContentAdapter(Context context, List<About> about) {
        this.context = context;
        this.about = about;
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
     * Same setup as the first constructor plus the ad list. The first constructor leaves nrAdList
     * as the empty list from its field initializer, so ad placement never runs for it.
     */
    public NewsContentAdapter(Context context, List<About> about, List<NativeResponse> adList) {
        this.context = context;
        this.about = about;
        nrAdList = adList;
        inflate = LayoutInflater.from(context);// 创建视图容器并设置上下文
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_hot_img)
                .showImageOnFail(R.drawable.news_hot_img)
                .showImageForEmptyUri(R.drawable.news_hot_img)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public int getCount() {
        return about.size();
    }

    @Override
    public Object getItem(int position) {
        return about.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds only the adapter created by the most recent ad bind; each ad row gets its own
     * instance.
     */
    private NrAdAdapter nrAdAdapter;

    /**
     * Public and replaceable through setAdList; its size decides whether ad placement runs at all.
     */
    public List<NativeResponse> nrAdList = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate once per row and cache the child views in the tag, so recycled rows reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.newsabout_itme, null);
            holder.lay1 = convertView.findViewById(R.id.lay1);
            holder.news_img = convertView.findViewById(R.id.news_img);
            holder.news_title = convertView.findViewById(R.id.news_title);
            holder.listview = convertView.findViewById(R.id.listview);
            holder.news_time = convertView
                    .findViewById(R.id.news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With ads present, position 1 shows the first ad and position 4 the second; other
        // positions hide the slot. Position 4 shows an ad only when there are at least two ads.
        // With no ads the slot's visibility is not touched, so it stays as the layout or recycled
        // row had it.
        if (nrAdList.size() > 0) {
            if (position == 1) {
                // Keeps the nested list from taking focus away from the row.
                holder.listview.setFocusable(false);
                final NativeResponse ad = nrAdList.get(0);
                // A new single-item adapter per bind, so a recycled row picks up the ad for its
                // current position.
                nrAdAdapter = new NrAdAdapter(context, ad);
                holder.listview.setAdapter(nrAdAdapter);
                holder.listview.setVisibility(View.VISIBLE);
            } else if (position == 4 && nrAdList.size() > 1) {
                holder.listview.setFocusable(false);
                final NativeResponse ad = nrAdList.get(1);
                nrAdAdapter = new NrAdAdapter(context, ad);
                holder.listview.setAdapter(nrAdAdapter);
                holder.listview.setVisibility(View.VISIBLE);
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        }


        // A null or empty large image url sets the placeholder directly, which also clears any
        // picture left from a recycled row.
        if (about.get(position).getImg_large() == null
                || about.get(position).getImg_large().equals("")) {
            holder.news_img.setImageResource(R.drawable.news_hot_img);
        } else {
            ImageLoaderDownloader.getInstance(context).displayImage(
                    about.get(position).getImg_large(), holder.news_img,
                    mOptions);
        }

        // The listener is set on each bind and reads position when clicked, so it opens the entry
        // now shown in this row.
        holder.lay1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsContentActivity.class);
                intent.putExtra("newsid", about.get(position).getNewsid());
                context.startActivity(intent);
            }
        });
        holder.news_title.setText(about.get(position).getTitle());
        holder.news_time.setText(about.get(position).getGmdate());
        return convertView;
    }

    static class ViewHolder {
        ListView listview;
        LinearLayout lay1;
        ImageView news_img;
        TextView news_title, news_time;
    }

    /**
     * Swaps the ad list without notifying. Rows bound earlier keep their ad slot until they are
     * next bound, for example by scrolling or notifyDataSetChanged.
     */
    public void setAdList(List<NativeResponse> list) {
        this.nrAdList = list;
    }
}

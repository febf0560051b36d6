/*
 * Binds a list of activity entries to rows showing an image, a title, a subhead and a user count,
 * and opens the activity content screen when a row's image is tapped. The list can be swapped
 * through updateListView, which also triggers a redraw, and getCount treats a null list as empty.
 * Binding runs inside a try block, so an exception is printed and the view is still returned,
 * possibly only partly filled.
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
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.HuoDongContentActivity;
import com.evlenix.strate.bean.HuoDong;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class huodongAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by updateListView; it may be null, which getCount reports as zero rows.
     */
    private List<HuoDong.NewsData.Lists> lists;
    private LayoutInflater inflate;
    private Context context;
    private DisplayImageOptions mOptions;

    public huodongAdapter(Context context, List<HuoDong.NewsData.Lists> lists) {
        this.context = context;
        this.lists = lists;
        inflate = LayoutInflater.from(context);

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.news_hot_img)
                .showImageOnFail(R.drawable.news_hot_img)
                .showImageForEmptyUri(R.drawable.news_hot_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    // 更新ListView
    public void updateListView(List<HuoDong.NewsData.Lists> lists) {
        // Swapping the reference alone would not refresh anything; notifyDataSetChanged makes the
        // list call getCount and getView again.
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == lists) ? (0) : (lists.size());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
    	try{
    		 ViewHolder holder;
    	        if (convertView == null) {
    	            holder = new ViewHolder();
    	            // Inflated with no parent, so the holder setup below runs once per new row and
    	            // later binds reuse it.
    	            convertView = inflate.inflate(R.layout.military_photo_item_huodong, null);
    	            holder.img = (ImageView) convertView.findViewById(R.id.image);
    	            holder.titile = (TextView) convertView.findViewById(R.id.title);
    	            holder.titile_xia = (TextView) convertView.findViewById(R.id.title_xia);
    	            holder.titile_gentie = (TextView) convertView.findViewById(R.id.title_gentie);
    	            holder.titile_gen = (TextView) convertView.findViewById(R.id.title_gen);
    	            convertView.setTag(holder);
    	        } else {
    	            holder = (ViewHolder) convertView.getTag();
    	        }
    	        
    	        // With no entries, the row is returned without any data bound to it.
    	        if (null == lists || lists.size() <= 0){
    	        	
    	        	return convertView;
    	        }

    	        String url = lists.get(position).getImg_large();
    	        // A null or empty URL shows the placeholder directly instead of calling the
    	        // loader.
    	        if (url == null || url.equals("")) {
    	            holder.img.setImageResource(R.drawable.news_hot_img);
    	        } else {
    	            ImageLoaderDownloader.getInstance(context).displayImage(url, holder.img,mOptions);
    	        }

    	        holder.titile.setText(lists.get(position).getTitle());
    	        holder.titile_xia.setText(lists.get(position).getSubhead());
    	        // Concatenating with an empty string turns the value into text, so a null count
    	        // shows as the word null rather than throwing.
    	        holder.titile_gentie.setText(lists.get(position).getUsernum()+"");

    	        // Only the image is clickable, and the listener reads the list when tapped, so the
    	        // extras come from the entry at this index at that moment.
    	        holder.img.setOnClickListener(new View.OnClickListener() {

    	            @Override
    	            public void onClick(View v) {
    	                Intent intent = new Intent(context, HuoDongContentActivity.class);
    	                // Five extras are sent: id, page URL, title, image URL and subhead, each
    	                // under its own string key.
    	                intent.putExtra("newsid_huodong", lists.get(position).getNewsid());
    	                intent.putExtra("htmlurl", lists.get(position).getHtmlurl());
    	                intent.putExtra("title", lists.get(position).getTitle());
                        intent.putExtra("img", lists.get(position).getImg_large());
                        intent.putExtra("subhead", lists.get(position).getSubhead());
    	                context.startActivity(intent);
    	            }
    	        });
    	}catch(Exception e){
    		e.printStackTrace();
    	}
       
        return convertView;
    }


    static class ViewHolder {
        private TextView titile;
        private TextView titile_xia;
        private TextView titile_gentie;
        private TextView titile_gen;

        private ImageView img;
        private ImageView mark;

    }

}

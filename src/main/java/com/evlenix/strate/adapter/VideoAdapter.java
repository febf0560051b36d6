/*
 * Feeds a list with rows built from news entries: each row shows the entry's title, its date
 * string and its large image, and tapping the row's clickable area opens the news content screen
 * with that entry's id. Rows are recycled through a ViewHolder kept in the view's tag. Images go
 * through a shared loader singleton, using display options built once in the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.bean.NewsInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class VideoAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;  
	/**
	 * Kept by reference, not copied; getCount and getView read it on every call, so it must not be
	 * null.
	 */
	List<NewsInfo.NewsData.Lists> viedoList;
	private DisplayImageOptions options;
	
	public VideoAdapter(Context context,List<NewsInfo.NewsData.Lists> viedoList){
		this.context = context;
		this.viedoList = viedoList;
		inflater = LayoutInflater.from(context);
		// Must run here, before any getView call, because getView hands these options to the image
		// loader.
		initOptions();
	}
	 
	
	@Override
	public int getCount() {
		return viedoList.size();
	}

	@Override
	public Object getItem(int position) {
		return viedoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.video_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.image);
            holder.titile = (TextView) convertView.findViewById(R.id.text);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.rl_click=(RelativeLayout)convertView.findViewById(R.id.rl_click);
            // Storing the holder as the tag lets a recycled view skip the four lookups above on
            // later binds.
            convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String title = viedoList.get(position).getTitle();
		holder.titile.setText(title);
		
		String gmdate = viedoList.get(position).getGmdate();
		holder.tv_time.setText(gmdate);
		
		// A null or empty URL falls back to the placeholder set directly, which also replaces any
		// image a recycled row still showed.
		if(viedoList.get(position).getImg_large()!=null&&!viedoList.get(position).getImg_large().equals("")){
			ImageLoaderDownloader.getInstance(context).displayImage(viedoList.get(position).getImg_large(), holder.img, options);
		}else{
			holder.img.setImageResource(R.drawable.news_hot_img);
		}
		
		// A fresh listener replaces the previous one on each bind, and it reads the list at click
		// time, so the id sent is whatever sits at this index when tapped.
		holder.rl_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,NewsContentActivity.class);
				intent.putExtra("newsid", viedoList.get(position).getNewsid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * One drawable covers loading, failure and an empty URI; results are cached in memory and on
	 * disk, decoded with power-of-two subsampling and kept at 4 bytes per pixel.
	 */
	private void initOptions() {
		options = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.news_hot_img)
		        .showImageOnFail(R.drawable.news_hot_img)
		        .showImageForEmptyUri(R.drawable.news_hot_img)
		        .cacheInMemory(true)
		        .cacheOnDisc(true)
		        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		        .bitmapConfig(Bitmap.Config.ARGB_8888)
		        .build();
	}
	
	class ViewHolder {
		ImageView img;
		TextView titile;
		TextView tv_time;
		RelativeLayout rl_click;
	}

}

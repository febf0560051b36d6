/*
 * Binds event items into rows showing an image, a title, a subhead and a participant field. Images
 * load through the ImageLoaderDownloader returned by getInstance(context), using the options built
 * in initOptions. The list arrives through the constructor, is replaced by setData or extended by
 * addData, and each change calls notifyDataSetChanged so the ListView rebinds. getView reuses rows
 * through the ViewHolder kept as the view's tag.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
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
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.bean.HuoDong;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public class ImageAdapter_new extends BaseAdapter{
	private List<HuoDong.NewsData.Lists> lists;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private Context context;

	public ImageAdapter_new(Context context,List<HuoDong.NewsData.Lists> lists){
		this.context = context;
		// Kept by reference and may be null, in which case getCount reports 0.
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		initOptions();
	}
	
	/**
	 * Null becomes an empty LinkedList, so after this call addData always has a list to append to.
	 */
	public void setData(List<HuoDong.NewsData.Lists> lists) {
		if (lists != null) {
			this.lists = lists;
		} else {
			this.lists = new LinkedList<HuoDong.NewsData.Lists>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, so a list passed to the constructor must be non-null and
	 * modifiable unless setData has run since.
	 */
	public void addData(List<HuoDong.NewsData.Lists> lists) {
		if (lists == null || lists.isEmpty()) {
			return;
		}
		this.lists.addAll(lists);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return lists ==null?0:lists.size();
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
		// Any exception while binding is printed and swallowed, and the view is returned as far as
		// it was filled, so one bad item does not stop the list from drawing.
		try {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.military_photo_item_huodong, null);
				holder.img = (ImageView) convertView.findViewById(R.id.image);
				holder.titile = (TextView) convertView.findViewById(R.id.title);
				holder.titile_xia = (TextView) convertView.findViewById(R.id.title_xia);
				holder.titile_gentie = (TextView) convertView.findViewById(R.id.title_gentie);
				holder.titile_gen = (TextView) convertView.findViewById(R.id.title_gen);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(lists!=null){
				String url = lists.get(position).getImg_large();
				// A null or empty url sets the placeholder directly instead of calling the loader.
				// This also replaces the picture a recycled row still shows.
				if(url!=null&&!url.equals("")){
					ImageLoaderDownloader.getInstance(context).displayImage(url, holder.img, options);
				}else{
					holder.img.setImageResource(R.drawable.news_hot_img);
				}
				holder.titile.setText(lists.get(position).getTitle());
				holder.titile_xia.setText(lists.get(position).getSubhead());
				holder.titile_gentie.setText(lists.get(position).getUsernum());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/** 初始化图片加载选项 */
	private void initOptions() {
		// IN_SAMPLE_POWER_OF_2 decodes with a sample size of 1, 2, 4 and so on, and ARGB_8888
		// takes 4 bytes a pixel. An 800x600 image halved to 400x300 therefore takes 480,000 bytes.
		// The same drawable covers loading, failure and an empty uri.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_hot_img)
				.showImageOnFail(R.drawable.news_hot_img)
				.showImageForEmptyUri(R.drawable.news_hot_img)
			.cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}
	
	class ViewHolder{
		private ImageView img;
		private TextView titile;
		private TextView titile_xia;
		private TextView titile_gentie;
		private TextView titile_gen;
		private ImageView mark;
	}
	
	@SuppressWarnings("deprecation")
	private void setOnListener(ViewHolder holder, final HuoDong.NewsData.Lists lists) {
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ImageDetailsActivity.class);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

}

/*
 * Backs the military photo list. setData replaces the rows for a refresh and addData appends a
 * page, while getView binds each row and makes it open the photo detail screen. Neither data
 * method notifies the list, so callers call notifyDataSetChanged afterwards.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.bean.ImageList;
import com.evlenix.strate.tools.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 军事图片列表：封面、标题、图片张数、时间；点一项以 picid、title 打开 ImageDetailsActivity。
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows no rows until data arrives.
	 */
	private List<ImageList.Data> list = new ArrayList<ImageList.Data>();

	public ImageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** 换成新的一页（刷新） */
	public void setData(List<ImageList.Data> data) {
		// Copies the input, so later changes to the caller's list do not affect the rows; the
		// input must be non-null.
		list = new ArrayList<ImageList.Data>(data);
	}

	/** 接在已有各项之后（加载更多） */
	public void addData(List<ImageList.Data> data) {
		// Appends to the current copy, keeping the positions of existing rows.
		list.addAll(data);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.military_photo_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener captures this row's item.
		final ImageList.Data data = list.get(position);
		ImageLoaderDownloader.getInstance(context).displayImage(data.getImg_large(), holder.image,
				StringTool.ImageLoad(R.drawable.news_hot_img));
		holder.text.setText(data.getTitle());
		holder.tv_num.setText(data.getPicnum());
		holder.tv_time.setText(data.getGmdate());
		// The listener is replaced on every bind, so a recycled row opens its current item rather
		// than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageDetailsActivity.class);
				intent.putExtra("picid", data.getPicid());
				intent.putExtra("title", data.getTitle());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView text, tv_num, tv_time;
	}
}

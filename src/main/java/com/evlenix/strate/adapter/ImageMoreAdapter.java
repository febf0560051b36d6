/*
 * Shows hot pictures as rows of an image and a title. Tapping a row opens ImageDetailsActivity
 * with that picture's id, title and url. The constructor swaps a null list for an empty ArrayList,
 * so the list is never null afterwards, and this class only reads it. Images come from the
 * ImageLoader singleton with the options from initOptions.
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

import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.bean.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ImageMoreAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private List<Image.Data.Hotpic> hotpics;

	public ImageMoreAdapter(Context context, List<Image.Data.Hotpic> hotpics) {
		super();
		this.context = context;
		// A null argument becomes an empty list, so getItem and getView never dereference null.
		if (hotpics == null) {
			this.hotpics = new ArrayList<Image.Data.Hotpic>();
		} else {
			this.hotpics = hotpics;
		}
		inflater = LayoutInflater.from(context);
		initOptions();
	}

	@Override
	public int getCount() {
		return (hotpics != null) ? hotpics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hotpics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No ViewHolder here: both views are looked up on every bind, whether the row is new or
		// recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imge_more_item, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.more_img);
		TextView textView = (TextView) convertView.findViewById(R.id.more_text);
		// With an empty list getCount is 0, so this guard only matters if getView is called
		// directly.
		if (hotpics != null && !hotpics.isEmpty()) {
			ImageLoader.getInstance().displayImage(hotpics.get(position).getImg_large(), imageView,
					options);
			textView.setText(hotpics.get(position).getTitle());
			
			// The listener reads hotpics at click time through the captured position, so it sends
			// whatever element sits at that index when tapped. context must be an Activity for the
			// transition cast that follows startActivity.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ImageDetailsActivity.class);
					intent.putExtra("picid", hotpics.get(position).getPicid());
					intent.putExtra("title", hotpics.get(position).getTitle());
					intent.putExtra("picUrl", hotpics.get(position).getImg_large());
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}

		return convertView;
	}

	/** 初始化图片加载器选项 */
	private void initOptions() {
		// Same placeholder for loading, failure and an empty uri. Power-of-two sampling keeps
		// decoded bitmaps near the view's size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_hot_img)
				.showImageOnFail(R.drawable.news_hot_img)
				.showImageForEmptyUri(R.drawable.news_hot_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

}

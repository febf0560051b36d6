/*
 * Binds conference items into list rows, each with an image, a title, an issue label and a
 * participant count. Images load through the ImageLoader singleton with the options built once in
 * initOptions. Data enters through setData, which replaces the list, or addData, which appends to
 * it; each calls notifyDataSetChanged so the ListView rebinds. getView reuses rows through a
 * ViewHolder kept as the view's tag, and it sets a click listener on the image that opens
 * CouncilNewActivity with that row's id, picture url and issue.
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
import com.evlenix.strate.activity.CouncilNewActivity;
import com.evlenix.strate.bean.ConferenceList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CouniclAdapter extends BaseAdapter implements ImageLoadingListener{
	
	private Context context;
	/**
	 * Stays null until setData runs. getCount then reports 0, and addData needs setData to have
	 * run first.
	 */
	private List<ConferenceList.Data> conferencelist;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public CouniclAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 初始化图片加载器
		imageLoader = ImageLoader.getInstance();
		// The options are built once and shared by every displayImage call from getView.
		// displayImage needs the singleton to have been configured with init before the first row
		// binds.
		initOptions();
	}

	@Override
	public int getCount() {
		return conferencelist == null ? 0 : conferencelist.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null check: the position must be below getCount.
		return conferencelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 设置数据
	public void setData(List<ConferenceList.Data> conferencelist) {
		// A null argument becomes an empty list, so addData and getItem have a list to work on. A
		// non-null list is kept by reference.
		if (conferencelist != null) {
			this.conferencelist = conferencelist;
		} else {
			this.conferencelist = new ArrayList<ConferenceList.Data>();
		}
		this.notifyDataSetChanged();
	}

	// 追加数据
	public void addData(List<ConferenceList.Data> conferencelist) {
		// Null or empty input returns without a redraw. Otherwise the items are appended to the
		// list given to setData, which must therefore be modifiable.
		if (conferencelist == null || conferencelist.isEmpty()) {
			return;
		}
		this.conferencelist.addAll(conferencelist);
		this.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ConferenceList.Data data;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the layout's root layout params are not applied
			// from a parent.
			convertView = inflater.inflate(R.layout.world_assembly_fragment,
					null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tv_dec = (TextView) convertView.findViewById(R.id.tv_dec);
			holder.data_num = (TextView) convertView.findViewById(R.id.data_num);
			holder.peple_num = (TextView) convertView.findViewById(R.id.peple_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item leaves the recycled row's previous image and texts in place.
		data = (ConferenceList.Data) getItem(position);
		if (data != null) {
			if(data.getImg_large()==null||data.getImg_large().equals("")){
				imageLoader.displayImage(data.getImg_large(),
							holder.image, options,this);
			}else{
			imageLoader.displayImage(data.getImg_large(),
						holder.image, options,this);
			}
			
			holder.tv_dec.setText(data.getTitle()); 
			// Example: issue 12 and usernum 30 give "[12期]" and "30人参与".
			holder.data_num.setText("["+data.getIssue()+"期]");
			holder.peple_num.setText(data.getUsernum()+"人参与");
			
		}
		// Set again on each bind so a recycled image view opens the item now in that row, not the
		// one the view was first built for.
		setOnListener(holder,data);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView tv_dec;
		TextView data_num;
		TextView peple_num;
	}

	/** 初始化图片加载选项 */
	private void initOptions() {
		// Builder settings apply in call order, so the later showImageOnLoading decides the
		// loading placeholder. EXACTLY_STRETCHED scales the decoded image to exactly the target
		// size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(2)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 图片缩放类型 以适当的大小显示图像
				.showImageOnLoading(R.drawable.news_hot_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}

	@SuppressWarnings("deprecation")
	private void setOnListener(final ViewHolder holder,final ConferenceList.Data data) {
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CouncilNewActivity.class);
				intent.putExtra("conferenceid", data.getConferenceid());
				intent.putExtra("picurl",data.getImg_large());
				intent.putExtra("issue", data.getIssue());
				// context must be an Activity: the cast for the slide-in transition comes after
				// startActivity, so any other context starts the screen and then throws.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}

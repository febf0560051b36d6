/*
 * Binds a list of news entries to rows of one shared row layout, choosing per entry which
 * sub-layout to show from its flag: a three-picture row, a single large picture, a picture gallery
 * with a count, a topic-tagged picture, or a video row. Native ad entries passed to setRef go into
 * an embedded list at ten fixed row positions, but only once a stored activation timestamp is at
 * least a week old. Row views are recycled through a ViewHolder kept in each view's tag. Every
 * image goes through the shared image loader with one set of display options, and a placeholder
 * drawable fills any slot with no URL.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.home;
import com.evlenix.strate.global.Config;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class NewsAdapter1 extends BaseAdapter {
	private Context context;
	/**
	 * Backing news entries; count, item lookup and row content all read it by position, and the
	 * constructor keeps the given reference rather than a copy.
	 */
	private List<home.NewsData.Lists> lists;
	private LayoutInflater inflate;
	/**
	 * Built once in the constructor and reused for every image: the placeholder drawable stands in
	 * while loading, on failure and for an empty URI, and results are cached in memory and on
	 * disk.
	 */
	private DisplayImageOptions mOptions;
	/**
	 * Native ad entries given by setRef; getView reads indices 0 through 9, one per ad row
	 * position, so this must be set before rows are built while the ad check passes.
	 */
	private List<NativeADDataRef> refList;
	/**
	 * Holds only the ad adapter created for the most recent ad row; each ad row builds a fresh one
	 * from its own refList entry.
	 */
	private RefAdAdapter refAdAdapter;

	
	public NewsAdapter1(Context context, List<home.NewsData.Lists> lists) {
		super();
		this.context = context;
		this.lists = lists;
		inflate = LayoutInflater.from(context);
		
		// IN_SAMPLE_POWER_OF_2 lets the loader decode large images scaled down by powers of two,
		// while ARGB_8888 keeps full colour at four bytes per pixel.
		mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.news_hot_img) // 设置图片下载期间显示的图片
        .showImageOnFail(R.drawable.news_hot_img) // 设置图片加载或解码过程中发生错误显示的图片
        .showImageForEmptyUri(R.drawable.news_hot_img)//  Empty URI 时显示的图片资源
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build();

	}

	/**
	 * Requires a non-null list, since size is read directly.
	 */
	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	/**
	 * The id is just the position, so it follows the row slot rather than the entry.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getContentView(position, convertView, parent);
	}

	private View getContentView(int position, View convertView, ViewGroup parent) {
		// All binding runs inside one try block: an exception such as a null flag or an ad index
		// beyond refList's size is printed, and the view is returned with whatever was bound
		// before it.
		try {
		ViewHolder holder;
		
		// A new row inflates news_item and looks up every child once; a recycled row reuses the
		// holder from its tag, so its children still show the previous row's state until
		// overwritten below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.news_item, null);
			holder.lay1 = (RelativeLayout) convertView.findViewById(R.id.lay1);
			holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
			holder.vis = (LinearLayout) convertView.findViewById(R.id.vis);
			holder.newpic = (LinearLayout) convertView.findViewById(R.id.newpic);
			holder.listview=(ListView) convertView.findViewById(R.id.listview);

			holder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
			holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.news_num = (TextView) convertView.findViewById(R.id.news_num);
			holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
			holder.news_zhuanti=(ImageView) convertView.findViewById(R.id.news_zhuanti);
			
			holder.news_title3 = (TextView) convertView.findViewById(R.id.news_title3);
			holder.news_num3 = (TextView) convertView.findViewById(R.id.news_num3);
			holder.news_time3 = (TextView) convertView.findViewById(R.id.news_time3);
			
			
			holder.news_img2 = (ImageView) convertView.findViewById(R.id.news_img2);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.newpic_image = (ImageView) convertView.findViewById(R.id.newpic_image);

			holder.news_img3 = (ImageView) convertView.findViewById(R.id.news_img3);
			holder.news_img4 = (ImageView) convertView.findViewById(R.id.news_img4);
			holder.news_title2 = (TextView) convertView.findViewById(R.id.news_title2);
			holder.news_time2 = (TextView) convertView.findViewById(R.id.news_time2);
			holder.news_name = (TextView) convertView.findViewById(R.id.news_name);
			holder.news_video_title = (TextView) convertView.findViewById(R.id.news_video_title);
			holder.newpic_title = (TextView) convertView.findViewById(R.id.newpic_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			holder.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
			holder.newpic_tv_time = (TextView) convertView.findViewById(R.id.newpic_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//获取每次激活的时间戳
		int adprotect=Config.getInstance().getAdProtect((Activity) context);
		
	     // Converts the current time to whole seconds as an int so it can be subtracted from the
	     // stored timestamp.
	     long timeStamp = System.currentTimeMillis()/1000;  
	     String str=String.valueOf(timeStamp);  
	     int sd=Integer.valueOf(str);  //获取当前时间戳
		     int atao=sd-adprotect;
	     		// 604800 seconds is seven days: a stored 1000 and a current 605800 give atao
	     		// 604800, so ads are placed, while 605799 gives 604799 and the embedded list is
	     		// left untouched.
	     		if(atao>=604800){  //那么广告保护已开启
	     			//已开启广告保护再显示
	     	     	if (position == 1) {   //广告保护已开启，并显示广告
	     	     	// Made non-focusable so the embedded ad list does not take focus away from the
	     	     	// outer row.
	     	     	holder.listview.setFocusable(false);
	     			refAdAdapter = new RefAdAdapter(context, refList.get(0));
	     			holder.listview.setAdapter(refAdAdapter);
	     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		} else if (position == 4) {
	     			holder.listview.setFocusable(false);
	     			refAdAdapter = new RefAdAdapter(context, refList.get(1));
	     			holder.listview.setAdapter(refAdAdapter);
	     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		} else if (position == 10) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(2));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 13) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(3));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 16) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(4));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 19) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(5));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 22) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(6));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 26) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(7));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 30) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(8));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     		else if (position == 34) {
	     			holder.listview.setFocusable(false);
		     			refAdAdapter = new RefAdAdapter(context, refList.get(9));
		     			holder.listview.setAdapter(refAdAdapter);
		     			 holder.listview.setVisibility(View.VISIBLE);  //显示广告
	     		}
	     	     	else {
	     	     		// Every other position hides the embedded list, which matters because a
	     	     		// recycled view may have shown an ad before.
	     	     		holder.listview.setVisibility(View.GONE);              //不显示广告
	     	     	}
	     		}

		// Content binding runs after the ad step, so an ad row also shows its own news entry below
		// the embedded list.
		if (lists != null && lists.size() > 0) {
			// Each flag branch hides the other sub-layouts and shows one, since a recycled row may
			// carry any earlier layout; a flag outside 1 to 4 changes no visibility and the row
			// keeps its old content.
			if (lists.get(position).getFlag().equals("1")) {
				// 如果是1（flag=1）则是轮播展示广告轮播三张图
				List<home.NewsData.Lists.Pics> pics = lists.get(position).getPics();
				// The three-image layout reads pics 0, 1 and 2; a slot with no matching entry shows
				// the placeholder.
				if(pics!=null && pics.size()>0){
					holder.vis.setVisibility(View.GONE);
					holder.lay1.setVisibility(View.GONE);
					holder.newpic.setVisibility(View.GONE);
					holder.lay2.setVisibility(View.VISIBLE);
					holder.news_title2.setText(lists.get(position).getTitle());
					holder.news_time2.setText(lists.get(position).getGmdate());
					holder.news_name.setText(lists.get(position).getCatename());
					// Same list as pics, which is non-empty here, so index 0 always exists.
					String string = lists.get(position).getPics().get(0).getPic_url();
					if (string == null || string.equals("")) {
						holder.news_img2.setImageResource(R.drawable.news_hot_img);
					} else {
						ImageLoaderDownloader.getInstance(context).displayImage(
								string, holder.news_img2, mOptions);
					}
					String url1 = pics.size() > 1 ? pics.get(1).getPic_url() : null;
					if (url1 == null || url1.equals("")) {
						holder.news_img3.setImageResource(R.drawable.news_hot_img);
					} else {
						ImageLoaderDownloader.getInstance(context).displayImage(
								url1, holder.news_img3, mOptions);
					}
					String et = pics.size() > 2 ? pics.get(2).getPic_url() : null;
					if (et == null || et.equals("")) {
						holder.news_img4.setImageResource(R.drawable.news_hot_img);
					} else {
						ImageLoaderDownloader.getInstance(context).displayImage(
								et, holder.news_img4, mOptions);
					}
				}else{
					//如果是1但是list中的数量却是0其实这就是一张轮播图
					holder.vis.setVisibility(View.GONE);
					// Flag 1 with no pics falls back to the single large-image layout, showing
					// time and category but no topic tag.
					holder.lay2.setVisibility(View.GONE);
					holder.newpic.setVisibility(View.GONE);
					String string = lists.get(position).getImg_large();
					
					// 显示一张图片
					holder.lay1.setVisibility(View.VISIBLE);
					holder.news_title.setText(lists.get(position).getTitle());
					holder.news_time.setText(lists.get(position).getGmdate());
					holder.news_time.setVisibility(View.VISIBLE);
					// Flag 3 turns the topic tag on in this same layout, so it is turned off here
					// for recycled rows.
					holder.news_zhuanti.setVisibility(View.GONE);
					holder.news_num.setText(lists.get(position).getCatename() + "");

					if (string == null || string.equals("")) {// 使用默认图片
						holder.news_img.setImageResource(R.drawable.news_hot_img);							
					} else {
						ImageLoaderDownloader.getInstance(context).displayImage(
								string, holder.news_img, mOptions);
					}
				}
			}
			else if(lists.get(position).getFlag().equals("2")){
				// 如果是2(flag=2)则显示图集
				holder.vis.setVisibility(View.GONE);
				holder.lay1.setVisibility(View.GONE);
				holder.lay2.setVisibility(View.GONE);
				holder.newpic.setVisibility(View.VISIBLE);
				holder.newpic_title.setText(lists.get(position).getTitle());
				holder.newpic_tv_time.setText(lists.get(position).getGmdate());
				// The picture count is followed by the character 图; a picnum of 8 shows as 8图.
				holder.tv_pic_num.setText(lists.get(position).getPicnum()+"图");
				String string = lists.get(position).getImg_large();
				if (string == null || string.equals("")) {// 使用默认图片
					holder.newpic_image.setImageResource(R.drawable.news_hot_img);							
				} else {
					ImageLoaderDownloader.getInstance(context).displayImage(
							string, holder.newpic_image, mOptions);
				}
			}
			else if(lists.get(position).getFlag().equals("3")){
				// 如果是3是专题标签
				holder.vis.setVisibility(View.GONE);
				// Category text is set before the image check, so both topic sub-cases show it.
				holder.news_num.setText(lists.get(position).getCatename() + "");
				holder.lay2.setVisibility(View.GONE);
				holder.newpic.setVisibility(View.GONE);
				String string = lists.get(position).getImg_large();
				if (string == null || string.equals("")) {
					// 显示一张图片
					holder.lay1.setVisibility(View.VISIBLE);
					holder.news_title.setText(lists.get(position).getTitle());
					// Topic rows hide the time and show the topic tag; the two sub-cases differ
					// only in placeholder versus loaded image.
					holder.news_time.setVisibility(View.GONE);
					holder.news_zhuanti.setVisibility(View.VISIBLE);
					holder.news_img.setImageResource(R.drawable.news_hot_img);
				} 
				else {
					// 显示一张图片
					holder.lay1.setVisibility(View.VISIBLE);
					holder.news_title.setText(lists.get(position).getTitle());
					holder.news_time.setVisibility(View.GONE);
					holder.news_zhuanti.setVisibility(View.VISIBLE);
					ImageLoaderDownloader.getInstance(context).displayImage(
							string, holder.news_img, mOptions);
				}
			}
			else if(lists.get(position).getFlag().equals("4")){
				//视频显示
				holder.lay1.setVisibility(View.GONE);
				holder.lay2.setVisibility(View.GONE);
				holder.newpic.setVisibility(View.GONE);
				holder.vis.setVisibility(View.VISIBLE);
				// Both video sub-cases set title and time; they only choose between the
				// placeholder and a loaded thumbnail.
				String img_large = lists.get(position).getImg_large();
				if (img_large == null || img_large.equals("")) {
					holder.news_video_title.setText(lists.get(position).getTitle());
					holder.tv_time.setText(lists.get(position).getGmdate());
					
					holder.image.setImageResource(R.drawable.news_hot_img);
				}
				else{
					holder.news_video_title.setText(lists.get(position).getTitle());
					holder.tv_time.setText(lists.get(position).getGmdate());
					ImageLoaderDownloader.getInstance(context).displayImage(
							img_large, holder.image, mOptions);
				}
				
			}

		}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view is returned even after a caught exception, possibly only partly bound.
		return convertView;
	}

	// 得到广告的list集合
	public void setRef(List<NativeADDataRef> data) {
		// Only replaces the reference; nothing notifies the list, so rows already built keep their
		// ads until getView runs for them again.
		this.refList = data;
	}

	/**
	 * Caches the child views of one inflated row so findViewById runs only when a row is first
	 * created, not on every recycle.
	 */
	static class ViewHolder {
		RelativeLayout lay1;
		LinearLayout lay2;
		LinearLayout vis, newpic;
		
		ImageView news_img, news_img2, news_img3, news_img4, newpic_image, image,news_zhuanti;
		ListView listview;
		TextView news_name, news_video_title, newpic_title, tv_time, tv_pic_num,
				newpic_tv_time, news_title, news_num, news_time,news_title3, news_num3, news_time3, news_title2,
				news_time2;

	}

}

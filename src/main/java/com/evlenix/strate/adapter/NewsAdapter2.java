/*
 * Binds a list of option entries to the same news row layout, showing each entry either as a
 * text-only row when it has no large image or as a single-picture row whose image comes through
 * the shared loader. Flags 1, 2 and 3 run identical code that shows title, user count and the flag
 * text, and the three-picture layout is always hidden. updateListView swaps the data and makes the
 * list rebuild its rows. Row views are recycled through a ViewHolder kept in each view's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.home;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewsAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Entries shown by position; it may be null, in which case getCount reports zero rows.
	 */
	private List<home.NewsData.Option> option;
	private LayoutInflater inflate;
	/**
	 * Shared display options: placeholder during load, on error and for empty URIs, with memory
	 * and disk caching and power-of-two downsampling.
	 */
	private DisplayImageOptions mOptions;

	public NewsAdapter2(Context context, List<home.NewsData.Option> option) {
		super();
		this.context = context;
		this.option = option;
		inflate = LayoutInflater.from(context);

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_hot_img)
				// 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.news_hot_img)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageForEmptyUri(R.drawable.news_hot_img)
				// Empty URI 时显示的图片资源
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

	}

	// 更新ListView
	public void updateListView(List<home.NewsData.Option> list) {
		// Replaces the reference, then notifyDataSetChanged makes the list query getCount and
		// getView again; passing null empties the list.
		this.option = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return option == null ? 0 : option.size();
	}

	public Object getItem(int position) {
		// Unlike getCount this does not check for null; it relies on callers using only positions
		// getCount reported.
		return option.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, such as a null flag, is printed and the partly bound view
		// is still returned.
		try {
			ViewHolder holder;

			// Children are looked up once per inflated row and the holder is kept in the view's
			// tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflate.inflate(R.layout.news_item, null);
				holder.lay1 = (RelativeLayout) convertView
						.findViewById(R.id.lay1);
				holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);

				holder.lay3 = (LinearLayout) convertView
						.findViewById(R.id.lay3);
				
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
				holder = (ViewHolder) convertView.getTag();
			}

			if (option != null && option.size() > 0) {
				// Flags 1, 2 and 3 run the same code; any other flag leaves the recycled row
				// exactly as it was.
				if (option.get(position).getFlag().equals("1")) {

					// lay2 is hidden for every handled flag so a recycled row never shows the
					// three-picture layout.
					holder.lay2.setVisibility(View.GONE);

					

					String string = option.get(position).getImg_large();
					// A null or empty image URL picks the text row: img_large "" shows lay3 with
					// its title, user count and flag, while a non-empty URL shows lay1 and loads
					// that URL into news_img.
					if (string == null || string.equals("")) {
						// 无图时显示文字条目
						holder.lay1.setVisibility(View.GONE);
						holder.lay3.setVisibility(View.VISIBLE);
						
						
						holder.news_title3.setText(option.get(position)
								.getTitle());
						// The user count goes into the time field and the flag itself into the
						// number field, so flag "2" displays as 2.
						holder.news_time3.setText(option.get(position).getUsernum());
						holder.news_num3.setText(option.get(position).getFlag()
								+ "");
						// news_img is reset to the placeholder even though lay1 is hidden, so the
						// hidden image does not keep an earlier row's picture.
						holder.news_img.setImageResource(R.drawable.news_hot_img);
					} else {
						// 显示一张图片
						holder.lay1.setVisibility(View.VISIBLE);
						holder.lay3.setVisibility(View.GONE);
						holder.news_title.setText(option.get(position).getTitle());
						holder.news_time.setText(option.get(position).getUsernum());
						holder.news_num.setText(option.get(position).getFlag() + "");
						ImageLoaderDownloader.getInstance(context).displayImage(
								string, holder.news_img, mOptions);
					}

				} else if (option.get(position).getFlag().equals("2")) {

					holder.lay2.setVisibility(View.GONE);

					

					String string = option.get(position).getImg_large();
					if (string == null || string.equals("")) {
						// 无图时显示文字条目
						holder.lay1.setVisibility(View.GONE);
						holder.lay3.setVisibility(View.VISIBLE);
						
						
						holder.news_title3.setText(option.get(position)
								.getTitle());
						holder.news_time3.setText(option.get(position).getUsernum());
						holder.news_num3.setText(option.get(position).getFlag()
								+ "");
						holder.news_img.setImageResource(R.drawable.news_hot_img);
					} else {
						// 显示一张图片
						holder.lay1.setVisibility(View.VISIBLE);
						holder.lay3.setVisibility(View.GONE);
						holder.news_title.setText(option.get(position).getTitle());
						holder.news_time.setText(option.get(position).getUsernum());
						holder.news_num.setText(option.get(position).getFlag() + "");
						ImageLoaderDownloader.getInstance(context).displayImage(
								string, holder.news_img, mOptions);
					}

				} else if (option.get(position).getFlag().equals("3")) {

					holder.lay2.setVisibility(View.GONE);

					

					String string = option.get(position).getImg_large();
					if (string == null || string.equals("")) {
						// 无图时显示文字条目
						holder.lay1.setVisibility(View.GONE);
						holder.lay3.setVisibility(View.VISIBLE);
						
						
						holder.news_title3.setText(option.get(position)
								.getTitle());
						holder.news_time3.setText(option.get(position).getUsernum());
						holder.news_num3.setText(option.get(position).getFlag()
								+ "");
						holder.news_img.setImageResource(R.drawable.news_hot_img);
					} else {
						// 显示一张图片
						holder.lay1.setVisibility(View.VISIBLE);
						holder.lay3.setVisibility(View.GONE);
						holder.news_title.setText(option.get(position).getTitle());
						holder.news_time.setText(option.get(position).getUsernum());
						holder.news_num.setText(option.get(position).getFlag() + "");
						ImageLoaderDownloader.getInstance(context).displayImage(
								string, holder.news_img, mOptions);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned even after a caught exception, so the row may be only partly bound.
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so lookups are not repeated when the row is
	 * recycled.
	 */
	static class ViewHolder {
		RelativeLayout lay1;
		LinearLayout lay2,lay3;
		ImageView news_img,news_img2, news_img3, news_img4;
		TextView news_title, news_num, news_time,news_title3, news_num3, news_time3,news_title2,news_time2 ;

	}

}

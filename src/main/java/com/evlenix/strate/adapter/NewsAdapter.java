/*
 * Adapts news into rows of one layout that holds a single-image section (lay1) and a three-picture
 * section (lay2), choosing between them by each item's flag. Built from NewsInfo lists, the
 * adapter only draws rows. Built from News items, it converts each one into a flag "1" row and
 * keeps the News in a parallel list. Row clicks send those News to ContentPageActivity, and delete
 * buttons remove them from the database. addData, clear and the delete handler change both lists
 * at the same index, which getView relies on when it reads news by row position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ContentPageActivity;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.strate.db.DBhelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter{
	/**
	 * Rows as drawn; each item's flag picks the section: "1" for the single-image row, "2" for the
	 * three-picture row.
	 */
	private List<NewsInfo.NewsData.Lists> lists;
	private LayoutInflater inflate;
	private DisplayImageOptions mOptions;
	private Context context;
	/**
	 * Parallel to lists, item for item, when built from News. With the first constructor it stays
	 * null, which turns off row clicks and delete buttons in getView.
	 */
	private List<News> news;
	private String type;
	private String flag;

	public NewsAdapter(Context context,List<NewsInfo.NewsData.Lists> lists){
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

	/**
	 * The older lists (News*Activity, CollectActivity) hand in News items with their list type; a
	 * row then opens ContentPageActivity with the item under "news" and the type. Flag "1" is
	 * CollectActivity's edit mode: each row shows a delete button that drops the saved news.
	 */
	public NewsAdapter(Context context, ArrayList<News> news, String type, String flag) {
		this(context, new ArrayList<NewsInfo.NewsData.Lists>());
		this.news = new ArrayList<News>();
		this.type = type;
		this.flag = flag;
		addData(news);
	}

	/**
	 * Each News becomes a flag "1" row, with longtitle as title, image as img_large and time as
	 * gmdate, and is added to news at the same index. Example: adding three items to an empty
	 * adapter makes both lists size 3, and row 2 then draws lists.get(2) and opens news.get(2).
	 * more must be non-null, and news exists only on adapters built from News.
	 */
	public void addData(List<News> more) {
		for (News n : more) {
			NewsInfo.NewsData.Lists item = new NewsInfo.NewsData.Lists();
			item.setFlag("1");
			item.setTitle(n.getLongtitle());
			item.setImg_large(n.getImage());
			item.setGmdate(n.getTime());
			lists.add(item);
			news.add(n);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		// Both lists are cleared together so they keep the same length.
		lists.clear();
		news.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces only lists and leaves news as it was. On a News-backed adapter the caller must pass
	 * a list that matches news item for item.
	 */
	public void updateListView(List<NewsInfo.NewsData.Lists> lists) {
		this.lists = lists;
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
		try {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflate.inflate(R.layout.news_item, null);
				holder.lay1 = (RelativeLayout) convertView.findViewById(R.id.lay1);
				holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
				holder.lay3 = (LinearLayout) convertView.findViewById(R.id.lay3);
				holder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
				holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
				holder.news_num = (TextView) convertView.findViewById(R.id.news_num);
				holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
				holder.news_name = (TextView) convertView.findViewById(R.id.news_name);
				
				holder.news_title3 = (TextView) convertView.findViewById(R.id.news_title3);
				holder.news_num3 = (TextView) convertView.findViewById(R.id.news_num3);
				holder.news_time3 = (TextView) convertView.findViewById(R.id.news_time3);
				holder.news_img2 = (ImageView) convertView.findViewById(R.id.news_img2);
				holder.news_img3 = (ImageView) convertView.findViewById(R.id.news_img3);
				holder.news_img4 = (ImageView) convertView.findViewById(R.id.news_img4);
								
				holder.news_title2 = (TextView) convertView.findViewById(R.id.news_title2);
				holder.news_time2 = (TextView) convertView.findViewById(R.id.news_time2);
				
				convertView.setTag(holder);
			}else {
				  holder = (ViewHolder) convertView.getTag(); 
			}
			
			// A flag other than "1" or "2" leaves the sections as inflated, or as the recycled row
			// left them.
			if(lists!=null&&lists.size()>0){
				if(lists.get(position).getFlag().equals("1")){
					// Visibility is set on every bind because a recycled row may come from a flag
					// "2" row.
					holder.lay2.setVisibility(View.GONE);
					String url = lists.get(position).getImg_large();//图片url
					//判断数据
					if(url!=null&&!url.equals("")){
						// With a url, news_num and lay3 are hidden and the picture is loaded.
						// Without one, the placeholder is set so the recycled row does not keep
						// its old picture.
						holder.news_num.setVisibility(View.GONE);
						holder.lay1.setVisibility(View.VISIBLE);
						holder.lay3.setVisibility(View.GONE);
						holder.news_title.setText(lists.get(position).getTitle());
						holder.news_time.setText(lists.get(position).getGmdate());
						holder.news_num.setText(lists.get(position).getCatename());
						ImageLoaderDownloader.getInstance(context).displayImage(url, holder.news_img, this.mOptions);
					}else{
						holder.lay1.setVisibility(View.VISIBLE);
						holder.news_title.setText(lists.get(position).getTitle());
						holder.news_time.setText(lists.get(position).getGmdate());
						holder.news_img.setImageResource(R.drawable.news_hot_img);
						holder.news_num.setText(lists.get(position).getCatename());
						holder.news_num.setVisibility(View.GONE);
					}
				}else if(lists.get(position).getFlag().equals("2")){
					// getPics() must be non-null here, since its size is read for each of the
					// three slots.
					holder.lay1.setVisibility(View.GONE);
					holder.lay2.setVisibility(View.VISIBLE);
					holder.news_title2.setText(lists.get(position).getTitle());
					holder.news_time2.setText(lists.get(position).getGmdate());
					
					// The category is written only when it is non-empty. Otherwise news_name is
					// cleared.
					if(lists.get(position).getCatename()!=null && !lists.get(position).getCatename().equals("")){
						holder.news_name.setText(lists.get(position).getCatename());
					}else{
						holder.news_name.setText("");
					}
					// Indices 0, 1 and 2 of a "2" row's pics fill news_img2, news_img3 and
					// news_img4. A slot with no matching entry shows the placeholder.
					String url = lists.get(position).getPics().size() > 0 ? lists.get(position).getPics().get(0).getPic_url() : null;
					if(url!=null&&!url.equals("")){
						ImageLoaderDownloader.getInstance(context).displayImage(url, holder.news_img2, this.mOptions);
					}else{
						holder.news_img2.setImageResource(R.drawable.news_hot_img);
					}
					
					String url2 = lists.get(position).getPics().size() > 1 ? lists.get(position).getPics().get(1).getPic_url() : null;
					if(url2!=null&&!url2.equals("")){
						ImageLoaderDownloader.getInstance(context).displayImage(url2, holder.news_img3, this.mOptions);
					}else{
						holder.news_img3.setImageResource(R.drawable.news_hot_img);
					}
					
					String url3 = lists.get(position).getPics().size() > 2 ? lists.get(position).getPics().get(2).getPic_url() : null;
					if(url3!=null&&!url3.equals("")){
						ImageLoaderDownloader.getInstance(context).displayImage(url3, holder.news_img4, this.mOptions);
					}else{
						holder.news_img4.setImageResource(R.drawable.news_hot_img);
					}
				}
			}
			// Only News-backed adapters get row clicks and delete handling.
			if (news != null) {
				// news.get(position) relies on news sharing its index with lists.
				final News item = news.get(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, ContentPageActivity.class);
						intent.putExtra("news", item);
						intent.putExtra("type", type);
						context.startActivity(intent);
					}
				});
				View del = convertView.findViewById(R.id.news_del);
				// Set on each bind because recycled rows pass between edit mode and normal mode.
				del.setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
				// The position is copied for the handler. After a delete, notifyDataSetChanged
				// rebinds every row, so later handlers get the shifted positions: removing row 1
				// of 3 turns the old row 2 into row 1.
				final int row = position;
				del.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The saved record is deleted by its newsid first. Then the same index is
						// removed from news and lists so the two stay aligned.
						new DBhelper(context, "", null, 0).deletNews(item.getNewsid());
						news.remove(row);
						lists.remove(row);
						notifyDataSetChanged();
					}
				});
			}
		} catch (Exception e) {
			// Exceptions during binding are printed and swallowed, and the row is returned as far
			// as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Views for both sections, found once at inflation and reused through the tag.
	 */
	static class ViewHolder{
		RelativeLayout lay1;
		LinearLayout lay2;
		LinearLayout lay3;
		ImageView news_img;
		TextView news_title;
		TextView news_num;
		TextView news_time;
		TextView news_name;
		
		TextView news_title3;
		TextView news_num3;
		TextView news_time3;
		
		ImageView news_img2;
		ImageView news_img3;
		ImageView news_img4;
		
		TextView news_title2;
		TextView news_time2;
	}
}

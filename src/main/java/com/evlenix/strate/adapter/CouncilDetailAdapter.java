/*
 * Renders each segment of a Conference as a row with an optional heading, image and body text.
 * Text size starts from the saved font size and can be changed with setTextSize. Colour is chosen
 * on every bind from Config's mode flag.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.Conference;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.tools.StringTool;

import java.util.List;

/**
 * 议事厅正文各段：小标题、图片、文字。字号由 setTextSize 设定（初始为保存的字号），
 * 文字颜色随夜间模式。
 */
public class CouncilDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Conference.Data.Contents> contents;
	private int textSize;

	public CouncilDetailAdapter(Context context, Conference conference) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null contents list yields zero rows through getCount.
		this.contents = conference.getData().getContents();
		this.textSize = Config.getInstance().getFontSize(context);
	}

	/**
	 * Only stores the value; the caller must call notifyDataSetChanged before visible rows change.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		return contents != null ? contents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.council_detail_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Conference.Data.Contents c = contents.get(position);
		// bindText hides empty parts, so a segment can show just a title, just an image or just a
		// body.
		bindText(holder.title, c.getTitle());
		bindText(holder.info, c.getContent());
		if (c.getImg_url() != null && !c.getImg_url().equals("")) {
			holder.img.setVisibility(View.VISIBLE);
			ImageLoaderDownloader.getInstance(context).displayImage(c.getImg_url(), holder.img,
					StringTool.ImageLoad(R.drawable.news_hot_img));
		} else {
			holder.img.setVisibility(View.GONE);
		}
		// Read for every row, so a mode change shows once the list is redrawn.
		int color = context.getResources().getColor(
				Config.getInstance().getMode(context) ? R.color.color_bb : R.color.newscolor);
		holder.title.setTextColor(color);
		holder.info.setTextColor(color);
		// Headings are 2 sp larger than body text; for example, size 16 gives an 18 sp heading and
		// a 16 sp body.
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 2);
		holder.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return convertView;
	}

	/**
	 * Sets visibility in both directions because rows are recycled.
	 */
	private void bindText(TextView view, String text) {
		if (text == null || text.equals("")) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}

	static class ViewHolder {
		TextView title, info;
		ImageView img;
	}
}

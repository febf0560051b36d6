/*
 * Renders article body segments as rows that show either an image with its caption or plain text,
 * each with its own font size and colour. Both constructors turn their input into a list of
 * ContentInfo.Data.Contents, which getView reads.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.bean.WebImageView;
import com.evlenix.strate.global.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 正文各段：文字段显示文字（字号、颜色取该段的 size、text_color），图片段显示图片和图片标题。
 * 新接口给 ContentInfo.Data.Contents 列表，旧接口给字符串列表（以 http 开头的是图片地址）。
 */
public class ContentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ContentInfo.Data.Contents> contents;

	/**
	 * 保留调用方的列表，调用方改了某段的 size、text_color 后 notifyDataSetChanged 即可重绘。
	 */
	public ContentAdapter(Context context, List<ContentInfo.Data.Contents> contents) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contents = contents;
	}

	public ContentAdapter(Context context, ArrayList<String> contents) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contents = new ArrayList<ContentInfo.Data.Contents>();
		// A string starting with http becomes an image segment and any other string becomes a text
		// segment. A null entry becomes a text segment with null content, so its row shows
		// nothing.
		if (contents != null) {
			for (String body : contents) {
				ContentInfo.Data.Contents c = new ContentInfo.Data.Contents();
				if (body != null && body.startsWith("http")) {
					c.setImg_url(body);
				} else {
					c.setContent(body);
				}
				this.contents.add(c);
			}
		}
	}

	@Override
	public int getCount() {
		// Guards against the first constructor keeping a null list.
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
		ContentText holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xiangqing_item, null);
			holder = new ContentText();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.img = (WebImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ContentText) convertView.getTag();
		}
		ContentInfo.Data.Contents c = contents.get(position);
		String text;
		// Every branch sets visibility both ways, because a recycled row may still hold the
		// previous segment's state.
		if (c.getImg_url() != null && !c.getImg_url().equals("")) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageWithURL(context, c.getImg_url());
			// In image segments, the image title is shown as the text.
			text = c.getImg_title();
		} else {
			holder.img.setVisibility(View.GONE);
			text = c.getContent();
		}
		if (text == null || text.equals("")) {
			holder.text.setVisibility(View.GONE);
		} else {
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(text);
		}
		// Starts from the saved font size. A segment size that parses as an integer overrides it,
		// so "18" gives 18 sp, while a non-number keeps the default.
		int size = Config.getInstance().getFontSize(context);
		if (c.getSize() != null) {
			try {
				size = Integer.parseInt(c.getSize());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		// Zero means no colour was given and falls back to newscolor, so a fully transparent black
		// cannot be requested.
		holder.text.setTextColor(c.getText_color() != 0 ? c.getText_color()
				: context.getResources().getColor(R.color.newscolor));
		return convertView;
	}
}

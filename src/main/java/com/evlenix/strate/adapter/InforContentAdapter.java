/*
 * Feeds a list a single row for one InformBean.InformData, inflating the inform_item layout and
 * filling its title, tv_message and time fields from the notice's title, content and publish date.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.InformBean;

/**
 * 一条通知的详情：一行，显示标题、全文和时间。
 */
public class InforContentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private InformBean.InformData data;

	public InforContentAdapter(Context context, InformBean.InformData data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		// One row only, so the list asks for position 0 alone.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Position is ignored: every position maps to the one notice.
		return data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is cached; with one row, the three lookups per bind cost little.
			convertView = inflater.inflate(R.layout.inform_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(data.getTitle());
		((TextView) convertView.findViewById(R.id.tv_message)).setText(data.getContent());
		((TextView) convertView.findViewById(R.id.time)).setText(data.getPubdate());
		return convertView;
	}
}

/*
 * Binds a list of MessageBean.MessageData to inform_item rows and opens InformContent for a tapped
 * row. Recycled rows come back with a ViewHolder in their tag, so each row looks up its three
 * TextViews once. Each bind then rewrites the texts and the click listener.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.InformContent;
import com.evlenix.strate.bean.MessageBean;

import java.util.List;

/**
 * 通知列表：标题、摘要、时间；点一项以 messageid 打开 InformContent。
 */
public class InformAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held as given, not copied; after changing it the caller needs notifyDataSetChanged so the
	 * list reads getCount again.
	 */
	private List<MessageBean.MessageData> data;

	public InformAdapter(Context context, List<MessageBean.MessageData> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inform_item, null);
			// The holder rides in the row's tag so the else branch can reuse it.
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean.MessageData message = data.get(position);
		holder.title.setText(message.getTitle());
		holder.tv_message.setText(message.getSummary());
		holder.time.setText(message.getPubdate());
		// Set again on each bind: a recycled row must open the message it now shows, not the one
		// it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformContent.class);
				intent.putExtra("messageid", message.getMessageid());
				// Started from the constructor's context with no new-task flag, so that context
				// should be an Activity.
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView title, tv_message, time;
	}
}

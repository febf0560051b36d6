/*
 * Lists Debate entries in collect_item_chamber rows showing title and synopsis, and opens
 * DebateContent for the tapped entry. When flag is not "0", each row shows a delete control that
 * removes the debate from the database and the list and then refreshes.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.DebateContent;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.db.DBhelper;

import java.util.ArrayList;

public class DebateAdapter extends BaseAdapter {

	public Context context;

	public ArrayList<Debate> chambers;

	private DBhelper db;

	private String flag;

	public DebateAdapter(Context context, ArrayList<Debate> chambers,
			String flag) {

		this.db = new DBhelper(context, "", null, 0);
		this.context = context;
		this.chambers = chambers;
		this.flag = flag;
	}

	public int getCount() {
		return chambers != null ? chambers.size() : 0;
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int i, View convertView, ViewGroup group) {

		try {
			// Reuses convertView and looks the views up again on each call. Both listeners are
			// replaced, so a recycled row acts on its new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.collect_item_chamber, null);
			}

			if (chambers != null && chambers.size() > 0) {

				ViewHolder cv = new ViewHolder();
				cv.title = (TextView) convertView
						.findViewById(R.id.collect_item_chamber_title_tv);
				cv.synopsis = (TextView) convertView
						.findViewById(R.id.collect_item_chamber_synopsis_tv);
				cv.del = (TextView) convertView.findViewById(R.id.textView1);
				cv.title.setText(chambers.get(i).getTitle());
				cv.synopsis.setText(chambers.get(i).getSynopsis());

				// flag must be non-null. A null flag throws after the text is set, and the catch
				// then skips both listener bindings.
				if (flag.equals("0")) {
					cv.del.setVisibility(View.GONE);
				} else {
					cv.del.setVisibility(View.VISIBLE);
				}
				
				
				cv.del.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Deletes by debate id, then removes by position i. notifyDataSetChanged
						// redraws the list so later rows rebind to their shifted positions.
						db.deletDebate(chambers.get(i).getDebateid());
						chambers.remove(i);
						notifyDataSetChanged();
					}
				});

			}

			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(context, DebateContent.class);
					Bundle b = new Bundle();
					// Sends the Debate under "pk" and the string "0" under "type" in the intent
					// extras.
					b.putSerializable("pk", chambers.get(i));
					b.putString("type", "0");
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}
}

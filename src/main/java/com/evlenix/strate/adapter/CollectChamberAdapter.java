/*
 * Lists saved Chamber entries in collect_item_chamber rows showing title and subtitle, and opens
 * ChamberContentActivity for the tapped entry. When flag is not "0", each row shows a delete
 * control. It removes the entry from the database and the list, refreshes the view, and hides the
 * bg layout once the list is empty.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.ChamberContentActivity;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.db.DBhelper;

import java.util.ArrayList;

public class CollectChamberAdapter extends BaseAdapter {

	public Context context;

	public ArrayList<Chamber> chambers;

	private DBhelper db;

	private String flag;
	private RelativeLayout bg;

	/**
	 * The list reference is stored as given, so removals made by the delete control also change
	 * the caller's list.
	 */
	public CollectChamberAdapter(Context context, ArrayList<Chamber> chambers,
			String flag, RelativeLayout bg) {

		this.db = new DBhelper(context, "", null, 0);
		this.context = context;
		this.chambers = chambers;
		this.flag = flag;
		this.bg=bg;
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
			// Recycles convertView. Both listeners are set again on each call, so a reused row
			// acts on its new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.collect_item_chamber, null);
			}

			if (chambers != null && chambers.size() > 0) {

				CollectView cv = new CollectView();
				cv.title = (TextView) convertView
						.findViewById(R.id.collect_item_chamber_title_tv);
				cv.synopsis = (TextView) convertView
						.findViewById(R.id.collect_item_chamber_synopsis_tv);
				cv.del = (TextView) convertView.findViewById(R.id.textView1);
				cv.title.setText(chambers.get(i).getTitle());
				cv.synopsis.setText(chambers.get(i).getSectitle());

				// flag must be non-null. A null flag throws after the text is set, and the outer
				// catch then skips both listener bindings.
				if (flag.equals("0")) {
					cv.del.setVisibility(View.GONE);
				} else {
					cv.del.setVisibility(View.VISIBLE);
				}

				cv.del.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Deletes by chamber id first, then removes by position i.
						// notifyDataSetChanged redraws the list so later rows rebind to their
						// shifted positions.
						db.deletChamber(chambers.get(i).getChamberid());
						chambers.remove(i);
						System.out.println(chambers.size());
						if(chambers.size()==0){
							bg.setVisibility(View.GONE);
						}
						notifyDataSetChanged();
					}
				});

			}

			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(context,
							ChamberContentActivity.class);
					Bundle b = new Bundle();
					// The Chamber is passed as a Serializable under the key "chamber".
					b.putSerializable("chamber", chambers.get(i));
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

/*
 * Shows saved PhotoData items in photocollect rows, each with a title and a WebImageView
 * thumbnail. Tapping the image opens PhotoBodyActivity with the item and a name. When flag is not
 * "0", a delete control removes the item from the database and the list and then refreshes.
 * addData and clear change the backing list in place.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.PhotoBodyActivity;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.WebImageView;
import com.evlenix.strate.db.DBhelper;

import java.util.ArrayList;

public class CollectPhotoAdapter extends BaseAdapter {
	private ArrayList<PhotoData> photos;
	private Context context;
	private Bitmap cachedImage1;
	private Bitmap cachedImage2;
	private Bitmap cachedImage;
	private final String TAG = "PhotoAdapter2";
	private String name;
	private DBhelper db;
	private String flag;

	/**
	 * Leaves photos, db and flag null. Until a list is set, getCount is 0, addData does nothing,
	 * and clear throws.
	 */
	public CollectPhotoAdapter(Context context) {
		this.context = context;
	}

	public CollectPhotoAdapter(Context context, ArrayList<PhotoData> photos,
			String name, String flag) {
		this.db = new DBhelper(context, "", null, 0);
		this.context = context;
		this.photos = photos;
		this.name = name;
		this.flag = flag;
	}

	/**
	 * The incoming list must be non-null whenever photos is set.
	 */
	public void addData(ArrayList<PhotoData> item) {
		if (photos != null)
			photos.addAll(item);
	}

	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			// Inflates a new row on each call instead of reusing convertView, so each row gets its
			// own holder and listeners.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photocollect, null);

			Viewhold holder = new Viewhold();

			holder.img1 = (WebImageView) convertView.findViewById(R.id.iv_item1);

			holder.title1 = (TextView) convertView.findViewById(R.id.tv_item1);
			holder.del = (TextView) convertView.findViewById(R.id.textView1);

			convertView.setTag(holder);
			// flag must be non-null. A null flag throws before the row is filled, and the empty
			// inflated row is returned.
			if (flag.equals("0")) {
				holder.del.setVisibility(View.GONE);
			} else {
				holder.del.setVisibility(View.VISIBLE);
			}

			if (photos != null) {
				final PhotoData p = photos.get(position);
				String icoURI = photos.get(position).getPicurl();

				holder.title1.setText(p.getTitle());

				// Uses the four-argument overload, passing 200 and 150.
				holder.img1.setImageWithURL(context, icoURI, 200, 150);

				holder.img1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent intent = new Intent(context,
								PhotoBodyActivity.class);

						// The PhotoData travels inside a Bundle stored as the "list" extra. The
						// receiver must read that Bundle first, then the "list" Serializable
						// inside it.
						Bundle b = new Bundle();
						b.putSerializable("list", p);
						intent.putExtra("list", b);
						intent.putExtra("name", name);
						context.startActivity(intent);
					}
				});

				holder.del.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Deletes by picid, then removes by the position captured in this call.
						db.deletImage(photos.get(position).getPicid());
						photos.remove(position);
						notifyDataSetChanged();
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public void clear() {
		photos.clear();
		Log.i(TAG, "PhotoAdapter2 data clearing...");
	}

}

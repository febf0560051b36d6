/*
 * Binds a list of App entries to item_news rows. Each row shows the app's name, its synopsis and
 * an image loaded by URL into a WebImageView, all taken from the entry at that position.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.App;
import com.evlenix.strate.bean.WebImageView;

import java.util.List;

public class AppAdapter extends BaseAdapter {

	private Context context;
	private List<App> app;
	Holder holder = null;
	private String type;

	/**
	 * These calls go to the WebImageView class, so they change the disk-cache timeout and the
	 * memory-caching setting for every WebImageView. The three-argument constructor leaves both
	 * settings unchanged.
	 */
	public AppAdapter(Context context, List<App> app) {
		this.context = context;
		this.app = app;
		WebImageView.setDiskCachingDefaultCacheTimeout(3600);
		WebImageView.setMemoryCachingEnabled(false);
	}

	public AppAdapter(Context context, List<App> app, String type) {
		this.context = context;
		this.app = app;
		this.type = type;
	}

	public int getCount() {
		return app != null ? app.size() : 0;
	}

	/**
	 * Returns the App itself. A null list throws here, even though getCount reports 0 for it.
	 */
	public Object getItem(int position) {
		return app.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		try {
			// A fresh row is inflated on each call, so a recycled convertView is never reused. The
			// shared holder field always points at the most recent row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news, null);

			holder = new Holder();

			holder.title = (TextView) convertView
					.findViewById(R.id.item_news_title);
			holder.desc = (TextView) convertView
					.findViewById(R.id.item_news_desc);
			holder.img = (WebImageView) convertView
					.findViewById(R.id.item_news_iv);

			convertView.setTag(holder);

			if (app != null) {
				App info = app.get(position);
				holder.title.setText(info.getAppname());
				holder.desc.setText(info.getAppsyn());

				holder.img.setImageWithURL(context, info.getAppimg());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	class Holder {

		public TextView title;
		public TextView desc;
		public WebImageView img;
	}
}

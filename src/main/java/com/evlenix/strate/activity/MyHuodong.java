/*
 * Lists the activity favourites stored in the local database under type "4" and lets the user open
 * one or delete the checked ones. onResume reloads the data through initData, which builds a new
 * CollectAdapter and item click listener each time. The map field holds one Boolean per Collect
 * for the check boxes. The adapter seeds each entry with false, check box clicks set it, and
 * cancle deletes every entry that is true. setCancle and cancle read collects and adapter, so they
 * work only after onResume has run at least once.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenix.db.DBHelper;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.Collect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 文件描述：我的收藏-活动
 */
public class MyHuodong extends Fragment {

	private View view;
	private ListView listView;
	/**
	 * Check state keyed by Collect, so lookups depend on how Collect defines equals and hashCode;
	 * nothing in this class clears it, so entries from earlier loads stay.
	 */
	private HashMap<Collect, Boolean> map = new HashMap<>();

	private Context context;

	private CollectAdapter adapter;

	/**
	 * While true, getView shows a check box on every row so items can be picked for deletion.
	 */
	private boolean isCancle = false;

	private List<Collect> collects;
	private  String pageName;
    private TextView nothing;

    private LinearLayout shouchang_nothing;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view itself.
		view = inflater.inflate(R.layout.collect_list, container, false);
        // Used as the page name for the analytics start and end calls in onResume and onPause.
        pageName = getClass().getSimpleName();
		initView();

		return view;
	}

	private void initView() {
		// The host activity; the click listener later casts it back to Activity for the slide
		// transition.
		context = getActivity();
		listView = (ListView) view.findViewById(R.id.collect_list);
		nothing = (TextView) view.findViewById(R.id.nothing);
        shouchang_nothing = (LinearLayout)view.findViewById(R.id.shouchang_nothing);
	}

	private void initData() {
		DBHelper dbHelper = new DBHelper(context);
		// Loads favourites stored with type "4", the same code cancle passes to deleteCollect;
		// isEmpty is called next, so the query must return a list, never null.
		collects = dbHelper.queryCollect_huodong("4");
        // Visibility follows the result: the empty message for none, the list otherwise.
        if(collects.isEmpty()){
            listView.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
            shouchang_nothing.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
            shouchang_nothing.setVisibility(View.GONE);
        }

		// Must come after collects is assigned, because the adapter constructor walks collects to
		// seed map.
		adapter = new CollectAdapter(context);
		listView.setAdapter(adapter);

		setListener();
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes collects directly, matching getItem, so the rows and the list
				// stay in the same order.
				if (collects != null && !collects.isEmpty()) {
					Collect collect = collects.get(position);
					Intent intent = new Intent(context, HuoDongContentActivity.class);
					// HuoDongContentActivity receives the item id as "newsid_huodong" and its
					// issue value as "htmlurl".
					intent.putExtra("newsid_huodong", collect.getId());
					intent.putExtra("htmlurl", collect.getIssue());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
	}

	/**
	 * Turning the mode off resets every loaded item to unchecked so hidden boxes keep no
	 * selection, and the redraw makes getView show or hide the boxes. Example: with three items
	 * and two checked, setCancle(false) leaves all three false.
	 */
	public void setCancle(boolean isCancle) {
		this.isCancle = isCancle;

		if (!isCancle) {
			for (int i = 0; i < collects.size(); i++) {
				map.put(collects.get(i), false);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Deletes each Collect marked true from the database, drops it from collects and resets its
	 * flag, then redraws. Replacing the value of an existing key is not a structural change to a
	 * HashMap, so the loop over its key set can go on.
	 */
	public void cancle() {
		DBHelper dbHelper = new DBHelper(getActivity());

		Set<Collect> keys = map.keySet();
		for (Collect key : keys) {
			if (map.get(key)) {
				dbHelper.deleteCollect(key.getId(),"4");
				collects.remove(key);
				map.put(key, false);
			}
		}

		dbHelper.close();

		adapter.notifyDataSetChanged();
	}

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Runs on every resume, so the list and adapter are rebuilt each time the page comes back.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

	/**
	 * Reads the outer collects, map and isCancle fields directly and keeps no copy of the data.
	 */
	private class CollectAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private ImageLoader loader;

		private DisplayImageOptions options;

		public CollectAdapter(Context context) {
			inflater = LayoutInflater.from(context);

			loader = ImageLoader.getInstance();

			initOptions();

			// Seeds every loaded item as unchecked, overwriting any earlier flag for an equal key.
			for (int i = 0; i < collects.size(); i++) {
				map.put(collects.get(i), false);
			}
		}

		@Override
		public int getCount() {
			return collects == null ? 0 : collects.size();
		}

		@Override
		public Object getItem(int position) {
			return collects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row may still show another item, so every widget below is bound again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.military_photo_item_huodong, null);
			}

			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			TextView text = (TextView) convertView.findViewById(R.id.title);
			TextView text_xia = (TextView)convertView.findViewById(R.id.title_xia);

			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			if (isCancle) {
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}

			Collect collect = collects.get(position);
			if (collect != null) {
				loader.displayImage(collect.getPicurl(), image, options);

				text.setText(collect.getTitle());
				text_xia.setText(collect.getInfo());
			}

			// A new listener is set on each bind so it captures this row's position. On a click it
			// stores the new state in map and broadcasts "com.evlenix.CHECKED" with the state in
			// the extra "checked".
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isChecked = ((CheckBox) v).isChecked();

					map.put(collects.get(position), isChecked);

					Intent intent = new Intent("com.evlenix.CHECKED");
					intent.putExtra("checked", isChecked);
					context.sendBroadcast(intent);
				}
			});

			// setChecked does not fire the OnClickListener, so restoring the state here leaves map
			// unchanged.
			if (map.get(collect)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}

			return convertView;
		}

		/**
		 * Images are stretched to fill the ImageView exactly and cached both in memory and on
		 * disc.
		 */
		private void initOptions() {
			options = new DisplayImageOptions.Builder().showImageOnLoading(0)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true).build();
		}
	}

}

/*
 * Shows one native feed ad as a single list row: the ad's image and title are bound with AQuery,
 * an impression is recorded on the row's container, and clicks on that container are handed back
 * to the ad response. The count is fixed at one, and getItem returns the same response for any
 * position.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.baidu.mobad.feeds.NativeResponse;
import com.evlenix.strate.R;

public class adBigPicAdapter extends BaseAdapter{

	NativeResponse nrAdList;
	LayoutInflater inflater;
	public adBigPicAdapter(Context cx,NativeResponse nrAdList){
		this.nrAdList = nrAdList;
		inflater = (LayoutInflater)cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public NativeResponse getItem(int position) {
		return nrAdList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// A view passed in for reuse is kept, so only the first bind inflates the layout.
			convertView=inflater.inflate(R.layout.bigpic_item, null);
		}

		LinearLayout lay1=(LinearLayout)convertView.findViewById(R.id.lay1);
		
		AQuery aq=new AQuery(convertView);
		// The two flags skip the memory cache and keep the file cache for this image.
		aq.id(R.id.iv_main).image(nrAdList.getImageUrl(),false,true);
		aq.id(R.id.native_brand_name).text(nrAdList.getTitle());
		// Runs on every getView call, so each rebind of the row records an impression again.
		nrAdList.recordImpression(lay1);
		lay1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				nrAdList.handleClick(v);
			}
		});
		
		return convertView;
	}

}

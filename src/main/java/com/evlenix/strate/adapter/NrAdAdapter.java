/*
 * Wraps one native ad response as a one-row adapter, so the ad can be shown inside a nested
 * ListView. Binding picks the longer of the ad's description and title as its text and loads its
 * icon. It also reports an impression and forwards clicks on the row section back to the ad.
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

public class NrAdAdapter extends BaseAdapter {
    NativeResponse nrAdList;
    LayoutInflater inflater;

    public NrAdAdapter(Context context, NativeResponse nrAdList) {
        this.nrAdList = nrAdList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.advertisement_itme, null);
        }

        String desc = nrAdList.getDesc();
        String title = nrAdList.getTitle();
        String titledesc = "";
        // The longer string wins and a tie goes to title, so a 20-character description beats a
        // 12-character title. A null desc or title throws here.
        if (desc.length() > title.length()) {
            titledesc = desc;
        } else if (desc.length() == title.length()) {
            titledesc = title;
        } else if (desc.length() < title.length()) {
            titledesc = title;
        }

        LinearLayout lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
        AQuery aq = new AQuery(convertView);
        // AQuery loads the icon with memory caching off and file caching on.
        aq.id(R.id.adv_img).image(nrAdList.getIconUrl(), false, true);
        aq.id(R.id.adv_title).text(titledesc);
        // Reported on every bind, including redraws of the same row.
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

/*
 * Wraps one native ad record as a one-row adapter for a nested list. Each bind chooses the longer
 * of description and title as text, shows the icon and reports an exposure for the row. Taps
 * anywhere on the row are sent to the ad record.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evlenix.strate.R;
import com.qq.e.ads.nativ.NativeADDataRef;

public class RefAdAdapter extends BaseAdapter {
    NativeADDataRef refAd;
    LayoutInflater inflater;
    /**
     * Must be an Activity: getView casts it and throws otherwise.
     */
    Context context;

    public RefAdAdapter(Context context, NativeADDataRef refAd) {
        this.refAd = refAd;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public NativeADDataRef getItem(int position) {
        return refAd;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.advertisement_itme, null);
            holder.adv_img = convertView.findViewById(R.id.adv_img);
            holder.adv_title = convertView.findViewById(R.id.adv_title);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        /**
         * 去除 (desc .equals( title))了内容重复的。
         */
        String desc = refAd.getDesc();
        String title = refAd.getTitle();
        String titledesc = "";
        // The longer text wins and a tie keeps title, so a 9-character description loses to a
        // 9-character title. A null desc or title throws here.
        if (desc.length() > title.length()) {
            titledesc = desc;
        } else if (desc.length() == title.length()) {
            titledesc = title;
        } else if (desc.length() < title.length()) {
            titledesc = title;
        }

        Activity activity = (Activity) context;
        // AQuery is rooted at the activity, but each id call below targets a view object directly.
        AQuery aq = new AQuery(activity);
        aq.id(holder.adv_img).image(refAd.getIconUrl(), false, true);
        aq.id(holder.adv_title).text(titledesc);
        // Exposure is reported on every bind of this row.
        refAd.onExposured(convertView);
        // The whole row is the click target, and the clicked view is handed to the ad record.
        aq.id(convertView).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refAd.onClicked(v);
            }
        });
        return convertView;
    }

    /**
     * Inner class caching the icon and title views; stored as the row's tag on inflation.
     */
    class viewHolder {
        ImageView adv_img;
        TextView adv_title;
    }
}

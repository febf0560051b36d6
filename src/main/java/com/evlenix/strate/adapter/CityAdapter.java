/*
 * Adapts a list of UserAreas.City into rows that show each city's name, reusing rows through a
 * ViewHolder stored as the row tag.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserAreas;

import java.util.List;

/**
 * 地区选择的城市列表（所选省份下的城市）
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater inflate;
    /**
     * Kept by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private List<UserAreas.City> citys;
    private Context context;

    public CityAdapter(Context context, List<UserAreas.City> citys){
        this.context= context;
        this.citys=citys;
        inflate=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return citys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the city name, not the City object.
        return citys.get(position).getCity();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // Inflated without a parent, so the layout params declared on the row's root are not
            // applied.
            convertView=inflate.inflate(R.layout.lv_city_item,null);
            holder=new ViewHolder();
            holder.tv_city=(TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }else{
            // A recycled row already carries its holder in its tag.
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_city.setText(citys.get(position).getCity());
        return convertView;
    }

    public final class  ViewHolder{
        TextView tv_city;
    }

}

/*
 * Shows one lv_province_item row per UserAreas entry with its province name, reusing recycled rows
 * through a ViewHolder kept in the row tag.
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
 * 地区选择的省份列表
 */
public class ProvinceAdapter extends BaseAdapter {
    private LayoutInflater inflate;
    private List<UserAreas> areas;
    private Context context;

    public ProvinceAdapter(Context context, List<UserAreas> areas){
        this.context= context;
        this.areas=areas;
        inflate=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the province string, not the UserAreas entry, so a click handler calling getItem
        // gets only the name.
        return areas.get(position).getProvince();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=inflate.inflate(R.layout.lv_province_item,null);
            holder=new ViewHolder();
            holder.tv_province=(TextView) convertView.findViewById(R.id.tv_province);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Set on every bind, because a recycled row still shows its previous province.
        holder.tv_province.setText(areas.get(position).getProvince());
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class  ViewHolder{
        TextView tv_province;
    }

}

/*
 * Feeds a ListView with one text row per country entry of a UserWeaponCategory result, showing the
 * country name in the lv_attention_item_one layout. The list given to the constructor or to
 * updateListView is kept by reference and read on every getCount and getView call, so it must be
 * non-null. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserWeaponCategory;

import java.util.List;

/**
 *
关注列表的Adapter
 */
public class UserAttentionAdapterOne extends BaseAdapter {
    private LayoutInflater inflate;
    private List<UserWeaponCategory.UserWeaponCategoryResult.Countries> countories;
    private Context context;
    public UserAttentionAdapterOne(Context context, List<UserWeaponCategory.UserWeaponCategoryResult.Countries> countories){
        this.context= context;
        this.countories=countories;
        inflate=LayoutInflater.from(context);
    }

    /**
     * Replaces the held list, then calls notifyDataSetChanged so the ListView asks getCount again
     * and rebinds the visible rows.
     */
    public void updateListView(List<UserWeaponCategory.UserWeaponCategoryResult.Countries> countories) {
        this.countories = countories;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return countories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the country name string, not the Countries object.
        return countories.get(position).getCountryname();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Only a new row is inflated and searched with findViewById; a recycled convertView
        // already carries its holder in the tag.
        if(convertView==null){
            convertView=inflate.inflate(R.layout.lv_attention_item_one,null);
            holder=new ViewHolder();
            holder.tv_attention_one=(TextView) convertView.findViewById(R.id.tv_attention_one);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_attention_one.setText(countories.get(position).getCountryname());
        return convertView;
    }

    public final class  ViewHolder{
        TextView tv_attention_one;
    }

}

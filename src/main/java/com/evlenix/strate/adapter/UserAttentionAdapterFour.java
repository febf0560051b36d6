/*
 * Feeds a ListView with one text row per UserWeapons result, showing its weapon name in the
 * lv_attention_item_four layout. The list given to the constructor or to updateListView is kept by
 * reference and read on every getCount and getView call, so it must be non-null. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserWeapons;

import java.util.List;

/**
 *
关注列表的Adapter
 */
public class UserAttentionAdapterFour extends BaseAdapter {
    private LayoutInflater inflate;
    private List<UserWeapons.UserWeaponsResult> userWeapons;
    private Context context;
    public UserAttentionAdapterFour(Context context, List<UserWeapons.UserWeaponsResult> userWeapons){
        this.context= context;
        this.userWeapons=userWeapons;
        inflate=LayoutInflater.from(context);
    }

    /**
     * Replaces the held list, then calls notifyDataSetChanged so the ListView asks getCount again
     * and rebinds the visible rows.
     */
    public void updateListView(List<UserWeapons.UserWeaponsResult> userWeapons) {
        this.userWeapons = userWeapons;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return userWeapons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the weapon name string, not the result object.
        return userWeapons.get(position).getWeaponname();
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
            convertView=inflate.inflate(R.layout.lv_attention_item_four,null);
            holder=new ViewHolder();
            holder.tv_attention_four=(TextView) convertView.findViewById(R.id.tv_attention_four);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_attention_four.setText(userWeapons.get(position).getWeaponname());
        return convertView;
    }

    public final class  ViewHolder{
        TextView tv_attention_four;
    }

}

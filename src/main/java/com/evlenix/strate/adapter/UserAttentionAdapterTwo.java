/*
 * Feeds a ListView with one text row per category entry of a UserWeaponCategory result, showing
 * the name reached through getCategory() in the lv_attention_item_two layout. The list given to
 * the constructor or to updateListView is kept by reference and read on every getCount and getView
 * call, so it must be non-null. getView reuses recycled rows through a ViewHolder kept in each
 * row's tag.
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
public class UserAttentionAdapterTwo extends BaseAdapter {
    private LayoutInflater inflate;
    private List<UserWeaponCategory.UserWeaponCategoryResult.Categories> categories;
    private Context context;
    public UserAttentionAdapterTwo(Context context, List<UserWeaponCategory.UserWeaponCategoryResult.Categories> categories){
        this.context= context;
        this.categories=categories;
        inflate=LayoutInflater.from(context);
    }

    /**
     * Replaces the held list, then calls notifyDataSetChanged so the ListView asks getCount again
     * and rebinds the visible rows.
     */
    public void updateListView(List<UserWeaponCategory.UserWeaponCategoryResult.Categories> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes through the nested category object, so each entry needs a non-null getCategory().
        return categories.get(position).getCategory().getCategoryname();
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
            convertView=inflate.inflate(R.layout.lv_attention_item_two,null);
            holder=new ViewHolder();
            holder.tv_attention_two=(TextView) convertView.findViewById(R.id.tv_attention_two);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_attention_two.setText(categories.get(position).getCategory().getCategoryname());
        return convertView;
    }

    public final class  ViewHolder{
        TextView tv_attention_two;
    }

}

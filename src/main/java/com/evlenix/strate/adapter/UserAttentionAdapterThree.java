/*
 * Lists the typename of each Type as one lv_attention_item_three row; a ViewHolder stored in the
 * row tag lets recycled rows skip the TextView lookup.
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
 * 关注列表的Adapter（第三级：所选类别下的型号类型）
 */
public class UserAttentionAdapterThree extends BaseAdapter {
    private LayoutInflater inflate;
    /**
     * Held as given, not copied; getCount and getView read it on each call.
     */
    private List<UserWeaponCategory.UserWeaponCategoryResult.Categories.Type> types;
    private Context context;

    public UserAttentionAdapterThree(Context context, List<UserWeaponCategory.UserWeaponCategoryResult.Categories.Type> types){
        this.context= context;
        this.types=types;
        inflate=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the Type; callers wanting the object must index the list
        // they passed in.
        return types.get(position).getTypename();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // Only new rows inflate and cache the TextView; the else branch reads the cached
            // holder.
            convertView=inflate.inflate(R.layout.lv_attention_item_three,null);
            holder=new ViewHolder();
            holder.tv_attention_three=(TextView) convertView.findViewById(R.id.tv_attention_three);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Always rewritten: a recycled row still shows the name of its old position.
        holder.tv_attention_three.setText(types.get(position).getTypename());
        return convertView;
    }

    public final class  ViewHolder{
        TextView tv_attention_three;
    }

}

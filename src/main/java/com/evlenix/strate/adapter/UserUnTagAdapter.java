/*
 * Lists tags as rows that hold the tag name and a check box whose state follows the item's flag
 * string. Rows reuse a ViewHolder kept in the view tag. The list given to the constructor is the
 * only data source and must be non-null.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.UserUnTag;

import java.util.List;

/*
标签列表
 */
public class UserUnTagAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private List<UserUnTag.TagData> userUnTags;
    private Context context;
    private int checkNum = 0;

    public UserUnTagAdapter(Context context, List<UserUnTag.TagData> userUnTags){
        this.context= context;
        this.userUnTags=userUnTags;
        inflate=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return userUnTags.size();
    }
    public void updateListView(List<CommentlistInfo.Data> data) {
		// Only calls notifyDataSetChanged, so the ListView rebinds its rows from userUnTags.
		notifyDataSetChanged();
	}

    @Override
    public Object getItem(int position) {
        return userUnTags.get(position).getTagname();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=inflate.inflate(R.layout.lv_user_no_tag_item,null);
            holder=new ViewHolder();
            holder.tv_no_tag=(TextView) convertView.findViewById(R.id.tv_no_tag);
            holder.cb_tag=(CheckBox) convertView.findViewById(R.id.cb_tag);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_no_tag.setText(userUnTags.get(position).getTagname());
        // The box is checked only when the flag is exactly "true"; any other text unchecks it, and
        // a null flag throws here. Setting the box on every bind stops a recycled row from keeping
        // the previous tag's state.
        holder.cb_tag.setChecked(userUnTags.get(position).getFlag().equals("true"));
        return convertView;
    }
    public class ViewHolder {
        TextView tv_no_tag;
        public CheckBox cb_tag;

    }
}

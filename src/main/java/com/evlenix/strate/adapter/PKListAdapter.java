/*
 * Shows a list of PK entries, each row with an image, title, issue label and participant count.
 * The list can be swapped with updateListView. Views are cached per row in a ViewHolder stored as
 * the row's tag. Images use the shared ImageLoader instance with options set up once by
 * initOptions.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.PKList.PKListResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PKListAdapter extends BaseAdapter {
    private Context context;
    private List<PKListResult> pkListResults;
    private LayoutInflater inflate;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public PKListAdapter(Context context, List<PKListResult> pkListResults) {
        this.context = context;
        this.pkListResults = pkListResults;
        inflate = LayoutInflater.from(context);// 创建视图容器并设置上下文
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    public void updateListView(List<PKListResult> pkListResults) {
        this.pkListResults = pkListResults;
        notifyDataSetChanged();
    }

    /**
     * The second showImageOnLoading call replaces the first, so news_hot_img is the loading
     * placeholder. No failure or empty-url image is set, and caching is on in memory and on disk.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(2).showImageOnLoading(R.drawable.news_hot_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return null == pkListResults ? 0 : pkListResults.size();
    }

    @Override
    public Object getItem(int position) {
        return pkListResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate once per row and cache the child views; recycled rows reuse them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.pk_new_fragment, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.tv_dec = convertView.findViewById(R.id.tv_dec);
            holder.data_num = convertView.findViewById(R.id.data_num);
            holder.peple_num = convertView.findViewById(R.id.peple_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A load starts only when the url is present. Otherwise any pending load is cancelled and
        // the image view is cleared.
        if (pkListResults.get(position).getImg_large() != null && !pkListResults.get(position).getImg_large().equals("")) {
            // Passes the options from initOptions, so the placeholder shows while the image loads.
            imageLoader.displayImage(pkListResults.get(position).getImg_large(), holder.image, options);
        } else {
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.tv_dec.setText(pkListResults.get(position).getTitle());
        // Count plus a fixed suffix, so 40 gives "40人参与".
        holder.peple_num.setText(pkListResults.get(position).getUsernum() + "人参与");
        // Issue number wrapped in a fixed label, so issue 7 gives "[第7期]".
        holder.data_num.setText("[第" + pkListResults.get(position).getIssue() + "期]");
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView tv_dec;
        TextView data_num;
        TextView peple_num;
    }

}

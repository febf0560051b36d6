/*
 * Shows the comments the user has sent as list rows, each with avatar, username, time, content,
 * source title and address from a UserReleaseComm result. The constructor builds one
 * DisplayImageOptions set that every getView call reuses for the avatar. updateListView replaces
 * the held list and triggers a redraw, and a null list yields zero rows.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.util.CircleImageView;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserReleaseComm;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 *
我发出的评论的Adapter
 */
public class UserReleaseCommAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	private List<UserReleaseComm.UserReleaseCommResult> releaseCommResults;
    private Context context;
    private DisplayImageOptions mOptions;
    public UserReleaseCommAdapter(Context context, List<UserReleaseComm.UserReleaseCommResult> releaseCommResults){
    	this.context= context;
    	this.releaseCommResults=releaseCommResults;
    	inflate=LayoutInflater.from(context);
        // Avatar placeholder ce_name shows while loading and on failure. Images are cached in
        // memory and on disk and decoded with power-of-two subsampling at ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ce_name)
                .showImageOnFail(R.drawable.ce_name)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
	}

	public void updateListView(List<UserReleaseComm.UserReleaseCommResult> releaseCommResults) {
		this.releaseCommResults=releaseCommResults;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
        // A null list is reported as empty, so passing null to updateListView clears the rows
        // without throwing here.
        return releaseCommResults==null?0:releaseCommResults.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole result object, while getItemId is just the position.
		return releaseCommResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the tag. Every field below is rewritten on each call, so no text from the row's
		// previous position remains.
		if(convertView==null){
			convertView=inflate.inflate(R.layout.my_release_common_item,null);
			holder=new ViewHolder();
			holder.civ_release_common_head_icon=(CircleImageView) convertView.findViewById(R.id.civ_release_common_head_icon);
			holder.tv_releasee_common_username=(TextView)convertView.findViewById(R.id.tv_releasee_common_username);
			holder.tv_release_commom_time=(TextView)convertView.findViewById(R.id.tv_release_commom_time);
			holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			holder.tv_original_title=(TextView)convertView.findViewById(R.id.tv_original_title);
			holder.address_wode=(TextView)convertView.findViewById(R.id.address_wode);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Hands the avatar URL and the shared options from the constructor to the loader for the
		// circular image view.
		ImageLoaderDownloader.getInstance(context).displayImage(releaseCommResults.get(position).getAvatar(),
				 holder.civ_release_common_head_icon, mOptions);
		holder.tv_releasee_common_username.setText(releaseCommResults.get(position).getUsername());
		holder.tv_release_commom_time.setText(releaseCommResults.get(position).getGmdate());
		holder.tv_content.setText(releaseCommResults.get(position).getContent());
        holder.tv_original_title.setText(releaseCommResults.get(position).getSource_title());
        holder.address_wode.setText(releaseCommResults.get(position).getAddress());
		return convertView;
	}

    static class ViewHolder {
        CircleImageView civ_release_common_head_icon;
        TextView tv_releasee_common_username;
        TextView tv_release_commom_time;
        TextView tv_content;
        TextView tv_original_title;
        TextView address_wode;
    }
}

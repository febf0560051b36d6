/*
 * Feeds a list view in which each row shows two photo entries side by side, so row n reads entries
 * 2n and 2n+1 from the stored list. getView builds each row, loads both pictures at 200 by 150,
 * shows their titles and makes each picture open PhotoBodyActivity with its own entry and the
 * adapter's name. addData and clear change that list in place, and it is the caller's own object,
 * not a copy.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.PhotoBodyActivity;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.WebImageView;

import java.util.ArrayList;

/**
 * 显示图集信息的适配器
 */
public class PhotoAdapter extends BaseAdapter {

    private Bitmap cachedImage;
    private Bitmap cachedImage1;
    private Bitmap cachedImage2;
    private Context context;
    private ArrayList<PhotoData> photos;
    private final String TAG="PhotoAdapter2";
    /**
     * Sent with every PhotoBodyActivity intent as the "name" extra.
     */
    private String name;

    public PhotoAdapter(Context context, ArrayList<PhotoData> photos,String name) {
        this.context=context;
        this.photos = photos;
        this.name=name;
    }
    /**
     * Leaves photos null, so getCount returns 0 and addData drops whatever it is given.
     */
    public PhotoAdapter(Context context){
        this.context=context;
    }
    public void addData(ArrayList<PhotoData> item){
        if(photos!=null)
            this.photos.addAll(item);
    }

    /**
     * Integer division drops an odd last entry: with 5 entries there are 2 rows, and entry 4 is
     * never shown.
     */
    @Override
    public int getCount() {
        //因为每个位置显示两个图集信息，所以这里返回photos总数的一半
        return photos!=null ? photos.size()/2 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than a PhotoData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A new row is inflated on each call and replaces the passed convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            ImageHolder holder = new ImageHolder();
            holder.img1 = (WebImageView) convertView.findViewById(R.id.iv_item1);
            holder.img2 = (WebImageView) convertView.findViewById(R.id.iv_item2);
            holder.title1 = (TextView) convertView.findViewById(R.id.tv_item1);
            holder.title2 = (TextView) convertView.findViewById(R.id.tv_item2);

            convertView.setTag(holder);

            if(photos!=null) {
                // Index of the row's left entry: row 3 shows entries 6 and 7.
                final int flag=position*2;

                final PhotoData p = photos.get(flag);
                String icoURI = photos.get(flag).getPicurl();
                holder.title1.setText(p.getTitle());

                holder.img1.setImageWithURL(context, icoURI, 200,150);
                holder.img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoBodyActivity.class);
                        Bundle b = new Bundle();
                        // The entry goes into a Bundle under "list", and that Bundle goes into the
                        // intent under "list" too, so the receiver must unwrap both levels.
                        b.putSerializable("list", p);
                        intent.putExtra("list", b);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    }
                });

                // Stays in range because getCount rounds down: with 5 entries the last row is 1,
                // giving flag 2 and this index 3.
                final PhotoData p2 = photos.get(flag + 1);
                String icoURI2 = p2.getPicurl();
                holder.title2.setText(p2.getTitle());

                holder.img2.setImageWithURL(context, icoURI2, 200,150);
                holder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoBodyActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("list", p2);
                        intent.putExtra("list", b);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Empties the list that is shared with the caller.
     */
    public void clear(){
        if(photos!=null)
            this.photos.clear();
        Log.i(TAG,"PhotoAdapter2 data clearing...");
    }


}

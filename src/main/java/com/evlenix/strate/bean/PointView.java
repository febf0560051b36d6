/*
 * Draws a row of page-indicator dots inside a given LinearLayout. setCount rebuilds the dots with
 * the first one blue, and setCurrent recolors them so only the chosen index is blue. setCount must
 * run first, because setCurrent only walks the dots it created.
 */
package com.evlenix.strate.bean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlenix.strate.R;
import com.evlenix.strate.tools.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class PointView {

	/**
	 * One shared set of layout params with a 5dp left margin, reused by every dot.
	 */
	private LinearLayout.LayoutParams lp=null;
	private Context context=null;
	public LinearLayout contentView=null;
	public List<ImageView> imgList=new ArrayList<ImageView>();
	
	public PointView(LinearLayout contentView){
		this.contentView=contentView;
		this.context=contentView.getContext();
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ConvertUtils.dip2px(context, 5),0,0,0);
	}

	public void setCount(int count){	
	
		// Clearing both the list and the layout lets repeated calls replace the dots instead of
		// appending; a count of 0 or less leaves the row empty.
		imgList.clear();
		contentView.removeAllViews();
		
		for(int i=0;i<count;i++){
			ImageView img=new ImageView(context);

			if(i!=0){
				img.setImageResource(R.drawable.chamber_page_gary);
			}
			else{
				img.setImageResource(R.drawable.chamber_page_blue);
			}

			imgList.add(img);

			img.setLayoutParams(lp);

			contentView.addView(img);
		}
	}
	
	/**
	 * An index outside 0 to count-1 turns every dot gray.
	 */
	public void setCurrent(int currentIndex){
			for(int i=0;i<imgList.size();i++){
				if(currentIndex == i){				
					imgList.get(i).setImageResource(R.drawable.chamber_page_blue);
				}else{
					imgList.get(i).setImageResource(R.drawable.chamber_page_gary);
				}
			}
	}
}

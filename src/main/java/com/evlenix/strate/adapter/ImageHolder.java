/*
 * Two numbered sets of views, each holding a WebImageView, a title TextView and a type TextView.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

import com.evlenix.strate.bean.WebImageView;

class ImageHolder {

	public WebImageView img1;
	public WebImageView img2;
	public TextView title1;
	public TextView title2;
	public TextView type1;
	public TextView type2;
}

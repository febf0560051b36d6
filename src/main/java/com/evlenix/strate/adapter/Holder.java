/*
 * Title, description, image and delete views for one row; within AppAdapter, its nested Holder is
 * used instead.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

import com.evlenix.strate.bean.WebImageView;

class Holder {
	public TextView title;
	public TextView desc;
	public WebImageView img;
	public TextView del;

}

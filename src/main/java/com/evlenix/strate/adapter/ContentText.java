/*
 * View pair for content rows: one TextView and one WebImageView.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

import com.evlenix.strate.bean.WebImageView;

class ContentText {
	public TextView text;
	public WebImageView img;
}

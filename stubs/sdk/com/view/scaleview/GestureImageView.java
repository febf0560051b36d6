/*
 * Stand-in for the zoomable image view library's GestureImageView: a plain ImageView (no pinch
 * or zoom) that also keeps the address of the picture it shows.
 */
package com.view.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private String imaUrl;

	public GestureImageView(Context context) {
		super(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImaUrl(String imaUrl) {
		this.imaUrl = imaUrl;
	}
}

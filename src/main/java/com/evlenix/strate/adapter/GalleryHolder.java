/*
 * Row views for a gallery item; GalleryAdapter fills only img.
 */
package com.evlenix.strate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryHolder {
	public ImageView img;
	public TextView title;
}

/*
 * Feeds NewsFocus images into news_gallery_image views. For each position it asks AsyncImageLoader
 * for the image at the entry's URL. A bitmap returned at once is cropped before it is set, while
 * an image that arrives later through the callback is set as a drawable.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evlenix.strate.CALication;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.NewsFocus;
import com.evlenix.strate.tools.AsyncImageLoader;

import java.util.ArrayList;

/**
 * Focus image gallery. cachedImage is one field for all positions, and any exception in getView is
 * logged.
 */
public class GalleryAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<NewsFocus> galleries;
	private final static String TAG = "GalleryAdapter";
	/**
	 * Replaced on every getView call, so it refers only to the latest row.
	 */
	private GalleryHolder holder;
	private Bitmap cachedImage;

	public GalleryAdapter(Activity c, ArrayList<NewsFocus> list) {
		this.act = c;
		this.galleries = list;
	}

	@Override
	public int getCount() {
		return galleries != null ? galleries.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the NewsFocus entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		try {
			// Reuses a recycled view; the ImageView is looked up again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(act).inflate(
						R.layout.news_gallery_image, null);
			}
			if (galleries != null) {
				holder = new GalleryHolder();

				holder.img = (ImageView) convertView
						.findViewById(R.id.news_gallery_iv);

				NewsFocus gallery = galleries.get(position);
				String icoURI = gallery.getImgurl();
				cachedImage = null;
				// An empty URL skips loading and is logged. A null URL does not equal "", so it is
				// passed to the loader.
				if (!"".equals(icoURI)) {
					AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
					cachedImage  = asyncImageLoader.loadDrawable(this.act, icoURI,
							holder.img, new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Drawable imageDrawable,
										ImageView imageView, String imageUrl) {
									// Sets the drawable exactly as delivered, with no crop.
									imageView.setImageDrawable(imageDrawable);
								}
							});
					

				} else {
					Log.i(TAG, "image's address is null");
				}
				// Crops to screen width by a third of screen height, e.g. 1080x1920 gives
				// 1080x640. If this call loaded nothing, no bitmap is set here.
				if (cachedImage != null) {
					cachedImage = ThumbnailUtils.extractThumbnail(cachedImage,
							CALication.screenWidth, CALication.screenHeight
									/ 3);
					holder.img.setImageBitmap(cachedImage);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getView failed", e);
		}
		return convertView;
	}
}

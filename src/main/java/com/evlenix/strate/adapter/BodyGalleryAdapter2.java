/*
 * Supplies full-screen MyImageView pages for a gallery of PhotoNews images. For each position,
 * getView reuses or creates the view and then tries a file cache under sdcard/inaiiss named after
 * the URL. It skips empty or "null" URLs, and otherwise starts an AsyncImageLoader whose callback
 * sets the drawable and posts a bitmap to the handler. removeBitmap and clearCache act on the
 * hashBitmaps map, which is keyed by image URL.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evlenix.strate.activity.PhotoBodyActivity;
import com.evlenix.strate.bean.PhotoNews;
import com.evlenix.strate.tools.AsyncImageLoader;
import com.evlenix.strate.tools.ImageTool;
import com.evlenix.strate.tools.NetWorkService;
import com.evlenix.strate.view.MyImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BodyGalleryAdapter2 extends BaseAdapter {

	private static final String TAG = "BodyGalleryAdapter2";
	private Activity context;
	private ArrayList<PhotoNews> photos; // 图集的网址
	/**
	 * Keyed by image URL. removeBitmap reads it and clearCache empties it.
	 */
	private HashMap<String, Bitmap> hashBitmaps = new HashMap<String, Bitmap>();
	/**
	 * Shared across getView calls and reset near the start of each one.
	 */
	private Bitmap cachedImage;

	/**
	 * Runs on the thread that created the adapter. For each message that carries a bitmap, it
	 * builds a MyImageView sized from PhotoBodyActivity's screen width and height, makes it fill
	 * the gallery cell with FIT_XY scaling, and sets the bitmap on it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bitmap bmp = (Bitmap) msg.obj;

				MyImageView picImg = new MyImageView(context,
						PhotoBodyActivity.screenWidth,
						PhotoBodyActivity.screenHeight);
				picImg.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				picImg.setScaleType(ImageView.ScaleType.FIT_XY);

				picImg.setImageBitmap(bmp);
			}
		}
	};

	public BodyGalleryAdapter2(Activity act, ArrayList<PhotoNews> photos) {
		this.context = act;
		this.photos = photos;

	}

	@Override
	public int getCount() {

		// Requires a non-null photo list; a null list throws here.
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PhotoNews entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			String url = photos.get(position).getImg();
			cachedImage = null;
			MyImageView picImg = null;
			// A recycled view is cast straight to MyImageView. This holds because every view this
			// adapter creates is one.
			if (convertView == null) {
				picImg = new MyImageView(context, PhotoBodyActivity.screenWidth,
						PhotoBodyActivity.screenHeight);

				picImg.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				convertView = picImg;
			} else {

				picImg = (MyImageView) convertView;

			}

			// 读取手机缓存中的数据
			int dot = url.lastIndexOf(".");
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					dot > url.lastIndexOf("/") ? dot : url.length());
			// The cache file name is the last path segment of the URL without its extension, e.g.
			// ".../img/p123.jpg" becomes "p123". A URL with no "." after its last "/" gives the
			// whole last segment.
			String SdFile = "sdcard/inaiiss/";
			File f = new File(SdFile, fileName);
			// The cached file is used only when it exists as a regular file with content. A read
			// or decode error is logged and leaves cachedImage null.
			if (f.isFile() && f.length() > 0) {
				Log.i(TAG, "读取缓存图片:" + fileName);
				try {
					FileInputStream inputStream = new FileInputStream(f);
					cachedImage = ImageTool.byteToBitmap(NetWorkService.readInputStream(inputStream));
				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
				}
				

			} else if ("".equals(url) || "null".equals(url)) {
				Log.i(TAG, "image's address is null");
			} else {
				// Whatever loadDrawable returns becomes the image set below. Later, the callback
				// sets the drawable on the view directly and posts a new bitmap of the drawable's
				// intrinsic size, using ARGB_8888 when the drawable is not opaque and RGB_565
				// otherwise.
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
				cachedImage = asyncImageLoader.loadDrawable(context, url,
						picImg, new AsyncImageLoader.ImageCallback() {

							@Override
							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
								try {
									imageView.setImageDrawable(imageDrawable);
									final int w = imageDrawable
											.getIntrinsicWidth();
									final int h = imageDrawable
											.getIntrinsicHeight();
									final Bitmap.Config config = imageDrawable
											.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
											: Bitmap.Config.RGB_565;

									Message msg = new Message();
									msg.obj = Bitmap.createBitmap(w, h, config);

									handler.sendMessage(msg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}

			// cachedImage is reset for each call, so a position with no image yet shows none rather
			// than an earlier position's bitmap.
			picImg.setImageBitmap(cachedImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Recycles mapped bitmaps far from currentIndex. With currentIndex 5 and 10 photos, before is
	 * 3 and after is 7, so positions 0 to 2 and 7 to 9 are recycled while 3 to 6 stay. Nothing is
	 * recycled at the low end when currentIndex is 2 or less, and nothing at the high end when
	 * after is at least the size minus 1. Positions with no map entry are skipped.
	 */
	public void removeBitmap(int currentIndex) {
		int before = currentIndex - 2;
		int after = currentIndex + 2;
		if (before >= 0) {
			for (int i = 0; i < before; i++) {
				String url = photos.get(i).getImg();
				Bitmap bitmap = hashBitmaps.get(url);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}

		int currentTotal = photos.size();
		if (after < (currentTotal - 1)) {
			for (int i = after; i < currentTotal; i++) {
				String url = photos.get(i).getImg();
				Bitmap bitmap = hashBitmaps.get(url);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	public void clearCache() {
		if (hashBitmaps != null) {
			hashBitmaps.clear();
		}
		// Only requests a collection. Bitmaps are dropped from the map but not recycled here.
		System.gc();
	}
}

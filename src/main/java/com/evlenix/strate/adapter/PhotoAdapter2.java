/*
 * Shows photos two per row: row n takes list items 2n and 2n+1. Each image comes from a cached
 * file in the external storage's "evlenix" folder when present, else from AsyncImageLoader, with
 * item_photo_bg shown until an image is ready. Tapping either image opens PhotoBodyActivity for
 * that photo. The list passed in is held, not copied, so addData and clear change it in place, and
 * getCount reads its size on every call.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.PhotoBodyActivity;
import com.evlenix.strate.bean.Photo;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.WebImageView;
import com.evlenix.strate.tools.AsyncImageLoader;
import com.evlenix.strate.tools.ImageTool;
import com.evlenix.strate.tools.NetWorkService;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class PhotoAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<Photo> photos;
	private final String TAG = "PhotoAdapter2";

	/**
	 * These fields are shared by every getView call; each is reset to null before its image is
	 * looked up.
	 */
	private Bitmap cachedImage1 ,cachedImage2;

	/**
	 * This constructor leaves the list null, so getCount gives 0 and addData and clear leave no
	 * list to change.
	 */
	public PhotoAdapter2(Context context) {
		this.context = context;
	}

	public PhotoAdapter2(Context context, ArrayList<Photo> photos) {
		this.context = context;
		this.photos = photos;
	}

	public void addData(ArrayList<Photo> item) {
		if (photos != null) {
			// Appends to the held list; the caller must then call notifyDataSetChanged, as
			// PhotoActivity2 does.
			photos.addAll(item);
		}

	}

	@Override
	public int getCount() {
		if (photos != null) {
			// Integer division drops an odd last photo: 11 photos give 5 rows, and photo 10 is not
			// shown.
			return (photos.size()) / 2;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		// Each row view is inflated once and then reused along with the holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
			holder = new ImageHolder();
			holder.img1 = (WebImageView) convertView.findViewById(R.id.iv_item1);
			holder.img2 = (WebImageView) convertView.findViewById(R.id.iv_item2);
			holder.type1 = (TextView) convertView.findViewById(R.id.imageView1);
			holder.type2 = (TextView) convertView.findViewById(R.id.imageView2);
			holder.title1 = (TextView) convertView.findViewById(R.id.tv_item1);
			holder.title2 = (TextView) convertView.findViewById(R.id.tv_item2);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// This is the index of the row's first photo: position 3 reads items 6 and 7.
		int flag = position * 2;
		final Photo p = photos.get(flag);
		String icoURI = photos.get(flag).getPreview();
		Log.i(TAG, "左边图片地址：" + icoURI);
		holder.title1.setText(p.getTitle());
		holder.type1.setText(p.getColumn());

		// The cache name is the text between the last '/' and the last '.' of the preview URL. Without
		// a '.' after its last '/', the name runs to the end of the URL.
		int dot = icoURI.lastIndexOf(".");
		String fileName = icoURI.substring(icoURI.lastIndexOf("/") + 1,
				dot > icoURI.lastIndexOf("/") ? dot : icoURI.length());
		String SdFile = Environment.getExternalStorageDirectory()
				+ "/evlenix/";
		File f = new File(SdFile, fileName);
		cachedImage1 = null;
		// There is no length check here, so a zero-length file is read as well.
		if (f.isFile()) {// 读取缓存图片
			Log.i(TAG, "读取缓存图片:" + fileName);
			try {
				FileInputStream inputStream = new FileInputStream(f);
				try {
					cachedImage1 = ImageTool
							.byteToBitmap(NetWorkService
									.readInputStream(inputStream));
				} finally {
					// The stream is closed in finally, so a decode error still releases the file.
					inputStream.close();
				}
			} catch (Exception e) {
				Log.e(TAG,e.toString());
			}
		} else {
			// An empty or "null" preview string skips loading and leaves the placeholder.
			if (!"".equals(icoURI) && !icoURI.equals("null")) {
				// 异步加载图片，并显示
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
				// A non-null return is shown at once; otherwise the callback sets the drawable on
				// img1 later.
				cachedImage1 = asyncImageLoader.loadDrawable(context, icoURI,
						holder.img1, new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
								imageView.setImageDrawable(imageDrawable);
							}
						});
			}
		}
		// 设置图片
		if (cachedImage1 == null) {
			holder.img1.setImageResource(R.drawable.item_photo_bg);
		} else {
			holder.img1.setImageBitmap(cachedImage1);
		}
		// A new listener is set on every call, so a reused row opens the photo it now shows; p is
		// final so the listener can capture it.
		holder.img1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PhotoBodyActivity.class);
				// PhotoBodyActivity reads the set as a PhotoData in the "list" bundle
				Bundle b = new Bundle();
				b.putSerializable("list", new PhotoData(p.getid(), p.getTitle(), p.getPreview(), p.getTime(), ""));
				intent.putExtra("list", b);
				context.startActivity(intent);
			}
		});

		// The row's second photo is handled the same way as the first, with its own cache name and
		// fields.
		final Photo p2 = photos.get(flag + 1);
		String icoURI2 = p2.getPreview();
		Log.i(TAG, "右边图片地址：" + icoURI2);
		holder.title2.setText(p2.getTitle());
		holder.type2.setText(p2.getColumn());
		int dot2 = icoURI2.lastIndexOf(".");
		String fileName2 = icoURI2.substring(icoURI2.lastIndexOf("/") + 1,
				dot2 > icoURI2.lastIndexOf("/") ? dot2 : icoURI2.length());
		String SdFile2 = Environment.getExternalStorageDirectory()
				+ "/evlenix/";
		File f2 = new File(SdFile2, fileName2);
		cachedImage2 = null;
		if (f2.isFile()) {// 读取缓存图片
			Log.i(TAG, "读取缓存图片:" + fileName2);
			try {
				FileInputStream inputStream = new FileInputStream(f2);
				try {
					cachedImage2 = ImageTool
							.byteToBitmap(NetWorkService
									.readInputStream(inputStream));
				} finally {
					inputStream.close();
				}
			} catch (Exception e) {
				Log.e(TAG,e.toString());
			}
		} else {
			if(!"".equals(icoURI2) && !"null".equals(icoURI2)) {
			// 异步加载图片，并显示
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			cachedImage2 = asyncImageLoader.loadDrawable(context, icoURI2,
					holder.img2, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
							imageView.setImageDrawable(imageDrawable);
						}
					});
			}
		}
		// 设置图片
		if (cachedImage2 == null) {
			holder.img2.setImageResource(R.drawable.item_photo_bg);
		} else {
			holder.img2.setImageBitmap(cachedImage2);
		}
		holder.img2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PhotoBodyActivity.class);
				Bundle b = new Bundle();
				// Builds the same PhotoData bundle as the left image, this time from p2.
				b.putSerializable("list", new PhotoData(p2.getid(), p2.getTitle(), p2.getPreview(), p2.getTime(), ""));
				intent.putExtra("list", b);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	

	/**
	 * Empties the held list in place, so getCount then returns 0.
	 */
	public void clear() {
		if (photos != null) {
			photos.clear();
		}
		Log.i(TAG, "PhotoAdapter2 data clearing...");

	}
}

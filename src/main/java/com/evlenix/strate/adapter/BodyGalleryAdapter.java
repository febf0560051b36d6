/*
 * Feeds a gallery one view per PhotoNews image. Each new view takes its bitmap from a file in the
 * external storage's "evlenix" folder when one exists and is non-empty. Otherwise it starts an
 * AsyncImageLoader download that sets the drawable when done, with photo_logo shown until then.
 * Bitmaps that are ready at once are kept by URL in hashBitmaps, so removeBitmap can recycle those
 * far from the shown index and clearCache can drop the map.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.PhotoNews;
import com.evlenix.strate.tools.AsyncImageLoader;
import com.evlenix.strate.tools.ImageTool;
import com.evlenix.strate.tools.NetWorkService;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BodyGalleryAdapter extends BaseAdapter
{
	private final static String TAG = "BodyGalleryAdapter";
	
	private Activity context;
	private ArrayList<PhotoNews> photos;
	
	private HashMap<String, Bitmap> hashBitmaps = new HashMap<String, Bitmap>();
	private Bitmap cachedImage;
	
	public BodyGalleryAdapter(Activity context, ArrayList<PhotoNews> photos)
	{
		this.context = context;
		this.photos = photos;
	}
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PhotoNews.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String url = photos.get(position).getImg();
		
		// Only a freshly inflated view is filled; a convertView handed in is returned as it is.
		if (convertView == null)
		{
			BodyImageHolder holder = new BodyImageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_body_gallery_item, null);

			holder.progressDraw = convertView.findViewById(R.id.progressdraw);
			holder.imageView = (ImageView)convertView.findViewById(R.id.body_photo_item);

			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			// The cache name is the part between the last '/' and the last '.', so "img/abc.jpg"
			// gives "abc". Without a '.' after the last '/', the name runs to the end of the URL.
			int dot = (url == null) ? -1 : url.lastIndexOf(".");
			// An empty or "null" URL gives an empty name. The File then names the folder itself,
			// so isFile is false and the network branch only logs.
			String fileName = (url == null || "".equals(url) || "null".equals(url)) ? "" : url.substring(url.lastIndexOf("/")+1, dot > url.lastIndexOf("/") ? dot : url.length());
			String SdFile = Environment.getExternalStorageDirectory()+"/evlenix/";
			File f = new File(SdFile, fileName);
			// This field is shared across calls, so it is reset here to keep an earlier position's
			// bitmap from being reused.
			cachedImage = null;
			// A zero-length file counts as missing and goes to the network path.
			if(f.isFile()&&f.length()>0){// 读取缓存图片
				Log.i(TAG,"读取缓存图片:"+fileName);
				try {
					FileInputStream inputStream = new FileInputStream(f);
					cachedImage = ImageTool.byteToBitmap(NetWorkService.readInputStream(inputStream));
				} catch (Exception e) {
					Log.e(TAG,e.toString());
				}
			} else {// 读取网络图片
				if (url == null || "".equals(url) || "null".equals(url)) {
					Log.i(TAG,"image's address is null");
				} else {
					AsyncImageLoader asyncImageLoader = new AsyncImageLoader(); 
	        		// A non-null return is shown at once; otherwise the callback sets the drawable
	        		// on the same ImageView later.
	        		cachedImage = asyncImageLoader.loadDrawable(context, url, holder.imageView, new AsyncImageLoader.ImageCallback() {  
	        
				        public void imageLoaded(Drawable imageDrawable, ImageView imageView,  String imageUrl) {  
				        	imageView.setImageDrawable(imageDrawable); 
				        }  
					});  
				}
			}
			
			if (cachedImage == null){
				holder.imageView.setImageResource(R.drawable.photo_logo);
			}else{
				hashBitmaps.put(url, cachedImage);
				holder.imageView.setImageBitmap(cachedImage);
				// The progress view is hidden only when a bitmap was ready; otherwise it stays
				// visible.
				holder.progressDraw.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}

		return convertView;
	}


	public class BodyImageHolder
	{
		private View progressDraw;
		private ImageView imageView;
	}
	
	public void removeBitmap(int currentIndex){
		// Recycles indices 0 to before-1 and after to the end, keeping currentIndex-2 to
		// currentIndex+1. With currentIndex 5 of 10 photos, it recycles 0–2 and 7–9. With
		// currentIndex 7 of 10, after is 9, which is not below 9, so the tail loop is skipped.
		int before = currentIndex - 2;
		int after = currentIndex + 2;
		if (before >= 0){
			for(int i = 0; i < before; i++){
				String url = photos.get(i).getImg();
				Bitmap bitmap = hashBitmaps.get(url);
				if (bitmap != null)
					bitmap.recycle();
			}
		}
		int currentTotal = photos.size();
		if (after < currentTotal -1){
			for(int i = after; i < currentTotal; i++){
				String url = photos.get(i).getImg();
				Bitmap bitmap = hashBitmaps.get(url);
				if (bitmap != null)
					bitmap.recycle();
			}
		}
	}
	
	public void clearCache(){
		if (hashBitmaps != null)
			hashBitmaps.clear();
		// Clearing drops the map's references without recycling the bitmaps; System.gc only
		// requests a collection.
		System.gc();
	}

}

/*
 * Loads one picture for a PicAction off the UI thread and hands the bitmap back to a
 * NetPicObserver. doInBackground first looks in the cache folder on external storage for a file
 * named after the last path segment of picAction.path. On a miss it downloads the bytes, decodes
 * them and writes the raw bytes into that folder. In both cases the bitmap is stored on the
 * PicAction and sent through publishProgress, so onProgressUpdate calls notifyBitmap on the UI
 * thread with the type given at construction. An exception is only logged, and no callback
 * follows.
 */
package com.evlenix.strate.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.evlenix.strate.bean.NetPicObserver;
import com.evlenix.strate.bean.PicAction;
import com.evlenix.strate.tools.ImageTool;

import java.io.File;
import java.io.FileOutputStream;

public class PicTask extends AsyncTask<Void, PicAction, Void> {
	private static final String TAG = "PicTask";
	PicAction picAction;
	NetPicObserver ob;
	/**
	 * Passed unchanged to notifyBitmap so the observer can tell requests apart.
	 */
	int type;

	public PicTask(NetPicObserver o, PicAction picAction, int type) {
		super();
		this.ob = o;
		this.picAction = picAction;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			
			//取缓存sdcard中的图片
			if(sdOk()){
				String path = picAction.path;
				int dot = path.lastIndexOf(".");
				// The name is the part after the last slash, without its extension: ".../h/lt.png"
				// gives "lt". If no dot follows the last slash, as in ".../img/42", the whole
				// segment "42" is used.
				String fileName = path.substring(path.lastIndexOf("/") + 1,
						dot > path.lastIndexOf("/") ? dot : path.length());
				File sdcardDir = Environment.getExternalStorageDirectory();
				File savefile = new File(sdcardDir, MsgMark.CACHE_DIR);
				boolean hasChinaissFolder = savefile.isDirectory()
						&& savefile.exists();
				if (hasChinaissFolder) {
					File filePath = new File(sdcardDir.getAbsolutePath() + MsgMark.CACHE_DIR
							+ fileName);
					if (filePath.exists()) {
						Log.i(TAG, "filePath:" + filePath.getAbsolutePath());

						Options opts2 = new Options();
						// The first decode only reads the image size into opts2; the second
						// decodes the pixels with the same options.
						opts2.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(
								filePath.getAbsolutePath(), opts2);

						opts2.inJustDecodeBounds = false;
						Bitmap bmp2 = BitmapFactory
								.decodeFile(filePath.getAbsolutePath(),
										opts2);

						picAction.bitmap = bmp2;
						publishProgress(picAction);
						Log.v(TAG, "get cache");
						return null;
					}
				}
			}
			
			//取缓存完毕
			byte[] bt = ImageTool.getBytesFromUrl(picAction.path);
			// A null download ends the task with no callback.
			if (bt != null) {
				Options opts = new Options();
				Log.i(TAG, "\u538b\u7f29\u7387===" + opts.inSampleSize);
				opts.inJustDecodeBounds = false;
				Bitmap bmp = BitmapFactory
						.decodeByteArray(bt, 0, bt.length, opts);
				if (sdOk()) {
					String path = picAction.path;
					// /h/lt.png
					// l/me.jpg
					int dot = path.lastIndexOf(".");
					String fileName = path.substring(path.lastIndexOf("/") + 1,
							dot > path.lastIndexOf("/") ? dot : path.length());
					File sdcardDir = Environment.getExternalStorageDirectory();
					File savefile = new File(sdcardDir, MsgMark.CACHE_DIR);
					// mkdir creates only the cache folder itself, directly under the storage root.
					if (!savefile.exists()) {
						savefile.mkdir();
					}
					File filePath = new File(savefile, fileName);
					FileOutputStream fos2 = new FileOutputStream(filePath);
					try {
						// The original bytes are saved, not a re-encoded bitmap. close runs even
						// if the write fails.
						fos2.write(bt);
					} finally {
						fos2.close();
					}
				}
				picAction.bitmap = bmp;
				publishProgress(picAction);
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * Rounds the initial factor up to a power of two when it is at most 8, otherwise up to a
	 * multiple of 8: 3 gives 4, and 10 gives 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// -1 for either limit means no limit. Example: a 2000x1500 image with maxNumOfPixels
		// 750000 gives lowerBound ceil(sqrt(4)) = 2. With minSideLength 500, upperBound is min(4,
		// 3) = 3. The bounds overlap, so the result is 3, which computeSampleSize rounds to 4.
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		// 两个界限有重叠时，按给定的限制取值；否则返回下限
		if (upperBound >= lowerBound) {
			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				lowerBound = 1;
			} else if (minSideLength != -1) {
				lowerBound = upperBound;
			}
		}
		return lowerBound;
	}

	@Override
	protected void onProgressUpdate(PicAction... values) {
		if (values != null) {
			super.onProgressUpdate(values);
			ob.notifyBitmap(values[0], type);
		}
	}

	/**
	 * True only for MEDIA_MOUNTED, which means mounted with read and write access. Read-only or
	 * missing storage skips both the cache lookup and the cache write.
	 */
	public static boolean sdOk() {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}
}

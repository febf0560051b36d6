/*
 * Shows a picture fetched from a URL: the view records the URL, a pool downloads and decodes it,
 * and a main-thread Handler sets the bitmap. The cache, pool and both settings are static, so
 * every instance shares them. setImageWithURL changes the view, so it runs on the main thread.
 */
package com.evlenix.strate.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.evlenix.strate.tools.NetWorkService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按网址显示图片的 ImageView：后台线程下载并解码，主线程设置。
 * 内存缓存默认开启；磁盘缓存（应用缓存目录下 webimage/）在设置了有效期后才使用。
 * 列表复用时以最后一次设置的网址为准。
 */
public class WebImageView extends ImageView {

	private static final String TAG = "WebImageView";

	private static boolean memoryCachingEnabled = true;
	/** 磁盘缓存有效期（秒），0 表示不用磁盘缓存 */
	private static int diskCacheTimeout = 0;

	/**
	 * Capacity is counted in bytes through sizeOf: a 500x400 bitmap at 4 bytes per pixel counts
	 * 2000 x 400 = 800,000, so about five fit in 4,194,304.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * At most three loads run at once; later ones wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 当前要显示的网址 */
	private String imageUrl;

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setDiskCachingDefaultCacheTimeout(int seconds) {
		diskCacheTimeout = seconds;
	}

	public static void setMemoryCachingEnabled(boolean enabled) {
		memoryCachingEnabled = enabled;
	}

	public void setImageWithURL(Context context, String url) {
		setImageWithURL(context, url, 0, 0);
	}

	/**
	 * @param width  解码的目标宽（像素），0 为原图
	 * @param height 解码的目标高（像素），0 为原图
	 */
	public void setImageWithURL(final Context context, final String url, final int width, final int height) {
		imageUrl = url;
		// The size is part of the key, so one URL decoded at 0x0 and at 100x80 gives two separate
		// entries.
		final String key = url + "#" + width + "x" + height;
		Bitmap cached = memoryCachingEnabled ? memoryCache.get(key) : null;
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		// Clears the previous picture so a reused view shows nothing while the new one loads.
		setImageDrawable(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(context, url, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							return;
						}
						if (memoryCachingEnabled) {
							memoryCache.put(key, bitmap);
						}
						// 这期间视图可能已被复用去显示别的网址
						if (url.equals(imageUrl)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(Context context, String url, int width, int height) {
		try {
			byte[] data = null;
			File file = new File(new File(context.getCacheDir(), "webimage"), Integer.toHexString(url.hashCode()));
			// The disk copy is used only when a timeout is set and the file is younger than it:
			// with 60, under 60,000 ms.
			if (diskCacheTimeout > 0 && file.isFile()
					&& System.currentTimeMillis() - file.lastModified() < diskCacheTimeout * 1000L) {
				data = NetWorkService.readInputStream(new FileInputStream(file));
			}
			if (data == null) {
				InputStream in = NetWorkService.getRequest(url);
				if (in == null) {
					return null;
				}
				data = NetWorkService.readInputStream(in);
				if (diskCacheTimeout > 0) {
					file.getParentFile().mkdirs();
					// Writes to a temporary file and renames it, so a half-written file never sits
					// under the final name; the later delete removes the temporary file if the
					// rename failed.
					File tmp = File.createTempFile("webimage", null, file.getParentFile());
					try {
						FileOutputStream out = new FileOutputStream(tmp);
						try {
							out.write(data);
						} finally {
							out.close();
						}
						tmp.renameTo(file);
					} finally {
						tmp.delete();
					}
				}
			}
			return decode(data, width, height);
		} catch (Exception e) {
			// Any failure, network or disk, is logged and yields null, which the main-thread
			// callback ignores.
			Log.e(TAG, url + " " + e.toString());
			return null;
		}
	}

	/** 按目标尺寸取 2 的幂缩小解码，缩小后不小于目标尺寸 */
	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// Doubles the sample while the halved size still meets both targets: 1600x1200 to
			// 300x200 gives 2, then 4, then stops since 200 < 300, decoding 400x300. If the bounds
			// could not be read, outWidth is negative and the sample stays 1.
			while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}

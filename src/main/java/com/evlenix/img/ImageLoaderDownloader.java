/*
 * Wraps the process-wide Universal Image Loader in a lazily created singleton. The singleton
 * configures the loader once with fixed cache limits and default display options, then forwards
 * display, load, lifecycle and cache-clearing calls to it. getInstance must run before any other
 * call, because every forwarding method uses the loader set up during construction. Overloads
 * without an options argument fall back to the defaults stored by createDefaultOptions.
 */
package com.evlenix.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderDownloader {

	/**
	 * Read and written inside the synchronized getInstance. onDestroy sets it back to null, so the
	 * next getInstance builds a fresh wrapper.
	 */
	private volatile static ImageLoaderDownloader mDownloader;
	private DisplayImageOptions mOptions;
	private ImageLoaderConfiguration mConfiguration;
	private ImageLoader mImageLoader;

	// 构建器
	private DisplayImageOptions.Builder mOptionsBuilder;
	private ImageLoaderConfiguration.Builder mConfigurationBuilder;

	private Context mContext;

	/**
	 * A new instance starts with both fields null, so construction always initialises the shared
	 * loader with the default configuration and then builds the default options.
	 */
	private ImageLoaderDownloader(Context context) {
		this.mContext = context;

		if (mImageLoader == null)
			initImageLoader(createDefaultConfiguration());

		if (mOptions == null)
			createDefaultOptions();
	}

	/**
	 * Only the first call's context is used; later calls return the existing wrapper and ignore
	 * their argument until onDestroy clears it.
	 */
	public synchronized static ImageLoaderDownloader getInstance(Context context) {
		if (mDownloader == null)
			mDownloader = new ImageLoaderDownloader(context);

		return mDownloader;
	}

	public ImageLoaderConfiguration createDefaultConfiguration() {

		mConfigurationBuilder = new ImageLoaderConfiguration.Builder(mContext);
		// Decoded bitmaps in memory are capped at 480x800, and disc copies are re-encoded as JPEG
		// at quality 75 within the same bounds. The LRU memory cache holds 2 * 1024 * 1024 =
		// 2,097,152 bytes. A 480x800 ARGB_8888 bitmap takes 480 * 800 * 4 = 1,536,000 bytes, so
		// the cache fits one such image. The disc cache is bounded by 31,457,280 bytes and 150
		// files, named by the MD5 of the URI.
		mConfigurationBuilder
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(5)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(30 * 1024 * 1024).discCacheFileCount(150)
				.discCacheFileNameGenerator(new Md5FileNameGenerator());

		// Storing the built configuration here does not reconfigure the loader by itself; it takes
		// effect only when passed to initImageLoader.
		mConfiguration = mConfigurationBuilder.build();

		return mConfiguration;
	}

	public DisplayImageOptions createDefaultOptions() {
		mOptionsBuilder = new DisplayImageOptions.Builder();
		// IN_SAMPLE_POWER_OF_2 shrinks decoded images by factors of 2, 4, 8 and so on toward the
		// target size, and each image fades in over 300 ms.
		mOptionsBuilder
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.ARGB_8888);

		mOptions = mOptionsBuilder.build();
		return mOptions;
	}

	/**
	 * A null builder is ignored; otherwise it is kept and its built configuration is handed to the
	 * other overload.
	 */
	public void initImageLoader(ImageLoaderConfiguration.Builder configuration) {
		if (configuration != null) {
			this.mConfigurationBuilder = configuration;
			initImageLoader(mConfigurationBuilder.build());
		}
	}

	public void initImageLoader(ImageLoaderConfiguration configuration) {
		if (configuration != null) {
			this.mConfiguration = configuration;
			// ImageLoader.getInstance returns the library's shared instance, so this wrapper and
			// any other caller in the process drive the same loader.
			this.mImageLoader = ImageLoader.getInstance();
			this.mImageLoader.init(configuration);
		}
	}

	/**
	 * 显示图像
	 */
	public void displayImage(String imageUri, ImageView imageView) {
		mImageLoader.displayImage(imageUri, imageView, mOptions);
	}

	/**
	 * 显示图像
	 */
	public void displayImage(String imageUri, ImageView imageView,
			DisplayImageOptions options) {
		mImageLoader.displayImage(imageUri, imageView, options);
	}

	/**
	 * 显示图像
	 */
	public void displayImage(String imageUri, ImageView imageView,
			ImageLoadingListener listener) {
		mImageLoader.displayImage(imageUri, imageView, mOptions, listener);
	}

	/**
	 * 显示图像
	 */
	public void displayImage(String imageUri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.displayImage(imageUri, imageView, options, listener);
	}

	/**
	 * 加载图像
	 */
	public void loadImage(String imageUri, ImageLoadingListener listener) {
		// Delivers the decoded bitmap through the listener instead of into a view, using the
		// default options.
		mImageLoader.loadImage(imageUri, mOptions, listener);
	}

	/**
	 * 加载图像
	 */
	public void loadImage(String imageUri, DisplayImageOptions options,
			ImageLoadingListener listener) {
		mImageLoader.loadImage(imageUri, options, listener);
	}

	/**
	 * 加载图像
	 */
	public void loadImage(String imageUri, ImageSize minImageSize,
			ImageLoadingListener listener) {
		mImageLoader.loadImage(imageUri, minImageSize, mOptions, listener);
	}

	/**
	 * 加载图像
	 */
	public void loadImage(String imageUri, ImageSize targetImageSize,
			DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.loadImage(imageUri, targetImageSize, options, listener);
	}

	/**
	 * Lets loading tasks that were held back by onPause run again.
	 */
	public void onResume() {
		mImageLoader.resume();
	}

	public void onPause() {
		mImageLoader.pause();
	}

	public void onStop() {
		// Cancels the tasks that are running or queued.
		mImageLoader.stop();
	}

	/**
	 * Clearing the singleton after destroy makes the next getInstance build a new wrapper, whose
	 * constructor initialises the loader again.
	 */
	public void onDestroy() {
		mImageLoader.destroy();
		mDownloader = null;
	}

	/**
	 * 清除内存缓存
	 */
	public void clearMemoryCache() {
		mImageLoader.clearMemoryCache();
	}

	/**
	 * 清除磁盘缓存
	 */
	public void clearDiscCache() {
		mImageLoader.clearDiscCache();
	}
}

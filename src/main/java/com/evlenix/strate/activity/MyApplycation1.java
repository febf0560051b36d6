/*
 * Application class that initializes JPush with debug logging off and sets up the global
 * ImageLoader, as MyApplycation does but without the analytics setting. Its static lists and
 * strings are shared between screens, with lists and focus typed from home.NewsData.
 */
package com.evlenix.strate.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.home;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class MyApplycation1 extends Application {

	public static List<home.NewsData.Option> option = new ArrayList<>();
	public static List<home.NewsData.Lists> lists = new ArrayList<>();
	public static List<home.NewsData.Focus> focus = new ArrayList<>();
	public static List<CommentlistInfo.Data> data = new ArrayList<>();
	public static String commid = "";
	public static String num = "";


	@Override
	public void onCreate() {
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	/**
	 * Same ImageLoader settings as MyApplycation.initImageLoader: thread priority 3, a single
	 * in-memory size per image, MD5 disc file names, a 50 MB disc cache and LIFO task order.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}

/*
 * Application class run at process start: it initializes JPush with debug logging off, turns off
 * MobclickAgent's automatic activity duration tracking, and sets up the global ImageLoader. Its
 * static lists and strings hold data shared between screens for the life of the process.
 */
package com.evlenix.strate.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.strate.bean.home;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyApplycation extends Application {
	private static final int MSG_SET_ALIAS = 1001;

	public static List<home.NewsData.Option> option = new ArrayList<>();
	public static List<NewsInfo.NewsData.Lists> lists = new ArrayList<>();
	public static List<NewsInfo.NewsData.Focus> focus = new ArrayList<>();
	public static List<CommentlistInfo.Data> data = new ArrayList<>();
	public static String commid = "";
	public static String num = "";


	@Override
	public void onCreate() {
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	/**
	 * Configures the ImageLoader singleton: threads at Thread.NORM_PRIORITY - 2 (5 − 2 = 3), one
	 * cached size per image in memory, MD5-named disc files capped at 50 × 1024 × 1024 =
	 * 52,428,800 bytes, and LIFO order so the most recently requested images load first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}

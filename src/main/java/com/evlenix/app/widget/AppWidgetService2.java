/*
 * Drives a larger news widget that shows a headline with its image and pages through a list
 * fetched over HTTP. Click targets send broadcasts whose actions onStartCommand dispatches to
 * refresh, page or open the current item, and each handler edits one shared remoteViews and pushes
 * it with updateAppWidget. Each item put on display starts a BitmapThread that downloads and
 * decodes its image off the main thread and posts the bitmap to handler. The handler applies it
 * only if its request number still matches imageRequest, so the image always belongs to the latest
 * page shown.
 */
package com.evlenix.app.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.bean.home;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class AppWidgetService2 extends Service {
	private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";
	private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
	private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
	private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
	/**
	 * 1-based position of the shown item, kept within 1 to lists.size() while lists is non-empty;
	 * static, so it is shared across service instances.
	 */
	private static int count = 1;
	private RemoteViews remoteViews;
	private List<home.NewsData.Lists> lists = null;
	// number of the latest image request, touched only on the main thread
	private int imageRequest = 0;
	// receives bitmaps decoded on BitmapThread
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Example: if item 3 got request 4 and item 4 then got request 5, a late bitmap tagged
			// 4 fails this test and is dropped.
			if (msg.arg1 == imageRequest)
				setImageViewBitmap((Bitmap)msg.obj);
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();

		remoteViews = new RemoteViews(getApplication().getPackageName(),
				R.layout.widget_layout4x2);

		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget2.class);

		// All four PendingIntents share request code 0, so their actions alone tell them apart.
		remoteViews.setOnClickPendingIntent(R.id.flush,
				generatePendingIntent(getApplication(), ACTION_FLUSH, 0));
		remoteViews.setOnClickPendingIntent(R.id.left,
				generatePendingIntent(getApplication(), ACTION_LEFT, 1));
		remoteViews.setOnClickPendingIntent(R.id.right,
				generatePendingIntent(getApplication(), ACTION_RIGHT, 2));
		remoteViews.setOnClickPendingIntent(R.id.content,
				generatePendingIntent(getApplication(), ACTION_GOTO, 3));
		widgetManager.updateAppWidget(componentName, remoteViews);
		
		initData();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null)
			return START_REDELIVER_INTENT;

		String intentAction = intent.getAction();
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget2.class);
		// Refresh runs without a connectivity check, hides the content behind the loading view and
		// resets the position before the response arrives.
		if (ACTION_FLUSH.equals(intentAction)) {
			initData();
			remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content, View.GONE);
			count=1;
		} else if (ACTION_LEFT.equals(intentAction)) {
			preNews();
		} else if (ACTION_RIGHT.equals(intentAction)) {
			nextNews();
		} else if (ACTION_GOTO.equals(intentAction)) {
				startActivity();
		} else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE
				.equals(intentAction)) {
			// Loading stays visible and content hidden until the success path of initData swaps
			// them back.
			remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content, View.GONE);
			initData();
		}

		widgetManager.updateAppWidget(componentName, remoteViews);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Opens the item at count-1 in a new task, as required when starting from a non-Activity
	 * context, passing its newsid, the item and its flag; nothing happens before a list has
	 * loaded.
	 */
	private void startActivity() {
		if(lists!=null&&!lists.isEmpty()){
			Intent intent=new Intent(getApplication(),NewsContentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("newsid",lists.get(count-1).getNewsid());
			intent.putExtra("lists", lists.get(count-1));
			intent.putExtra("flag", lists.get(count -1).getFlag());
			getApplication().startActivity(intent);
		}
		
	}

	/**
	 * Fetches the index feed with lasttime=0. For a body that parses with result "1", lists is
	 * replaced and count reset to 1; only a non-empty list updates the views: content shown, first
	 * title and a "1/N" counter set, and a BitmapThread started for the first item's large image.
	 * On failure the loading view stays as it was.
	 */
	private void initData() {
		HttpUtil.get(Tool.url_home + "?type=index&lasttime=0",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {

						super.onSuccess(statusCode, content);
						if (!Utils.isNullOrEmpty(content)) {
							home NewsInfo = FastJsonTools.parseObject(content,
									home.class);
							if (NewsInfo != null
									&& NewsInfo.getResult().equals("1")) {
								lists = NewsInfo.getData().getLists();
								count = 1;
								if(lists!=null&&!lists.isEmpty()){
									remoteViews.setViewVisibility(R.id.loading, View.GONE);
									remoteViews.setViewVisibility(R.id.content, View.VISIBLE);
									AppWidgetManager widgetManager=	
											AppWidgetManager.getInstance(getApplication());
									ComponentName componentName = new ComponentName(getApplication(), MyAppWidget2.class);
									remoteViews.setTextViewText(R.id.news_title, lists.get(0).getTitle());
									
									// The thread starts before the text below is pushed; its
									// bitmap reaches the widget later in a separate update through
									// handler.
									BitmapThread bitmapThread=new BitmapThread(lists.get(0).getImg_large());
									bitmapThread.start();
									
									remoteViews.setTextViewText(R.id.count, 1+ "/" + lists.size());
									widgetManager.updateAppWidget(componentName, remoteViews);
								}
									
								
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
	private PendingIntent generatePendingIntent(Context context,
			String action, int appWidgetId) {
		Intent intent = new Intent(context, MyAppWidget2.class);
		intent.setAction(action);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	/**
	 * Steps back with wrap-around: with 5 items, count 1 becomes 0 and then 5, so the fifth title,
	 * its image and "5/5" are shown.
	 */
	private void preNews() {
		if (lists == null || lists.isEmpty())
			return;

		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget2.class);
		remoteViews.setViewVisibility(R.id.loading, View.GONE);
		remoteViews.setViewVisibility(R.id.content, View.VISIBLE);

		// wrap around to the last item
		count--;
		if (count == 0)
			count = lists.size();

		if (count >= 1) {
			remoteViews.setTextViewText(R.id.news_title,
					lists.get(count - 1).getTitle());
			
			// Every page change starts its own thread. Only the bitmap of the latest request is
			// applied, so a download that finishes after a newer request is dropped.
			BitmapThread bitmapThread=new BitmapThread(lists.get(count - 1).getImg_large());
			bitmapThread.start();
			
			remoteViews.setTextViewText(R.id.count, count + "/" + lists.size());
			
		}

		widgetManager.updateAppWidget(componentName, remoteViews);

	}
	/**
	 * Steps forward with wrap-around: with 5 items, count 5 becomes 6, equal to size + 1, so it
	 * resets to 1 and shows "1/5" with the first image.
	 */
	private void nextNews() {
		if (lists == null || lists.isEmpty())
			return;

		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget2.class);
		remoteViews.setViewVisibility(R.id.loading, View.GONE);
		remoteViews.setViewVisibility(R.id.content, View.VISIBLE);

		// wrap around to the first item
		count++;
		
		if (count == lists.size() + 1)
			count = 1;
		
		if (count <= lists.size()) {
			remoteViews.setTextViewText(R.id.news_title,
					lists.get(count - 1).getTitle());
			
			BitmapThread bitmapThread=new BitmapThread(lists.get(count - 1).getImg_large());
			bitmapThread.start();
			
			remoteViews.setTextViewText(R.id.count, count + "/" + lists.size());
			
		}
		widgetManager.updateAppWidget(componentName, remoteViews);

	}
	/**
	 * Downloads one image off the main thread. The request number is taken in the constructor,
	 * which runs on the main thread, so numbers follow the order pages were shown, not the order
	 * downloads finish.
	 */
	class BitmapThread extends Thread {
		private String path;
		private int request;

		public BitmapThread(String path) {
			this.path = path;
			this.request = ++imageRequest;
		}

		@Override
		public void run() {


			byte[] date = getImage(path);

			// Only a successful download posts a message; after a failure the widget keeps the
			// image it already had.
			if(date!=null){
				Bitmap bitmap = BitmapFactory.decodeByteArray(date, 0,date.length);
				Message message = handler.obtainMessage();
				message.obj=bitmap;
				message.arg1 = request;
				handler.sendMessage(message);
			}
		}

	}
	/**
	 * Returns the body of a GET to path, or null when the status is not 200 or any exception is
	 * thrown; each exception is printed and swallowed. The read timeout is 6000 ms, and the stream
	 * and connection are closed in finally blocks even when reading fails.
	 */
	public static byte[] getImage(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection httpURLconnection = (HttpURLConnection) url
					.openConnection();
			try {
				httpURLconnection.setRequestMethod("GET");
				httpURLconnection.setReadTimeout(6000);
				if (httpURLconnection.getResponseCode() == 200) {
					InputStream inputStream = httpURLconnection.getInputStream();
					try {
						return readStream(inputStream);
					} finally {
						inputStream.close();
					}

				}
			} finally {
				httpURLconnection.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes it and
	 * returns the bytes; an empty stream yields an empty array.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);

		}
		outputStream.close();
		inputStream.close();

		return outputStream.toByteArray();
	}
	/**
	 * Sets the decoded image on news_iv and pushes the whole remoteViews; it is called from
	 * handler on the main thread.
	 */
	private void setImageViewBitmap(Bitmap bitmap){
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget2.class);
		remoteViews.setImageViewBitmap(R.id.news_iv, bitmap);
		
		widgetManager.updateAppWidget(componentName, remoteViews);
	}
}

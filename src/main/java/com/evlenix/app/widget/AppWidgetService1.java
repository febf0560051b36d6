/*
 * Drives a one-line news widget that pages through headlines fetched over HTTP. onCreate builds
 * one RemoteViews, wires four click targets to broadcasts carrying action strings, pushes it and
 * starts the first fetch. onStartCommand then dispatches on those same strings to refresh, page
 * left, page right or open the current item. The fetched list and the 1-based position count are
 * shared by every handler, and each handler edits the same remoteViews and pushes it again with
 * updateAppWidget.
 */
package com.evlenix.app.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.bean.home;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class AppWidgetService1 extends Service {
	private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";
	private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
	private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
	private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
	/**
	 * 1-based position of the shown headline, kept within 1 to lists.size() while lists is
	 * non-empty; static, so it outlives a single service instance.
	 */
	private static int count = 1;
	private RemoteViews remoteViews;
	/**
	 * Holds the headlines from the latest successful response; the paging and open handlers return
	 * without effect while it is null or empty.
	 */
	private List<home.NewsData.Lists> lists = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();

		remoteViews = new RemoteViews(getApplication().getPackageName(),
				R.layout.widget_layout4x1);

		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget1.class);

		// All four PendingIntents share request code 0, so only their differing actions keep them
		// apart, since extras are not part of intent matching.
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
		// A null intent, as on a system restart of the service, is returned on without touching
		// the widget.
		if (intent == null)
			return START_REDELIVER_INTENT;

		String intentAction = intent.getAction();
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget1.class);
		if (ACTION_FLUSH.equals(intentAction)) {
			// Refresh does nothing offline; otherwise the loading view is shown and the position
			// reset until the response handler hides it for a non-empty list.
			if(NetTool.checkNet(AppWidgetService1.this)){
				initData();
				remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
				count=1;
			}
		} else if (ACTION_LEFT.equals(intentAction)) {
			preNews();
		} else if (ACTION_RIGHT.equals(intentAction)) {
			nextNews();
		} else if (ACTION_GOTO.equals(intentAction)) {
				startActivity();
		} else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE
				.equals(intentAction)) {
			initData();
			remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
		}

		// Every branch, an unknown action included, ends here, so the edits made above reach the
		// widget.
		widgetManager.updateAppWidget(componentName, remoteViews);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Opens the item at count-1 in a new task, which starting from a Service context requires,
	 * passing its newsid, the item itself and its flag.
	 */
	private  void startActivity() {
		if(lists!=null&&!lists.isEmpty()){
			Intent intent=new Intent(getApplication(),NewsContentActivity.class);
			intent.putExtra("newsid",lists.get(count-1).getNewsid());
			intent.putExtra("lists", lists.get(count-1));
			intent.putExtra("flag", lists.get(count -1).getFlag());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
	}

	/**
	 * Requests the index feed with lasttime=0 only when NetTool reports a connection. For a body
	 * that parses with result "1", lists is replaced even if empty, but the views change only for
	 * a non-empty list: loading hidden, first title shown, count reset, and the counter set, so 8
	 * items give "1/8".
	 */
	private void initData() {
		if(NetTool.checkNet(this)){
			HttpUtil.get(Tool.url_home+ "?type=index&lasttime=0",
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
							if(lists!=null&&!lists.isEmpty()){
								AppWidgetManager widgetManager = AppWidgetManager
										.getInstance(getApplication());
								ComponentName componentName = new ComponentName(getApplication(),
										MyAppWidget1.class);
								remoteViews
								.setViewVisibility(R.id.loading, View.GONE);
								remoteViews
										.setTextViewText(R.id.title, lists.get(0).getTitle());
								count = 1;
								remoteViews.setTextViewText(R.id.count, 1
										+ "/" + lists.size());
								widgetManager.updateAppWidget(componentName, remoteViews);
							}

						}
					}
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					// The error text is set on the loading view but not pushed here; it appears at
					// the next updateAppWidget.
					remoteViews.setTextViewText(R.id.loading, "网络错误，请稍后加载");

					super.onFailure(error, content);
				}

				@Override
				public void onFinish() {

					super.onFinish();
				}
			});
		}
		}
	private PendingIntent generatePendingIntent(Context context,
			String action, int appWidgetId) {
		Intent intent = new Intent(context, MyAppWidget1.class);
		intent.setAction(action);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	/**
	 * Steps back with wrap-around: with 5 items, count 1 becomes 0 and then 5, showing the fifth
	 * title and "5/5".
	 */
	private void preNews() {
		if (lists == null || lists.isEmpty())
			return;
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),
				MyAppWidget1.class);
		remoteViews.setViewVisibility(R.id.loading, View.GONE);

		// wrap around to the last item
		count--;
		if (count == 0)
			count = lists.size();

		if (count >= 1) {
			remoteViews.setTextViewText(R.id.title,
					lists.get(count - 1).getTitle());
			remoteViews.setTextViewText(R.id.count, count + "/" + lists.size());
			
		}

		widgetManager.updateAppWidget(componentName, remoteViews);

	}
	/**
	 * Steps forward with wrap-around: with 5 items, count 5 becomes 6, which equals size + 1, so
	 * it resets to 1 and shows "1/5".
	 */
	private void nextNews() {
		if (lists == null || lists.isEmpty())
			return;

		AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(),MyAppWidget1.class);
		remoteViews.setViewVisibility(R.id.loading, View.GONE);

		// wrap around to the first item
		count++;
		
		if (count == lists.size() + 1)
			count = 1;
		
		if (count <= lists.size()) {
			remoteViews.setTextViewText(R.id.title,
					lists.get(count - 1).getTitle());
			remoteViews.setTextViewText(R.id.count, count + "/" + lists.size());
			
		}
		widgetManager.updateAppWidget(componentName, remoteViews);

	}
}

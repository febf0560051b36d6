/*
 * An app widget provider that turns the widget's broadcasts into service intents for
 * AppWidgetService1. It re-sends the flush, left, right, goto and update actions as the intent
 * action and starts the service. It stops the service when a widget is deleted or the last one is
 * disabled. Only the action is forwarded; no extras are copied.
 */
package com.evlenix.app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.evlenix.strate.global.Config;

/**
 * Implementation of App Widget functionality.
 */
public class MyAppWidget1 extends AppWidgetProvider {
	private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";  // 拼接一个触发刷新事件的字符串
	private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
	private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
	private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
	private static final java.lang.String TAG = "MyAppWidget1";

	/**
	 * super.onReceive runs first so AppWidgetProvider can dispatch to onUpdate, onDisabled and the
	 * other callbacks. For an update broadcast carrying widget ids, the service is therefore
	 * started twice: once from onUpdate without an action, and once here with the action.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 先执行父类的接收事件
		super.onReceive(context, intent);

		String action = intent.getAction(); // 获取到触发类型
		Config.debug("MyAppWidget1--------------onReceive-------------" + action);
		// Built for every broadcast but sent only for the actions listed below; any other action
		// is ignored.
		Intent serviceIntent = new Intent(context, AppWidgetService1.class);
		// 更多操作
		if (ACTION_FLUSH.equals(action)) {
			serviceIntent.setAction(ACTION_FLUSH);
			context.startService(serviceIntent);
		} else if (ACTION_LEFT.equals(action)) {
			serviceIntent.setAction(ACTION_LEFT);
			context.startService(serviceIntent);
		} else if (ACTION_RIGHT.equals(action)) {
			serviceIntent.setAction(ACTION_RIGHT);
			context.startService(serviceIntent);
		} else if (ACTION_GOTO.equals(action)) {
			serviceIntent.setAction(ACTION_GOTO);
			context.startService(serviceIntent);
		} else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE
				.equals(action)) {
			serviceIntent
					.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			context.startService(serviceIntent);
		} else if (AppWidgetManager.ACTION_APPWIDGET_DELETED
				.equals(action)) {
			context.stopService(serviceIntent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// No action is set, so the service receives an intent with a null action.
		Intent intent = new Intent(context, AppWidgetService1.class);  // 开启服务
		context.startService(intent);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		// 停止服务
		Intent intent = new Intent(context, AppWidgetService1.class);
		// Runs when the last widget of this provider is removed.
		context.stopService(intent);
	}
}

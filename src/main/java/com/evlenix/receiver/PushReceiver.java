/*
 * Handles JPush broadcasts. When a push notification arrives, it logs the extras and posts its own
 * notification whose tap opens a screen chosen by a JSON "type" code. When a notification is
 * opened, it reports the open back to JPush. The other matched actions post nothing. The
 * NotificationManager is fetched on every broadcast before showNotification uses it.
 */
package com.evlenix.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.CouncilActivity;
import com.evlenix.strate.activity.HuoDongContentActivity;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.activity.PKDetailActivity;
import com.evlenix.strate.activity.UserReceiveCommActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.util.Utils;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private NotificationManager manager;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG,
					"[MyReceiver] onReceive - " + intent.getAction()
							+ ", extras: " + printBundle(bundle));
			showNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			// Reports the message id so JPush counts the notification as opened.
			JPushInterface.reportNotificationOpened(context, msgId);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {

		} else {

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification id is stored as an int and the connection-change flag as a boolean, and
		// reading either with getString would give null. Those two keys therefore use typed
		// getters, and every other key is read as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 显示自定义通知栏
	private void showNotification(Context context, Bundle bundle) {
		// 创建
		android.support.v4.app.NotificationCompat.Builder build = new NotificationCompat.Builder(
				context);
		// 设置通知的自动清除
		build.setAutoCancel(true);
		// 设置通知的默认属性

		build.setDefaults(0xFFFFFFFF);
		// 设置标题
		if (bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) != null
				&& !bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
						.equals("")) {
			// A missing or empty title falls back to the fixed app title in the else branch; the
			// same test chooses the ticker text further down.
			build.setContentTitle(bundle
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
		} else {
			build.setContentTitle("战略军事");
		}
		// 设置通知图标
		build.setSmallIcon(R.drawable.icon);
		// The alert text becomes the notification body, and ImageDetailsActivity also receives it
		// as its title.
		build.setContentText(bundle.getString(JPushInterface.EXTRA_ALERT));

		// 设置点击通知的跳转
		Intent intent = new Intent();
		Config.debug(bundle.getString(JPushInterface.EXTRA_EXTRA));
		// EXTRA_EXTRA carries a JSON payload whose "type" picks the screen and whose "id" picks
		// the item. For example, {"type":"4","id":"7"} opens PKDetailActivity with pkid "7". Each
		// type passes the id under its own extra key, and type "6" passes none. If the payload is
		// empty or the type is not 1 to 6, the intent keeps no target class.
		String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (!Utils.isNullOrEmpty(jsonStr)) {
			JSONObject json = JSONObject.parseObject(jsonStr);
			String type = json.getString("type");
			if (type.equals("1")) {
				intent.setClass(context, NewsContentActivity.class);
				intent.putExtra("newsid", json.getString("id"));
				Log.e("hmz", type + "type");
				Log.e("hmz", json.getString("id") + "newsid");
			} else if (type.equals("2")) {
				intent.setClass(context, ImageDetailsActivity.class);
				intent.putExtra("title",
						bundle.getString(JPushInterface.EXTRA_ALERT));
				intent.putExtra("picid", json.getString("id"));
			} else if (type.equals("3")) {
				intent.setClass(context, CouncilActivity.class);
				intent.putExtra("conferenceid", json.getString("id"));
			} else if (type.equals("4")) {
				intent.setClass(context, PKDetailActivity.class);
				intent.putExtra("pkid", json.getString("id"));
			} else if (type.equals("5")) { 
				intent.setClass(context, HuoDongContentActivity.class);
				intent.putExtra("newsid_huodong", json.getString("id"));
			}  else if (type.equals("6")) {
				intent.setClass(context, UserReceiveCommActivity.class);
			}

		}
		// Using the notification id as the request code gives each notification its own
		// PendingIntent. With the same code and an equal intent, flags 0 would return the earlier
		// PendingIntent with its old extras.
		PendingIntent pIntent = PendingIntent.getActivity(context,
				bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), intent, 0);
		build.setContentIntent(pIntent);// 设置点击跳转
		// getNotification builds the Notification, and the ticker, icon and timestamp are then set
		// directly on its fields.
		Notification noti = build.getNotification();
		if (bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) != null
				&& !bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
						.equals("")) {
			noti.tickerText = bundle
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		} else {
			noti.tickerText = "战略军事";
		}
		noti.icon = R.drawable.icon;
		noti.when = System.currentTimeMillis();
		// Posting under the JPush notification id means a later notify with the same id replaces
		// this notification instead of adding another.
		manager.notify(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID),
				noti);

	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}
}

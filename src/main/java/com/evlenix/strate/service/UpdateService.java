/*
 * Downloads APKs requested through start intents, one notification per download with its own
 * progress, and stops itself once every running download has succeeded or failed. onStartCommand
 * picks a notification id, builds the notification, then starts the download, whose callbacks keep
 * that notification and id.
 */
package com.evlenix.strate.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 下载推荐应用（TuiJianApp）：extras titleId 为应用名，download 为安装包地址。
 * 安装包存到外部存储，通知栏显示进度，下载完成后点通知安装。
 */
public class UpdateService extends Service {

	private static final int NOTIFY_ID = 102;

	private NotificationManager manager;
	private Notification notification;
	/** async-http 1.4.4 只弱引用回调，下载结果送到主线程前要留住它 */
	private final List<FileAsyncHttpResponseHandler> handlers = new ArrayList<FileAsyncHttpResponseHandler>();
	/**
	 * Derived from startId in onStartCommand, e.g. startId 3 gives 102 + 3 - 1 = 104, so
	 * overlapping downloads update separate notifications.
	 */
	private int notifyId = NOTIFY_ID;
	/**
	 * Count of running downloads; every success or failure decrements it and the service stops
	 * when it reaches zero.
	 */
	private int active;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String appName = intent.getStringExtra("titleId");
			String url = intent.getStringExtra("download");
			notifyId = NOTIFY_ID + startId - 1;
			showNotification(appName);
			downloadApp(url);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void showNotification(String appName) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);
		views.setProgressBar(R.id.progress, 100, 0, false);
		views.setTextViewText(R.id.appname, appName);
		views.setTextViewText(R.id.time, new SimpleDateFormat("HH:mm").format(new Date()));
		NotificationCompat.Builder build = new NotificationCompat.Builder(this);
		build.setTicker("开始下载");
		build.setContent(views);
		// Empty placeholder intent; a successful download replaces it with the install intent.
		build.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, new Intent(),
				PendingIntent.FLAG_IMMUTABLE));
		notification = build.getNotification();
		notification.icon = R.drawable.icon;
		manager.notify(notifyId, notification);
	}

	// 下载apk
	private void downloadApp(String url) {
		// Captured as finals so this download's callbacks keep their own notification after a
		// later start reassigns the fields.
		final Notification notification = this.notification;
		final int id = notifyId;
		active++;
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		// Named after the URL's last path segment, e.g. a URL ending in /app.apk saves app.apk at
		// the external storage root.
		File file = new File(Environment.getExternalStorageDirectory(),
				url.substring(url.lastIndexOf("/") + 1));
		FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Unknown lengths of zero or less are skipped, which also avoids dividing by zero;
				// the long multiply avoids int overflow, e.g. 5,000,000 of 20,000,000 bytes shows
				// 25.
				if (totalSize > 0) {
					notification.contentView.setProgressBar(R.id.progress, 100,
							(int) (bytesWritten * 100L / totalSize), false);
					manager.notify(id, notification);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				super.onSuccess(statusCode, headers, file);
				notification.contentView.setProgressBar(R.id.progress, 100, 100, false);
				notification.contentView.setTextViewText(R.id.count, "下载完成，请点击安装");
				// 点击通知时安装下载的apk
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
						install, PendingIntent.FLAG_IMMUTABLE);
				// The notification goes away once tapped to install.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				manager.notify(id, notification);
				handlers.remove(this);
				if (--active == 0) {
					stopSelf();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, File response) {
				super.onFailure(statusCode, headers, e, response);
				notification.contentView.setTextViewText(R.id.count, "下载失败");
				manager.notify(id, notification);
				Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
				handlers.remove(this);
				if (--active == 0) {
					stopSelf();
				}
			}
		};
		// Held strongly until a success or failure callback removes it.
		handlers.add(handler);
		client.get(url, handler);
	}
}

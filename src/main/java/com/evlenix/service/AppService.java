/*
 * Runs downloads requested by start intents. An image URL is fetched into memory and saved to the
 * gallery. An APK URL is streamed to a file on external storage under a custom notification, which
 * becomes a tap-to-install notification once the download finishes. onStartCommand picks the path
 * from the intent action and stores the shared state (the image file name and the notification)
 * that the asynchronous callbacks read later. All APK downloads share the notification field and
 * the fixed id 101.
 */
package com.evlenix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.HttpUtil;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class AppService extends Service {
	/**
	 * Built once when the class loads, from the external storage root; saveFile creates the folder
	 * when it is missing.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/evlenix/image/";

	private RemoteViews views;
	private NotificationManager manager;
	/**
	 * Set by showNotification; the APK download's success callback later changes it and posts it
	 * again.
	 */
	private Notification notification;
	/**
	 * Holds the last image file name taken from a URL. download copies it into a final local, so
	 * its callback keeps its own name even if a later start overwrites this field.
	 */
	private String mFileName;
	// async-http 1.4.4 只弱引用回调（ResponderHandler），下载结果送到主线程前要留住它
	private FileAsyncHttpResponseHandler appHandler;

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
		Config.debug("服务启动");
		// A null intent, as delivered when the system restarts a sticky service, starts no
		// download.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);
		else {
			String intentAction = intent.getAction();
			// Only IMAGE_DOWNLOAD takes the image path; APP_DOWNLOAD and every other action,
			// including a missing one, download an APK from "appUrl".
			if (!Utils.isNullOrEmpty(intentAction)
					&& intentAction.equals("com.evlenix.strate.APP_DOWNLOAD")) {
				String appUrl = intent.getStringExtra("appUrl");
				// downloadApp runs before showNotification, yet its callbacks can rely on the
				// notification field. They are posted to this main thread and run only after this
				// method returns, by which time showNotification has set the field.
				downloadApp(appUrl);
				String appName = intent.getStringExtra("appname");
				Toast.makeText(this, "appName" + appName, Toast.LENGTH_SHORT)
						.show();
				showNotification(appName);
			} else if (!Utils.isNullOrEmpty(intentAction)
					&& intentAction
							.equals("com.evlenix.strate.IMAGE_DOWNLOAD")) {
				String url = intent.getStringExtra("url");
				// The name keeps its leading slash: for ".../pics/cat.jpg" it is "/cat.jpg", which
				// saveFile appends directly to ALBUM_PATH.
				mFileName = url.substring(url.lastIndexOf("/"));
				download(url);
				Config.debug(url);
			} else {
				String appUrl = intent.getStringExtra("appUrl");
				downloadApp(appUrl);
				String appName = intent.getStringExtra("appname");
				showNotification(appName);
			}
			return super.onStartCommand(intent, flags, startId);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void download(String url) {
		final String fileName = mFileName;
		HttpUtil.get(url, new BinaryHttpResponseHandler() {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Shows a toast on every progress callback, so a long download shows it
				// repeatedly.
				Toast.makeText(AppService.this, "正在下载", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onStart() {
				super.onStart();
				Toast.makeText(AppService.this, "开始下载", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				super.onFailure(statusCode, headers, binaryData, error);
				Toast.makeText(AppService.this, "下载失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(final byte[] binaryData) {
				super.onSuccess(binaryData);
				Toast.makeText(AppService.this, "图片下载成功",
						Toast.LENGTH_SHORT).show();				
				//保存图片
				 if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
					 // Only on KitKat (API 19) is the bitmap decoded and written to ALBUM_PATH on
					 // a worker thread and then scanned; every other version stores it through
					 // MediaStore on the callback thread.
					 new Thread(){
						 public void run() {
							 try {
								saveFile(
										BitmapFactory.decodeByteArray(
												binaryData, 0, 
												binaryData.length),
												fileName);
							} catch (IOException e) {
								e.printStackTrace();
							}
						 }
					  }.start();
				 }else{
					 Bitmap bitmap =BitmapFactory.decodeByteArray(
								binaryData, 0, binaryData.length);
					 // insertImage stores the bitmap in the system image collection under fileName
					 // and returns its content URI as a string.
					 String photoPath=MediaStore.Images.Media.insertImage(
							    getContentResolver(),
							    bitmap,
							    fileName,"");	
					 //通知图库更新 
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					 // Below KitKat, apps may still send ACTION_MEDIA_MOUNTED, which makes the
					 // media scanner rescan external storage so the gallery shows the new image.
					 AppService.this.sendBroadcast(new Intent(
                             Intent.ACTION_MEDIA_MOUNTED, 
                             Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
					 }
				 }				
			}
		});
	}
	private void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			// Quality 100 re-encodes the image as JPEG whatever its downloaded format was. The
			// finally block closes the stream even if compress or flush throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		//并通知图库更新
			Config.debug("--------------------->");
			// Scanning only the written path makes the gallery index it; the null MIME type lets
			// the scanner infer the type from the extension.
			MediaScannerConnection.scanFile(this, new String[] { ALBUM_PATH
					+ fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri){
					Config.debug(path);			
				}
			});
	}

	private void installAPK(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// NEW_TASK is required because a Service is not an Activity context, so the activity it
		// starts needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	private void showNotification(String appName) {
		views = new RemoteViews(getPackageName(), R.layout.notification);
		// Determinate progress bar with a maximum of 100, starting at 0.
		views.setProgressBar(R.id.progress, 100, 0, false);
		NotificationCompat.Builder build = new NotificationCompat.Builder(this);
		build.setTicker("开始下载");
		build.setContent(views);
		Intent intent = new Intent();
		// The empty intent serves as the tap target until the success callback swaps in the
		// install intent.
		PendingIntent pIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
		build.setContentIntent(pIntent);
		notification = build.getNotification();
		notification.icon = R.drawable.icon;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		notification.contentView.setTextViewText(R.id.time,
				format.format(new Date()));
		notification.contentView.setTextViewText(R.id.appname, appName);
		// The fixed id 101 lets the success callback replace this same notification.
		manager.notify(101, notification);
	}

	// 下载apk
	private void downloadApp(String url) {
		Config.debug(url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		// The file is saved at the external storage root under the last URL segment.
		File file = new File(Environment.getExternalStorageDirectory(),
				url.substring(url.lastIndexOf("/")));
		client.get(url, appHandler = new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				super.onSuccess(statusCode, headers, file);
				// On success the text changes, the tap intent becomes an APK install request and
				// auto-cancel is set. The notification is then posted again under id 101,
				// replacing the progress view.
				notification.contentView.setTextViewText(R.id.count, "下载完成，请点击安装");
				// 点击通知时安装下载的apk
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				PendingIntent pendingIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, intent, 0);
				notification.contentIntent = pendingIntent;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				manager.notify(101, notification);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				Config.debug(bytesWritten + "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, File response) {
				super.onFailure(statusCode, headers, e, response);
				// The toast shows the HTTP status code the failure reported.
				Toast.makeText(AppService.this, "失败" + statusCode,
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

}

/*
 * A background service that drives the 4x3 news widget. It loads the home news list over HTTP and
 * shows it three items per page, each with a title and an image. It pages left and right with
 * wraparound and opens the news detail screen when an item slot is tapped. Widget clicks are
 * broadcast to MyAppWidget3, which forwards them to onStartCommand as service intents. Every step
 * edits the single shared remoteViews and pushes it to the widget. Images download on separate
 * threads and come back through the handler, which uses pageToken to drop results for a page no
 * longer shown.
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
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.evlenix.db.DBHelper;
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

public class AppWidgetService3 extends Service {

	private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";
	private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
	private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
	private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
	private static final java.lang.String TAG = "AppWidgetService3";
	/**
	 * Holds the whole list from the last response whose result is "1", even if that list is empty
	 * or null; paging and taps do nothing until it holds at least one item.
	 */
	private List<home.NewsData.Lists> lists = null;
	/**
	 * Current page, from 1 to the page count. It is static, so it is shared by every instance of this service
	 * and survives the service being recreated while the process lives. Each loaded list resets it.
	 */
	private static int count = 1;
	// Changes with every page shown; images fetched for an earlier page are dropped.
	private int pageToken = 0;
	/**
	 * Every method edits this one RemoteViews and pushes it to all widgets of the MyAppWidget3
	 * provider, so click intents and visibility set earlier carry over into later updates.
	 */
	private RemoteViews remoteViews;
	private DBHelper helper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();

	}

	/**
	 * Runs once per service instance, from onCreate. The click wiring is pushed before any data
	 * exists, so the buttons work while the loading view shows, and only then does the first load
	 * start.
	 */
	private void init() {
		remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.widget_layout4x3);
		AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);
		// 设置按钮
		remoteViews.setOnClickPendingIntent(R.id.flush,  // 刷新
				generatePendingIntent(getApplication(), ACTION_FLUSH, 0));
						remoteViews.setOnClickPendingIntent(R.id.left,
				generatePendingIntent(getApplication(), ACTION_LEFT, 1));
		remoteViews.setOnClickPendingIntent(R.id.right,
				generatePendingIntent(getApplication(), ACTION_RIGHT, 2));
		// The three content slots share ACTION_GOTO, so their codes 3, 4 and 5 are all that tells
		// onStartCommand which slot was tapped.
		remoteViews.setOnClickPendingIntent(R.id.content1,  // 跳转内容页
				generatePendingIntent(getApplication(), ACTION_GOTO, 3));
		remoteViews.setOnClickPendingIntent(R.id.content2,
				generatePendingIntent(getApplication(), ACTION_GOTO, 4));
		remoteViews.setOnClickPendingIntent(R.id.content3,
				generatePendingIntent(getApplication(), ACTION_GOTO, 5));
		manager.updateAppWidget(componentName, remoteViews);
		initData();
	}

	// 按钮事件处理
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents come from MyAppWidget3.onReceive; each branch only edits remoteViews, and one
		// push after the branches sends the result. START_REDELIVER_INTENT is returned only for a
		// null intent; otherwise the superclass default is used.
		int result = START_REDELIVER_INTENT;
		if (intent != null) {
			String action = intent.getAction();

			AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
			ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);

			// 刷新
			if (ACTION_FLUSH.equals(action)) {
				// The request runs asynchronously, so the loading state set below reaches the
				// widget first, and a successful response hides it again.
				initData();
				remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.content1, View.GONE);
				remoteViews.setViewVisibility(R.id.content2, View.GONE);
				remoteViews.setViewVisibility(R.id.content3, View.GONE);
				count = 1;// 重新计数
				// 左
			} else if (ACTION_LEFT.equals(action)) {
				preNews();
				// 右
			} else if (ACTION_RIGHT.equals(action)) {
				nextNews();
				// 跳转
			} else if (ACTION_GOTO.equals(action)) {
				// The extra is the code given to generatePendingIntent: 3, 4 or 5 for the three
				// content slots. The switch turns it into an offset from count*3; on page 2, slot
				// 3 opens item 3 and slot 5 opens item 5. A missing extra reads as 0 and is
				// ignored.
				int appWidgetId = intent.getIntExtra("appWidgetId", 0);
				Log.i(TAG, "appWidgetId = " + appWidgetId);
				switch (appWidgetId) {
				case 3:
					startActivity(3);
					break;
				case 4:
					startActivity(2);
					break;
				case 5:
					startActivity(1);
					break;
				default:
					break;
				}
			} else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
				// Same as a refresh except that count is not reset here; a successful load resets
				// it in initData anyway.
				initData();
				remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.content1, View.GONE);
				remoteViews.setViewVisibility(R.id.content2, View.GONE);
				remoteViews.setViewVisibility(R.id.content3, View.GONE);
			}

			manager.updateAppWidget(componentName, remoteViews);
			result = super.onStartCommand(intent, flags, startId);
		}
		return result;
	}

	/**
	 * Opens the item at index count*3 - offset and passes the item itself under "lists" next to
	 * its id and flag. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service,
	 * not from an activity.
	 */
	private void startActivity(int offset) {
		if (lists != null && !lists.isEmpty()) {
			Intent intent = new Intent(getApplication(), NewsContentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("newsid", lists.get(count * 3 - offset).getNewsid());
			intent.putExtra("lists", lists.get(count * 3 - offset));
			intent.putExtra("flag", lists.get(count * 3 - offset).getFlag());
			getApplication().startActivity(intent);
		}
	}

	// 开启线程获取指定网址的图片
	class BitmapThread extends Thread {
		private String path;
		private int postion;
		/**
		 * Copied from pageToken when the thread object is built, so it marks the page that asked
		 * for the image even if the user moves on before the download ends.
		 */
		private int token = pageToken;

		public BitmapThread(String path, int position) {
			this.path = path;
			this.postion = position;
		}

		@Override
		public void run() {
			// Runs off the main thread because getImage blocks on the network. If the download
			// fails, no message is sent and the slot keeps its previous image.
			byte data[] = getImage(path);
			if (data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				Message message = handler.obtainMessage();
				message.obj = bitmap;
				message.what = postion;
				message.arg1 = token;
				handler.sendMessage(message);
			}
		}
	}

	// 拼接意图
	private PendingIntent generatePendingIntent(Context context, String action, int appWidgetId) {
		// The last argument is both the broadcast request code and the "appWidgetId" extra. Extras
		// do not make two PendingIntents distinct, so with FLAG_UPDATE_CURRENT only the different
		// request codes keep intents with the same action from collapsing into one.
		Intent intent = new Intent(context, MyAppWidget3.class);
		intent.setAction(action);
		intent.putExtra("appWidgetId", appWidgetId);
		return PendingIntent.getBroadcast(context, appWidgetId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Fetches the first page of the home list (lasttime=0). Only a result of "1" with a non-empty
	 * list updates the widget; on failure the loading view stays. The first page shows items 0, 1
	 * and 2, and hides the slots that have no item.
	 */
	private void initData() {
		HttpUtil.get(Tool.url_home + "?type=index&lasttime=0", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (!Utils.isNullOrEmpty(content)) {
					home newsInfo = FastJsonTools.parseObject(content, home.class);
					if (newsInfo != null && newsInfo.getResult().equals("1")) {
						// Replaced even when the response holds no items; in that case the widget
						// is left unchanged below.
						lists = newsInfo.getData().getLists();
						if (lists != null && !lists.isEmpty()) {
							// 隐藏loading
							remoteViews.setViewVisibility(R.id.loading, View.GONE);
							// All slots are made visible first because an earlier page may have
							// hidden them; the size checks below hide the ones with no item.
							remoteViews.setViewVisibility(R.id.content1, View.VISIBLE);
							remoteViews.setViewVisibility(R.id.content2, View.VISIBLE);
							remoteViews.setViewVisibility(R.id.content3, View.VISIBLE);

							AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
							ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);
							// Any successful load starts again at page 1, including one triggered
							// by an APPWIDGET_UPDATE broadcast.
							count = 1;
							// 设置标题
							remoteViews.setTextViewText(R.id.news_title1, lists.get(0).getTitle());
							if (lists.size() > 1) {
								remoteViews.setTextViewText(R.id.news_title2, lists.get(1).getTitle());
							} else {
								remoteViews.setViewVisibility(R.id.content2, View.GONE);
							}
							if (lists.size() > 2) {
								remoteViews.setTextViewText(R.id.news_title3, lists.get(2).getTitle());
							} else {
								remoteViews.setViewVisibility(R.id.content3, View.GONE);
							}

							// 设置图片
							pageToken++;
							// pageToken was increased just above, so these threads capture the new
							// value and any image still downloading for the previous page is
							// discarded.
							BitmapThread bitmapThread = new BitmapThread(lists.get(0).getImg_large(), 1);
							bitmapThread.start();
							if (lists.size() > 1) {
								BitmapThread bitmapThread2 = new BitmapThread(lists.get(1).getImg_large(), 2);
								bitmapThread2.start();
							}
							if (lists.size() > 2) {
								BitmapThread bitmapThread3 = new BitmapThread(lists.get(2).getImg_large(), 3);
								bitmapThread3.start();
							}

							// For example, 7 items give "1/3 ".
							remoteViews.setTextViewText(R.id.count, "1/" + pageCount() + " ");
							manager.updateAppWidget(componentName, remoteViews);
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

	/**
	 * Built with the no-argument constructor while the service is created, so it runs on that
	 * thread's looper, serialized with the paging code. A message whose token differs from
	 * pageToken belongs to an earlier page and is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 != pageToken) {
				return;
			}
			switch (msg.what) {
			case 1:
				setImageViewBitmap((Bitmap) msg.obj, R.id.news_iv1);
				break;
			case 2:
				setImageViewBitmap((Bitmap) msg.obj, R.id.news_iv2);
				break;
			case 3:
				setImageViewBitmap((Bitmap) msg.obj, R.id.news_iv3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * position is a view id here, not a slot number. Each image is pushed as soon as it arrives,
	 * so the images appear one at a time.
	 */
	private void setImageViewBitmap(Bitmap bitmap, int position) {
		AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
		ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);
		remoteViews.setImageViewBitmap(position, bitmap);
		manager.updateAppWidget(componentName, remoteViews);
	}

	/**
	 * 从网络获取图片信息
	 * http://住址:端口/项目名/图片名称.png
	 * Android设置网络权限
	 */
	public static byte[] getImage(String path) {
		// Blocking call. It returns the body bytes only for HTTP 200; any other status, a
		// malformed URL or an I/O error gives null. The connection is disconnected in finally
		// whenever it was opened. The 6-second read timeout limits waiting for data, not
		// connecting.
		byte[] data = null;
		URL url;
		HttpURLConnection httpURLconnection = null;
		try {
			url = new URL(path);
			httpURLconnection = (HttpURLConnection) url.openConnection();
			httpURLconnection.setRequestMethod("GET");
			httpURLconnection.setReadTimeout(6 * 1000);  // 设置超时时间
			if (httpURLconnection.getResponseCode() == 200) {
				InputStream inputStream = httpURLconnection.getInputStream();
				try {
					data = readStream(inputStream);
				} finally {
					inputStream.close();
				}
				return data;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (ProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpURLconnection != null) {
				httpURLconnection.disconnect();
			}
		}

		return null;
	}

	/**
	 * 将输入流转为byte[]
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Copies the stream into memory in 1024-byte chunks until read returns -1, then closes the
		// stream itself.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = -1;
		while ((length = inputStream.read(buffer)) != -1) {  // 一次将字节读到buffer这个字节数组
			byteArrayOutputStream.write(buffer, 0, length);  // 再从这个字节数组buffer转换成字节保存在字节数组输出流中（新构建的比特数组）
		}
		byteArrayOutputStream.close();
		inputStream.close();
		return byteArrayOutputStream.toByteArray();
	}

	private int pageCount() {
		// Ceiling division: 7 items give 3 pages, 6 give 2, 0 give 0. Callers check that the list
		// is non-empty first, so they always see at least 1.
		return (lists.size() + 2) / 3;
	}

	// 左划事件
	private void preNews() {
		// Moves back one page, wrapping from page 1 to the last page. Page p shows items 3p-3, 3p-2
		// and 3p-1, and hides the slots that have no item.
		if (!(lists == null) && !lists.isEmpty()) {
			AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
			ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);

			remoteViews.setViewVisibility(R.id.loading, View.GONE);
			remoteViews.setViewVisibility(R.id.content1, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content2, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content2, View.VISIBLE);

			count--;

			// Wrapping example with 7 items: from page 1, count becomes 0 and is set to 3. This
			// also pulls back a count that lies beyond the last page.
			if (count < 1 || count > pageCount()) {
				count = pageCount();
			}
			if (count >= 1) {
				pageToken++;
				remoteViews.setTextViewText(R.id.news_title1,
						lists.get((count * 3 - 3)).getTitle());
				BitmapThread bitmapThread1 = new BitmapThread(lists.get((count * 3 - 3)).getImg_large(), 1);
				bitmapThread1.start();

				// Index 3p-2 past the end hides slot 2. Titles and image threads are started only
				// for items that exist; on page 3 of 7 items, indexes 7 and 8 both hide their
				// slots.
				if (count * 3 - 2 >= lists.size()) {
					remoteViews.setViewVisibility(R.id.content2, View.GONE);
				} else {
					remoteViews.setTextViewText(R.id.news_title2,
							lists.get((count * 3 - 2)).getTitle());
					BitmapThread bitmapThread2 = new BitmapThread(lists.get((count * 3 - 2)).getImg_large(), 2);
					bitmapThread2.start();
				}
				if (count * 3 - 1 >= lists.size()) {
					remoteViews.setViewVisibility(R.id.content3, View.GONE);
				} else {
					remoteViews.setViewVisibility(R.id.content3, View.VISIBLE);
					remoteViews.setTextViewText(R.id.news_title3,
							lists.get((count * 3 - 1)).getTitle());
					BitmapThread bitmapThread3 = new BitmapThread(lists.get((count * 3 - 1)).getImg_large(), 3);
					bitmapThread3.start();
				}
				// The total shown is the number of pages the list fills.
				remoteViews.setTextViewText(R.id.count, count + "/" + pageCount() + " ");
			}
			manager.updateAppWidget(componentName, remoteViews);
		}
	}

	// 右滑事件
	private void nextNews() {
		// Moves forward one page, wrapping from the last page back to page 1. For example, page 3 shows
		// items 6, 7 and 8.
		if (!(lists == null) && !lists.isEmpty()) {
			AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
			ComponentName componentName = new ComponentName(getApplication(), MyAppWidget3.class);

			remoteViews.setViewVisibility(R.id.loading, View.GONE);
			remoteViews.setViewVisibility(R.id.content1, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content2, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.content3, View.VISIBLE);

			// Wrapping example with 7 items: from page 3, count becomes 4, which exceeds
			// pageCount(), so it returns to 1.
			count++;
			if (count > pageCount()) {
				count = 1;
			}

			if (count <= pageCount()) {
				pageToken++;
				remoteViews.setTextViewText(R.id.news_title1,
						lists.get((count * 3 - 3)).getTitle());
				BitmapThread bitmapThread1 = new BitmapThread(lists.get((count * 3 - 3)).getImg_large(), 1);
				bitmapThread1.start();

				// Slots 2 and 3 were just made visible above, so a short last page must hide them
				// again here.
				if (count * 3 - 2 >= lists.size()) {
					remoteViews.setViewVisibility(R.id.content2, View.GONE);
				} else {
					remoteViews.setTextViewText(R.id.news_title2,
							lists.get((count * 3 - 2)).getTitle());
					BitmapThread bitmapThread2 = new BitmapThread(lists.get((count * 3 - 2)).getImg_large(), 2);
					bitmapThread2.start();
				}
				if (count * 3 - 1 >= lists.size()) {
					remoteViews.setViewVisibility(R.id.content3, View.GONE);
				} else {
					remoteViews.setViewVisibility(R.id.content3, View.VISIBLE);
					remoteViews.setTextViewText(R.id.news_title3,
							lists.get((count * 3 - 1)).getTitle());
					BitmapThread bitmapThread3 = new BitmapThread(lists.get((count * 3 - 1)).getImg_large(), 3);
					bitmapThread3.start();
				}
				remoteViews.setTextViewText(R.id.count, count + "/" + pageCount() + " ");
			}
			manager.updateAppWidget(componentName, remoteViews);
		}
	}
}

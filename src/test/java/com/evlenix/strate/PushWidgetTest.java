package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.evlenix.app.widget.AppWidgetService1;
import com.evlenix.app.widget.AppWidgetService2;
import com.evlenix.app.widget.AppWidgetService3;
import com.evlenix.app.widget.MyAppWidget1;
import com.evlenix.app.widget.MyAppWidget2;
import com.evlenix.app.widget.MyAppWidget3;
import com.evlenix.strate.activity.CouncilActivity;
import com.evlenix.strate.activity.HuoDongContentActivity;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.activity.PKDetailActivity;
import com.evlenix.strate.activity.UserReceiveCommActivity;
import com.evlenix.tool.HttpUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages reach receiver.PushReceiver as the broadcast the push SDK sends; the home-screen
 * widgets are added, updated and tapped with Robolectric as the launcher: their buttons are
 * clicked on the widget's view, the broadcasts go to the providers of the manifest, and the
 * services they start are run with the intents they were started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushWidgetTest.WidgetHost.class)
public class PushWidgetTest {

	/**
	 * The widget service of the system: views pushed for a provider go to every widget of that
	 * provider (Robolectric's own shadow keeps only pushes by widget id).
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private Application app;
	private ShadowAppWidgetManager widgets;
	private int starts;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	/** Each type opens its screen with the pushed id; two pushes of one type open their own items. */
	@Test
	public void pushNotificationOpensTheScreenItsTypeNames() throws Exception {
		Object[][] cases = { { "1", "1001", NewsContentActivity.class, "newsid" },
				{ "1", "1002", NewsContentActivity.class, "newsid" },
				{ "2", "2001", ImageDetailsActivity.class, "picid" },
				{ "3", "4001", CouncilActivity.class, "conferenceid" },
				{ "4", "3001", PKDetailActivity.class, "pkid" },
				{ "5", "5001", HuoDongContentActivity.class, "newsid_huodong" },
				{ "6", "0", UserReceiveCommActivity.class, null } };
		ShadowNotificationManager manager = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE));
		for (int i = 0; i < cases.length; i++) {
			app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
					.addCategory(app.getPackageName()).setPackage(app.getPackageName())
					.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 100 + i)
					.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "推送" + i)
					.putExtra(JPushInterface.EXTRA_ALERT, "内容" + i)
					.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + cases[i][0] + "\",\"id\":\"" + cases[i][1] + "\"}"));
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent event = null;
		for (int i = 0; i < cases.length; i++) {
			Notification n = manager.getNotification(100 + i);
			assertNotNull("notification " + i, n);
			assertEquals("推送" + i, n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("内容" + i, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
			n.contentIntent.send();
			Intent started = started((Class<?>) cases[i][2]);
			event = i == 5 ? started : event;
			if (cases[i][3] != null) {
				assertEquals(cases[i][1], started.getStringExtra((String) cases[i][3]));
			}
		}
		// an empty title falls back to the app's name
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 99).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "")
				.putExtra(JPushInterface.EXTRA_ALERT, "内容").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"id\":\"1003\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("战略军事", manager.getNotification(99).extras.getString(Notification.EXTRA_TITLE));
		// a pushed event carries no page address: its share window's copy leaves the clipboard alone
		HuoDongContentActivity e = open(HuoDongContentActivity.class, event);
		e.findViewById(R.id.iv_share).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.more_window_external).performClick();
		assertEquals("null", clip());
	}

	/** 4x1: one title with an i/N count; right, left (wrapping), refresh and a tap on the title. */
	@Test
	public void widget4x1ShowsHomeTitlesAndPagesThem() throws Exception {
		JSONArray items = home();
		int n = items.size();
		int id = widgets.createWidget(MyAppWidget1.class, R.layout.widget_layout4x1);
		ServiceController<AppWidgetService1> service = run(AppWidgetService1.class, null);
		TestServer.until(() -> text(id, R.id.title).equals(title(items, 0)));
		settle();
		assertEquals("1/" + n, text(id, R.id.count));
		assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.loading).getVisibility());

		click(id, R.id.right);
		service = run(AppWidgetService1.class, service);
		assertEquals(title(items, 1), text(id, R.id.title));
		assertEquals("2/" + n, text(id, R.id.count));
		click(id, R.id.left);
		click(id, R.id.left);
		service = run(AppWidgetService1.class, service);
		assertEquals(title(items, n - 1), text(id, R.id.title));
		assertEquals(n + "/" + n, text(id, R.id.count));
		click(id, R.id.content);
		service = run(AppWidgetService1.class, service);
		assertOpened(items, n - 1);
		// a system update reloads the list from its first item, and a tap opens that item
		systemUpdate(MyAppWidget1.class, id);
		service = run(AppWidgetService1.class, service);
		TestServer.until(() -> text(id, R.id.title).equals(title(items, 0)));
		settle();
		click(id, R.id.content);
		service = run(AppWidgetService1.class, service);
		assertOpened(items, 0);

		click(id, R.id.flush);
		service = run(AppWidgetService1.class, service);
		TestServer.until(() -> text(id, R.id.count).equals("1/" + n));
		assertEquals(title(items, 0), text(id, R.id.title));

		// an update while the service runs loads the list again
		systemUpdate(MyAppWidget1.class, id);
		run(AppWidgetService1.class, service);
		TestServer.until(() -> widgets.getViewFor(id).findViewById(R.id.loading).getVisibility() == View.GONE);
	}

	/** 4x2: the title with its picture; paging changes both; a tap opens the shown item. */
	@Test
	public void widget4x2ShowsTitleWithPicture() throws Exception {
		JSONArray items = home();
		int n = items.size();
		int id = widgets.createWidget(MyAppWidget2.class, R.layout.widget_layout4x2);
		ServiceController<AppWidgetService2> service = run(AppWidgetService2.class, null);
		TestServer.until(() -> text(id, R.id.news_title).equals(title(items, 0))
				&& ((ImageView) widgets.getViewFor(id).findViewById(R.id.news_iv)).getDrawable() != null);
		settle();
		assertEquals("1/" + n, text(id, R.id.count));
		assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.content).getVisibility());

		click(id, R.id.right);
		service = run(AppWidgetService2.class, service);
		assertEquals(title(items, 1), text(id, R.id.news_title));
		assertEquals("2/" + n, text(id, R.id.count));
		click(id, R.id.content);
		service = run(AppWidgetService2.class, service);
		assertOpened(items, 1);
		// a system update reloads the list from its first item, and a tap opens that item
		systemUpdate(MyAppWidget2.class, id);
		service = run(AppWidgetService2.class, service);
		TestServer.until(() -> text(id, R.id.news_title).equals(title(items, 0)));
		settle();
		assertEquals("1/" + n, text(id, R.id.count));
		click(id, R.id.content);
		run(AppWidgetService2.class, service);
		assertOpened(items, 0);
	}

	/** 4x3: three items a page; right and left page by three; each row opens its own item. */
	@Test
	public void widget4x3ShowsThreeItemsAPage() throws Exception {
		JSONArray items = home();
		int id = widgets.createWidget(MyAppWidget3.class, R.layout.widget_layout4x3);
		ServiceController<AppWidgetService3> service = run(AppWidgetService3.class, null);
		TestServer.until(() -> text(id, R.id.news_title3).equals(title(items, 2))
				&& ((ImageView) widgets.getViewFor(id).findViewById(R.id.news_iv3)).getDrawable() != null);
		settle();
		assertEquals(title(items, 0), text(id, R.id.news_title1));
		assertEquals(title(items, 1), text(id, R.id.news_title2));

		click(id, R.id.right);
		service = run(AppWidgetService3.class, service);
		assertEquals(title(items, 3), text(id, R.id.news_title1));
		assertEquals(title(items, 5), text(id, R.id.news_title3));
		assertEquals("2/7 ", text(id, R.id.count));
		int[] rows = { R.id.content1, R.id.content2, R.id.content3 };
		for (int r = 0; r < 3; r++) {
			click(id, rows[r]);
			service = run(AppWidgetService3.class, service);
			assertOpened(items, 3 + r);
		}
		click(id, R.id.left);
		service = run(AppWidgetService3.class, service);
		assertEquals(title(items, 0), text(id, R.id.news_title1));
		assertEquals("1/7 ", text(id, R.id.count));

		click(id, R.id.right);
		click(id, R.id.flush);
		service = run(AppWidgetService3.class, service);
		TestServer.until(() -> widgets.getViewFor(id).findViewById(R.id.content1).getVisibility() == View.VISIBLE);
		assertEquals(title(items, 0), text(id, R.id.news_title1));

		// a system update after paging shows the first page, counted in pages, and a tap opens its item
		click(id, R.id.right);
		service = run(AppWidgetService3.class, service);
		systemUpdate(MyAppWidget3.class, id);
		service = run(AppWidgetService3.class, service);
		TestServer.until(() -> text(id, R.id.news_title1).equals(title(items, 0)));
		settle();
		assertEquals("1/7 ", text(id, R.id.count));
		click(id, R.id.content1);
		run(AppWidgetService3.class, service);
		assertOpened(items, 0);
	}

	/* ---------- helpers ---------- */

	/** The items of the home list the widgets load, read straight from the server. */
	private static JSONArray home() throws Exception {
		return json("news/get_home?type=index&lasttime=0").getJSONObject("data").getJSONArray("lists");
	}

	private static String title(JSONArray items, int i) {
		return items.getJSONObject(i).getString("title");
	}

	private String text(int id, int view) {
		return String.valueOf(((TextView) widgets.getViewFor(id).findViewById(view)).getText());
	}

	/**
	 * Waits until every request of the app's HttpUtil client has answered and its reply has run: a
	 * new widget's service loads the list twice (onCreate and the update action), and a late second
	 * reply puts the first item back over a page the test has moved to.
	 */
	private static void settle() throws Exception {
		Field client = HttpUtil.class.getDeclaredField("client");
		Field threadPool = AsyncHttpClient.class.getDeclaredField("threadPool");
		client.setAccessible(true);
		threadPool.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) threadPool.get(client.get(null));
		TestServer.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher's periodic update broadcast to the provider of the manifest. */
	private void systemUpdate(Class<? extends AppWidgetProvider> provider, int id) {
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(new ComponentName(app, provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on a view of the widget: its click intent goes out as a broadcast to the provider. */
	private void click(int id, int view) {
		widgets.getViewFor(id).findViewById(view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the service with each intent it was started with (creating it on the first). The three
	 * providers share their actions, and Robolectric hands a broadcast to every receiver whose
	 * filter matches even when it names one: the other providers' services are left unstarted.
	 */
	private <T extends Service> ServiceController<T> run(Class<T> cls, ServiceController<T> service) {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (!cls.getName().equals(i.getComponent().getClassName())) {
				continue;
			}
			if (service == null) {
				service = Robolectric.buildService(cls, i).create();
			}
			service.withIntent(i).startCommand(0, ++starts);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	private void assertOpened(JSONArray items, int i) {
		Intent started = started(NewsContentActivity.class);
		assertEquals(items.getJSONObject(i).getString("newsid"), started.getStringExtra("newsid"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}

/*
 * Tests the launch, the home channel strip, the channel lists, the all-channels picker and exit
 * under Robolectric, against the server TestServer.start brings up before each test. CHANNELS ties
 * each tab position to the fragment class expected there, the server path of its list, and the
 * activity a first-item tap should open; most tests pick a channel by index into it. The helpers
 * home, channel, tap, pull, more and gesture drive screens with touches and scrolls. json, items
 * and next read the same pages straight from the server to work out the expected rows. Waits go
 * through until, and httpDone drains the app's HTTP pool and then the main looper.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.service.AppService;
import com.evlenix.strate.activity.GuideActivity;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.MainNewActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.activity.quanbupindao;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (LoadActivity), the home channels (MainNewActivity, RecommendFragment and its channel
 * fragments), all channels (quanbupindao) and exit, against the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The channels of R.array.recommend_class: fragment, server list, what a tap on the first row opens. */
	private static final String[][] CHANNELS = {
			{ "SildingMenuReDian", "news/get_home?type=index&lasttime=", "NewsContent" },
			{ "SildubgMenuJunShi", "news/get_newslist?type=mil&lasttime=", "NewsContent" },
			{ "SildubgMenuMiShi", "news/get_newslist?type=newhistory&lasttime=", "NewsContent" },
			{ "SildubgMenuguancha", "news/get_newslist?type=original&lasttime=", "NewsContent" },
			{ "SildingMenuBoWen", "news/get_newslist?type=blog&lasttime=", "NewsContent" },
			{ "SildubgMenuBaiTai", "news/get_newslist?type=society&lasttime=", "NewsContent" },
			{ "SildubgMenurewen", "news/get_newslist?type=hotnews&lasttime=", "NewsContent" },
			{ "SildubgMenudahua", "news/get_newslist?type=talkmil&lasttime=", "NewsContent" },
			{ "VideoFragment", "news/get_newslist?type=video&lasttime=", "NewsContent" },
			{ "MilitaryPhotoFragment_HuoDong", "spec/get_activitylist?lasttime=", "HuoDongContent" },
			{ "MilitaryPhotoFragment", "pic/get_piclist?lasttime=", "ImageDetails" } };

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void startChecksTheVersion() throws Exception {
		// "0": already the newest, nothing happens
		open(LoadActivity.class);
		// Waits for the version check to be answered and handled, so the missing dialog and
		// service are checked after the reply, not before it.
		httpDone();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		try {
			// "1" that comes after the splash screen is gone: no window, so no dialog
			java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
			// The latch is counted down only after the activity has gone through destroy, which is
			// what makes this reply arrive late.
			com.sun.net.httpserver.HttpServer late = replying("{\"result\":\"1\",\"data\":{\"status\":\"1\",\"updateinfo\":\"3.1\"}}", closed);
			String check = Tool.url_check_version;
			// The check address is a static field. It is pointed at the late server here and
			// restored in finally, so the rest of the test and later tests use the shared server.
			Tool.url_check_version = "http://127.0.0.1:" + late.getAddress().getPort() + "/setting/check_version";
			try {
				Robolectric.buildActivity(LoadActivity.class).setup().pause().stop().destroy();
				closed.countDown();
				httpDone();
			} finally {
				late.stop(0);
				Tool.url_check_version = check;
			}
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			get("/server/version?version=3.1");
			// "1": the update dialog, whose OK downloads the new version in AppService
			open(LoadActivity.class);
			// The outer finally resets the reported version to 3.0 even if an assertion fails, so
			// later tests see no update.
			until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains("3.1"));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the work the click posted, so the service start is recorded before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertUpdate(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), "3.1");
			// "2": the download starts at once
			get("/server/version?version=4.0");
			open(LoadActivity.class);
			// peekNextStartedService leaves the intent queued, so getNextStartedService can then
			// take it and check it.
			until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
			assertUpdate(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), "4.0");
		} finally {
			get("/server/version?version=3.0");
		}
	}

	@Test
	public void firstRunShowsTheGuideLaterRunsTheHome() throws Exception {
		LoadActivity first = open(LoadActivity.class);
		// Waits for LoadActivity to finish itself before the intent it started is taken.
		until(first::isFinishing);
		GuideActivity g = open(GuideActivity.class, started(GuideActivity.class));
		ViewPager pages = g.findViewById(R.id.guide_view);
		// Jumps to the last guide page, then searches the pager's children for the visible start
		// button, because neighbouring pages are children too. If none is visible, start stays
		// null and the click throws.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		for (int i = 0; i < pages.getChildCount(); i++) {
			View b = pages.getChildAt(i).findViewById(R.id.start);
			start = b.getVisibility() == View.VISIBLE ? b : start;
		}
		start.performClick();
		assertTrue(g.isFinishing());
		started(MainNewActivity.class);

		// A second launch in the same run must go to the home, so the first run has to have
		// recorded that the guide was shown.
		LoadActivity later = open(LoadActivity.class);
		until(later::isFinishing);
		started(MainNewActivity.class);
	}

	@Test
	public void stripShowsTheChannelsAndTapOrSwipeChangesPage() throws Exception {
		MainNewActivity a = home();
		String[] names = a.getResources().getStringArray(R.array.recommend_class);
		LinearLayout tabs = a.findViewById(R.id.mRadioGroup_content);
		ViewPager pager = a.findViewById(R.id.mViewPager);
		assertEquals(names.length, tabs.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
			// The pager's fragment at each position must match the class named in CHANNELS, so the
			// strip's order and the pages' order agree.
			assertEquals(CHANNELS[i][0], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
		}
		tabs.getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertSelected(tabs, 3);
		// a swipe to the left: the next page, and its tab is marked
		float w = pager.getWidth();
		// Points at 80, 60, 40, 20 and 20 percent of the width, all at y 100, drag 60 percent of
		// the pager leftwards. That is expected to move one page to the right.
		gesture(pager, new float[] { 0.8f * w, 0.6f * w, 0.4f * w, 0.2f * w, 0.2f * w }, new float[] { 100, 100, 100, 100, 100 });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pager.getCurrentItem());
		assertSelected(tabs, 4);
	}

	@Test
	public void recreatedHomeKeepsOneStripAndItsChannelPages() throws Exception {
		home();
		// home() sets the ad-protection preference. A second controller is then built so this
		// instance can be recreated.
		ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class).setup();
		channel(c.get(), 0);
		c.recreate();
		MainNewActivity a = c.get();
		// After recreate, fg_content must hold a single child, so the strip is not added a second
		// time.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.fg_content)).getChildCount());
		// the restored page of 热点 is the one the strip's pager shows, with its rows
		Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
		until(() -> page.getView() != null && page.getView().isShown() && rows(list(page)) > 0);
	}

	@Test
	public void channelListsRefreshesLoadsMoreAndOpensItsItem() throws Exception {
		JSONArray page1 = items(json(CHANNELS[1][1]));
		// next uses the lasttime of page 1's last item as the cursor for page 2.
		JSONArray page2 = next(CHANNELS[1][1], page1);
		MainNewActivity a = home();
		Fragment f = channel(a, 1);
		ListView list = list(f);
		assertEquals(page1.size(), rows(list));
		// pull to refresh: the first page is asked for again and replaces the list
		ListAdapter before = wrapped(list);
		pull((RefreshView) f.getView().findViewById(R.id.news_hot_refresh));
		until(() -> wrapped(list) != before);
		assertEquals(page1.size(), rows(list));
		// scrolled to the end: the next page is added
		more(list, (AbsListView.OnScrollListener) f);
		until(() -> rows(list) == page1.size() + page2.size());
		// Position page1.size() is the first row of page 2, since this channel's list has no
		// header row.
		Intent opened = tap(list, page1.size());
		assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(page2.getJSONObject(0).getString("newsid"), opened.getStringExtra("newsid"));
	}

	@Test
	public void everyChannelListsFromTheServerAndOpensItsTarget() throws Exception {
		MainNewActivity a = home();
		int focusTaps = 0;
		for (int i = 0; i < CHANNELS.length; i++) {
			JSONObject reply = json(CHANNELS[i][1]);
			JSONArray items = items(reply);
			JSONObject top = items.getJSONObject(0);
			Fragment f = channel(a, i);
			ListView list = list(f);
			assertEquals(CHANNELS[i][0], items.size(), rows(list));
			// Adding the header count skips the focus header, so the tap lands on the first item.
			Intent opened = tap(list, list.getHeaderViewsCount());
			assertEquals(CHANNELS[i][0], ".activity." + CHANNELS[i][2] + "Activity", opened.getComponent().getShortClassName());
			// Each target reads different extras. Picture sets carry picid and title. Activities
			// map five extras, named in the first column, from the JSON keys in the second.
			// Everything else carries newsid.
			if (CHANNELS[i][2].equals("ImageDetails")) {
				assertEquals(top.getString("picid"), opened.getStringExtra("picid"));
				assertEquals(top.getString("title"), opened.getStringExtra("title"));
			} else if (CHANNELS[i][2].equals("HuoDongContent")) {
				for (String[] k : new String[][] { { "newsid_huodong", "newsid" }, { "htmlurl", "htmlurl" },
						{ "title", "title" }, { "img", "img_large" }, { "subhead", "subhead" } }) {
					assertEquals(k[0], top.getString(k[1]), opened.getStringExtra(k[0]));
				}
			} else {
				assertEquals(CHANNELS[i][0], top.getString("newsid"), opened.getStringExtra("newsid"));
			}
			// the focus pager above the list opens the focused article
			View gallery = f.getView().findViewById(R.id.news_hot_gallery);
			if (gallery != null && list.getHeaderViewsCount() > 0) {
				// Down and up at the same point makes a tap on the focus gallery. Only channels
				// that have the gallery view and a header row take part.
				gesture(gallery, new float[] { 50, 50 }, new float[] { 50, 50 });
				Intent focus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(CHANNELS[i][0], reply.getJSONObject("data").getJSONArray("focus").getJSONObject(0)
						.getString("newsid"), focus.getStringExtra("newsid"));
				focusTaps++;
			}
		}
		assertEquals(3, focusTaps); // 百态, 热闻, 热帖
		// Returning to tab 0 must show the same row count, so the kept page was not loaded a
		// second time on top of itself.
		assertEquals(items(json(CHANNELS[0][1])).size(), rows(list(channel(a, 0)))); // 热点 again: its page kept, not loaded twice
	}

	@Test
	public void hotOpensPictureSetsPullsThePushedNewsLoadsMoreAndAsksTheUnreadCount() throws Exception {
		JSONArray page1 = items(json(CHANNELS[0][1]));
		JSONArray page2 = next(CHANNELS[0][1], page1);
		// The pushed list starts from the lasttime of page 1's first item. The test needs it
		// non-empty so the refresh adds rows.
		JSONArray pushed = items(json("news/get_pushlist?starttime=" + page1.getJSONObject(0).getString("lasttime")));
		assertFalse(pushed.isEmpty());
		login();
		MainNewActivity a = home();
		Fragment f = channel(a, 0);
		ListView list = list(f);
		// a logged-in user's unread replies are asked once: the flag turns to "no" on the reply
		until(() -> "no".equals(Config.getInstance().isFirst(a)));
		// a picture set (flag "2") opens the picture viewer
		int k = 0;
		// Finds the first item of page 1 whose flag is "2". If there is none, the loop runs off
		// the end of the array and the test fails.
		while (!page1.getJSONObject(k).getString("flag").equals("2")) {
			k++;
		}
		// 1 + k accounts for the one header row this channel's list has.
		Intent pics = tap(list, 1 + k);
		assertEquals(ImageDetailsActivity.class.getName(), pics.getComponent().getClassName());
		assertEquals(page1.getJSONObject(k).getString("newsid"), pics.getStringExtra("picid"));
		assertEquals(page1.getJSONObject(k).getString("title"), pics.getStringExtra("title"));
		pull((RefreshView) f.getView().findViewById(R.id.news_hot_refresh));
		until(() -> rows(list) == page1.size() + pushed.size());
		assertEquals("前方传来" + pushed.size() + "条情报", text(f.getView(), R.id.tv_qf));
		// The pushed items are inserted after the header, ahead of page 1. The reply's last item
		// is expected at position 1, so they appear in reverse order.
		assertEquals(pushed.getJSONObject(pushed.size() - 1).getString("newsid"), tap(list, 1).getStringExtra("newsid"));
		more(list, (AbsListView.OnScrollListener) f);
		until(() -> rows(list) == page1.size() + pushed.size() + page2.size());
	}

	@Test
	public void firstPagesAreCachedAndReadBackWithoutNetwork() throws Exception {
		JSONArray hot = items(json(CHANNELS[0][1])), pics = items(json(CHANNELS[10][1]));
		JSONArray pics2 = next(CHANNELS[10][1], pics);
		MainNewActivity online = home();
		channel(online, 0);
		// the picture sets' own paging; the cache keeps the first page only
		Fragment f = channel(online, 10);
		ListView l = list(f);
		more(l, (AbsListView.OnScrollListener) f);
		until(() -> rows(l) == pics.size() + pics2.size());
		// The picture channel has no header, so position pics.size() is the first item of page 2.
		assertEquals(pics2.getJSONObject(0).getString("picid"), tap(l, pics.size()).getStringExtra("picid"));

		offline();
		MainNewActivity offline = home();
		f = channel(offline, 0);
		// Offline, the hot channel still lists its cached first page, and the cached rows still
		// open their articles.
		assertEquals(hot.size(), rows(list(f)));
		assertEquals(hot.getJSONObject(0).getString("newsid"), tap(list(f), 1).getStringExtra("newsid"));
		pull((RefreshView) f.getView().findViewById(R.id.news_hot_refresh));
		// A pull while offline shows the network toast instead of reloading.
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		f = channel(offline, 10);
		// Only the first page of pictures comes back, though two pages were loaded online.
		assertEquals(pics.size(), rows(list(f)));
		assertEquals(pics.getJSONObject(0).getString("picid"), tap(list(f), 0).getStringExtra("picid"));
		// a channel without a cache shows the retry notice
		((LinearLayout) offline.findViewById(R.id.mRadioGroup_content)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = ((FragmentPagerAdapter) ((ViewPager) offline.findViewById(R.id.mViewPager)).getAdapter()).getItem(1).getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.check).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.frameLayout).getVisibility());
	}

	@Test
	public void moreColumnsOpensAllChannelsWhoseEntriesReturnTheirNumber() throws Exception {
		MainNewActivity a = home();
		a.findViewById(R.id.ll_more_columns).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(quanbupindao.class.getName(), asked.intent.getComponent().getClassName());
		// The picker is started for a result with request code 6, the code the home's result
		// handling is paired with.
		assertEquals(6, asked.requestCode);
		int[] entries = { R.id.new_shouye, R.id.new_zhongguojunqing, R.id.new_junlinmishi, R.id.new_junshipinlun,
				R.id.new_junshikutu, R.id.new_zhuangjiabowen, R.id.new_zhanlueguancha, R.id.new_PKtai,
				R.id.new_shizhengrewen, R.id.new_dahuajunshi, R.id.new_jianghualun, R.id.new_qunyinglunjian };
		for (int i = 0; i < entries.length; i++) {
			// A click finishes the picker, so each entry is tried on a fresh picker opened with
			// the same intent.
			quanbupindao q = open(quanbupindao.class, asked.intent);
			q.findViewById(entries[i]).performClick();
			assertTrue(q.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
			// Entry i returns junqing = i + 1, counting from 1. Because 0 is the default, a
			// missing extra fails the check.
			assertEquals(i + 1, shadowOf(q).getResultIntent().getIntExtra("junqing", 0));
		}
		// the close button leaves without a result
		quanbupindao q = open(quanbupindao.class, asked.intent);
		q.findViewById(R.id.title_quanbu).findViewById(R.id.edit).performClick();
		assertTrue(q.isFinishing());
		// The close button sets no result, so the code stays RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(q).getResultCode());
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		MainNewActivity a = home();
		// Brightness is set to manual at 40 first, so the restore to automatic mode and 130 at
		// exit can be seen.
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
		a.onBackPressed();
		assertEquals("再按一次返回键,可直接退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// the second press within 2 s: the app's System.exit is stopped here so the test JVM lives on
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turns the app's exit into an exception that reaches the onBackPressed call below
				// and carries the status code.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onBackPressed();
			// Reached only if onBackPressed returns normally, meaning exit was never called.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is put back even on failure, so later tests can exit the JVM
			// normally.
			System.setSecurityManager(before);
		}
		assertTrue(a.isFinishing());
		assertEquals(130, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// 130 / 255 ≈ 0.51 is the window brightness expected at exit, the stored 130 on the 0–255
		// scale.
		assertEquals(130 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(AppService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/* ---------- helpers ---------- */

	/** The home as the app shows it after its first run (which stores the ad-protection time). */
	private static MainNewActivity home() {
		// commit writes synchronously, so the stored time is in place before MainNewActivity reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("adprotect", 0).edit()
				.putInt("adData", (int) (System.currentTimeMillis() / 1000)).commit();
		return open(MainNewActivity.class);
	}

	/** Taps the tab of channel i and waits until its page lists rows. */
	private static Fragment channel(MainNewActivity a, int i) throws Exception {
		LinearLayout tabs = a.findViewById(R.id.mRadioGroup_content);
		tabs.getChildAt(i).performClick();
		ViewPager pager = a.findViewById(R.id.mViewPager);
		// The wait needs the fragment getItem returns to be the one the pager shows, because it
		// polls that fragment's view.
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		until(() -> f.getView() != null && rows(list(f)) > 0);
		return f;
	}

	private static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.news_sulan);
	}

	/** Taps list position pos where the user would: a view the adapter gave a listener, else the row. */
	private static Intent tap(ListView list, int pos) {
		// getView with a null convertView builds a fresh row for the position. The click goes to
		// its first view with a listener, else performItemClick fires the list's own item
		// listener. The returned intent is null if nothing started.
		View row = list.getAdapter().getView(pos, null, list);
		View target = clickable(row);
		if (target != null) {
			target.performClick();
		} else {
			list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
		}
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View clickable(View v) {
		// Depth-first search: the view itself, then each child in order. The first view that has a
		// listener wins.
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = clickable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/** Pulls the list down past the header and lets go, as a finger does. */
	private static void pull(RefreshView view) {
		// Down at y 10, moves to 60 and 800, up at 800, all at x 100: a 790-pixel drag downward,
		// far past the header.
		gesture(view, new float[] { 100, 100, 100, 100 }, new float[] { 10, 60, 800, 800 });
	}

	/** A finger's touch: down at the first point, moves through the others, up at the last (20 ms apart). */
	private static void gesture(View v, float[] xs, float[] ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event shares downTime t, and each event time is 20 ms after the one before.
			// Recycling returns each event to the pool after dispatch.
			MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, xs[i], ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private static void assertUpdate(Intent service, String version) {
		assertEquals(AppService.class.getName(), service.getComponent().getClassName());
		// The download address must end with the file name of the reported version, and the
		// service must be given the app name.
		assertTrue(service.getStringExtra("appUrl").endsWith("/files/strate-" + version + ".apk"));
		assertEquals("战略军事", service.getStringExtra("appname"));
	}

	private static void assertSelected(LinearLayout tabs, int index) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Exactly the tab at index is selected; every other tab must be unselected.
			assertEquals(i == index, tabs.getChildAt(i).isSelected());
		}
	}

	/** Waits until every request sent through the app's HttpUtil is answered and handled. */
	private static void httpDone() throws Exception {
		// Reads HttpUtil's static client field by reflection, then that client's threadPool field.
		// The task counts ThreadPoolExecutor reports are approximate; idle then runs the handlers
		// the finished requests posted to the main thread.
		Field f = HttpUtil.class.getDeclaredField("client");
		f.setAccessible(true);
		Field p = f.getType().getDeclaredField("threadPool");
		p.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) p.get(f.get(null));
		until(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's own adapter (inside the header/footer wrapper). */
	private static ListAdapter wrapped(ListView list) {
		ListAdapter ad = list.getAdapter();
		// Unwraps HeaderViewListAdapter only, so a list with no header or footer returns its
		// adapter unchanged.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	/** Scrolls to the end of the list and stops there, telling the scroll listener the code registered. */
	private static void more(ListView list, AbsListView.OnScrollListener listener) {
		// At most 100 half-height scrolls, each followed by 16 ms of looper time for layout. The
		// loop stops once the last item is visible.
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		// The idle state is sent by hand to the listener the caller passes, so that listener's
		// end-of-list paging runs.
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A list reply's items ("data", or "data"."lists"). */
	private static JSONArray items(JSONObject reply) {
		// Handles both reply shapes: "data" as the array, or "data" as an object whose "lists"
		// holds the array.
		return reply.get("data") instanceof JSONArray ? reply.getJSONArray("data") : reply.getJSONObject("data").getJSONArray("lists");
	}

	/** The page after the given one, from the server. */
	private static JSONArray next(String path, JSONArray page) throws Exception {
		// The last item's lasttime, appended to the path, is the cursor for the following page.
		return items(json(path + page.getJSONObject(page.size() - 1).getString("lasttime")));
	}

}

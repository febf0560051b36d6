/*
 * Tests that drive the app's favourites, settings, feedback, binding, about and download screens
 * in Robolectric against the API server, checking what each click leaves in toasts, dialogs, the
 * database, notifications, files and the server's own records. TestServer starts the server before
 * each test, and its static helpers open activities and read the next started one. Most steps
 * follow the same order: click, idle the main looper so posted work runs, then assert. The server
 * keeps feedback and the advertised version across tests, so tests either make their data unique
 * or put the server's state back.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenix.db.DBHelper;
import com.evlenix.service.AppService;
import com.evlenix.strate.activity.AboutActivity;
import com.evlenix.strate.activity.FeedBackActivity;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.MyCollectActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.activity.SettingActivity;
import com.evlenix.strate.activity.Setting_bangdingAct;
import com.evlenix.strate.activity.TuiJianApp;
import com.evlenix.strate.activity.zhengwenzihao;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.fragment.MeFragment;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.service.UpdateService;
import com.evlenix.tool.FastJsonTools;
import com.galvetro.simple.SildingMenuLeftSimple;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites, settings, feedback and the two download services, through the screens that start them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The Robolectric application, used for the database helpers, the shadow that records started
	 * services and the notification manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Base URL of the test server; image and file URLs built from it are served by that same
	 * server.
	 */
	private final String host = System.getProperty("strate.host");
	/** Services started here, kept as the system keeps a running service (the download callbacks hang on them). */
	private final java.util.List<Object> running = new java.util.ArrayList<>();

	@Before
	public void setUp() {
		// Called before every test, but the server is started only once per run, through a
		// system-property flag.
		TestServer.start();
	}

	private void run(Class<? extends android.app.Service> c, Intent i) {
		// Runs onCreate and then onStartCommand with flags 0 and start id 1, and keeps the
		// instance so a download it begins can still report back after this returns.
		running.add(Robolectric.buildService(c, i).create().startCommand(0, 1).get());
	}

	private Intent startedService(Class<?> c) {
		// Pops the next service start the shadow application recorded, so each call consumes one
		// start.
		Intent i = shadowOf(app).getNextStartedService();
		// Fails when the started service is not of class c; the returned intent can then be handed
		// to run.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private static void dialogButton(String title, int which) {
		// The dialog shown most recently must carry this title, which catches a click landing on
		// an older dialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle().toString());
		d.getButton(which).performClick();
		// The button's handler may post work to the main thread, so the looper is idled before the
		// caller asserts on its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the favourites tab at position, after the pager laid its pages out. */
	private static ListView tab(MyCollectActivity a, int position) {
		// The first child of the tabs view is the strip holding one view per tab, and clicking one
		// selects that page.
		ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.tab_pager);
		// Takes the pager's child at the same position as that tab's page, then reads the
		// favourites list inside it.
		return (ListView) pager.getChildAt(position).findViewById(R.id.collect_list);
	}

	private MyCollectActivity openFavouritesFromMe() {
		// The favourites row on the Me screen must start MyCollectActivity; that intent is then
		// used to open it.
		open(MeFragment.class).findViewById(R.id.rl_shoucang).performClick();
		MyCollectActivity a = open(MyCollectActivity.class, started(MyCollectActivity.class));
		// Idling lets the lists fill from the database before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void favouritesListWhatTheContentScreensSavedAndOpenIt() throws Exception {
		NewsContentActivity news = open(NewsContentActivity.class, "newsid", "1005");
		final WebView web = (WebView) news.findViewById(R.id.webview);
		// Waits until the article's reply has been loaded into the web view, and only then presses
		// the favourite button.
		TestServer.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		news.findViewById(R.id.iv_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		ImageDetailsActivity pic = open(ImageDetailsActivity.class, "picid", "2003", "title", "老兵的军功章");
		// A non-empty count marks the arrival of the picture set's reply.
		TestServer.until(() -> text(pic, R.id.count).length() > 0);
		pic.findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		MyCollectActivity a = openFavouritesFromMe();
		assertFalse(a.findViewById(R.id.collect_title_in).isShown()); // the older screen's title bar and row
		ListView articles = tab(a, 0);
		// Only article 1005 was saved, so the article tab holds exactly one row with the title the
		// server returns for it.
		assertEquals(1, articles.getAdapter().getCount());
		assertEquals("古代烽燧体系：边关预警的千年智慧", ((TextView) articles.getChildAt(0).findViewById(R.id.news_title)).getText());
		shadowOf(articles).performItemClick(0);
		// Clicking a favourite opens the content screen again with the same id, as the newsid and
		// picid extras show.
		assertEquals("1005", started(NewsContentActivity.class).getStringExtra("newsid"));
		ListView pics = tab(a, 1);
		assertEquals("老兵的军功章", ((TextView) pics.getChildAt(0).findViewById(R.id.text)).getText());
		shadowOf(pics).performItemClick(0);
		assertEquals("2003", started(ImageDetailsActivity.class).getStringExtra("picid"));
	}

	/** The council and event favourite lists, which no screen hosts, show their rows with pictures. */
	@Test
	public void councilAndEventFavouritesShowTheirRows() throws Exception {
		// Seeds one council favourite and one event favourite directly, each with a picture URL on
		// the test server.
		new DBHelper(app).saveCollect("4002", "收藏的议事厅", host + "/img/sky.png", "2024-05-20", "3", "3");
		new DBHelper(app).saveCollect_huodong("5001", "收藏的活动", host + "/img/sky.png", "2024-05-20", "活动", "4");
		// Both lists are fragments, so each one is hosted in the content container of the
		// side-menu activity.
		android.support.v4.app.Fragment[] lists = { new com.evlenix.strate.activity.MyCouncil(), new com.evlenix.strate.activity.MyHuodong() };
		String[] titles = { "收藏的议事厅", "收藏的活动" };
		// The two row layouts keep their titles in different views, so the title view id is chosen
		// per list.
		int[] titleViews = { R.id.text, R.id.title };
		for (int i = 0; i < lists.length; i++) {
			SildingMenuLeftSimple s = open(SildingMenuLeftSimple.class);
			s.getSupportFragmentManager().beginTransaction().replace(R.id.sildingmenu_content, lists[i]).commit();
			// Runs the replace at once, so the fragment's view exists before its list is read.
			s.getSupportFragmentManager().executePendingTransactions();
			// row scrolls to position 0 and idles before returning the row view.
			View first = row((ListView) lists[i].getView().findViewById(R.id.collect_list), 0);
			assertEquals(titles[i], text(first, titleViews[i]));
		}
	}

	/** After the screen turns (the activity is recreated), 编辑 still switches the restored pages to edit mode. */
	@Test
	public void favouritesEditAfterRecreate() throws Exception {
		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
		// Destroys the activity and builds a new one from saved state, which also rebuilds the
		// pager's pages.
		c.recreate();
		c.get().findViewById(R.id.edit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Entering edit mode changes the label from 编辑 to 完成 and shows the delete bar.
		assertEquals("完成", text(c.get(), R.id.edit));
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.canclelayout).getVisibility());
	}

	@Test
	public void favouritesEditModeCountsCheckedRowsAndDeletesThem() throws Exception {
		DBHelper db = new DBHelper(app);
		for (String id : new String[] { "1001", "1002" }) {
			// Fetches each article as the content screen receives it, then stores the parsed data
			// along with the raw JSON and a date.
			String json = get("/strategy/v3/news/get_newsinfo?newsid=" + id);
			db.insertCollectArticle(FastJsonTools.parseObject(json, ContentInfo.class).getData(), json, "2024-05-20");
		}
		MyCollectActivity a = openFavouritesFromMe();
		ListView list = tab(a, 0);
		TextView edit = (TextView) a.findViewById(R.id.edit);
		View delete = a.findViewById(R.id.canclelayout);
		edit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("完成", edit.getText());
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Both rows fit on screen, so list children 0 and 1 are rows 0 and 1.
		View box0 = list.getChildAt(0).findViewById(R.id.check_box), box1 = list.getChildAt(1).findViewById(R.id.check_box);
		assertEquals(View.VISIBLE, box0.getVisibility());
		box0.performClick();
		box1.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Two boxes checked gives "(2)". Unchecking box1 gives "(1)", so the count follows each
		// toggle rather than the number of clicks.
		assertEquals("(2)", text(a, R.id.selectedcount));
		box1.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("(1)", text(a, R.id.selectedcount));
		// Row 1 is expected to survive because box0 stays checked, which assumes the list shows
		// rows in the order queryCollect("1") returns them.
		String kept = db.queryCollect("1").get(1).getId();
		delete.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, db.queryCollect("1").size());
		assertEquals(kept, db.queryCollect("1").get(0).getId());
		// The count goes back to "(0)" once the checked rows are deleted.
		assertEquals("(0)", text(a, R.id.selectedcount));
		// switching tabs leaves edit mode
		tab(a, 1);
		assertEquals("编辑", edit.getText());
		assertEquals(View.GONE, delete.getVisibility());
	}

	@Test
	public void sideMenuOpensFavouritesSettingsAndAbout() {
		Activity menu = open(SildingMenuLeftSimple.class);
		// Each menu row starts its own screen, and started checks the starts in the order they
		// were made.
		menu.findViewById(R.id.ll_collect).performClick();
		started(MyCollectActivity.class);
		menu.findViewById(R.id.setting).performClick();
		started(SettingActivity.class);
		menu.findViewById(R.id.about).performClick();
		started(AboutActivity.class);
	}

	private SettingActivity openSettingsFromMe() {
		// The settings row on the Me screen must start SettingActivity, which is then opened with
		// that intent.
		open(MeFragment.class).findViewById(R.id.rl_shezhi).performClick();
		return open(SettingActivity.class, started(SettingActivity.class));
	}

	@Test
	public void nightModeAndTextSizeReachTheArticleScreen() throws Exception {
		// The controller is kept so the activity can be paused, stopped and brought back around
		// the font-size screen, as when the user leaves and returns.
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity s = c.get();
		s.findViewById(R.id.night_model).performClick();
		// The night-mode click writes its state to Config straight away.
		assertTrue(Config.getInstance().getMode(app));
		s.findViewById(R.id.textsize).performClick();
		// The text-size row starts its screen for a result; that request intent is used both to
		// open the screen and to deliver the result.
		Intent sizeIntent = shadowOf(s).getNextStartedActivityForResult().intent;
		c.pause().stop();
		zhengwenzihao z = open(zhengwenzihao.class, sizeIntent);
		z.findViewById(R.id.shezhi_da).performClick();
		// Back on the font-size screen sets the result that receiveResult hands to SettingActivity
		// below.
		z.findViewById(R.id.shezhi_title).findViewById(R.id.back).performClick();
		shadowOf(s).receiveResult(sizeIntent, shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
		// After restarting and resuming, the size label reads 大 and Config holds 20.
		c.restart().start().resume();
		assertEquals(20, Config.getInstance().getFontSize(app));
		assertEquals("大", text(s, R.id.size));

		NewsContentActivity news = open(NewsContentActivity.class, "newsid", "1001");
		final WebView web = (WebView) news.findViewById(R.id.webview);
		TestServer.until(() -> shadowOf(web).getWebChromeClient() != null);
		// With night mode on, the article's title bar is painted with the black colour resource.
		assertEquals(app.getResources().getColor(R.color.black),
				((ColorDrawable) news.findViewById(R.id.title_xiangqing).getBackground()).getColor());
		// Progress 100 makes the page load the font-size script; with 20 stored, the script passes
		// "25px".
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("javascript:changeFontSize(\"25px\")", shadowOf(web).getLastLoadedUrl());

		// A second click turns night mode off again.
		s.findViewById(R.id.night_model).performClick();
		assertFalse(Config.getInstance().getMode(app));
	}

	@Test
	public void pushOffAsksFirstAndCancelTurnsItBackOn() {
		SettingActivity s = openSettingsFromMe();
		ToggleButton push = (ToggleButton) s.findViewById(R.id.message_push);
		// Push starts on. Cancelling the confirmation dialog turns it back on, and confirming
		// leaves it off.
		assertTrue(push.isChecked());
		push.performClick();
		dialogButton("取消接收推送消息", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(push.isChecked());
		push.performClick();
		dialogButton("取消接收推送消息", DialogInterface.BUTTON_POSITIVE);
		assertFalse(push.isChecked());
	}

	private static int rows(DBHelper db, String table) {
		// Counts a table's rows and closes the cursor afterwards.
		Cursor c = db.query(table);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void clearCacheEmptiesCachesAndKeepsFavourites() throws Exception {
		// each write on its own helper, as the screens do (a DBHelper closes its handle after one write)
		new DBHelper(app).insertContent("1001", "{}");
		// Two PK rows differ in id, one count and the last flag. Only one is left after clearing,
		// so clearing keeps part of this table.
		new DBHelper(app).insertPKListNew("3001", "PK", "13", "5", "", "0");
		new DBHelper(app).insertPKListNew("3002", "PK", "14", "5", "", "1");
		new DBHelper(app).saveCollect("2001", "高原演训掠影", host + "/img/sky.png", "2024-05-20", "3", "2");
		assertEquals(2, rows(new DBHelper(app), DBHelper.TABLE_PK_LIST));
		// Creates an empty file at the disc-cache path for the image URL, so its removal marks
		// that the clearing thread has finished.
		final File cached = ImageLoader.getInstance().getDiscCache().get(host + "/img/sky.png");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();

		SettingActivity s = openSettingsFromMe();
		s.findViewById(R.id.clearcache).performClick();
		dialogButton("提示", DialogInterface.BUTTON_POSITIVE);
		// the clearing thread empties the tables first, then the image cache
		TestServer.until(() -> !cached.exists());
		// After clearing, the content table is empty while the favourite saved under type "2" is
		// still there.
		assertEquals(0, rows(new DBHelper(app), DBHelper.TABLE_NEWS3));
		assertEquals(1, rows(new DBHelper(app), DBHelper.TABLE_PK_LIST));
		assertEquals("2001", new DBHelper(app).queryCollect("2").get(0).getId());
	}

	@Test
	public void feedbackIsPostedAndKeptByTheServer() throws Exception {
		// With user 10001 logged in, the contact field shows that user's name instead of 匿名.
		login();
		openSettingsFromMe().findViewById(R.id.feedback).performClick();
		FeedBackActivity f = open(FeedBackActivity.class, started(FeedBackActivity.class));
		assertEquals("铁血老兵", text(f, R.id.connect));
		// nanoTime makes the text unique, so the last feedback the server holds can be told apart
		// from earlier runs.
		String content = "字体再大一点 " + System.nanoTime();
		((EditText) f.findViewById(R.id.message)).setText(content);
		f.findViewById(R.id.submit).performClick();
		TestServer.until(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful post clears the message field.
		assertEquals("", text(f, R.id.message));
		// Reads the server's stored feedback; the newest entry must carry this text, user id 10001
		// and the contact name.
		JSONArray kept = JSON.parseObject(get("/server/feedback")).getJSONArray("feedback");
		JSONObject last = kept.getJSONObject(kept.size() - 1);
		assertEquals(content, last.getString("content"));
		assertEquals("10001", last.getString("userid"));
		assertEquals("铁血老兵", last.getString("contact"));
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		FeedBackActivity f = open(FeedBackActivity.class);
		assertEquals("匿名", text(f, R.id.connect));
		// Snapshot of the server's feedback; if it is unchanged at the end, neither attempt was
		// stored.
		String before = get("/server/feedback");
		f.findViewById(R.id.submit).performClick();
		// An empty message is refused before any request, so its toast is already there without
		// waiting.
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.message)).setText("   ");
		f.findViewById(R.id.submit).performClick();
		TestServer.until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, get("/server/feedback"));
	}

	@Test
	public void socialBindingHearsTheSdkError() {
		openSettingsFromMe().findViewById(R.id.fenxiangbangding).performClick();
		Setting_bangdingAct b = open(Setting_bangdingAct.class, started(Setting_bangdingAct.class));
		assertEquals("绑定", text(b, R.id.bangding_qq));
		// The QQ click reaches the SDK, whose error shows 授权错误 and leaves the button on 绑定.
		b.findViewById(R.id.bangding_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
		assertEquals("绑定", text(b, R.id.bangding_qq));
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() {
		openSettingsFromMe().findViewById(R.id.guanyu).performClick();
		AboutActivity a = open(AboutActivity.class, started(AboutActivity.class));
		// The about screen shows the app name and the version 3.0.
		assertEquals("战略军事", text(a, R.id.txt1));
		assertEquals("版本 3.0", text(a, R.id.app_version));
	}

	@Test
	public void loginRowLogsInOrOut() {
		SettingActivity s = openSettingsFromMe();
		// Logged out, the row reads 登陆 and starts LoginActivity. Logged in, it reads 退出登录 and asks
		// before logging out.
		assertEquals("登陆", text(s, R.id.tv_login));
		s.findViewById(R.id.rl_login).performClick();
		started(LoginActivity.class);
		login();
		s = openSettingsFromMe();
		assertEquals("退出登录", text(s, R.id.tv_login));
		s.findViewById(R.id.rl_login).performClick();
		dialogButton("退出登录", DialogInterface.BUTTON_POSITIVE);
		// Logging out resets the stored user id to "0".
		assertEquals("0", Config.getInstance().getUserLogin(app).getUserid());
		assertEquals("登陆", text(s, R.id.tv_login));
	}

	private Notification notification(int id) {
		// Looks up a posted notification by its id in the shadow notification manager.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static String viewText(Notification n, int id) {
		// Inflates the notification's remote views into real views so that a text inside them can
		// be read.
		View v = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void updateDownloadSavesTheApkAndShowsItsNotification() throws Exception {
		get("/server/version?version=3.1");
		try {
			open(LoadActivity.class);
			// The version check runs off the main thread, so the test waits for its dialog to
			// appear.
			TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			dialogButton("版本升级", DialogInterface.BUTTON_POSITIVE);
			Intent i = startedService(AppService.class);
			assertEquals("战略军事", i.getStringExtra("appname"));
			run(AppService.class, i);
			// Download progress for the app update is shown in notification 101.
			assertEquals("战略军事", viewText(notification(101), R.id.appname));
			// The content intent becomes an ACTION_VIEW intent once the download completes, and
			// the status text changes to the install prompt.
			TestServer.until(() -> notification(101).contentIntent != null
					&& Intent.ACTION_VIEW.equals(shadowOf(notification(101).contentIntent).getSavedIntent().getAction()));
			assertEquals("下载完成，请点击安装", viewText(notification(101), R.id.count));
			File apk = new File(Environment.getExternalStorageDirectory(), "strate-3.1.apk");
			// The saved APK must match the server's file, compared as UTF-8 text.
			assertEquals(get("/files/strate-3.1.apk"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		} finally {
			get("/server/version?version=3.0");
		}
	}

	@Test
	public void appDownloadFromTheRecommendedList() throws Exception {
		TuiJianApp t = open(TuiJianApp.class);
		final ListView list = (ListView) t.findViewById(R.id.listView1);
		// Waits until the recommended-apps reply has filled the list with at least one row.
		TestServer.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		shadowOf(list).performItemClick(0);
		Intent i = startedService(UpdateService.class);
		run(UpdateService.class, i);
		// The file name is the last path segment of the download URL; for example
		// ".../files/a.apk" gives "a.apk".
		String name = i.getStringExtra("download").substring(i.getStringExtra("download").lastIndexOf('/') + 1);
		TestServer.until(() -> notification(102).contentIntent != null
				&& Intent.ACTION_VIEW.equals(shadowOf(notification(102).contentIntent).getSavedIntent().getAction()));
		// Notification 102 is titled with the app's titleId extra.
		assertEquals(i.getStringExtra("titleId"), viewText(notification(102), R.id.appname));
		File f = new File(Environment.getExternalStorageDirectory(), name);
		assertEquals(get("/files/" + name), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void downloadsTheServerLacksFail() throws Exception {
		// The server has no such APK, so AppService reports the status code in its toast, 失败404.
		run(AppService.class, new Intent(app, AppService.class).putExtra("appUrl", host + "/files/strate-0.1.apk")
				.putExtra("appname", "战略军事"));
		TestServer.until(() -> "失败404".equals(ShadowToast.getTextOfLatestToast()));
		// AppService started by this action downloads an image; a missing one shows 下载失败.
		run(AppService.class, new Intent("com.evlenix.strate.IMAGE_DOWNLOAD").putExtra("url", host + "/img/none.png"));
		TestServer.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the earlier 下载失败 toast, so the next wait needs a new toast from UpdateService.
		ShadowToast.reset();
		run(UpdateService.class, new Intent(app, UpdateService.class).putExtra("titleId", "军史年鉴")
				.putExtra("download", host + "/files/none.apk"));
		TestServer.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed UpdateService download also shows 下载失败 in notification 102.
		assertEquals("下载失败", viewText(notification(102), R.id.count));
	}
}

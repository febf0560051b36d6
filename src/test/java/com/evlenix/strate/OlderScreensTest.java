/*
 * Drives the app's older screens under Robolectric against the test server started before each
 * test. Each test builds intents, opens activities, clicks through lists, article pages, comments,
 * votes and collections, and checks what they show or start. A click's effect is read from the
 * next started intent, which the test then opens explicitly. The helpers do the shared work: open
 * builds an activity from an intent's component, row asks an adapter for a row view, shows and
 * listHas search view trees for text, tab pulls a tab's content intent, and collected counts one
 * column of the collect screen.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.evlenix.strate.activity.*;
import com.evlenix.strate.fragment.*;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.GalleryData;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.global.Config;
import com.galvetro.simple.SildingMenuLeftSimple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * 旧版界面（标签页首页、侧滑菜单首页和它们的列表、正文、评论、收藏、更多各页），各由调用方构造的
 * Intent 打开，对着替身服务器的旧接口（/v2/?type=、/?type=）。
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	/**
	 * Application context for building intents, reading preferences and string resources, and
	 * taking shadows; it is fetched again before each test.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Every test reads from the server, so it is started before the application is fetched for
		// each test method.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void tabHomeShowsBadgesAndHostsTheOldTabs() throws Exception {
		// Both issue keys in pk_chamber are set to "0" before the tab screen opens; the test then
		// requires both the flag3 and flag4 badges to turn visible.
		app.getSharedPreferences("pk_chamber", Context.MODE_PRIVATE).edit().putString("debateissue", "0")
				.putString("chamberissue", "0").commit();
		TabsActivity tabs = open(new Intent(app, TabsActivity.class));
		View flag3 = tabs.findViewById(R.id.flag3), flag4 = tabs.findViewById(R.id.flag4);
		TestServer.until(() -> flag3.getVisibility() == View.VISIBLE && flag4.getVisibility() == View.VISIBLE);
		// The radio button with "news" in its id is expected to select the tab tagged "debate",
		// and doing so must hide flag3.
		tabs.findViewById(R.id.radio_button2_news).performClick();
		assertEquals("debate", tabs.tabHost.getCurrentTabTag());
		assertEquals(View.GONE, flag3.getVisibility());
		// tags and hosted are parallel arrays: the tab tagged tags[i] must carry an intent whose
		// component class is hosted[i].
		String[] tags = { "news", "photo", "debate", "chamber", "more" };
		Class<?>[] hosted = { NewsActivity.class, PhotoActivity.class, DebateActivity.class, ChamberActivity.class, MoreActivity.class };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(hosted[i].getName(), tab(tabs, tags[i]).getComponent().getClassName());
		}
	}

	@Test
	public void newsListsLoadPageAndOpenArticles() throws Exception {
		NewsActivity news = open(new Intent(app, NewsActivity.class));
		for (String tag : new String[] { "hot", "mil", "pol", "his", "soc", "com" }) {
			Activity list = open(tab(news, tag));
			// Only the "hot" list has its own id; the other five tabs share the news_mil_lv id.
			ListView lv = (ListView) list.findViewById(tag.equals("hot") ? R.id.news_hot_lv : R.id.news_mil_lv);
			TestServer.until(() -> rows(lv) > 0);
			// The first data row comes after any header views, so the click goes to position
			// getHeaderViewsCount() rather than 0.
			row(lv, lv.getHeaderViewsCount()).performClick();
			Intent article = started(ContentPageActivity.class);
			assertNotNull(((News) article.getSerializableExtra("news")).getNewsid());
			// first holds the row count before paging; the last adapter position is the footer
			// that carries the next_20 button.
			int first = rows(lv);
			View next = row(lv, lv.getCount() - 1).findViewById(R.id.next_20);
			// hot and mil must load a second page and grow the list, soc must run past its last
			// page, and pol, his and com are not paged.
			if (tag.equals("hot") || tag.equals("mil")) {
				next.performClick();
				TestServer.until(() -> rows(lv) > first);
			} else if (tag.equals("soc")) {
				// 翻过最后一页：提示，“下一页”按钮回来，列表不变
				next.performClick();
				// Waiting for the button to show again marks the request as finished before the
				// toast and the unchanged count are checked.
				TestServer.until(() -> next.getVisibility() == View.VISIBLE);
				assertEquals(app.getString(R.string.erro_no_content), ShadowToast.getTextOfLatestToast());
				assertEquals(first, rows(lv));
			}
		}
	}

	@Test
	public void photoListsAlbumsPictureSetAndItsComments() throws Exception {
		PhotoActivity photos = open(new Intent(app, PhotoActivity.class));
		for (String tag : new String[] { "focus", "mil", "soc", "world", "society", "old", "choice", "hdpic" }) {
			Activity list = open(tab(photos, tag));
			// All eight photo tabs share phototoday_lv, and the first row's iv_item1 must start
			// PhotoBodyActivity with a PhotoData stored under "list" inside the "list" bundle
			// extra.
			ListView lv = (ListView) list.findViewById(R.id.phototoday_lv);
			TestServer.until(() -> rows(lv) > 0);
			row(lv, 0).findViewById(R.id.iv_item1).performClick();
			Intent set = started(PhotoBodyActivity.class);
			assertNotNull(((PhotoData) set.getBundleExtra("list").getSerializable("list")).getPicid());
			// Only the focus tab is paged here; its next_10 footer must end in the no-content
			// toast.
			if (tag.equals("focus")) {
				View next = row(lv, lv.getCount() - 1).findViewById(R.id.next_10);
				next.performClick();
				TestServer.until(() -> next.getVisibility() == View.VISIBLE);
				assertEquals(app.getString(R.string.erro_no_content), ShadowToast.getTextOfLatestToast());
			}
		}
		// 专辑（220）：每页 10 个图集，两个一行
		Activity albums = open(tab(photos, "album"));
		ListView al = (ListView) albums.findViewById(R.id.photo2_channel);
		// With ten albums per page at two per row, the first page must give rows == 5, and after
		// next_10 the count must reach exactly 6.
		TestServer.until(() -> rows(al) == 5);
		row(al, al.getCount() - 1).findViewById(R.id.next_10).performClick();
		TestServer.until(() -> rows(al) == 6);
		row(al, 0).findViewById(R.id.iv_item1).performClick();
		// The intent the album click started is built into a real PhotoBodyActivity so that its
		// gallery loads.
		PhotoBodyActivity body = open(started());
		Gallery gallery = (Gallery) body.findViewById(R.id.photo_body_gallery);
		TestServer.until(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
		// text_num holds "/" followed by the picture count; a gallery of 8 pictures must show
		// "/8".
		assertEquals("/" + gallery.getAdapter().getCount(), text(body, R.id.text_num));
		// 未登录写评论先去登录，登录后打开图集评论页
		body.findViewById(R.id.photo_body_com_b).performClick();
		started(LoginActivity.class);
		login();
		body.findViewById(R.id.photo_body_com_b).performClick();
		Activity comments = open(started());
		ListView cl = (ListView) comments.findViewById(R.id.comment_list_lv);
		// System.nanoTime makes the text unique, so listHas finds this post and not one left by
		// another test or run.
		String mine = "图集评论" + System.nanoTime();
		post(comments, mine);
		TestServer.until(() -> listHas(cl, mine));
	}

	@Test
	public void articlePageCommentsAndReplies() throws Exception {
		// Only the id 1022 and two titles are filled in; the page gets this News from the "news"
		// extra along with type "hot".
		News n = new News("1022", "文章", "文章", "", "", "", "", "", "");
		ContentPageActivity page = open(new Intent(app, ContentPageActivity.class).putExtra("news", n).putExtra("type", "hot"));
		ListView body = (ListView) page.findViewById(R.id.contentpage_content_lv);
		// The body list must hold more than one item, not merely one, before the date line is
		// checked for the source label.
		TestServer.until(() -> body.getAdapter() != null && body.getAdapter().getCount() > 1);
		assertTrue(text(page, R.id.contentpage_date_tv).contains("来源:"));
		// 写评论页未登录：不发出，去登录
		Activity out = open(new Intent(app, WriteCommentActivity.class).putExtra("id", "1022"));
		((EditText) out.findViewById(R.id.writecomment_et)).setText("未登录的评论");
		out.findViewById(R.id.writecomment_submit_b).performClick();
		// The toast is awaited rather than asserted at once, and only after it appears must the
		// login screen be the next started activity.
		TestServer.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		started(LoginActivity.class);
		// 未登录点“写评论”去登录；登录后打开评论页
		page.findViewById(R.id.contentpage_input_tv).performClick();
		started(LoginActivity.class);
		login();
		page.findViewById(R.id.contentpage_input_tv).performClick();
		Activity comments = open(started());
		ListView cl = (ListView) comments.findViewById(R.id.comment_list_lv);
		// At least 20 comments must load so that the footer holds next_20; the second page must
		// then push the count above first.
		TestServer.until(() -> rows(cl) >= 20);
		int first = rows(cl);
		row(cl, cl.getCount() - 1).findViewById(R.id.next_20).performClick();
		TestServer.until(() -> rows(cl) > first);
		// 发评论，再回复它：回复带出被回复的那条
		String mine = "评论" + System.nanoTime(), reply = "回复" + System.nanoTime();
		post(comments, mine);
		TestServer.until(() -> listHas(cl, mine));
		// The reply button on row 0 sets the reply target, and after posting, row 0 must show both
		// the reply and the comment it answers.
		row(cl, 0).findViewById(R.id.item_comment_reply_ib).performClick();
		post(comments, reply);
		TestServer.until(() -> listHas(cl, reply));
		View replied = row(cl, 0);
		assertTrue(shows(replied, reply) && shows(replied, mine));
		// 空评论被拒
		post(comments, "  ");
		TestServer.until(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));

		// 写评论页：发出后关闭
		Activity write = open(new Intent(app, WriteCommentActivity.class).putExtra("id", "1022"));
		String written = "写评论" + System.nanoTime();
		((EditText) write.findViewById(R.id.writecomment_et)).setText(written);
		write.findViewById(R.id.writecomment_submit_b).performClick();
		TestServer.until(write::isFinishing);
		// The old comment screen is left with title_left_b, and a new CommentPageAcitiviyt for the
		// same News must list the text just written.
		comments.findViewById(R.id.title_left_b).performClick();
		Activity again = open(new Intent(app, CommentPageAcitiviyt.class).putExtra("news", n));
		ListView al = (ListView) again.findViewById(R.id.comment_list_lv);
		TestServer.until(() -> listHas(al, written));
	}

	@Test
	public void debateVoteCommentsCollectAndWinPage() throws Exception {
		// 辩论列表（310）点一项打开正文
		Intent pk = firstRow(new Intent(app, DebateActivity.class), DebateContent.class);
		// The list row must start DebateContent with type "0" and a Debate under "pk"; that
		// Debate's vote count is the baseline.
		assertEquals("0", pk.getStringExtra("type"));
		Debate debate = (Debate) pk.getSerializableExtra("pk");
		DebateContent content = open(pk);
		ListView minute = (ListView) content.findViewById(R.id.debatecontent_content_lv);
		TestServer.until(() -> minute.getAdapter() != null && minute.getAdapter().getCount() > 0);
		wechatAsksToBeInstalled(content.findViewById(R.id.contentpage_share_ib));
		// 没有辩论：提示并关闭
		assertTrue(open(new Intent(app, DebateContent.class).putExtra("type", "0")).isFinishing());
		assertEquals("打开失败", ShadowToast.getTextOfLatestToast());
		// 投票：票数记到服务器，投票框收起，再打开也不再出现
		assertEquals(View.VISIBLE, content.findViewById(R.id.vote_lay).getVisibility());
		content.findViewById(R.id.yes).performClick();
		TestServer.until(() -> content.findViewById(R.id.vote_lay).getVisibility() == View.GONE);
		assertEquals(app.getString(R.string.pk_vote_success), ShadowToast.getTextOfLatestToast());
		// after comes from a freshly loaded debate list, so the count is the server's; an agree
		// vote of 12 before must read 13.
		Debate after = (Debate) firstRow(new Intent(app, DebateActivity.class), DebateContent.class).getSerializableExtra("pk");
		assertEquals(Integer.parseInt(debate.getAgreevote()) + 1, Integer.parseInt(after.getAgreevote()));
		// A new DebateContent built from the same intent must keep vote_lay hidden.
		assertEquals(View.GONE, open(pk).findViewById(R.id.vote_lay).getVisibility());
		// 收藏：收藏页的辩论一栏有它；取消收藏后没有了
		content.findViewById(R.id.contentpage_collection_ib).performClick();
		// collected opens a new collect screen on each call, so each count shows the state after
		// that toggle.
		assertEquals(1, collected(3));
		content.findViewById(R.id.contentpage_collection_ib).performClick();
		assertEquals(0, collected(3));

		// 评论页：正方、反方两栏，发表到所选一方，支持数加一
		login();
		content.findViewById(R.id.contentpage_input_tv).performClick();
		Activity comments = open(started());
		ListView cl = (ListView) comments.findViewById(R.id.debatecomment_com_lv);
		TestServer.until(() -> rows(cl) > 0);
		// The opposing-side header button selects that side; a post made there must later vanish
		// when the square-side button switches lists.
		row(cl, 0).findViewById(R.id.debate_com_head_opp_b).performClick();
		String mine = "反方" + System.nanoTime();
		post(comments, mine);
		TestServer.until(() -> listHas(cl, mine));
		row(cl, 0).findViewById(R.id.debate_com_head_squ_b).performClick();
		TestServer.until(() -> rows(cl) > 0 && !listHas(cl, mine));
		TextView good = (TextView) row(cl, 1).findViewById(R.id.item_debate_comment_zhichi_tv);
		// Non-digits are stripped from the label, so "支持  5" gives 5, and the label must then read
		// "支持  6", two spaces included.
		int votes = Integer.parseInt(good.getText().toString().replaceAll("\\D", ""));
		row(cl, 1).findViewById(R.id.item_debate_comment_zhichi_ib).performClick();
		TestServer.until(() -> shows(row(cl, 1), "支持  " + (votes + 1)));

		// 写辩论评论页：发出后关闭
		Activity write = open(new Intent(app, DebateCommentPageActivitiy.class).putExtra("id", debate.getDebateid())
				.putExtra("type", "1"));
		((EditText) write.findViewById(R.id.writecomment_et)).setText("写辩论评论" + System.nanoTime());
		write.findViewById(R.id.writecomment_submit_b).performClick();
		TestServer.until(write::isFinishing);

		// 投票结果页：两方比例，点评论进入该方评论页
		Activity win = open(new Intent(app, DebateVoteWin.class).putExtra("pk", after));
		assertTrue(text(win, R.id.debatevotewin_agree_vote_tv).endsWith("%"));
		wechatAsksToBeInstalled(win.findViewById(R.id.debatevotewin_agree_share_ib));
		// The opposing side's comment button must start DebateComment with "1" as its "type"
		// extra.
		win.findViewById(R.id.debatevotewin_oppos_com_ib).performClick();
		Intent side = started(DebateComment.class);
		assertEquals("1", side.getStringExtra("type"));
	}

	@Test
	public void chamberPageCollectCommentsAndBackground() throws Exception {
		// 议事厅列表（411）点一项打开正文
		Intent intent = firstRow(new Intent(app, ChamberActivity.class), ChamberContentActivity.class);
		Activity page = open(intent);
		ListView body = (ListView) page.findViewById(R.id.chambercontentpage_content_lv);
		TestServer.until(() -> body.getAdapter() != null && body.getAdapter().getCount() > 0);
		assertEquals(((Chamber) intent.getSerializableExtra("chamber")).getTitle(), text(page, R.id.chambercontentpage_title_tv));
		page.findViewById(R.id.chambercontentpage_collection_ib).performClick();
		assertEquals(1, collected(4));
		// 评论页：列出、发表、支持数加一
		login();
		page.findViewById(R.id.chambercontentpage_input_ib).performClick();
		Activity comments = open(started());
		ListView cl = (ListView) comments.findViewById(R.id.comment_list_lv);
		String mine = "议事厅评论" + System.nanoTime();
		post(comments, mine);
		TestServer.until(() -> listHas(cl, mine));
		// A fresh comment must start at "支持  0" and read "支持  1" after one support click.
		assertTrue(shows(row(cl, 0), "支持  0"));
		row(cl, 0).findViewById(R.id.item_debate_comment_zhichi_ib).performClick();
		TestServer.until(() -> shows(row(cl, 0), "支持  1"));

		// 背景资料页显示传来的资料
		Activity background = open(new Intent(app, ChamberContent.class).putExtra("chamber", new GalleryData("背景", "2024-05-20", "资料正文")));
		assertEquals("资料正文", text(background, R.id.debatecontentpage_content_tv));
	}

	@Test
	public void moreScreens() throws Exception {
		// “更多”标签各行打开各自页面
		Activity more = open(tab(open(new Intent(app, TabsActivity.class)), "more"));
		ListView ml = ((android.app.ListActivity) more).getListView();
		Class<?>[] screens = { CollectActivity.class, FontSet.class, TuiJianApp.class, FanKuiActivity.class, WebSite.class };
		Intent[] opened = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// Row i is clicked with position and id both i; the intents in opened are kept and
			// opened later in order.
			ml.performItemClick(row(ml, i), i, i);
			opened[i] = started(screens[i]);
		}
		// 手机网站：标题与网页地址来自“更多”那一行
		WebSite site = open(opened[4]);
		// The web view's last loaded address must equal the "info" extra that the "more" row put
		// on the intent.
		assertEquals(opened[4].getStringExtra("info"), shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("手机网站", text(site.findViewById(R.id.about_title_in), R.id.title_text_tv));

		// 收藏：正文页收藏的新闻列在收藏页，点开是收藏类型的正文页
		News n = new News("1021", "收藏的文章", "收藏", "", "", "", "", "", "");
		open(new Intent(app, ContentPageActivity.class).putExtra("news", n).putExtra("type", "mil"))
				.findViewById(R.id.contentpage_collection_ib).performClick();
		// Collecting from an article page of type "mil" must add exactly one entry to the news
		// column.
		assertEquals(1, collected(1));
		Activity collect = open(opened[0]);
		ListView cl = (ListView) collect.findViewById(R.id.collect_news_lv);
		TestServer.until(() -> rows(cl) == 1);
		row(cl, 0).performClick();
		// Opening a collected item must pass "collect" as the page type.
		assertEquals("collect", started().getStringExtra("type"));
		// 编辑：行上出现删除，删掉后收藏页是空的
		Adapter before = cl.getAdapter();
		collect.findViewById(R.id.title_right_b).performClick();
		TestServer.until(() -> cl.getAdapter() != before);
		row(cl, 0).findViewById(R.id.news_del).performClick();
		assertEquals(0, collected(1));

		// 字体：选“大”存为 20，再打开时“大”打勾
		open(opened[1]).findViewById(R.id.more_fontset_big_ll).performClick();
		// Choosing the big size must store 20 through Config, and a newly opened FontSet must show
		// the big check mark.
		assertEquals(20, Config.getInstance().getFontSize(app));
		assertEquals(View.VISIBLE, open(opened[1]).findViewById(R.id.more_fontset_big_iv).getVisibility());

		// 推荐应用：列出，点一项由 UpdateService 下载
		Activity apps = open(opened[2]);
		ListView al = (ListView) apps.findViewById(R.id.listView1);
		TestServer.until(() -> rows(al) > 0);
		al.performItemClick(row(al, 0), 0, 0);
		// The download runs as a started service, so the service queue is read rather than the
		// activity queue.
		Intent download = shadowOf(app).getNextStartedService();
		// The "download" extra must begin with the strate.host system property, the address of the
		// test server.
		assertTrue(download.getStringExtra("download").startsWith(System.getProperty("strate.host")));

		// 意见反馈：未登录署名“匿名”，空内容不提交，有内容提交成功
		Activity fankui = open(opened[3]);
		assertEquals("匿名", text(fankui, R.id.forback_1));
		fankui.findViewById(R.id.login_submit).performClick();
		// Submitting empty feedback is checked right away, with no request awaited.
		assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
		((EditText) fankui.findViewById(R.id.message_text)).setText("旧版反馈" + System.nanoTime());
		fankui.findViewById(R.id.login_submit).performClick();
		TestServer.until(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));

		// 节日启动图：有图时转到首页；无网络时提示后也转到首页
		open(new Intent(app, JieRi.class));
		// JieRi starts its next screen only later, so the test waits for any started activity
		// before requiring MainNewActivity.
		TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		started(MainNewActivity.class);
		offline();
		open(new Intent(app, JieRi.class));
		// After offline() the toast is checked right after setup, and MainNewActivity must still
		// be the next started screen.
		assertEquals("没有网络链接", ShadowToast.getTextOfLatestToast());
		started(MainNewActivity.class);

		// 正文页（网页版）：网页与相关文章
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is set as active after the offline step, before
		// DemoLocalActivity loads.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Activity demo = open(new Intent(app, DemoLocalActivity.class).putExtra("newsid", "1022"));
		ListView about = (ListView) demo.findViewById(R.id.news_sulan);
		TestServer.until(() -> about.getAdapter() != null && about.getAdapter().getCount() > 0);
		// The loaded page address must contain the "newsid" extra, 1022.
		assertTrue(shadowOf((WebView) demo.findViewById(R.id.webview)).getLastLoadedUrl().contains("1022"));

		// 操作成功页：去登录，返回键回到找回密码
		Activity success = open(new Intent(app, SuccessActivity.class));
		success.findViewById(R.id.login_reg_b).performClick();
		started(LoginActivity.class);
		// The back key must lead to FindPwActivity rather than just finishing.
		success.onBackPressed();
		started(FindPwActivity.class);
	}

	@Test
	public void sideMenuHomeSwapsChannelsAndOpensScreens() throws Exception {
		SildingMenuLeftSimple home = open(new Intent(app, SildingMenuLeftSimple.class));
		FragmentManager fm = home.getSupportFragmentManager();
		// The content frame starts with the SildingMenuReDian channel.
		assertTrue(fm.findFragmentById(R.id.sildingmenu_content) instanceof SildingMenuReDian);
		View menu = fm.findFragmentById(R.id.sildingmenu_leftmenu).getView();
		// rows and channels are parallel: clicking rows[i] must put channels[i] in the content
		// frame, and the last entry, b1, returns to the first channel.
		int[] rows = { R.id.b7, R.id.b2, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b14, R.id.b12, R.id.b13, R.id.b1 };
		Class<?>[] channels = { SildubgMenuJunShi.class, SildubgMenuMiShi.class, SildubgMenuPingLun.class,
				SildubgMenuJingHuaLun.class, SildingMenuBoWen.class, SildingMenuLunjian.class, SildubgMenurewen.class,
				SildubgMenuguancha.class, SildubgMenudahua.class, SildingMenuReDian.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			// Fragment transactions commit on the main looper, so it is idled before the content
			// frame is read.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = fm.findFragmentById(R.id.sildingmenu_content);
			assertEquals(channels[i], shown.getClass());
			ListView lv = (ListView) shown.getView().findViewById(R.id.news_sulan);
			// Only channel fragments that have a news_sulan list are waited on for rows.
			if (lv != null) {
				TestServer.until(() -> rows(lv) > 0);
			}
		}
		// 头像：未登录去登录，登录后去用户页；收藏、关于、设置各开其页
		menu.findViewById(R.id.head).performClick();
		started(LoginActivity.class);
		login();
		menu.findViewById(R.id.head).performClick();
		started(UserDetailActivity.class);
		// links and screens are parallel: each link must start the screen at the same index.
		int[] links = { R.id.ll_collect, R.id.about, R.id.setting };
		Class<?>[] screens = { MyCollectActivity.class, AboutActivity.class, SettingActivity.class };
		for (int i = 0; i < links.length; i++) {
			menu.findViewById(links[i]).performClick();
			started(screens[i]);
		}
	}

	/** The share dialog's WeChat entries, with no WeChat installed, say so. */
	private static void wechatAsksToBeInstalled(View share) throws Exception {
		// The share dialog is opened again for each target, since picking one entry is expected to
		// end that dialog.
		for (int target : new int[] { R.id.weixin, R.id.friend }) {
			share.performClick();
			// The toast count is taken before the click, so the wait ends only on a toast raised
			// by this click.
			int shown = ShadowToast.shownToastCount();
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(target).performClick();
			TestServer.until(() -> ShadowToast.shownToastCount() > shown);
			assertEquals("请先安装微信软件", ShadowToast.getTextOfLatestToast());
		}
	}

	/** 收藏页第 tab 栏（1 新闻 2 图片 3 辩论 4 议事厅）列出的条数 */
	private int collected(int tab) throws Exception {
		Activity collect = open(new Intent(app, CollectActivity.class));
		// The collect screen must show its title include with the tabs view hidden before any
		// column is read.
		assertTrue(collect.findViewById(R.id.collect_title_in).isShown() && !collect.findViewById(R.id.tabs).isShown());
		AdapterView<?> news = (AdapterView<?>) collect.findViewById(R.id.collect_news_lv);
		// The news column is ready when it is either hidden or has an adapter.
		TestServer.until(() -> news.getVisibility() == View.GONE || news.getAdapter() != null);
		// The array is indexed by tab - 1; slot 0 is never clicked, because tab 1 is the column
		// shown on opening.
		int[] tabs = { 0, R.id.collect_period_2_ll, R.id.collect_period_3_ll, R.id.collect_period_4_ll };
		// Only tab 2 has its own list; tabs 3 and 4 are shown in the collect_news_lv list.
		AdapterView<?> list = tab == 2 ? (AdapterView<?>) collect.findViewById(R.id.collect_phone_lv) : news;
		if (tab != 1) {
			Adapter before = list.getAdapter();
			collect.findViewById(tabs[tab - 1]).performClick();
			// A switched column is ready once it is hidden or its adapter object has changed.
			TestServer.until(() -> list.getVisibility() == View.GONE || list.getAdapter() != before);
		}
		// A hidden list counts as 0 entries; otherwise the adapter count is returned, e.g. 1 after
		// a single collect.
		return list.getVisibility() == View.GONE ? 0 : list.getAdapter().getCount();
	}

	/** 打开旧版列表页，点第一行，返回它打开 opens 的 Intent */
	private Intent firstRow(Intent list, Class<?> opens) throws Exception {
		// The list screens used here are ListActivity subclasses, so the list comes from
		// getListView.
		ListView lv = ((android.app.ListActivity) open(list)).getListView();
		TestServer.until(() -> rows(lv) > 0);
		row(lv, 0).performClick();
		return started(opens);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name an explicit class;
		// setup moves the activity through creation to a resumed, visible state.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 在评论输入框写下 text 并提交 */
	private static void post(Activity a, String text) {
		((EditText) a.findViewById(R.id.contentpage_input_et)).setText(text);
		// Every comment screen used here shares the contentpage_input_et and
		// contentpage_submit_yes_ib ids, so one helper serves all of them.
		a.findViewById(R.id.contentpage_submit_yes_ib).performClick();
	}

	/** 列表里是否有一行显示 text */
	private static boolean listHas(ListView lv, String text) {
		// A list without an adapter yields false rather than failing, so waits can poll it before
		// loading.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (shows(row(lv, i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A depth-first search: true if this view or any descendant is a TextView whose text contains
	 * text as a substring.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** 一行的视图，如 ListView 显示时向适配器要的那样 */
	private static View row(ListView lv, int position) {
		// Passing null for the recycled view makes the adapter build the row from its current
		// data, so clicks go to that built row.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** TabHost 里某标签的内容 Intent（Robolectric 不在标签里启动子 Activity，按 Intent 另行打开） */
	private static Intent tab(TabActivity host, String tag) {
		// The TabSpec is unwrapped to its Robolectric shadow to read the intent set as that tab's
		// content.
		ShadowTabSpec spec = Shadow.extract(shadowOf(host.getTabHost()).getSpecByTag(tag));
		return spec.getContentAsIntent();
	}
}

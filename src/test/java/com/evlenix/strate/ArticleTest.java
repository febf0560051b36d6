/*
 * Exercises the article screen (NewsContentActivity) and the comment list (NewsPingLunActivity)
 * against TestServer, which setUp starts for every test. The screens are driven through helpers
 * statically imported from TestServer: open, offline/online, started, text, clip, login, get,
 * rows, row and until. article() and comments() open a screen and block until its first reply is
 * visible. item() maps a comment index past the list header, and submit() posts a comment and
 * waits for the reloaded list. Results are checked through toasts, popup windows, started intents,
 * the DBHelper cache and collections, and Config's font size and night mode.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evlenix.db.DBHelper;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.activity.NewsPingLunActivity;
import com.evlenix.strate.activity.Share_renren;
import com.evlenix.strate.activity.Share_sina;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.Tool;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading an article (NewsContentActivity) and its comments (NewsPingLunActivity) against the API server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/**
	 * Set in setUp; used as the Context for DBHelper and Config.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void readsArticleInWebViewAndCachesReply() throws Exception {
		NewsContentActivity a = article("1022");
		WebView web = a.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/news/1022.html"));
		// The count text is parsed as an int, so a non-numeric text fails here with
		// NumberFormatException instead of an assertion.
		assertTrue(Integer.parseInt(text(a, R.id.reping_title_pinglun)) >= 22);
		assertEquals(View.GONE, a.findViewById(R.id.ll_web).getVisibility());
		// The reply is cached in TABLE_NEWS3 under its newsid, and its json column holds the body
		// containing the page URL.
		Cursor c = new DBHelper(app).queryContentById(DBHelper.TABLE_NEWS3, "1022");
		assertTrue(c.moveToFirst() && c.getString(c.getColumnIndex("json")).contains("1022.html"));
		c.close();
		// a video article plays flash_url in the video view and warns when not on Wi-Fi
		NewsContentActivity v = article("1002");
		// A video article loads its .mp4 into the video view and shows the ll_web area that plain
		// articles hide.
		assertTrue(shadowOf((WebView) v.findViewById(R.id.viedoview)).getLastLoadedUrl().endsWith(".mp4"));
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_web).getVisibility());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("移动网络"));
	}

	@Test
	public void readsCachedArticleOffline() throws Exception {
		// Loading 1021 online first puts it in the cache and records the count that the offline
		// copy must match.
		String count = text(article("1021"), R.id.reping_title_pinglun);
		offline();
		// open() is used directly because article() would wait for a load that offline mode may
		// never trigger.
		NewsContentActivity a = open(NewsContentActivity.class, "newsid", "1021");
		assertEquals(count, text(a, R.id.reping_title_pinglun));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/h5/news/1021.html"));
		// The retry area stays hidden, which shows the page came from the cache.
		assertEquals(View.GONE, a.findViewById(R.id.check).getVisibility());
		// the cached article's share address is copied too
		a.findViewById(R.id.iv_share).performClick();
		popup().getContentView().findViewById(R.id.more_window_external).performClick();
		assertTrue(clip().endsWith("/h5/news/1021.html"));
		// nothing cached: the retry area, which loads once the network is back
		NewsContentActivity b = open(NewsContentActivity.class, "newsid", "1003");
		assertEquals(View.VISIBLE, b.findViewById(R.id.check).getVisibility());
		online();
		b.findViewById(R.id.check).performClick();
		WebView web = b.findViewById(R.id.webview);
		// Polls until the retry click has fetched and loaded the page.
		TestServer.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/news/1003.html"));
	}

	@Test
	public void settingWindowSetsFontSizeAndNightMode() throws Exception {
		NewsContentActivity a = article("1020");
		WebView web = a.findViewById(R.id.webview);
		a.findViewById(R.id.iv_setting).performClick();
		View window = popup().getContentView();
		window.findViewById(R.id.ziti_da).performClick();
		// The large option injects 25px and the small option 16px through javascript: URLs into
		// the page.
		assertEquals("javascript:changeFontSize(\"25px\")", shadowOf(web).getLastLoadedUrl());
		window.findViewById(R.id.ziti_xiao).performClick();
		assertEquals("javascript:changeFontSize(\"16px\")", shadowOf(web).getLastLoadedUrl());
		window.findViewById(R.id.tb_night_mode).performClick();
		assertTrue(Config.getInstance().getMode(app));
		// The mode is saved in Config first, then pushed to the page as changeMode(1); turning it
		// off below gives 0.
		assertEquals("javascript:changeMode(1)", shadowOf(web).getLastLoadedUrl());
		// the next article opens in night mode; its page gets the font size kept in Config once loaded
		NewsContentActivity b = article("1019");
		WebView web2 = b.findViewById(R.id.webview);
		// Reporting 100% progress makes the screen inject the font size, here expected as 20px.
		shadowOf(web2).getWebChromeClient().onProgressChanged(web2, 100);
		assertEquals("javascript:changeFontSize(\"20px\")", shadowOf(web2).getLastLoadedUrl());
		int black = app.getResources().getColor(R.color.black);
		// In night mode the title bar background is the black colour resource.
		assertEquals(black, ((ColorDrawable) b.findViewById(R.id.title_xiangqing).getBackground()).getColor());
		b.findViewById(R.id.iv_setting).performClick();
		popup().getContentView().findViewById(R.id.tb_night_mode).performClick();
		assertFalse(Config.getInstance().getMode(app));
		assertEquals("javascript:changeMode(0)", shadowOf(web2).getLastLoadedUrl());
	}

	@Test
	public void collectsArticleWithFlagOne() throws Exception {
		offline();
		NewsContentActivity offline = open(NewsContentActivity.class, "newsid", "1016");
		offline.findViewById(R.id.iv_collection).performClick();
		// With no article shown, collecting is refused with this toast and nothing is stored.
		assertEquals("请等待文章显示后收藏", ShadowToast.getTextOfLatestToast());
		online();
		article("1016").findViewById(R.id.iv_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Collections are keyed by id and a flag; articles use flag "1".
		assertTrue(new DBHelper(app).isCollect("1016", "1"));
		assertEquals("1016", new DBHelper(app).queryCollect("1").get(0).getId());
		// reopened, the article is known as collected: one tap removes it
		article("1016").findViewById(R.id.iv_collection).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(new DBHelper(app).isCollect("1016", "1"));
	}

	@Test
	public void sharesThroughMoreWindow() throws Exception {
		NewsContentActivity a = article("1018");
		a.findViewById(R.id.iv_share).performClick();
		popup().getContentView().findViewById(R.id.more_window_external).performClick();
		// The external item copies the share address and confirms with this toast.
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		String shareurl = clip();
		assertTrue(shareurl.endsWith("/h5/news/1018.html"));
		// Weibo: the stand-in has no signed-in account, so the app asks for one and hears an error
		a.findViewById(R.id.iv_share).performClick();
		popup().getContentView().findViewById(R.id.more_window_auto).performClick();
		// until polls, because the authorization error arrives asynchronously.
		TestServer.until(() -> "授权错误".equals(ShadowToast.getTextOfLatestToast()));
		// the edit-and-send screens, started with the extras the article passes
		Intent sina = new Intent(app, Share_sina.class).putExtra("title", "标题").putExtra("wapurl", shareurl)
				.putExtra("summary", "摘要").putExtra("img", "");
		Activity s = open(Share_sina.class, sina);
		assertTrue(text(s, R.id.et_comment).contains("标题") && text(s, R.id.et_comment).contains(shareurl));
		s.findViewById(R.id.sina_fenxiang).performClick();
		TestServer.until(() -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is cleared so the next until cannot pass on the previous share's identical
		// error toast.
		ShadowToast.reset();
		// The sina intent is copied with only its target class switched, so both screens receive
		// the same extras.
		Activity r = open(Share_renren.class, new Intent(sina).setClass(app, Share_renren.class));
		assertEquals("摘要", text(r, R.id.et_comment));
		r.findViewById(R.id.right_img).performClick();
		TestServer.until(() -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pageLinksOpenArticleCommentsAndShare() throws Exception {
		NewsContentActivity a = article("1022");
		WebView web = a.findViewById(R.id.webview);
		String page = get(shadowOf(web).getLastLoadedUrl());
		// Group 1 is the whole link and group 2 the linked newsid. "&amp;" is unescaped because
		// the href comes from HTML source.
		Matcher m = Pattern.compile("href=\"(local://newsinfo\\?newsid=(\\d+)[^\"]*)\"").matcher(page);
		assertTrue(m.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&"));
		Intent next = started(NewsContentActivity.class);
		assertEquals(m.group(2), next.getStringExtra("newsid"));
		// Following an in-page article link starts a new NewsContentActivity and finishes the
		// current one.
		assertTrue(a.isFinishing());
		// A fresh screen is opened because a is finishing.
		NewsContentActivity b = article("1022");
		WebView web2 = b.findViewById(R.id.webview);
		m = Pattern.compile("href=\"(local://commentlist[^\"]*)\"").matcher(page);
		assertTrue(m.find());
		shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, m.group(1).replace("&amp;", "&"));
		next = started(NewsPingLunActivity.class);
		assertEquals("1022", next.getStringExtra("newsid"));
		m = Pattern.compile("href=\"(local://share\\?type=weibo[^\"]*)\"").matcher(page);
		assertTrue(m.find());
		// Returning true means the app handled the share link itself rather than letting the web
		// view navigate.
		assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, m.group(1).replace("&amp;", "&")));
		assertEquals("正在打开微博", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentListPagesByLasttime() throws Exception {
		NewsPingLunActivity a = comments("1022");
		ListView list = a.findViewById(R.id.news_pinglun);
		int first = rows(list);
		// A first page holds 20 comments, and the footer is the load-more row.
		assertEquals(20, first);
		assertEquals(1, list.getFooterViewsCount());
		String cursor = item(list, first - 1).getLasttime();
		// scrolled to the last comment: the next page, older than the last one shown
		a.onScroll(list, 1, first, first + 2);
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestServer.until(() -> rows(list) > first);
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < rows(list); i++) {
			ids.add(item(list, i).getCommentid());
		}
		// A set of the same size as the row count shows no comment was repeated across pages.
		assertEquals(rows(list), ids.size());
		// The first row of the new page is older than the cursor, so paging continues from the
		// last comment shown.
		assertTrue(Long.parseLong(item(list, first).getLasttime()) < Long.parseLong(cursor));
		// an article nobody commented on
		NewsPingLunActivity none = comments("1009");
		// With no comments, the check view shows this text instead of rows.
		assertEquals("暂无评论，快去抢沙发！", text(none, R.id.check));
	}

	@Test
	public void writesCommentAndReplyThatShowInNextList() throws Exception {
		NewsPingLunActivity a = comments("1011");
		View bar = a.findViewById(R.id.bottom1);
		bar.findViewById(R.id.edt_input).performClick();
		assertEquals(View.VISIBLE, bar.findViewById(R.id.ll_comment).getVisibility());
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		// An empty submit is rejected locally with a toast.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) bar.findViewById(R.id.et_comment)).setText("不登录也想说");
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		// Sending while logged out opens LoginActivity instead of posting.
		started(LoginActivity.class);
		bar.findViewById(R.id.iv_comment_cancel_new).performClick();
		assertEquals(View.GONE, bar.findViewById(R.id.ll_comment).getVisibility());
		login("10004", "用户", "");
		// nanoTime makes the text unique, so a comment kept by the server from an earlier run
		// cannot match.
		String text = "修理工的手艺真不错 " + System.nanoTime();
		submit(a, text);
		ListView list = a.findViewById(R.id.news_pinglun);
		assertEquals(text, item(list, 0).getContent());
		String id = item(list, 0).getCommentid();
		// a reply through the row's reply button quotes that comment
		row(list, 1).findViewById(R.id.lay2).performClick();
		String reply = "同意 " + System.nanoTime();
		submit(a, reply);
		assertEquals(reply, item(list, 0).getContent());
		// The new reply quotes the comment whose reply button was tapped.
		assertEquals(id, item(list, 0).getQuote().getCommentid());
		// from the article's own input: the list opens after the post
		NewsContentActivity art = article("1011");
		art.findViewById(R.id.edt_input).performClick();
		((EditText) art.findViewById(R.id.et_comment)).setText("正文页发的 " + System.nanoTime());
		art.findViewById(R.id.iv_comment_submit_new).performClick();
		TestServer.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The comment list opens only after a delay, so one second of looper time is run before
		// checking the started intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		started(NewsPingLunActivity.class);
	}

	@Test
	public void praiseRaisesCountAndServerKeepsIt() throws Exception {
		NewsPingLunActivity a = comments("1018");
		ListView list = a.findViewById(R.id.news_pinglun);
		String id = item(list, 0).getCommentid();
		int before = Integer.parseInt(item(list, 0).getAgreenum());
		View row = row(list, 1);
		row.findViewById(R.id.zhichi).performClick();
		// 600 ms of looper time lets the praise update reach the adapter's item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(String.valueOf(before + 1), item(list, 0).getAgreenum());
		row(list, 1).findViewById(R.id.zhichi).performClick();
		// A second praise of the same comment is refused locally with this toast.
		assertEquals("不得重复支持", ShadowToast.getTextOfLatestToast());
		// the server kept it: once it has the praise, a new list shows the raised count
		TestServer.until(() -> JSON.parseObject(get(Tool.url_news_commentlist + "?newsid=1018&lasttime=0"),
				CommentlistInfo.class).getData().stream().anyMatch(
						c -> c.getCommentid().equals(id) && c.getAgreenum().equals(String.valueOf(before + 1))));
		ListView l = comments("1018").findViewById(R.id.news_pinglun);
		// The check runs only for the praised comment, so it passes silently if that comment is
		// not on the new first page.
		for (int i = 0; i < rows(l); i++) {
			if (id.equals(item(l, i).getCommentid())) {
				assertEquals(String.valueOf(before + 1), item(l, i).getAgreenum());
			}
		}
	}

	@Test
	public void copiesCommentAndKeepsFontSizeAndNightMode() throws Exception {
		NewsPingLunActivity a = comments("1022");
		ListView list = a.findViewById(R.id.news_pinglun);
		// Row 1 holds comment 0, whose trimmed content is expected on the clipboard.
		row(list, 1).findViewById(R.id.lay_fuzhi).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		assertEquals(item(list, 0).getContent().trim(), clip());
		View bar = a.findViewById(R.id.bottom1);
		bar.findViewById(R.id.setting).performClick();
		assertEquals(View.VISIBLE, bar.findViewById(R.id.ll_setting).getVisibility());
		((SeekBar) bar.findViewById(R.id.rb_font_size)).setProgress(22);
		bar.findViewById(R.id.tv_font_size_confirm).performClick();
		// The test expects seekbar progress 22 to be stored as font size 18.
		assertEquals(18, Config.getInstance().getFontSize(app));
		// Running pending tasks lets the list redraw its rows with the new size.
		shadowOf(Looper.getMainLooper()).idle();
		TextView info = row(list, 1).findViewById(R.id.info);
		// getTextSize returns pixels; dividing by scaledDensity gives the size in sp, compared
		// with a 0.01 tolerance.
		assertEquals(18f, info.getTextSize() / info.getResources().getDisplayMetrics().scaledDensity, 0.01);
		bar.findViewById(R.id.tb_night_mode).performClick();
		assertTrue(Config.getInstance().getMode(app));
	}

	// ---- helpers ----

	/** An article whose reply has arrived (its page is in the web view). */
	private NewsContentActivity article(String newsid) throws Exception {
		NewsContentActivity a = open(NewsContentActivity.class, "newsid", newsid);
		WebView web = a.findViewById(R.id.webview);
		// A non-null loaded URL means the reply arrived and the page was handed to the web view.
		TestServer.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		return a;
	}

	/** A comment list whose first page has arrived. */
	private NewsPingLunActivity comments(String newsid) throws Exception {
		NewsPingLunActivity a = open(NewsPingLunActivity.class, "newsid", newsid);
		ListView list = a.findViewById(R.id.news_pinglun);
		TextView check = a.findViewById(R.id.check);
		// Waits for either rows or the visible check view, which is the state of a list with no
		// comments.
		TestServer.until(() -> rows(list) > 0 || check.getVisibility() == View.VISIBLE);
		// Runs remaining main-looper tasks so the adapter and the views agree before the caller
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Comment i of the list: position i + 1, under the header (its view is row(list, i + 1)). */
	private static CommentlistInfo.Data item(ListView list, int i) {
		// Position 0 is the header, so comment i sits at adapter position i + 1.
		return (CommentlistInfo.Data) list.getAdapter().getItem(i + 1);
	}

	/** Types into the comment bar, sends, and waits for the list the screen reloads two seconds later. */
	private void submit(NewsPingLunActivity a, String text) throws Exception {
		View bar = a.findViewById(R.id.bottom1);
		((EditText) bar.findViewById(R.id.et_comment)).setText(text);
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		TestServer.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is cleared so a later submit's until cannot match this call's toast.
		ShadowToast.reset();
		ListView list = a.findViewById(R.id.news_pinglun);
		// Two seconds of looper time fire the delayed reload that follows a successful post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Waits until the reloaded list shows this comment first.
		TestServer.until(() -> rows(list) > 0 && text.equals(item(list, 0).getContent()));
	}

	private static PopupWindow popup() {
		// The most recent popup window from the shadow application, which is the one opened by the
		// last click.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}}

/*
 * Robolectric tests for the picture-set screen, its comment list and the event page, run against
 * the local TestServer, comparing what each screen shows with JSON fetched straight from the same
 * server. Each test opens an activity through the shared open helper, simulates taps with
 * performClick, idles the main looper so posted work runs, and polls with TestServer.until
 * wherever a network reply has to land first. Submitting a comment while logged out starts
 * LoginActivity, so the comment tests call login() before the submit that must succeed. Favourites
 * are checked in the DBHelper store under a type flag: "2" for picture sets and "4" for events.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlenix.db.DBHelper;
import com.evlenix.service.AppService;
import com.evlenix.strate.activity.HuoDongContentActivity;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.ImageReviewActivity;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.NewsPingLunActivity;
import com.evlenix.strate.adapter.huodongAdapter;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.HuoDong;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.NoPreloadViewPager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;

/** Picture sets, their comments, and the event page, against the API server. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	private Application app;

	/**
	 * Runs before every test, so both the JSON helpers and the activities' own requests have a
	 * server to reach.
	 */
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/* ---------- helpers ---------- */

	private static void waitToast(String text) throws Exception {
		// Polls rather than reading once: the helper is used for toasts that appear only after a
		// network reply, while toasts shown on the click itself are read directly with toast().
		TestServer.until(() -> text.equals(toast()));
	}

	/**
	 * Opens the set without waiting for any load, which lets the offline test observe what the
	 * screen shows from its cache alone.
	 */
	private ImageDetailsActivity picture(String picid, String title) {
		return open(ImageDetailsActivity.class, "picid", picid, "title", title);
	}

	/** Opens a set and waits for its first page: "1/N" in the counter. */
	private ImageDetailsActivity loaded(String picid) throws Exception {
		// The expected counter comes from the server's own record: for a set whose num is "3",
		// this waits until the counter reads "1/3".
		JSONObject d = json("pic/get_picinfo?picid=" + picid).getJSONObject("data");
		ImageDetailsActivity a = picture(picid, d.getString("title"));
		TextView counter = a.findViewById(R.id.count);
		TestServer.until(() -> counter.getText().toString().equals("1/" + d.getString("num")));
		return a;
	}

	/**
	 * Like picture, this returns before the comment list has loaded; callers wait on the row count
	 * themselves.
	 */
	private ImageReviewActivity review(String picid) {
		return open(ImageReviewActivity.class, "picid", picid);
	}

	/**
	 * The cast holds for the news_pinglun lists used here, whose adapters hand out
	 * CommentlistInfo.Data beans.
	 */
	private static CommentlistInfo.Data row(Activity a, int id, int i) {
		return (CommentlistInfo.Data) ((ListView) a.findViewById(id)).getAdapter().getItem(i);
	}

	/** Taps the share button, then one item of the share panel (MoreWindow). */
	private static void tapShare(Activity a, int shareButton, int item) {
		a.findViewById(shareButton).performClick();
		// The share panel is a PopupWindow that is not part of the activity's view tree, so it is
		// reached through the application shadow's latest popup.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		w.getContentView().findViewById(item).performClick();
		// Idling after the item click lets the handlers it posts run, so that the caller's toast
		// and clipboard assertions see their result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* ---------- picture set ---------- */

	@Test
	public void pictureSetPagesAndHotGridOpensAnotherSet() throws Exception {
		JSONObject d = json("pic/get_picinfo?picid=2005").getJSONObject("data");
		ImageDetailsActivity a = loaded("2005");
		NoPreloadViewPager pager = a.findViewById(R.id.pager);
		int n = d.getJSONArray("contents").size();
		// The pager holds one page per contents entry plus one trailing page for the hot-picture
		// grid; with 4 contents it has 5 pages.
		assertEquals(n + 1, pager.getAdapter().getCount());
		assertEquals(d.getJSONArray("contents").getJSONObject(0).getString("img_title"),
				text(a, R.id.titleText));
		assertEquals(d.getString("commentnum"), text(a, R.id.reping_title_pinglun));
		pager.setCurrentItem(1);
		// The looper must be idled so that the page-change listener updates the counter and the
		// summary before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/" + n, text(a, R.id.count));
		assertEquals(d.getJSONArray("contents").getJSONObject(1).getString("img_summary"),
				text(a, R.id.content));
		// 最后一页：推荐图集宫格，点一格打开另一个图集
		pager.setCurrentItem(n);
		shadowOf(Looper.getMainLooper()).idle();
		// Index n lies past the last picture, on the grid page, where the caption layout is
		// hidden.
		assertEquals(View.GONE, a.findViewById(R.id.layout1).getVisibility());
		GridView grid = pager.findViewById(R.id.image_more);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(d.getJSONArray("hotpic").size(), grid.getAdapter().getCount());
		// getView(1, ...) builds the cell for the second hot entry, and the click starts a new
		// activity whose picid extra must match that entry.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		JSONObject hot = d.getJSONArray("hotpic").getJSONObject(1);
		assertEquals(hot.getString("picid"), next.getStringExtra("picid"));
		ImageDetailsActivity other = open(ImageDetailsActivity.class, next);
		TestServer.until(() -> text(other, R.id.count).startsWith("1/"));
	}

	@Test
	public void pictureSetCacheReadBackOffline() throws Exception {
		// Loading set 2003 while still online is what stores it for the offline read below.
		loaded("2003");
		offline();
		// 联网时存下的图集离线读回；从没打开过的图集显示“重新加载”
		ImageDetailsActivity a = picture("2003", "老兵的军功章");
		// Asserted without waiting, since this count can only come from the cached copy.
		assertEquals("1/3", text(a, R.id.count));
		assertEquals(View.GONE, a.findViewById(R.id.nothing).getVisibility());
		ImageDetailsActivity b = picture("2004", "机场夜色：战机夜训");
		assertEquals(View.VISIBLE, b.findViewById(R.id.nothing).getVisibility());
		// offline the comment box opens, and with nothing loaded favourite and copy do nothing
		a.findViewById(R.id.review).performClick();
		// With nothing loaded, favourite stores nothing, as the DBHelper check on the next line
		// confirms.
		b.findViewById(R.id.collect).performClick();
		assertFalse(new DBHelper(b).isCollect("2004", "2"));
		tapShare(b, R.id.share, R.id.more_window_external);
		// The copy item puts no address on the clipboard, so clip() reads "null".
		assertEquals("null", clip());
		// 点“重新加载”再向服务器要
		b.findViewById(R.id.nothing).performClick();
		TestServer.until(() -> text(b, R.id.count).equals("1/3"));
	}

	@Test
	public void pictureSetFavourite() throws Exception {
		ImageDetailsActivity a = loaded("2006");
		a.findViewById(R.id.collect).performClick();
		// This toast is read directly because saving a favourite is local and needs no reply from
		// the server.
		assertEquals("收藏成功", toast());
		assertTrue(new DBHelper(a).isCollect("2006", "2"));
		ImageDetailsActivity again = picture("2006", "兵器博物馆一日游");
		// A fresh screen on the same set shows the filled icon, so the favourite state is read
		// from the store when the screen opens, not carried over from the first activity.
		assertEquals(R.drawable.zhengwen_choucang02,
				shadowOf(((ImageView) again.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.collect).performClick();
		assertEquals("已取消收藏", toast());
		assertFalse(new DBHelper(a).isCollect("2006", "2"));
	}

	@Test
	public void pictureSetDownloadSavesPicture() throws Exception {
		JSONObject d = json("pic/get_picinfo?picid=2007").getJSONObject("data");
		ImageDetailsActivity a = loaded("2007");
		a.findViewById(R.id.download).performClick();
		// The download button does not fetch anything itself; it starts AppService with the
		// download action and the first picture's url, and the test then runs that service by
		// hand.
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(Config.IMAGE_DOWNLOAD_ACTION, service.getAction());
		String url = d.getJSONArray("contents").getJSONObject(0).getString("img_url");
		assertEquals(url, service.getStringExtra("url"));
		// 图库的存储：保存的图片字节写到这里（插入的第 1 条记录 .../media/1）
		ServiceController<AppService> downloader = Robolectric.buildService(AppService.class, service);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// The stream has to be registered before startCommand, otherwise the bytes written to the
		// inserted row would have nowhere to land.
		shadowOf(downloader.get().getContentResolver()).registerOutputStream(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
		downloader.create().startCommand(0, 1);
		waitToast("图片下载成功");
		// Waits separately for the bytes, since the success toast alone does not prove that
		// anything was written.
		TestServer.until(() -> saved.size() > 0);
		ShadowContentResolver.InsertStatement insert = shadowOf(downloader.get().getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		// The display name is the url's tail starting at the last slash: for ".../a/b.jpg" it is
		// "/b.jpg".
		assertEquals(url.substring(url.lastIndexOf('/')), insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
	}

	@Test
	public void pictureSetCommentNeedsLoginThenOpensComments() throws Exception {
		ImageDetailsActivity a = loaded("2011");
		// Tapping the input field reveals the pop_layout1 comment box, which holds the real editor
		// and submit button.
		a.findViewById(R.id.edt_input).performClick();
		View box = a.findViewById(R.id.pop_layout1);
		assertEquals(View.VISIBLE, box.getVisibility());
		EditText input = box.findViewById(R.id.et_comment);
		View submit = box.findViewById(R.id.iv_comment_submit_new);
		submit.performClick();
		assertEquals("评论内容不能为空", toast());
		// The nanoTime suffix makes the text unique, so the check on row 0 cannot match a comment
		// left by an earlier run.
		String text = "图集评论" + System.nanoTime();
		input.setText(text);
		submit.performClick();
		// The first non-empty submit while logged out starts LoginActivity; after login() the same
		// button posts the comment.
		started(LoginActivity.class);
		login();
		submit.performClick();
		waitToast("评论成功！");
		// A successful post starts the comment list, where the new comment is expected to be the
		// first row.
		ImageReviewActivity r = open(ImageReviewActivity.class, started(ImageReviewActivity.class));
		TestServer.until(() -> rows(r.findViewById(R.id.news_pinglun)) > 0);
		assertEquals(text, row(r, R.id.news_pinglun, 0).getContent());
	}

	@Test
	public void pictureSetShare() throws Exception {
		ImageDetailsActivity a = loaded("2009");
		String wapurl = json("pic/get_picinfo?picid=2009").getJSONObject("data").getString("wapurl");
		tapShare(a, R.id.share, R.id.more_window_external);
		assertEquals("复制成功", toast());
		assertEquals(wapurl, clip());
		// The copied address is fetched to prove that it serves the set's own page with status
		// 200.
		assertTrue(getWithStatus(wapurl).startsWith("200 ") && getWithStatus(wapurl).contains("舰艇开放日"));
		// 没有登录的分享账号：QQ 直接分享报错，微信先授权报错
		tapShare(a, R.id.share, R.id.more_window_delete);
		assertEquals("分享出错", toast());
		tapShare(a, R.id.share, R.id.more_window_local);
		assertEquals("授权错误", toast());
	}

	/* ---------- picture comments ---------- */

	@Test
	public void pictureCommentsListAndReply() throws Exception {
		ImageReviewActivity r = review("2012");
		TestServer.until(() -> rows(r.findViewById(R.id.news_pinglun)) >= 3);
		View submit = r.findViewById(R.id.iv_comment_submit_new);
		EditText input = r.findViewById(R.id.et_comment);
		submit.performClick();
		assertEquals("评论内容不能为空", toast());
		input.setText("回复一下");
		submit.performClick();
		// Replying while logged out is routed to LoginActivity, just as a plain comment is.
		started(LoginActivity.class);
		// 登录后打开：点一条的“回复”，下一条评论作为它的回复发出，列表随后重新载入
		login();
		ImageReviewActivity l = review("2012");
		TestServer.until(() -> rows(l.findViewById(R.id.news_pinglun)) >= 3);
		int p = 0;
		// The row is searched for instead of fixed, because newly posted comments come first and
		// shift every position.
		while (!"600201".equals(row(l, R.id.news_pinglun, p).getCommentid())) {
			p++;
		}
		ListView list = l.findViewById(R.id.news_pinglun);
		View item = list.getAdapter().getView(p, null, list);
		assertEquals("航拍视角很震撼。", text(item, R.id.info));
		// lay2 is the row's reply control; tapping it makes the next submit a reply quoting
		// comment 600201.
		item.findViewById(R.id.lay2).performClick();
		String text = "回复航拍" + System.nanoTime();
		((EditText) l.findViewById(R.id.et_comment)).setText(text);
		l.findViewById(R.id.iv_comment_submit_new).performClick();
		waitToast("评论成功！");
		TestServer.until(() -> {
			// Advancing the clock by 500 ms on each poll lets the delayed reload of the list run
			// before row 0 is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return text.equals(row(l, R.id.news_pinglun, 0).getContent());
		});
		assertEquals("600201", row(l, R.id.news_pinglun, 0).getQuote().getCommentid());
		View first = list.getAdapter().getView(0, null, list);
		// A reply's row shows the quoted-comment block, which the plain comments in this list do
		// not.
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_comment_issue_ll).getVisibility());
	}

	@Test
	public void pictureCommentPraise() throws Exception {
		ImageReviewActivity r = review("2012");
		TestServer.until(() -> rows(r.findViewById(R.id.news_pinglun)) >= 3);
		int p = 0;
		while (!"600202".equals(row(r, R.id.news_pinglun, p).getCommentid())) {
			p++;
		}
		int before = Integer.parseInt(row(r, R.id.news_pinglun, p).getAgreenum());
		ListView list = r.findViewById(R.id.news_pinglun);
		// lay1 is the row's praise control.
		list.getAdapter().getView(p, null, list).findViewById(R.id.lay1).performClick();
		// The result is checked on the server rather than on the screen: this polls until comment
		// 600202's agreenum is one higher than before.
		TestServer.until(() -> json("pic/get_commentlist?picid=2012").getJSONArray("data").stream()
				.map(o -> (JSONObject) o).anyMatch(o -> o.getString("commentid").equals("600202")
						&& o.getIntValue("agreenum") == before + 1));
	}

	@Test
	public void pictureCommentsNextPageAtListEnd() throws Exception {
		// 凑满两页：第一页 20 条，滚到底部再按最后一条的 lasttime 取下一页
		for (int i = json("pic/get_commentlist?picid=2002").getJSONArray("data").size(); i < 21; i++) {
			post("pic/submit_comment", "picid=2002&userid=10005&mod=1&commentid=&token=t&content=c" + i);
		}
		ImageReviewActivity r = review("2002");
		TestServer.until(() -> rows(r.findViewById(R.id.news_pinglun)) == 20);
		String last = row(r, R.id.news_pinglun, 19).getLasttime();
		ListView list = r.findViewById(R.id.news_pinglun);
		// A first visible position of 12 plus 9 visible rows equals the 21 total, so the list
		// reports it has reached its end; the idle scroll state then asks for the next page.
		r.onScroll(list, 12, 9, 21);
		r.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The expected size of that page comes from the same request the screen makes, keyed by
		// the lasttime of row 19.
		int more = json("pic/get_commentlist?picid=2002&lasttime=" + last).getJSONArray("data").size();
		assertTrue(more > 0);
		TestServer.until(() -> rows(r.findViewById(R.id.news_pinglun)) == 20 + more);
	}

	/* ---------- event page ---------- */

	/** Opens the newest event as the events list does (huodongAdapter, tap on the image). */
	private HuoDongContentActivity event(Activity host) throws Exception {
		// The event is opened through the app's own list adapter, so the intent extras are exactly
		// the ones the events list would pass.
		HuoDong list = FastJsonTools.parseObject(get("/strategy/v3/spec/get_activitylist"), HuoDong.class);
		huodongAdapter adapter = new huodongAdapter(host, list.getData().getLists());
		adapter.getView(0, null, null).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		return open(HuoDongContentActivity.class, intent);
	}

	@Test
	public void eventPageFavouriteShareComments() throws Exception {
		// A bare Activity is enough to host the adapter and to record the activity it starts.
		Activity host = open(Activity.class);
		HuoDongContentActivity a = event(host);
		String id = a.getIntent().getStringExtra("newsid_huodong"), url = a.getIntent().getStringExtra("htmlurl");
		// The WebView loads the htmlurl extra as given.
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(getWithStatus(url).startsWith("200 ") && getWithStatus(url).contains(a.getIntent().getStringExtra("title")));
		// 收藏（flag "4"）
		a.findViewById(R.id.iv_collection).performClick();
		assertEquals("收藏成功", toast());
		assertTrue(new DBHelper(a).isCollect(id, "4"));
		a.findViewById(R.id.iv_collection).performClick();
		assertEquals("已取消收藏", toast());
		assertFalse(new DBHelper(a).isCollect(id, "4"));
		// 分享
		tapShare(a, R.id.iv_share, R.id.more_window_external);
		assertEquals(url, clip());
		tapShare(a, R.id.iv_share, R.id.more_window_delete);
		assertEquals("分享出错", toast());
		// 评论：NewsPingLunActivity 带活动的 id
		a.findViewById(R.id.reping_title_pinglun).performClick();
		Intent comments = started(NewsPingLunActivity.class);
		assertEquals(id, comments.getStringExtra("newsid"));
		int count = json("news/get_commentlist?newsid=" + id).getJSONArray("data").size();
		NewsPingLunActivity c = open(NewsPingLunActivity.class, comments);
		// The screen's row count has to match the server's full comment list for this event.
		TestServer.until(() -> rows(c.findViewById(R.id.news_pinglun)) == count);
	}

	@Test
	public void eventCommentReopensCommentsWithEventId() throws Exception {
		// Logging in first lets each submit post directly, without a detour through LoginActivity.
		login();
		HuoDongContentActivity a = event(open(Activity.class));
		String id = a.getIntent().getStringExtra("newsid_huodong");
		// Two rounds show that after returning from the comments page, a second comment again
		// opens the comments for this same event.
		for (int round = 0; round < 2; round++) {
			String text = "活动评论" + System.nanoTime();
			((EditText) a.findViewById(R.id.bottom1).findViewById(R.id.et_comment)).setText(text);
			a.findViewById(R.id.bottom1).findViewById(R.id.iv_comment_submit).performClick();
			waitToast("评论成功！");
			// The one-element array lets the polling lambda hand back the intent it found.
			Intent[] started = new Intent[1];
			TestServer.until(() -> {
				// Each poll advances the clock by 200 ms, so a delayed start of the comments page
				// can happen.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return (started[0] = shadowOf(a).getNextStartedActivity()) != null;
			});
			Intent comments = started[0];
			assertEquals(NewsPingLunActivity.class.getName(), comments.getComponent().getClassName());
			assertEquals(id, comments.getStringExtra("newsid"));
			// The newest comment on the server must be the text just sent.
			assertEquals(text, json("news/get_commentlist?newsid=" + id).getJSONArray("data").getJSONObject(0)
					.getString("content"));
			// 评论页返回（RESULT_OK）后再评论，仍然打开这个活动的评论
			shadowOf(a).receiveResult(comments, Activity.RESULT_OK, null);
		}
	}
}

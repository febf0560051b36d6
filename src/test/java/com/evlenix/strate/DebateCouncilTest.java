/*
 * Drives the PK debate and council screens under Robolectric against the server that
 * TestServer.start brings up before each test. A test either opens a screen or places a channel
 * fragment in the side-menu host. It then polls with until while the asynchronous loads land, taps
 * views, and compares the screens, toasts, clipboard, started intents and DBHelper tables with
 * what the server's JSON returns. Voting and commenting tests call login first;
 * commentsNeedTextAndLogin checks the path without a user. The offline tests load some pages
 * online, call offline, and check the cached first pages and the retry views.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenix.db.DBHelper;
import com.evlenix.strate.activity.CouncilActivity;
import com.evlenix.strate.activity.CouncilDatailActivity;
import com.evlenix.strate.activity.CouncilNewActivity;
import com.evlenix.strate.activity.CouncilReviewActivity;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.PKCommentActivity;
import com.evlenix.strate.activity.PKContentDataActivity;
import com.evlenix.strate.activity.PKDetailActivity;
import com.evlenix.strate.adapter.CouncilDetailAdapter;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.fragment.EvlenixFragment;
import com.evlenix.strate.fragment.SildingMenuPK;
import com.evlenix.strate.global.Config;
import com.galvetro.simple.SildingMenuLeftSimple;

import java.text.DecimalFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * PK debates and councils: the PK channel and the council page placed in the app's
 * channel host, the PK and council pages, and their comments, against the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class DebateCouncilTest {

	/**
	 * Application of the current run, set in setUp. It is used to build DBHelper instances, read
	 * Config and resolve colours.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Called before every test, so the static-imported helpers (open, json, until, rows and
		// the rest) can reach the server from any test.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/* ---------- helpers ---------- */

	/** The app's channel host: the fragment replaces its content the way the side menu swaps channels. */
	private static SildingMenuLeftSimple host(Fragment fragment) {
		SildingMenuLeftSimple host = open(SildingMenuLeftSimple.class);
		// The side menu swaps channels by replacing this container, so the test replaces it the
		// same way.
		host.getSupportFragmentManager().beginTransaction().replace(R.id.sildingmenu_content, fragment).commit();
		// Running the pending transaction now means the fragment's view exists when the caller
		// looks up its list right after host returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/**
	 * Fetches the list path from the server and returns the entry whose commentid equals id, or
	 * null if none matches. Callers read a field straight from the result, so an absent comment
	 * ends in a NullPointerException.
	 */
	private static JSONObject comment(String list, String id) throws Exception {
		for (Object o : json(list).getJSONArray("data")) {
			if (((JSONObject) o).getString("commentid").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static boolean shows(ListView list, String text) {
		// The adapter is rechecked on each pass, so a list with no adapter yet simply gives false
		// and until keeps polling. Header or footer items that are not CommentlistInfo.Data fail
		// the instanceof test and are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CommentlistInfo.Data && text.equals(((CommentlistInfo.Data) item).getContent())) {
				return true;
			}
		}
		return false;
	}

	/** Taps an entry of the share window the screen just opened. */
	private static void share(int id) {
		// Uses the latest popup the shadow application recorded, so it must follow the tap that
		// opened the share window and come before any other popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)
				.performClick();
	}

	/* ---------- one test a job ---------- */

	@Test
	public void pkListOpensDebate() throws Exception {
		SildingMenuPK pk = new SildingMenuPK();
		host(pk);
		ListView list = (ListView) pk.getView().findViewById(R.id.lv_pk_list);
		// The item click must land on a loaded row, so the test waits for all 6 rows. The first
		// row is then expected to carry pkid 3006.
		TestServer.until(() -> rows(list) == 6);
		shadowOf(list).performItemClick(0);
		assertEquals("3006", started(PKContentDataActivity.class).getStringExtra("pkid"));
	}

	@Test
	public void pkWebPage() throws Exception {
		PKContentDataActivity a = open(PKContentDataActivity.class, "pkid", "3005");
		WebView web = (WebView) a.findViewById(R.id.wb_pk);
		// The WebView loads asynchronously, so the test polls for any loaded URL before checking
		// that it ends with the page path of the pkid passed in.
		TestServer.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/pk/3005.html"));
		// favourite: the PK list row handleData stored is marked collected
		a.findViewById(R.id.iv_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Cursor kept = new DBHelper(app).queryPKIsCollect(DBHelper.TABLE_PK_LIST, "1");
		// moveToFirst fails the test if no row is marked, and the row found must carry pkid 3005.
		assertTrue(kept.moveToFirst());
		assertEquals("3005", kept.getString(kept.getColumnIndex("pkid")));
		// reopened, it is still collected: a tap removes it
		open(PKContentDataActivity.class, "pkid", "3005").findViewById(R.id.iv_collection).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// share: the copy entry copies the share address
		a.findViewById(R.id.iv_share).performClick();
		share(R.id.more_window_external);
		assertTrue(clip().endsWith("/h5/pk/3005.html"));
		// comments from the title bar and from the page's links
		a.findViewById(R.id.iv_discuss).performClick();
		Intent c = started(PKCommentActivity.class);
		assertEquals("3005", c.getStringExtra("pkid"));
		assertEquals("1", c.getStringExtra("mod"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "local://pkcomment?pkid=3005&mod=2"));
		assertEquals("2", started(PKCommentActivity.class).getStringExtra("mod"));
	}

	@Test
	public void pkNativePage() throws Exception {
		login();
		// The PK is read from the server before the screen opens, so the expected rate comes from
		// the same counts the screen shows.
		JSONObject before = json("pk/get_pkinfo?pkid=3004").getJSONObject("data");
		PKDetailActivity a = open(PKDetailActivity.class, "pkid", "3004");
		TextView title = (TextView) a.findViewById(R.id.tv_pk_title);
		TestServer.until(() -> title.getText().length() > 0);
		assertEquals(rate(before, "agreevote"), text(a, R.id.tv_support_rate));
		// vote for the square: kept by the server, and the next visit shows the new rates
		a.findViewById(R.id.ll_up_support).performClick();
		// Advances the main looper by two seconds, so anything the vote posted with a delay up to
		// that long has run before the toast and the voted view are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_spported).getVisibility());
		int agree = before.getIntValue("agreevote");
		// The server count may change after the toast, so the test polls until agreevote is
		// exactly one higher than before.
		TestServer.until(() -> json("pk/get_pkinfo?pkid=3004").getJSONObject("data").getIntValue("agreevote") == agree + 1);
		JSONObject after = json("pk/get_pkinfo?pkid=3004").getJSONObject("data");
		// A second activity opened after the count changed must show the rate worked out from the
		// new counts, not the old ones.
		PKDetailActivity again = open(PKDetailActivity.class, "pkid", "3004");
		TextView rate = (TextView) again.findViewById(R.id.tv_support_rate);
		TestServer.until(() -> rate.getText().toString().equals(rate(after, "agreevote")));
		// comment (logged in)
		View bbv = a.findViewById(R.id.bbv);
		// nanoTime makes the text unique, so finding it at the top of the list proves this
		// submission arrived, not an older one with the same words.
		String text = "PK评论" + System.nanoTime();
		((EditText) bbv.findViewById(R.id.et_comment)).setText(text);
		bbv.findViewById(R.id.iv_comment_submit).performClick();
		TestServer.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3004", started(PKCommentActivity.class).getStringExtra("pkid"));
		// The newest comment is expected at index 0 of the mod 1 list.
		assertEquals(text, json("pk/get_commentlist?pkid=3004&mod=1").getJSONArray("data").getJSONObject(0).getString("content"));
		// favourite
		a.findViewById(R.id.title_bar).findViewById(R.id.iv_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// share: the copy entry copies the page address
		a.findViewById(R.id.title_bar).findViewById(R.id.iv_share).performClick();
		share(R.id.more_window_external);
		assertEquals(after.getString("wapurl"), clip());
		// font size: a drag changes the text, the confirm keeps it
		((SeekBar) bbv.findViewById(R.id.rb_font_size)).setProgress(22);
		assertEquals(18f, ((TextView) a.findViewById(R.id.tv_pk_content_short)).getTextSize(), 0.01);
		bbv.findViewById(R.id.tv_font_size_confirm).performClick();
		assertEquals(18, Config.getInstance().getFontSize(app));
		// night mode, applied by the next page
		((ToggleButton) bbv.findViewById(R.id.tb_night_mode)).setChecked(true);
		assertTrue(Config.getInstance().getMode(app));
		View bar = open(PKDetailActivity.class, "pkid", "3004").findViewById(R.id.title_bar);
		// The cast needs the title bar background to be a plain colour. The page opened after the
		// toggle must use the black colour, so the mode is read when a page is created.
		assertEquals(app.getResources().getColor(R.color.black), ((ColorDrawable) bar.getBackground()).getColor());
		// reopened, it is still collected: a tap removes it
		bar.findViewById(R.id.iv_collection).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// the comment count in the title bar opens the comments
		a.findViewById(R.id.reping).performClick();
		// The comment count view opens the comments with mod 1, the same mod the title-bar button
		// passes.
		assertEquals("1", started(PKCommentActivity.class).getStringExtra("mod"));
	}

	/**
	 * Matches the screen's percentage: the side's votes over agree plus oppose, times 100,
	 * formatted with at most one decimal. For 3 agree and 1 oppose, 3 / 4 * 100 = 75 gives "75%".
	 * For 1 and 2 it gives "33.3%". Doubles keep the division from truncating.
	 */
	private static String rate(JSONObject pk, String side) {
		double a = pk.getIntValue("agreevote"), o = pk.getIntValue("opposevote");
		return new DecimalFormat("###.#").format(pk.getIntValue(side) / (a + o) * 100) + "%";
	}

	@Test
	public void pkComments() throws Exception {
		login();
		// mod 1 opens on the support tab. Both lists belong to this one activity and are read from
		// it.
		PKCommentActivity a = open(PKCommentActivity.class, "pkid", "3006", "mod", "1");
		ListView support = (ListView) a.findViewById(R.id.lv_comment_support);
		ListView oppose = (ListView) a.findViewById(R.id.lv_comment_unsupport);
		// The waits look for known comment texts rather than a row count, so extra rows from other
		// submissions do not break them.
		TestServer.until(() -> shows(support, "隐蔽性就是最大的威慑。"));
		// the second tab
		a.findViewById(R.id.rb_comment_upsupport).performClick();
		TestServer.until(() -> shows(oppose, "反潜飞机和声呐阵列进步太快了。"));
		// write on the oppose side
		View cbb = a.findViewById(R.id.cbb);
		String text = "反方评论" + System.nanoTime();
		((EditText) cbb.findViewById(R.id.et_comment)).setText(text);
		cbb.findViewById(R.id.iv_comment_submit_new).performClick();
		TestServer.until(() -> shows(oppose, text));
		// reply to the first row
		CommentlistInfo.Data first = (CommentlistInfo.Data) oppose.getAdapter().getItem(0);
		// Tapping lay2 makes the next submit a reply to that row. The reply then appears at index
		// 0 with the row as its quote.
		row(oppose, 0).findViewById(R.id.lay2).performClick();
		String reply = "回复" + System.nanoTime();
		((EditText) cbb.findViewById(R.id.et_comment)).setText(reply);
		cbb.findViewById(R.id.iv_comment_submit_new).performClick();
		TestServer.until(() -> shows(oppose, reply));
		CommentlistInfo.Data replied = (CommentlistInfo.Data) oppose.getAdapter().getItem(0);
		assertEquals(first.getCommentid(), replied.getQuote().getCommentid());
		// support one comment, oppose another: the counts kept show on the next list
		String list = "pk/get_commentlist?pkid=3006&mod=2";
		// id0 is the reply, now at row 0. id1 is the quoted comment, which the taps below expect
		// at row 1.
		String id0 = replied.getCommentid(), id1 = first.getCommentid();
		// Counts are read from the server before the taps, so the wait can expect exactly one more
		// of each.
		int agree = comment(list, id0).getIntValue("agreenum"), against = comment(list, id1).getIntValue("opposenum");
		row(oppose, 0).findViewById(R.id.zhichi).performClick();
		row(oppose, 1).findViewById(R.id.fandui).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second of idle, a second support tap on the same row must be refused. The wait
		// below requires agreenum to be exactly one higher, so the refused tap was not counted.
		row(oppose, 0).findViewById(R.id.zhichi).performClick();
		assertEquals("不得重复支持", ShadowToast.getTextOfLatestToast());
		TestServer.until(() -> comment(list, id0).getIntValue("agreenum") == agree + 1
				&& comment(list, id1).getIntValue("opposenum") == against + 1);
		PKCommentActivity again = open(PKCommentActivity.class, "pkid", "3006", "mod", "2");
		ListView next = (ListView) again.findViewById(R.id.lv_comment_unsupport);
		TestServer.until(() -> rows(next) > 1);
		// A new screen opened on mod 2 must show the stored count in row 0's zhichi_no.
		assertEquals(String.valueOf(agree + 1), text(row(next, 0), R.id.zhichi_no));
	}

	@Test
	public void pkCommentsEndOnAnEmptyPage() throws Exception {
		// exactly one full page on the support side, so the page after it is empty
		for (int i = json("pk/get_commentlist?pkid=3001&mod=1").getJSONArray("data").size(); i < 20; i++) {
			post("pk/submit_comment", "pkid=3001&userid=10005&vote=1&mod=1&commentid=&token=t&content=c" + i);
		}
		PKCommentActivity a = open(PKCommentActivity.class, "pkid", "3001", "mod", "1");
		ListView support = (ListView) a.findViewById(R.id.lv_comment_support);
		// A full first page is expected to leave one footer view in place for a possible next
		// page.
		TestServer.until(() -> rows(support) == 20 && support.getFooterViewsCount() == 1);
		AbsListView.OnScrollListener scroll = shadowOf(support).getOnScrollListener();
		// First visible 12 plus 9 visible reaches 21, the total of 20 rows and the footer, so the
		// list is at its end. The idle state that follows is expected to ask for the next page.
		scroll.onScroll(support, 12, 9, 21);
		scroll.onScrollStateChanged(support, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// the empty page ends paging and keeps the rows in view
		TestServer.until(() -> support.getFooterViewsCount() == 0);
		// The rows stay at 20 and the empty notice stays hidden, so an empty later page must not
		// be treated as an empty list.
		assertEquals(20, rows(support));
		assertEquals(View.GONE, a.findViewById(R.id.tv_comment_empty).getVisibility());
	}

	@Test
	public void councilListOpensCouncil() throws Exception {
		SildingMenuLeftSimple host = host(new EvlenixFragment());
		ListView list = (ListView) host.findViewById(R.id.news_sulan);
		TestServer.until(() -> rows(list) == 6);
		// The tap goes to the row's image view, not performItemClick, because the test expects the
		// listener that starts the council page to sit on that view.
		row(list, 0).findViewById(R.id.image).performClick();
		Intent i = started(CouncilNewActivity.class);
		assertEquals("4006", i.getStringExtra("conferenceid"));
		assertEquals("12", i.getStringExtra("issue"));
		assertTrue(i.getStringExtra("picurl").endsWith("/img/jet.png"));
	}

	@Test
	public void councilPages() throws Exception {
		// the web page
		CouncilNewActivity web = open(CouncilNewActivity.class, "conferenceid", "4005", "picurl", "p", "issue", "11");
		WebView page = (WebView) web.findViewById(R.id.wb_pk);
		TestServer.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/conference/4005.html"));
		web.findViewById(R.id.iv_collection).performClick();
		// isCollect with type "3" is the check used for councils on both the web and native
		// screens.
		assertTrue(new DBHelper(app).isCollect("4005", "3"));
		web.findViewById(R.id.iv_share).performClick();
		share(R.id.more_window_external);
		assertTrue(clip().endsWith("/h5/conference/4005.html"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"local://conference?type=conference&conferenceid=4005"));
		assertEquals("4005", started(CouncilReviewActivity.class).getStringExtra("conferenceid"));
		// the native intro, then its detail from the intro's JSON
		CouncilActivity intro = open(CouncilActivity.class, "conferenceid", "4004");
		TextView title = (TextView) intro.findViewById(R.id.title);
		// The intro loads its JSON from the server. Waiting for the title ensures the JSON has
		// arrived before checkdetail passes it on.
		TestServer.until(() -> title.getText().toString().equals("无人机对前线补给的改变"));
		intro.findViewById(R.id.checkdetail).performClick();
		Intent i = started(CouncilDatailActivity.class);
		// The detail is opened with the exact intent the intro started, so it gets the intro's
		// extras.
		CouncilDatailActivity detail = open(CouncilDatailActivity.class, i);
		ListView sections = (ListView) detail.findViewById(R.id.news_xiangqing);
		assertTrue(sections.getAdapter() instanceof CouncilDetailAdapter);
		// The section count must equal the size of the contents array the server returns for the
		// same conference.
		assertEquals(json("conference/get_conferenceinfo?conferenceid=4004").getJSONObject("data").getJSONArray("contents").size(),
				sections.getAdapter().getCount());
		View bar = detail.findViewById(R.id.title_xiangqing);
		bar.findViewById(R.id.iv_collection).performClick();
		assertTrue(new DBHelper(app).isCollect("4004", "3"));
		bar.findViewById(R.id.iv_share).performClick();
		share(R.id.more_window_external);
		assertTrue(clip().endsWith("/h5/conference/4004.html"));
		// a council without sections still shows its header
		JSONObject none = json("conference/get_conferenceinfo?conferenceid=4004");
		// The server reply is edited locally to an empty contents array and passed in the
		// conference extra, so the empty case needs no server change.
		none.getJSONObject("data").put("contents", new JSONArray());
		CouncilDatailActivity empty = open(CouncilDatailActivity.class, "conference", none.toJSONString(), "conferenceid", "4004");
		assertEquals("无人机对前线补给的改变", text(empty, R.id.title));
		assertEquals(0, ((ListView) empty.findViewById(R.id.news_xiangqing)).getAdapter().getCount());
	}

	@Test
	public void councilComments() throws Exception {
		login();
		CouncilReviewActivity a = open(CouncilReviewActivity.class, "conferenceid", "4006");
		ListView list = (ListView) a.findViewById(R.id.news_pinglun);
		TestServer.until(() -> shows(list, "加油机短板确实是瓶颈。"));
		// write
		View bar = a.findViewById(R.id.bottom1);
		String text = "议事厅评论" + System.nanoTime();
		((EditText) bar.findViewById(R.id.et_comment)).setText(text);
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		TestServer.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, two seconds of looper time let anything the submit posted with
		// a delay run before the list is polled for the new text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestServer.until(() -> shows(list, text));
		// praise: the council's praise, kept by the server
		CommentlistInfo.Data first = (CommentlistInfo.Data) list.getAdapter().getItem(0);
		String path = "conference/get_commentlist?conferenceid=4006";
		// The praise count is read from the server before the tap, so the wait can expect exactly
		// one more.
		int agree = comment(path, first.getCommentid()).getIntValue("agreenum");
		row(list, 0).findViewById(R.id.zhichi).performClick();
		TestServer.until(() -> comment(path, first.getCommentid()).getIntValue("agreenum") == agree + 1);
	}

	/* ---------- rules the jobs rest on ---------- */

	@Test
	public void commentsNeedTextAndLogin() throws Exception {
		// No login in this test. Each of the three comment bars is tried in the same order: empty
		// text gives a toast, then non-empty text opens LoginActivity.
		PKDetailActivity pk = open(PKDetailActivity.class, "pkid", "3003");
		View bbv = pk.findViewById(R.id.bbv);
		bbv.findViewById(R.id.iv_comment_submit).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) bbv.findViewById(R.id.et_comment)).setText("没有登录");
		bbv.findViewById(R.id.iv_comment_submit).performClick();
		started(LoginActivity.class);

		PKCommentActivity pkc = open(PKCommentActivity.class, "pkid", "3003", "mod", "1");
		View cbb = pkc.findViewById(R.id.cbb);
		cbb.findViewById(R.id.iv_comment_submit_new).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) cbb.findViewById(R.id.et_comment)).setText("没有登录");
		cbb.findViewById(R.id.iv_comment_submit_new).performClick();
		started(LoginActivity.class);

		String comments = "conference/get_commentlist?conferenceid=4003";
		// The count is read before any attempt, so the final comparison proves none of the tries
		// reached the server.
		int kept = json(comments).getJSONArray("data").size();
		CouncilReviewActivity review = open(CouncilReviewActivity.class, "conferenceid", "4003");
		View bar = review.findViewById(R.id.bottom1);
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		// The council bar has its own empty-text message, different from the PK screens'.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) bar.findViewById(R.id.et_comment)).setText("没有登录");
		bar.findViewById(R.id.iv_comment_submit_new).performClick();
		started(LoginActivity.class);
		// nothing reached the server
		assertEquals(kept, json(comments).getJSONArray("data").size());
	}

	@Test
	public void offlineShowsCachedFirstPages() throws Exception {
		SildingMenuPK pk = new SildingMenuPK();
		host(pk);
		DBHelper db = new DBHelper(app);
		// Polls the PK list cache table until it holds one row. Each cursor is closed inside the
		// poll, so repeated checks leave none open.
		TestServer.until(() -> {
			Cursor c = db.query(DBHelper.TABLE_PK_LISTS);
			int n = c.getCount();
			c.close();
			return n == 1;
		});
		// The council list and the 4002 intro are loaded online so their cache exists before going
		// offline.
		SildingMenuLeftSimple councils = host(new EvlenixFragment());
		TestServer.until(() -> rows((ListView) councils.findViewById(R.id.news_sulan)) == 6);
		CouncilActivity intro = open(CouncilActivity.class, "conferenceid", "4002");
		TestServer.until(() -> ((TextView) intro.findViewById(R.id.title)).getText().length() > 0);
		// a PK page, visited twice, is stored once
		String[] title = new String[1];
		for (int visit = 0; visit < 2; visit++) {
			PKDetailActivity page = open(PKDetailActivity.class, "pkid", "3002");
			TestServer.until(() -> (title[0] = text(page, R.id.tv_pk_title)).length() > 0);
		}
		Cursor stored = db.queryPKDetailByPKID(DBHelper.TABLE_PK_DETAIL, "3002");
		// Two visits give exactly one stored row, so saving a detail must replace its row, not add
		// another.
		assertEquals(1, stored.getCount());
		stored.close();

		offline();
		// Offline, the detail must show the same title it showed online, read from the stored row.
		assertEquals(title[0], text(open(PKDetailActivity.class, "pkid", "3002"), R.id.tv_pk_title));
		SildingMenuPK cachedPk = new SildingMenuPK();
		host(cachedPk);
		// The PK list and council list are expected to come back offline with all 6 rows from
		// their caches.
		TestServer.until(() -> rows((ListView) cachedPk.getView().findViewById(R.id.lv_pk_list)) == 6);
		SildingMenuLeftSimple cachedCouncils = host(new EvlenixFragment());
		TestServer.until(() -> rows((ListView) cachedCouncils.findViewById(R.id.news_sulan)) == 6);
		assertEquals("防空体系的分层与协同",
				text(open(CouncilActivity.class, "conferenceid", "4002"), R.id.title));
	}

	@Test
	public void offlineWithoutCacheOffersRetry() throws Exception {
		// The server is off before any screen loads, so no cache exists and each screen should
		// fall back to its retry view.
		offline();
		SildingMenuPK pk = new SildingMenuPK();
		host(pk);
		View retry = pk.getView().findViewById(R.id.tv_net_error);
		TestServer.until(() -> retry.getVisibility() == View.VISIBLE);
		SildingMenuLeftSimple councils = host(new EvlenixFragment());
		TestServer.until(() -> councils.findViewById(R.id.check).getVisibility() == View.VISIBLE);
		PKDetailActivity detail = open(PKDetailActivity.class, "pkid", "3001");
		// The detail screen shows its error view in place of its content frame.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_net_error).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.fl_net_ok).getVisibility());
		// back online, each retry shows what it loads
		online();
		// The same retry views are tapped, not new screens, so each one must reload in place and
		// swap the error view for its content.
		retry.performClick();
		TestServer.until(() -> rows((ListView) pk.getView().findViewById(R.id.lv_pk_list)) == 6);
		assertEquals(View.VISIBLE, pk.getView().findViewById(R.id.pk_list_refresh).getVisibility());
		councils.findViewById(R.id.check).performClick();
		TestServer.until(() -> rows((ListView) councils.findViewById(R.id.news_sulan)) == 6);
		assertEquals(View.VISIBLE, councils.findViewById(R.id.frameLayout).getVisibility());
		detail.findViewById(R.id.tv_net_error).performClick();
		TestServer.until(() -> text(detail, R.id.tv_pk_title).length() > 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_net_ok).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_net_error).getVisibility());
	}
}

/*
 * A parameterized Robolectric test that checks every activity can be created and shown.
 * activities() reads the merged manifest's path from test_config.properties, parses its activity
 * elements and yields one case per activity class, named by its simple name. For each case, setUp
 * starts TestServer. isCreatedAndShown then builds an Intent whose extras come from EXTRAS, looked
 * up by that simple name and turned into a Bundle by bundle(). It drives the activity to visible
 * and pumps the main looper so server replies land. Finally it asserts that the decor view is
 * shown.
 */
package com.evlenix.strate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.GalleryData;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.PhotoData;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every activity of the manifest is created and shown (create, start, resume, visible) with the
 * extras its callers pass, the ids being the API server's seed items.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivitiesTest {

	/** Extras by activity: key, value pairs as the callers put them; an Object[] value is a nested Bundle. */
	private static final Map<String, Object[]> EXTRAS = new HashMap<>();
	static {
		// fastjson accepts this lenient JSON (unquoted keys, single quotes) and fills the bean.
		// bundle() later casts each non-array value to Serializable, so a bean class that is not
		// Serializable fails with ClassCastException when the test runs.
		Object news = JSON.parseObject("{newsid:'1001',longtitle:'新闻标题',shorttitle:'标题',source:'来源',"
				+ "time:'1',pubdate:'2014-01-01',synopsis:'摘要',wapurl:'http://127.0.0.1/n/1'}", News.class);
		Object debate = JSON.parseObject("{debateid:'3006',issue:'1',title:'辩题',pubdate:'2014-01-01',agreevote:'3',"
				+ "opposevote:'2',votes:'5',synopsis:'摘要',square:'正方',opposition:'反方',time:'1',"
				+ "commentnum:'0',wapurl:'http://127.0.0.1/pk/1'}", Debate.class);
		Object photo = JSON.parseObject("{picid:'2001',title:'图集',picurl:'http://127.0.0.1/p/1.png',pictime:'1',"
				+ "wapurl:'http://127.0.0.1/p/1'}", PhotoData.class);
		Object chamber = JSON.parseObject("{chamberid:'4001',issue:'1',time:'1',pubdate:'2014-01-01',title:'会议',"
				+ "sectitle:'副题',source:'来源',commentnum:'0',contents:['第一段','第二段']}", Chamber.class);
		Object gallery = JSON.parseObject("{title:'背景',date:'2014-01-01',content:'内容'}", GalleryData.class);
		// share and council are each reused by two activities. bundle() only reads the arrays, so
		// sharing the same array object is harmless.
		Object[] share = { "title", "标题", "wapurl", "http://127.0.0.1/n/1", "summary", "摘要", "img", "" };
		Object[] council = { "conferenceid", "4001", "picurl", "http://127.0.0.1/c/1.png", "issue", "1" };
		EXTRAS.put("NewsContentActivity", new Object[] { "newsid", "1001" });
		EXTRAS.put("DemoLocalActivity", new Object[] { "newsid", "1001" });
		EXTRAS.put("NewsPingLunActivity", new Object[] { "newsid", "1001" });
		EXTRAS.put("ImageDetailsActivity", new Object[] { "picid", "2001", "title", "图集", "picUrl", "" });
		EXTRAS.put("ImageReviewActivity", new Object[] { "picid", "2001" });
		EXTRAS.put("HuoDongContentActivity", new Object[] { "newsid_huodong", "5001", "htmlurl", "http://127.0.0.1/h/1",
				"title", "活动", "img", "", "subhead", "副题" });
		EXTRAS.put("ContentPageActivity", new Object[] { "news", news, "type", "hot" });
		EXTRAS.put("CommentPageAcitiviyt", new Object[] { "news", news });
		EXTRAS.put("PKDetailActivity", new Object[] { "pkid", "3006" });
		EXTRAS.put("PKContentDataActivity", new Object[] { "pkid", "3006" });
		EXTRAS.put("PKCommentActivity", new Object[] { "pkid", "3006", "mod", "1" });
		EXTRAS.put("DebateContent", new Object[] { "pk", debate, "type", "0" });
		EXTRAS.put("DebateComment", new Object[] { "pk", debate, "type", "0" });
		EXTRAS.put("DebateVoteWin", new Object[] { "pk", debate });
		EXTRAS.put("DebateCommentPageActivitiy", new Object[] { "id", "3006", "comid", "1", "type", "0" });
		EXTRAS.put("WriteCommentActivity", new Object[] { "id", "1001", "commentid", "1" });
		// The nested Object[] becomes a Bundle under "list" that holds photo under its own "list"
		// key, beside a plain "name" string.
		EXTRAS.put("PhotoBodyActivity", new Object[] { "list", new Object[] { "list", photo }, "name", "图集" });
		EXTRAS.put("PhotoCommentPageActivity", new Object[] { "photo", photo });
		EXTRAS.put("ChamberContentActivity", new Object[] { "chamber", chamber });
		EXTRAS.put("ChamberPageActivity", new Object[] { "chamber", chamber });
		EXTRAS.put("ChamberContent", new Object[] { "chamber", gallery });
		EXTRAS.put("CouncilActivity", council);
		EXTRAS.put("CouncilNewActivity", council);
		// The conference value stays a raw JSON String; it is not parsed here, so the activity
		// receives it as text.
		EXTRAS.put("CouncilDatailActivity", new Object[] { "conference", "{result:'1',data:{conferenceid:'4001',"
				+ "issue:'1',title:'会议',summary:'摘要',gmdate:'2014-01-01',authorname:'主持',commentnum:'0',"
				+ "wapurl:'http://127.0.0.1/c/1',share_pic:'',contents:[{status:'1',title:'议题',content:'内容',"
				+ "img_url:''}]}}", "conferenceid", "4001", "picurl", "http://127.0.0.1/c/1.png", "issue", "1" });
		EXTRAS.put("CouncilReviewActivity", new Object[] { "conferenceid", "4001" });
		EXTRAS.put("InformContent", new Object[] { "messageid", "1" });
		EXTRAS.put("WebSite", new Object[] { "title", "手机网站", "info", "http://127.0.0.1/w/1" });
		EXTRAS.put("Share_sina", share);
		EXTRAS.put("Share_renren", share);
		EXTRAS.put("SexUpdataActivity", new Object[] { "sex", "男" });
	}

	/** The activities declared in the merged manifest, each named by its simple name. */
	@Parameters(name = "{0}")
	public static List<Object[]> activities() throws Exception {
		// If the resource is absent, getResourceAsStream yields null and Properties.load throws.
		// Collecting parameters then fails, so no case runs.
		Properties config = new Properties();
		config.load(ActivitiesTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(config.getProperty("android_merged_manifest"))).getDocumentElement();
		NodeList nodes = manifest.getElementsByTagName("activity");
		List<Object[]> list = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// The default DocumentBuilderFactory is not namespace-aware, so the qualified name
			// "android:name" is matched literally as an attribute name.
			String name = ((Element) nodes.item(i)).getAttribute("android:name");
			// A name starting with "." is relative to the manifest's package attribute. Passing
			// false loads the class without running its static initializers while parameters are
			// collected.
			Class<?> cls = Class.forName(name.startsWith(".") ? manifest.getAttribute("package") + name : name,
					false, ActivitiesTest.class.getClassLoader());
			// Element 0 fills the "{0}" case name and the constructor's unused name argument;
			// element 1 is the class under test.
			list.add(new Object[] { cls.getSimpleName(), cls });
		}
		return list;
	}

	private final Class<? extends Activity> cls;

	public ActivitiesTest(String name, Class<? extends Activity> cls) {
		this.cls = cls;
	}

	@Before
	public void setUp() {
		// Each case starts the server before the activity is built, because activities may request
		// data during setup().
		TestServer.start();
	}

	@Test
	public void isCreatedAndShown() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Activities with no EXTRAS entry get an Intent without extras.
		Object[] extras = EXTRAS.get(cls.getSimpleName());
		if (extras != null) {
			intent.putExtras(bundle(extras));
		}
		// setup() runs create, start, postCreate, resume and visible in order, so the window is
		// attached before the check below.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Replies come back from worker threads: let them reach the main looper.
		for (int i = 0; i < 10; i++) {
			// Ten rounds each give worker threads 50 ms of real time to post replies, then advance
			// the main looper 100 ms so delayed posts run. That is 0.5 s real time and 1 s looper
			// time in all.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// isShown is true only when the decor view and all its ancestors are visible and attached
		// to a window.
		assertTrue(activity.getWindow().getDecorView().isShown());
	}

	/**
	 * pairs alternates key and value, so an odd length throws ArrayIndexOutOfBoundsException and a
	 * non-String key throws ClassCastException. For example, {"list", {"list", photo}, "name",
	 * "图集"} gives a Bundle with a nested Bundle "list" plus a serializable "name".
	 */
	private static Bundle bundle(Object[] pairs) {
		Bundle b = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Object[]) {
				b.putBundle((String) pairs[i], bundle((Object[]) pairs[i + 1]));
			} else {
				b.putSerializable((String) pairs[i], (Serializable) pairs[i + 1]);
			}
		}
		return b;
	}
}

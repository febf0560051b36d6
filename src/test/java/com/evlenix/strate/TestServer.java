package com.evlenix.strate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.server.ApiServer;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the API server once for the whole run, at the port of strate.host (each Robolectric
 * sandbox loads this class anew, so the flag lives in a system property), and waits for the
 * server's replies by idling the main looper in a bounded loop, moving its clock on a frame at a
 * time so that delayed work (a layout pass, a post) doesn't hold the replies back.
 * <p>
 * It also holds the helpers the tests share: reading the server directly (get, getWithStatus,
 * json, post), storing a login as LoginActivity does, going offline and back online, opening an
 * activity, the next activity started, the latest toast, the clipboard's text, a view's text, and
 * the rows of a list. Tests use them through {@code import static com.evlenix.strate.TestServer.*}.
 */
public final class TestServer {

	private TestServer() {
	}

	public static synchronized void start() {
		if (System.getProperty("strate.server.running") == null) {
			ApiServer.start(URI.create(System.getProperty("strate.host")).getPort());
			System.setProperty("strate.server.running", "true");
		}
	}

	/** Idles the main looper until done answers true, for at most ten seconds. */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the server's reply");
			}
			Thread.sleep(10);
		}
	}

	/* ---------- the server, read directly ---------- */

	/**
	 * The server's reply as "status body" (an error's body too) to a GET of a full URL or of a path
	 * on its host ("/server/feedback"), or to a POST of form when one is given.
	 */
	private static String request(String pathOrUrl, String form) throws Exception {
		String url = pathOrUrl.startsWith("http") ? pathOrUrl : System.getProperty("strate.host") + pathOrUrl;
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
			return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The body of a reply, which must be a 200. */
	private static String body(String reply) {
		assertEquals("200", reply.substring(0, 3));
		return reply.substring(4);
	}

	/** "status body" of a GET of a full URL or of a path on the server's host, whatever the status. */
	public static String getWithStatus(String pathOrUrl) throws Exception {
		return request(pathOrUrl, null);
	}

	/** The body of a GET of a full URL or of a path on the server's host ("/server/version?version=3.1"); fails unless 200. */
	public static String get(String pathOrUrl) throws Exception {
		return body(request(pathOrUrl, null));
	}

	/** The server's own JSON reply for a path under the API base ("pk/get_pkinfo?pkid=3004"). */
	public static JSONObject json(String apiPath) throws Exception {
		return JSON.parseObject(get("/strategy/v3/" + apiPath));
	}

	/** A server on this machine, started, that answers every request with body once release is counted down (null: at once). */
	public static HttpServer replying(String body, CountDownLatch release) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			try {
				if (release != null) {
					release.await();
				}
			} catch (InterruptedException e) {
			}
			x.sendResponseHeaders(200, bytes.length);
			x.getResponseBody().write(bytes);
			x.close();
		});
		server.start();
		return server;
	}

	/** POSTs a form ("key=value&key=value") to a path under the API base, as the app's clients do; its reply's body, which must be a 200. */
	public static String post(String apiPath, String form) throws Exception {
		return body(request("/strategy/v3/" + apiPath, form));
	}

	/* ---------- the app's state ---------- */

	/** Stores seeded user 10001 as LoginActivity does after a successful login. */
	public static void login() {
		login("10001", "铁血老兵", "");
	}

	/** Stores a login through Config as LoginActivity does; flag "" is an account login. */
	public static void login(String userid, String name, String flag) {
		Config.getInstance().setUserLogin(RuntimeEnvironment.getApplication(), userid, name, "abc12345", "", "0", "t", flag, "m");
	}

	/** No active network from now on. */
	public static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** The mobile network back, as Robolectric starts with. */
	public static void online() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/* ---------- screens ---------- */

	/** Creates, starts and shows an activity with the intent given (null: a plain one for the class). */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Creates, starts and shows an activity whose intent carries string extras given as key, value pairs. */
	public static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(cls, intent);
	}

	/** The next activity started (null when none). */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next activity started, checked against the class it should be. */
	public static Intent started(Class<?> cls) {
		Intent next = started();
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** The latest toast's text ("" when none was shown). */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** The text on the clipboard. */
	public static String clip() {
		return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The rows the list holds, headers and footers left out (0 before it has an adapter). */
	public static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of the list at a position (headers counted), scrolled into view. */
	public static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}

package com.evlenix.strate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlenix.strate.server.ApiServer;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the API server once for the whole run, at the port of strate.host (each Robolectric
 * sandbox loads this class anew, so the flag lives in a system property), and waits for the
 * server's replies by idling the main looper in a bounded loop, moving its clock on a frame at a
 * time so that delayed work (a layout pass, a post) doesn't hold the replies back.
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
}

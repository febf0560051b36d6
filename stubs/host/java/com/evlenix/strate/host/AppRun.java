package com.evlenix.strate.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlenix.strate.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here: Robolectric stands in for the phone. It starts the API server, launches
 * the manifest's launcher activity twice (the first run, then a later run) and follows each
 * activity the app starts by itself, printing every screen's class and visible texts and saving
 * its picture under target/screens/. Run with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

	private static final int MAX_SCREENS = 6;

	@Test
	public void run() throws Exception {
		ApiServer server = ApiServer.start(URI.create(System.getProperty("strate.host")).getPort());
		File dir = new File("target/screens");
		dir.mkdirs();
		int n = 0;
		try {
			for (String launch : new String[] { "first run", "later run" }) {
				System.out.println("# " + launch);
				Intent next = RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
				for (int i = 0; next != null && i < MAX_SCREENS; i++) {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					Activity activity = Robolectric.buildActivity(type, next).setup().get();
					settle(3000);
					show(++n, activity, dir);
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the main thread handle what the server's replies post to it, a frame at a time. */
	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(10);
		}
	}

	private static void show(int n, Activity activity, File dir) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + n + " " + activity.getClass().getName());
		System.out.println("   " + String.join(" | ", texts));
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			File file = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   picture: " + file.getPath());
		}
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

/*
 * Stand-in for the share SDK's Platform: no account is ever signed in (isValid() is false) and
 * nothing is sent. share() and showUser() report onError to the listener, posted to the main
 * thread, with ACTION_SHARE or ACTION_USER_INFOR as the action.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_WEBPAGE = 4;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	public boolean isValid() {
		return false;
	}

	public void removeAccount() {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR, "no " + getName() + " account is signed in");
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE, "sharing to " + getName() + " is not available");
	}

	private void fail(final int action, String message) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		final Throwable error = new IllegalStateException(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onError(Platform.this, action, error);
			}
		});
	}

	/** What a share would carry; kept, never sent. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}

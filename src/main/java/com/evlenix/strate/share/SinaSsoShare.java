/*
 * Signs in to Sina Weibo and posts a picture with status text, or fetches the signed-in user's
 * profile. oauth() prepares the SDK objects, then either starts single sign-on with LoginListener
 * or, when ShareUtil.getSinaWeibo is false, uploads at once with the stored token. LoginListener
 * gets a token either straight from the result bundle or by having httpThread trade an
 * authorization code for one. Both paths store the token and uid through ShareUtil.Sina_save and
 * then upload if Share.SHARE is set. Network replies reach SharePicListener and GetUserListener on
 * background threads, so the context must be an Activity: they post toasts, send handler messages
 * and may finish it.
 */
package com.evlenix.strate.share;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.HttpManager;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaSsoShare {

	/**
	 * Static, so other code can reach the handler that is running the sign-on; each SSO call of
	 * oauth() replaces it.
	 */
	public static SsoHandler mSsoHandler;

	private String content;
	private String path;
	private Weibo mweibo;
	/**
	 * Written by the LoginListener bundle path; the upload itself reads its token from ShareUtil
	 * storage instead.
	 */
	private String token;
	/**
	 * Shared by both sign-in paths and by GetUserListener, which saves whatever value it holds
	 * when the profile reply arrives.
	 */
	private String uid;
	/**
	 * When true, GetUserListener finishes the Activity after handling the profile reply.
	 */
	private boolean isLogin;

	private Context mcontext;
	IWeiboAPI weiboAPI;

	/**
	 * May be null; if so, the listeners skip both the toasts and the login message.
	 */
	private Handler mhandler;

	/**
	 * The context is cast to Activity later (SsoHandler, runOnUiThread, finish), so passing any
	 * other Context fails at those points.
	 */
	public SinaSsoShare(Context context, String path, String content,
			Handler handler, boolean isLogin) {
		this.mcontext = context;
		this.content = content;
		this.path = path;
		this.isLogin = isLogin;
		this.mhandler = handler;
	}

	public void oauth() {
		mweibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://callback.example/callback/wcallback.php",
				"email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog");
        weiboAPI = WeiboSDK.createWeiboAPI(mcontext, "YOUR_WEIBO_APP_KEY");
        weiboAPI.registerApp();
		// The true branch starts SSO and defers the upload to LoginListener; the false branch
		// uploads at once and needs a token already stored.
		if (ShareUtil.getSinaWeibo(mcontext)) {
			mSsoHandler = new SsoHandler((Activity) mcontext, mweibo);
			mSsoHandler.authorize(new LoginListener(), null);
		} else {
			upload();
		}
	}

	/**
	 * Reads the token from ShareUtil storage, so Sina_save must run before this on the sign-in
	 * paths.
	 */
	private void upload() {
		String url = "https://api.weibo.com/2/statuses/upload.json";
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("access_token", ShareUtil.getSinaAccesstoken(mcontext)
				.getToken());
		bundle.add("status", content);
		bundle.add("pic", path);
		request(url, bundle, new SharePicListener());
	}

	/**
	 * Unlike upload, this sends a GET through AsyncWeiboRunner; GetUserListener receives the
	 * reply.
	 */
	public void showUser(String id) {
		String url = "https://api.weibo.com/2/users/show.json";
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("access_token", ShareUtil.getSinaAccesstoken(mcontext)
				.getToken());
		bundle.add("uid", id);
		AsyncWeiboRunner.request(url, bundle, "GET", new GetUserListener());
	}

	/**
	 * Runs the POST on a new thread, so both listener callbacks run off the UI thread. `path` is
	 * also passed to openUrl with the image file.
	 */
	private void request(final String url, final WeiboParameters params,
			final RequestListener listen) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = HttpManager.openUrl(url, "POST", params,
							path);
					listen.onComplete(result);
				} catch (WeiboException e) {
					listen.onError(e);
					e.printStackTrace();
				}

			}
		}).start();

	}

	class SharePicListener implements RequestListener {

		@Override
		public void onComplete(String result) {
			Log.e("sharepic result ", result);
			System.out.println("分享成功");
			if (mhandler != null) {
				// A toast appears only when a handler was given and the reply is non-empty; an
				// empty reply shows nothing.
				if (result != null && !result.equals("")) {
					((Activity) mcontext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mcontext, "分享成功", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}

		@Override
		public void onIOException(IOException arg0) {

		}

		@Override
		public void onError(WeiboException e) {
			// Failure is reported by toast on the UI thread, again only when a handler was given.
			Log.e("sharepic WeiboException result ", e.getMessage());
			if (mhandler != null) {
				((Activity) mcontext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mcontext, "分享失败", Toast.LENGTH_SHORT).show();
					}

				});

			}

		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream arg0) {

		}
	}

	class GetUserListener implements RequestListener {

		@Override
		public void onIOException(IOException arg0) {

		}

		@Override
		public void onError(WeiboException arg0) {

		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream arg0) {

		}

		@Override
		public void onComplete(String result) {
            Log.e("GetUserListener result ", result);
            // Runs only when no login kind is recorded or it is "weibo". With "weibo" the reply is
            // parsed but nothing is saved or sent; only an empty Login_sort stores the login and
            // sends what=1.
            if(TextUtils.isEmpty(Share.Login_sort) || Share.Login_sort.equals("weibo")){
			try {
				JSONObject jsonobj = new JSONObject(result);
				String name = jsonobj.getString("screen_name");
				String url = jsonobj.getString("avatar_large");
				
				Log.e("NAME+url",name+"\n"+uid);
				if(TextUtils.isEmpty(Share.Login_sort)){
				ShareUtil.saveLogin(mcontext, "weibo", uid, name, url,
						ShareUtil.getSinaAccesstoken(mcontext).getToken());
				
				if (mhandler != null) {
					Message msg = new Message();
					msg.what = 1;
					mhandler.sendMessage(msg);
				}}
			} catch (JSONException e) {
				e.printStackTrace();
			}}
			// Runs whether or not parsing succeeded, so a bad reply still closes the Activity in
			// login mode.
			if (isLogin)
				((Activity) mcontext).finish();
		}

	}

	class LoginListener implements WeiboAuthListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Bundle values) {
			Log.e("values",values.keySet()+"$");
			// A bundle without access_token means the code flow: the code is exchanged on a
			// separate thread because it makes a blocking HTTP call.
			if (!values.containsKey("access_token")) {
				String code = values.getString("code");
				if (code != null) {
                    
                    httpThread hThread = new httpThread(code);
                    Thread thread = new Thread(hThread);
                    thread.start();

				}
			} else {
				try {
					token = values.getString("access_token");
					String expires_in = values.getString("expires_in");
					// uid is set here from the bundle; the code exchange path sets it from the
					// token reply.
					uid = values.getString("uid");
					Log.e("uid",uid+"$");
					Oauth2AccessToken accessToken = new Oauth2AccessToken(
							token, expires_in);
					ShareUtil.Sina_save(mcontext, accessToken, uid);
					// Uploads only when a share is pending; a plain sign-in just stores the token.
					if (Share.SHARE)
						upload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onError(WeiboDialogError arg0) {

		}

		@Override
		public void onWeiboException(WeiboException arg0) {

		}

	}

	// 用授权码换取 access token
	class httpThread implements Runnable {
		String code;

		public httpThread(String code) {
			this.code = code;
		}

		/**
		 * Posts the code to the token endpoint and parses the body only on HTTP 200. Any exception
		 * or other status is only logged, so nothing is saved or uploaded then.
		 */
		@Override
		public void run() {
			try {
								System.out.println("8888888888888888888888888888");
								HttpPost httpRequest = new HttpPost(
										URI.create("https://api.weibo.com/oauth2/access_token?client_id=YOUR_WEIBO_APP_KEY&client_secret=YOUR_WEIBO_APP_SECRET&grant_type=authorization_code&redirect_uri=http://callback.example/callback/wcallback.php&code="
												+ code));
								// 实例化HTTP对象;
								HttpClient httpClient = new DefaultHttpClient();
				
								// 请求HttpClient，取得HTTPResponse
								HttpResponse httpResponse = httpClient.execute(httpRequest);
								if (httpResponse != null
										&& httpResponse.getStatusLine().getStatusCode() == 200) {

									System.out
											.println("3333333333333333333333333333333333333333333");
									// 获取成功
									String temp =EntityUtils.toString(httpResponse.getEntity()); 
									JSONObject mjson=new JSONObject(temp);
									String access_token=mjson.getString("access_token");
									String expires_in=mjson.getString("expires_in");
									// optString falls back to the current field, so a reply
									// without uid keeps any earlier value.
									uid=mjson.optString("uid", uid);
									Oauth2AccessToken accessToken = new Oauth2AccessToken(
											access_token, expires_in);
									ShareUtil.Sina_save(mcontext,accessToken, uid);
									if(Share.SHARE)
										upload();
								} else {
									System.out.println("授权失败");
								}
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
		}
	}
}

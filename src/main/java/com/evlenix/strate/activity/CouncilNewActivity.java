/*
 * Shows one conference's detail page in a WebView and lets the user comment on it, collect it or
 * share it. onCreate reads the conference id from the launching Intent, fetches the details,
 * stores the share fields, updates the comment badge and loads the H5 page. Title-bar taps,
 * share-menu items and intercepted page links lead to the review screen, a local collection entry
 * (type "3" in DBHelper) or a ShareSDK share. When a platform has no valid session, the chosen
 * target is kept in `share` and authorization starts. ShareSDK callbacks post a message through
 * UIHandler, and handleMessage then finishes the pending share.
 */
package com.evlenix.strate.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.db.DBHelper;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.Conference;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;

import java.util.HashMap;

public class CouncilNewActivity extends BaseActivity implements
		OnClickListener, PlatformActionListener, Handler.Callback {
	private WebView wb_pk;
	private LinearLayout back;
	private ImageView iv_collection, iv_share, pinglun;
	private TextView reping_title_pinglun;
	private ImageLoader imageLoader;
	/**
	 * Platforms are fetched once in initPlat and refetched just before an authorization attempt;
	 * the share paths read isValid() on them to choose between sharing at once and logging in
	 * first.
	 */
	private Platform platQQ, platSina, platRen, platChat, platQQ_f, platChat_f;
	private String title, wapurl, shareUrl, sharePic, summary;
	private MoreWindow mMoreWindow;
	/**
	 * Message codes that the ShareSDK callbacks post through UIHandler; handleMessage switches on
	 * them to show a toast and, on completion, run the pending share.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	/**
	 * Set from any non-empty response body; its fields are copied out only when getResult() is
	 * "1". The share paths read the title from it, so they depend on that request having
	 * succeeded.
	 */
	Conference conference = null;
	/**
	 * Mirrors whether DBHelper holds this id under type "3"; onClick flips it together with the
	 * database row and the icon.
	 */
	boolean isCollect = false;
	private String conferenceid;
	/**
	 * Key of the most recent share target ("weibo", "qq", "weixin" and so on), written before the
	 * validity check so a later authorization completion knows where to share.
	 */
	private String share;
	private String picurl, issue, content;
	private String pageName;//友盟
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.councilnew_activity);
		ShareSDK.initSDK(this);
		pageName = this.getClass().getSimpleName();
		Intent intent = getIntent();
		conferenceid = intent.getStringExtra("conferenceid");
		// Read before initView because initView uses this flag to pick the filled collection icon.
		isCollect = new DBHelper(this).isCollect(conferenceid, "3");
		picurl = intent.getStringExtra("picurl");
		issue = intent.getStringExtra("issue");
		content = intent.getStringExtra("conference");
		imageLoader = ImageLoader.getInstance();
		initPlat();
		// Must run before initWebView, which dereferences wb_pk assigned here.
		initView();
		initWebView();
	}

	private void initPlat() {
		platQQ = ShareSDK.getPlatform(this, QZone.NAME);
		platQQ_f = ShareSDK.getPlatform(this, QQ.NAME);
		platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platRen = ShareSDK.getPlatform(this, Renren.NAME);
		platChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
		platChat_f = ShareSDK.getPlatform(this, Wechat.NAME);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		wb_pk.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wb_pk.getSettings().setJavaScriptEnabled(true);
		wb_pk.getSettings().setAllowFileAccess(true);
		wb_pk.setDrawingCacheEnabled(true);
		// The detail request is sent only when the network check passes; otherwise the page stays
		// blank and title, shareUrl and the other share fields stay null.
		if (NetTool.checkNet(this)) {
			initData(conferenceid);
		}
		// AsyncHttpResponseHandler delivers its callback through the creating thread's Looper, so
		// loadUrl in parseString runs after this client is installed.
		wb_pk.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 请求会议详情并解析
	 */
	private void initData(String conferenceid) {
		// The id is appended to the query string exactly as received.
		HttpUtil.get(Tool.url_conferenceinfo + "?conferenceid=" + conferenceid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Only success has an effect; failure and finish just call super, leaving
						// the screen without content.
						parseString(content);
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						super.onFailure(statusCode, error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	private void parseString(String content) {
		if (!Utils.isNullOrEmpty(content)) {
			conference = (Conference) FastJsonTools.parseObject(content,
					Conference.class);
		}
		// Result "1" marks a usable record. A non-"0" comment count such as "12" is shown on the
		// badge; "0" hides it.
		if (conference != null && conference.getResult().equals("1")) {

			title = conference.getData().getTitle();
			wapurl = conference.getData().getWapurl();
			shareUrl = conference.getData().getShareurl();
			sharePic = conference.getData().getShare_pic();
			summary = conference.getData().getSummary();
			if (!conference.getData().getCommentnum().equals("0")) {
				reping_title_pinglun.setText(conference.getData()
						.getCommentnum());
				reping_title_pinglun.setVisibility(View.VISIBLE);
			} else {
				reping_title_pinglun.setVisibility(View.GONE);
			}

			// The page is loaded from the H5 url, while shareUrl is the address used for sharing
			// and copying.
			wb_pk.loadUrl(conference.getData().getH5url());
		}
	}

	private void initView() {
		wb_pk = (WebView) findViewById(R.id.wb_pk);
		View title_xiangqing = findViewById(R.id.title_xiangqing);
		back = (LinearLayout) title_xiangqing.findViewById(R.id.back);
		iv_collection = (ImageView) title_xiangqing
				.findViewById(R.id.iv_collection);
		pinglun = (ImageView) title_xiangqing.findViewById(R.id.iv_discuss);
		iv_share = (ImageView) title_xiangqing.findViewById(R.id.iv_share);
		reping_title_pinglun = (TextView) title_xiangqing
				.findViewById(R.id.reping_title_pinglun);
		iv_share.setOnClickListener(this);
		pinglun.setOnClickListener(this);
		iv_collection.setOnClickListener(this);
		back.setOnClickListener(this);

		if (isCollect) {
			iv_collection.setImageResource(R.drawable.shoucang02_new);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.iv_discuss:
			Intent intent = new Intent(CouncilNewActivity.this,
					CouncilReviewActivity.class);
			intent.putExtra("conferenceid", conferenceid);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// The title saved here comes from the fetched details, so it is null if the user collects
		// before the response arrives. Any database exception is printed and leaves the flag and
		// icon unchanged.
		case R.id.iv_collection:
			try {
				DBHelper dbHelper = new DBHelper(this);
				if (isCollect) {
					dbHelper.deleteCollect(conferenceid, "3");
					iv_collection.setImageResource(R.drawable.shoucang_new);
					isCollect = false;
					Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					dbHelper.saveCollect(conferenceid, title, picurl, issue,
							content, "3");
					iv_collection.setImageResource(R.drawable.shoucang02_new);
					isCollect = true;
					Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_share:
			showMoreWindow(v);
			break;
		default:
			break;
		}
	}

	// action 8: 获取用户信息（authorize 中的 showUser）
	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action reported by authorize produces a message; callbacks for other
		// actions, such as the share itself, are ignored here.
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == 8) {
			// Clearing the stored account means the next attempt on this platform starts a fresh
			// authorization.
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The stack trace is printed for every action, not only for authorization.
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			// The catch also covers share being null or conference not yet loaded when the
			// completion message arrives.
			try {
				// share holds the key from the last share-menu tap or WebView share link, so once
				// login completes the pending share goes to that platform.
				if (share.equals("weibo")) {// 新浪微博
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platSina, conference.getData().getTitle(),
							shareUrl, summary + "#战略军事#", sharePic);

				} else if (share.equals("qq_kongjian")) {// qq空间
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platQQ, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				} else if (share.equals("qq")) {// QQ
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platQQ_f, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				} else if (share.equals("w_friend")) {// 微信朋友圈
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platChat, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				} else if (share.equals("renren")) {// 人人
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platRen, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				} else if (share.equals("weixin")) {// 微信好友
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platChat_f, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		return false;
	}


	/**
	 * The window is created and initialised on first use and then reused for later taps.
	 */
	private void showMoreWindow(View view) {
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(CouncilNewActivity.this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view, 100, itemsOnClick_more);
	}

	/**
	 * Item ids map to targets as the code shows: local to WeChat friends, auto to Weibo, collect
	 * to QZone, online to Moments, delete to QQ, external to copying the link. Each branch
	 * dismisses the window afterwards.
	 */
	private OnClickListener itemsOnClick_more = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_window_local:
				try {
					// The key is set first so that, if authorization is needed, handleMessage
					// shares to WeChat friends once it completes.
					share = "weixin";
					if (platChat_f.isValid()) {// 微信好友
						ShareTool shareTool = new ShareTool(
								CouncilNewActivity.this);
						shareTool.share(platChat_f,
								conference.getData().getTitle(), shareUrl,
								summary, sharePic);
					} else {
						platChat_f = ShareSDK.getPlatform(
								CouncilNewActivity.this, Wechat.NAME);
						authorize(platChat_f);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_auto:
				try {
					share = "weibo";
					if (platSina.isValid()) {// 新浪微博
						// A valid Weibo session goes through the Share_sina screen instead of
						// ShareTool, passing shareUrl under the key "wapurl".
						Intent intent = new Intent(CouncilNewActivity.this,
								Share_sina.class);
						intent.putExtra("title", conference.getData().getTitle());
						intent.putExtra("wapurl", shareUrl);
						intent.putExtra("summary", summary);
						intent.putExtra("img", sharePic);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						platSina = ShareSDK.getPlatform(CouncilNewActivity.this,
								SinaWeibo.NAME);
						authorize(platSina);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;

			case R.id.more_window_collect:
				try {
					share = "qq_kongjian";
					if (platQQ.isValid()) {// qq空间
						ShareTool shareTool = new ShareTool(
								CouncilNewActivity.this);
						shareTool.share(platQQ, conference.getData().getTitle(),
								shareUrl, summary, sharePic);
					} else {
						platQQ = ShareSDK.getPlatform(CouncilNewActivity.this,
								QZone.NAME);
						authorize(platQQ);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mMoreWindow.dismiss();

				break;
			case R.id.more_window_online:
				try {
					share = "w_friend";
					if (platChat.isValid()) {// 微信朋友圈
						ShareTool shareTool = new ShareTool(
								CouncilNewActivity.this);
						shareTool.share(platChat,
								conference.getData().getTitle(), shareUrl,
								summary, sharePic);
					} else {
						platChat = ShareSDK.getPlatform(CouncilNewActivity.this,
								WechatMoments.NAME);
						authorize(platChat);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_delete:
				try {
					// Both branches share through ShareTool whether or not isValid() is true, so
					// this item never starts authorization.
					share = "qq";
					if (platQQ_f.isValid()) {// QQ
						ShareTool shareTool = new ShareTool(
								CouncilNewActivity.this);
						shareTool.share(platQQ_f,
								conference.getData().getTitle(), shareUrl,
								summary, sharePic);
					} else {
						ShareTool shareTool = new ShareTool(
								CouncilNewActivity.this);
						shareTool.share(platQQ_f,
								conference.getData().getTitle(), shareUrl,
								summary, sharePic);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_external:
				// Copying is skipped while shareUrl is still null, that is, before the details
				// have loaded; the toast is shown before the copy.
				if (shareUrl != null) {
					Toast.makeText(CouncilNewActivity.this, "复制成功",
							Toast.LENGTH_SHORT).show();
					copy(shareUrl, CouncilNewActivity.this);
				}
				mMoreWindow.dismiss();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 授权
	 */
	private void authorize(Platform plat) {
		// A null platform is ignored.
		if (plat == null) {

			return;
		} else {
			plat.setPlatformActionListener(this);
			// showUser(null) asks for the current user's profile, which makes ShareSDK log in if
			// needed; the outcome arrives at onComplete, onError or onCancel with action 8.
			plat.showUser(null);
		}

	}

	/**
	 * Intercepts links in the loaded page by substring of their type= marker, so page buttons can
	 * reuse the native review and share paths.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Checks run in order with contains(), so the first match wins; for example a link
			// holding both "type=group" and "type=weibo" shares to Moments.
			if (url != null && url.contains("type=conference")) {
				Intent intent = new Intent(CouncilNewActivity.this,
						CouncilReviewActivity.class);
				intent.putExtra("conferenceid", conferenceid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// Returning true stops the WebView from navigating to the intercepted link.
				return true;
			}else if (url != null && url.contains("type=group")) {
				share = "w_friend";
				if (platChat.isValid()) {// 微信朋友圈
					ShareTool shareTool = new ShareTool(
							CouncilNewActivity.this);
					shareTool.share(platChat,
							conference.getData().getTitle(), shareUrl,
							summary, sharePic);
				} else {
					platChat = ShareSDK.getPlatform(CouncilNewActivity.this,
							WechatMoments.NAME);
					authorize(platChat);
				}
				return true;
			}else if (url != null && url.contains("type=weixin")) {
				share = "weixin";
				if (platChat_f.isValid()) {// 微信好友
					ShareTool shareTool = new ShareTool(
							CouncilNewActivity.this);
					shareTool.share(platChat_f,
							conference.getData().getTitle(), shareUrl,
							summary, sharePic);
				} else {
					platChat_f = ShareSDK.getPlatform(CouncilNewActivity.this,
							Wechat.NAME);
					authorize(platChat_f);
				}
				return true;
			}else if (url != null && url.contains("type=qq")) {
				share = "qq_kongjian";
				if (platQQ.isValid()) {// qq空间
					ShareTool shareTool = new ShareTool(
							CouncilNewActivity.this);
					shareTool.share(platQQ, conference.getData().getTitle(),
							shareUrl, summary, sharePic);
				} else {
					platQQ = ShareSDK.getPlatform(CouncilNewActivity.this,
							QZone.NAME);
					authorize(platQQ);
				}
				return true;
			}else if (url != null && url.contains("type=weibo")) {
				share = "weibo";
				if (platSina.isValid()) {// 新浪微博
					Intent intent = new Intent(CouncilNewActivity.this,
							Share_sina.class);
					intent.putExtra("title", conference.getData().getTitle());
					intent.putExtra("wapurl", shareUrl);
					intent.putExtra("summary", summary);
					intent.putExtra("img", sharePic);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					platSina = ShareSDK.getPlatform(CouncilNewActivity.this,
							SinaWeibo.NAME);
					authorize(platSina);
				}
				return true;
			}else {
				// Any other link is left to the default handling and loads in this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is enabled again after every page finishes, on top of the setting made in
			// initWebView.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Puts the trimmed text on the clipboard through the older ClipboardManager.setText API. The
	 * content must be non-null; the only caller here checks shareUrl first.
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}
	//友盟
	public void onResume() {
		// The page start/end calls use the simple class name captured in onCreate and are paired
		// with onPause, so each visible period is recorded as one page view.
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}

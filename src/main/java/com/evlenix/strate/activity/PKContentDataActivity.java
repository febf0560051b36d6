/*
 * Shows one PK entry whose id arrives as the intent extra "pkid". It fetches the entry's details
 * over HTTP, loads the returned H5 page into a WebView and shows the comment count in the title
 * bar. A local database row for the id decides the collect icon, and the collect button toggles
 * that row. The share menu picks a ShareSDK platform and either shares at once or starts
 * authorization; the listener callbacks are posted through UIHandler to handleMessage, which
 * finishes the share for the remembered shareType. Every share path reads pkDetailResult and
 * contents, which are only set after a successful fetch.
 */
package com.evlenix.strate.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.evlenix.strate.bean.PKDetailInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;

import java.util.HashMap;

/**
 * PK圈详情页
 */
public class PKContentDataActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback {
	/**
	 * Codes that onError, onCancel and onComplete post through UIHandler and that handleMessage
	 * switches on.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	/**
	 * Taken from the launching intent and used for the request URL, the local table lookups and
	 * the comment screen extras.
	 */
	private String pkID;
	private WebView wb_pk;
	private LinearLayout back;
	private ShareTool shareUtil;
	/**
	 * Summary text copied from the fetched details and used as the share summary on every
	 * platform.
	 */
	private String contents;
	/**
	 * Set by each share menu item before sharing or authorizing, so handleMessage knows which
	 * platform to share to once authorization completes.
	 */
	private String shareType;

	// 用户登陆的信息
	private UserInfo.UserInfoResult userInfo;
	// 本地纪录
	private PKDetailInfo.PKListResult localResult;

	/**
	 * Stays null until a response with result "1" and non-null data arrives.
	 */
	private PKDetailInfo.PKDetailInfoResult pkDetailResult;
	private String pageName;

	/**
	 * Sent as the "mod" extra by the comment button, which always uses "1"; links inside the
	 * WebView can send "1" or "2" instead.
	 */
	private String mod = "1";
	/**
	 * Collect state kept only in memory and used only when no local row exists; it starts false,
	 * so the icon starts unfilled.
	 */
	private boolean isCollection = false;

	private Platform qZonePlatform;
	private Platform weChatFriend;
	private Platform weChatPlatform;
	private Platform sinaPlatform;
	private Platform renRenPlatform;
	private Platform QQPlatform;
	private PKDetailInfo pkDetailInfo;
	private CustomDialog dialog;

	// 更多窗口
	private MoreWindow mMoreWindow;

	private ImageView pinglun, iv_collection, iv_share;
	private TextView reping_title_pinglun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the WebView settings and the client setup, because they use
		// wb_pk. With no network the request is skipped and the page stays blank, but the local
		// collect state is still read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkcontentdata_activity);
		ShareSDK.initSDK(this);
		pageName = this.getClass().getSimpleName();
		pkID = getIntent().getStringExtra("pkid");
		Config config = Config.getInstance();
		userInfo = config.getUserLogin(this);
		initView();
		initShareParams();
		wb_pk.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wb_pk.getSettings().setJavaScriptEnabled(true);
		wb_pk.getSettings().setAllowFileAccess(true);
		wb_pk.setDrawingCacheEnabled(true);
		if (NetTool.checkNet(this)) {
			initData(pkID);
		}
		// 判断本地是否有纪录
		Cursor row = new DBHelper(this).queryPKDetailByPKID(DBHelper.TABLE_PK_LIST, pkID);
		// Only the first matching row and its iscollect column are read. Any value other than "0"
		// counts as collected.
		if (row.moveToFirst()) {
			// PKListResult is an inner class, so it needs an enclosing PKDetailInfo instance.
			localResult = new PKDetailInfo().new PKListResult();
			localResult.setIscollect(row.getString(row.getColumnIndex("iscollect")));
		}
		row.close();
		if (localResult != null) {
			if (!localResult.getIscollect().equals("0")) {
				iv_collection.setImageResource(R.drawable.shoucang02_new);
			}
		} else {
			// With no local row, isCollection is still false at this point, so the icon keeps its
			// layout default.
			if (isCollection) {
				iv_collection.setImageResource(R.drawable.shoucang02_new);
			}
		}
		wb_pk.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 初始化页面信息
	 */
	private void initData(String pkid) {
		// The progress dialog covers the request and is dismissed in both onSuccess and onFailure.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		// For example, pkid "42" gives Tool.url_pkinfo followed by "?pkid=42".
		String url = Tool.url_pkinfo + "?pkid=" + pkid;
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A null or empty body, or a result other than "1", shows the network error toast.
				// A body that parses to null shows nothing.
				if (content != null && !content.equals("")) {
					pkDetailInfo = FastJsonTools.parseObject(content,
							PKDetailInfo.class);
					if (pkDetailInfo != null) {
						String result = pkDetailInfo.getResult();
						if (result != null && result.equals("1")) {
							pkDetailResult = pkDetailInfo.getData();
							if (pkDetailResult != null) {
								// 处理数据
								handleData(pkDetailResult);
								// A count of "0" hides the badge; any other string, e.g. "12", is
								// shown as it is.
								if (!pkDetailResult.getCommentnum()
										.equals("0")) {
									reping_title_pinglun.setText(pkDetailResult
											.getCommentnum());
									reping_title_pinglun
											.setVisibility(View.VISIBLE);
								} else {
									reping_title_pinglun
											.setVisibility(View.GONE);
								}
								contents = pkDetailResult.getContents();
								// The page content comes entirely from the server-supplied h5url;
								// MyWebViewClient then handles its links.
								wb_pk.loadUrl(pkDetailResult.getH5url());
							}
						} else {
							Toast.makeText(PKContentDataActivity.this, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(PKContentDataActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(PKContentDataActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView() {
		wb_pk = (WebView) findViewById(R.id.wb_pk);
		View title_xiangqing = findViewById(R.id.title_xiangqing);
		back = (LinearLayout) title_xiangqing.findViewById(R.id.back);
		iv_collection = (ImageView) title_xiangqing
				.findViewById(R.id.iv_collection);
		pinglun = (ImageView) title_xiangqing.findViewById(R.id.iv_discuss);
		reping_title_pinglun = (TextView) title_xiangqing
				.findViewById(R.id.reping_title_pinglun);
		pinglun.setOnClickListener(this);
		iv_collection.setOnClickListener(this);
		back.setOnClickListener(this);
		iv_share = (ImageView) title_xiangqing.findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Closes the screen with a slide-to-the-right animation.
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		// 评论
		case R.id.iv_discuss:
			Intent intent = new Intent(this, PKCommentActivity.class);
			intent.putExtra("pkid", pkID);
			intent.putExtra("mod", mod);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 收藏
		case R.id.iv_collection:
			// 判断本地是否有纪录
			if (localResult != null) {
				// With a local row, the cached flag is flipped and written through
				// updateIsCollectPKDetail, so the stored flag and the icon stay in step. "0"
				// becomes "1" and shows the filled icon; any other value becomes "0".
				if (localResult.getIscollect().equals("0")) {
					localResult.setIscollect("1");
					DBHelper helper = new DBHelper(this);
					helper.updateIsCollectPKDetail("1", pkID);
					Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
					iv_collection.setImageResource(R.drawable.shoucang02_new);
				} else {
					localResult.setIscollect("0");
					DBHelper helper = new DBHelper(this);
					helper.updateIsCollectPKDetail("0", pkID);
					Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
					iv_collection.setImageResource(R.drawable.shoucang_new);
				}
			} else {
				// Without a local row, isCollection tracks the state for this screen only, while
				// the same update is still issued for pkID.
				if (!isCollection) {
					DBHelper helper = new DBHelper(this);
					helper.updateIsCollectPKDetail("1", pkID);
					Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
					isCollection = true;
					iv_collection.setImageResource(R.drawable.shoucang02_new);
				} else {
					DBHelper helper = new DBHelper(this);
					helper.updateIsCollectPKDetail("0", pkID);
					Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
					isCollection = false;
					iv_collection.setImageResource(R.drawable.shoucang_new);
				}
			}
			break;
		// 分享
		case R.id.iv_share:
			showMoreWindow(v);
			break;
		default:

			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Reached on the UI thread through UIHandler, so the toasts and startActivity calls here
		// are made from that thread.
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			// After authorization succeeds, the SDK is initialised again and the share is repeated
			// for shareType. Sina and Renren open their own share screens with title, wapurl,
			// summary and img extras instead of going through shareUtil.
			ShareSDK.initSDK(this);
			try {
				if (shareType.equals("qZone")) {
					shareUtil.share(qZonePlatform, pkDetailResult.getTitle(),
							pkDetailResult.getShareurl(), contents,
							pkDetailResult.getShare_pic());
				} else if (shareType.equals("qq")) {
					shareUtil.share(QQPlatform, pkDetailResult.getTitle(),
							pkDetailResult.getShareurl(), contents,
							pkDetailResult.getShare_pic());
				} else if (shareType.equals("weChatFriend")) {
					shareUtil.share(weChatFriend, pkDetailResult.getTitle(),
							pkDetailResult.getShareurl(), contents,
							pkDetailResult.getShare_pic());
				} else if (shareType.equals("weChat")) {
					shareUtil.share(weChatPlatform, pkDetailResult.getTitle(),
							pkDetailResult.getShareurl(), contents,
							pkDetailResult.getShare_pic());
				} else if (shareType.equals("sina")) {
					Intent intent = new Intent(this, Share_sina.class);
					intent.putExtra("title", pkDetailResult.getTitle());
					intent.putExtra("wapurl", pkDetailResult.getShareurl());
					intent.putExtra("summary", contents);
					intent.putExtra("img", pkDetailResult.getShare_pic());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if (shareType.equals("renRen")) {
					Intent intent = new Intent(this, Share_renren.class);
					intent.putExtra("title", pkDetailResult.getTitle());
					intent.putExtra("wapurl", pkDetailResult.getShareurl());
					intent.putExtra("summary", contents);
					intent.putExtra("img", pkDetailResult.getShare_pic());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			} catch (Exception e) {
				// Any exception while sharing is printed and swallowed, so the screen stays open.
				e.printStackTrace();
			}
			break;
		}
		return false;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only user-info actions, which authorize starts through showUser, are reported to the UI.
		// On error the stored account is removed, so the next attempt authorizes from scratch.
		if (action == Platform.ACTION_USER_INFOR) {
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancellations of other actions are ignored without a message.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}
	}

	private void showMoreWindow(View view) {
		// The window is created and initialised once, on first use, and then reused for later
		// clicks.
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view, 100, itemsOnClick_more);
	}

	/**
	 * Each item sets shareType first, then shares if the platform reports a valid session or calls
	 * authorize. In the authorize case the share continues in handleMessage after
	 * MSG_AUTH_COMPLETE. Exceptions are printed, and the window is dismissed either way.
	 */
	private View.OnClickListener itemsOnClick_more = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_window_local:
				try {
					shareType = "weChatFriend";
					if (weChatFriend.isValid()) {
						shareUtil.share(weChatFriend,
								pkDetailResult.getTitle(),
								pkDetailResult.getShareurl(), contents,
								pkDetailResult.getShare_pic());
					} else {
						authorize(weChatFriend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_online:
				try {
					shareType = "weChat";
					if (weChatPlatform.isValid()) {
						shareUtil.share(weChatPlatform,
								pkDetailResult.getTitle(),
								pkDetailResult.getShareurl(), contents,
								pkDetailResult.getShare_pic());
					} else {
						authorize(weChatPlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_delete:
				try {
					// QQ is shared through shareUtil in both branches, so it never goes through
					// authorize.
					shareType = "qq";
					if (QQPlatform.isValid()) {
						shareUtil.share(QQPlatform, pkDetailResult.getTitle(),
								pkDetailResult.getShareurl(), contents,
								pkDetailResult.getShare_pic());
					} else {
						shareUtil.share(QQPlatform, pkDetailResult.getTitle(),
								pkDetailResult.getShareurl(), contents,
								pkDetailResult.getShare_pic());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_collect:
				try {
					shareType = "qZone";
					if (qZonePlatform.isValid()) {
						shareUtil.share(qZonePlatform,
								pkDetailResult.getTitle(),
								pkDetailResult.getShareurl(), contents,
								pkDetailResult.getShare_pic());
					} else {
						authorize(qZonePlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			case R.id.more_window_auto:
				try {
					shareType = "sina";
					// A valid Sina session opens the Share_sina screen rather than sharing through
					// shareUtil.
					if (sinaPlatform.isValid()) {
						Intent intent = new Intent(PKContentDataActivity.this,
								Share_sina.class);
						intent.putExtra("title", pkDetailResult.getTitle());
						intent.putExtra("wapurl", pkDetailResult.getShareurl());
						intent.putExtra("summary", contents);
						intent.putExtra("img", pkDetailResult.getShare_pic());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						authorize(sinaPlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_external:
				// 详情未加载时没有链接可复制
				if (pkDetailResult != null) {
					copy(pkDetailResult.getShareurl(),
							PKContentDataActivity.this);
				}
				mMoreWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化第三方登录需要的信息
	 */
	private void initShareParams() {
		// The Platform objects are fetched once, so menu clicks and handleMessage use the same
		// instances.
		qZonePlatform = ShareSDK.getPlatform(this, QZone.NAME);
		weChatFriend = ShareSDK.getPlatform(this, Wechat.NAME);
		weChatPlatform = ShareSDK.getPlatform(this, WechatMoments.NAME);
		sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		renRenPlatform = ShareSDK.getPlatform(this, Renren.NAME);
		QQPlatform = ShareSDK.getPlatform(this, QQ.NAME);
		// ShareTool is built with this activity and holds the shared posting logic that all direct
		// share calls go through.
		shareUtil = new ShareTool(this);
	}

	public void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is trimmed before it goes on the clipboard; content must be non-null.
		cmb.setText(content.trim());
		Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 授权
	 */
	private void authorize(Platform plat) {
		// A null platform is ignored silently, so the user gets no authorization message.
		if (plat == null) {
			return;
		}
		// 设置事件监听
		plat.setPlatformActionListener(this);
		// 获取用户信息，未授权时会触发授权
		plat.showUser(null);
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * URLs containing "mod=1" or "mod=2" open the comment screen with that mod instead of
		 * loading. "mod=1" is tested first, so a URL containing both opens mod 1. Returning true
		 * stops the WebView from navigating; other URLs fall back to the default handling.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && url.contains("mod=1")) {
				Intent intent = new Intent(PKContentDataActivity.this,
						PKCommentActivity.class);
				intent.putExtra("pkid", pkID);
				intent.putExtra("mod", "1");
				startActivity(intent);
			} else if (url != null && url.contains("mod=2")) {
				Intent intenttwo = new Intent(PKContentDataActivity.this,
						PKCommentActivity.class);
				intenttwo.putExtra("pkid", pkID);
				intenttwo.putExtra("mod", "2");
				startActivity(intenttwo);
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again after every finished page.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * 处理数据
	 */
	private void handleData(PKDetailInfo.PKDetailInfoResult pkDetailResult) {
		// 判断本地是否有纪录
		if (localResult == null && NetTool.checkNet(this)) {
			// Inserts a row with iscollect "0" only when no row was found at startup and the
			// network is up. localResult is not set here, so this screen keeps using isCollection.
			DBHelper helper = new DBHelper(this);
			helper.insertPKListNew(pkID, pkDetailResult.getTitle(),
					pkDetailResult.getIssue(), pkDetailResult.getUsernum(),
					pkDetailResult.getImg_large(), "0");
			helper.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts Umeng page timing under the simple class name; onPause ends it under the same
		// name.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page and session timing that onResume started, keeping the start and end calls
		// paired.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}

/*
 * Provides the login screen, with account-and-password login and third-party login through
 * ShareSDK platforms; both end in a POST whose UserInfo reply is stored through
 * Config.setUserLogin. Taps go through onClick, where password login calls login directly.
 * Third-party taps call authorize, and the ShareSDK callbacks (onComplete, onError, onCancel) post
 * a message that handleMessage turns into an otherLogin request. The platform field is shared
 * between onClick and handleMessage, so the login type comes from whichever platform was chosen
 * last. The push registration ID in ID and the device ID in imei are sent with every request.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvetro.simple.SildingMenuLeftSimple;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @name 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback {

	private EditText et_username;
	private EditText et_password;
	private Button bt_login;
	private LinearLayout ll_weixin_login;
	private LinearLayout ll_qq_login;
	private LinearLayout ll_sina_login;
	private LinearLayout back;
	private TextView tv_forget;
	
	private TextView z_username;

	/**
	 * Last platform picked in onClick; handleMessage reads it later for the login type and user
	 * data, so a newer tap replaces the one still awaiting its callback.
	 */
	Platform platform;
	/**
	 * Sent as "type" and stored with the session after a third-party login ("wx", "qq" or "wb");
	 * empty until a platform is picked.
	 */
	String loginType = "";

	/**
	 * Progress dialog of the request in flight; each login or otherLogin call replaces it with a
	 * new instance.
	 */
	private CustomDialog dialog;

	/**
	 * Push registration ID, sent as the accesstoken parameter of both login requests; first read
	 * from Config, then re-read from JPushInterface on each resume and pause.
	 */
	private String ID = "";
	private String accesstoken = "";
	/**
	 * Fixed value sent as "mod" with every login request.
	 */
	private String mod = "1";

	// 授权消息标志
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = getClass().getSimpleName();
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_login);

		// Device ID read once here and sent as "imei" with both login requests.
		imei = BaseTools.getDeviceId(this);
		initView();
		
		Config.getInstance();
		ID = Config.getRegistrationID(LoginActivity.this);

	}

	private void initView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		bt_login = (Button) findViewById(R.id.bt_login);
		ll_weixin_login = (LinearLayout) findViewById(R.id.ll_weixin_login);
		ll_qq_login = (LinearLayout) findViewById(R.id.ll_qq_login);
		ll_sina_login = (LinearLayout) findViewById(R.id.ll_sina_login);

		bt_login.setOnClickListener(this);
		ll_weixin_login.setOnClickListener(this);
		ll_qq_login.setOnClickListener(this);
		ll_sina_login.setOnClickListener(this);

		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		tv_forget = (TextView) findViewById(R.id.tv_forget);
		tv_forget.setOnClickListener(this);
		
		z_username = (TextView) findViewById(R.id.z_username);
		z_username.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.tv_forget:
			Intent inten = new Intent(this, ForgetActivity.class);
			startActivity(inten);
			break;
		case R.id.bt_login:
			// Both fields are trimmed, so input of only spaces counts as empty and is rejected
			// below before any request is made.
			String username = et_username.getText().toString().trim();
			String password = et_password.getText().toString().trim();

			if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}

			// ID travels as login's accesstoken argument.
			login(username, password, ID, mod);

			break;

		case R.id.z_username:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_weixin_login:
			ShareSDK.initSDK(this);
			try {
				// The WeChat branch checks for an installed client and a network first; the QQ and
				// Weibo branches below skip both checks.
				boolean wx = ShareTool.isAvilibleWechat(this,
						"wxYOUR_APP_ID");
				if (!wx) {
					Toast.makeText(this, "微信客户端未安装", Toast.LENGTH_SHORT).show();
					break;
				}
				if (Config.checkNetwork(this)) {

					loginType = "wx";
					platform = ShareSDK.getPlatform(this,
							Wechat.NAME);
					 // A platform that already holds a valid authorization skips the authorize
					 // round trip and logs in at once with the user ID, name and icon cached in
					 // its database.
					 if (!platform.isValid()) {
					authorize(platform);
					 } else{
						 otherLogin(
									platform.getDb().getUserId(),
									loginType,
									platform.getDb().getUserName(),
									platform.getDb().getUserIcon(),
									ID,
								    mod);
					 }
				} else {
					Toast.makeText(this, "无法连接到网络，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.ll_qq_login:
			ShareSDK.initSDK(this);
			platform = ShareSDK.getPlatform(this,
					QZone.NAME);
			authorize(platform);
			break;

		case R.id.ll_sina_login:
			ShareSDK.initSDK(this);
			platform = ShareSDK.getPlatform(this,
					SinaWeibo.NAME);
			authorize(platform);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放SDK
		ShareSDK.stopSDK(this);
	}

	/**
	 * Registers this activity as listener and asks the platform for the current user's info; the
	 * outcome arrives later through onComplete, onError or onCancel, not from this call. A null
	 * platform is ignored.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs the messages posted by the ShareSDK callbacks below, so the toasts and the login
		// request happen here rather than inside those callbacks.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// The platform name decides the type: "QZone" gives "qq", "SinaWeibo" gives "wb", and
			// any other name falls back to "wx".
			if ("QZone".equals(platform.getName())) {
				loginType = "qq";
			} else if ("SinaWeibo".equals(platform.getName())) {
				loginType = "wb";
			} else {
				loginType = "wx";
			}
			otherLogin(
					platform.getDb().getUserId(),
					loginType,
					
					platform.getDb().getUserName(),
					platform.getDb().getUserIcon(),
					ID,
					mod);
		}
			break;
		}
		// Returning false marks the message as not consumed, so the Handler's own handling may
		// still run after this.
		return false;
	}

	/**
	 * Shows a progress dialog, posts the typed credentials to Tool.url_user_login and handles the
	 * reply asynchronously; the dialog is dismissed at the start of both onSuccess and onFailure.
	 */
	private void login(final String username, final String password,
			String accesstoken, String mod) {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		params.put("accesstoken", accesstoken);
		params.put("mod", mod);
		params.put("channel", "yingyongbao");
		params.put("imei", imei);
		HttpUtil.post(Tool.url_user_login, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}

						// A null or empty body ends here with no message, the dialog having
						// already been closed.
						if (content != null && !content.equals("")) {
							UserInfo userinfo = FastJsonTools.parseObject(
									content, UserInfo.class);
							if (userinfo != null) {
								String result = userinfo.getResult();
								// Only the exact result "1" with a data object counts as success;
								// anything else shows the credentials error.
								if (result != null && !result.equals("")
										&& result.equals("1") && userinfo.getData() != null) {
									UserInfo.UserInfoResult userInfoResult = userinfo
											.getData();

									if (userInfoResult != null) {
										Config config = Config.getInstance();

										// Account login passes the typed password (Config keeps
										// only that one was given) and an empty login type;
										// otherLogin passes an empty password and its loginType.
										config.setUserLogin(LoginActivity.this,
												userInfoResult.getUserid(),
												userInfoResult.getUsername(),
												password, userInfoResult
														.getAvatar(),
												userInfoResult.getReplynum(),
												userInfoResult.getToken(),
												"",
												userInfoResult.getGender());
									}
									
									// The side menu gets the name as typed, not the server's
									// username; otherLogin uses the server value instead.
									SildingMenuLeftSimple.changeName(username);
									SildingMenuLeftSimple.changeHead(userInfoResult.getAvatar());
									SildingMenuLeftSimple.changeRed(userInfoResult.getReplynum());

									Toast.makeText(LoginActivity.this,
											"登录成功", Toast.LENGTH_SHORT).show();
									// An account with an empty phone number is sent on to
									// BindingPhoneActivity; either way this screen finishes and
									// the slide animation plays.
									if (userInfoResult.getPhone().equals("")) {
										Intent intent = new Intent(
												LoginActivity.this,
												BindingPhoneActivity.class);
										startActivity(intent);
										finish();
									} else {
										finish();
									}
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);

								} else {
									Toast.makeText(LoginActivity.this,
											"用户名或密码错误", Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								Toast.makeText(LoginActivity.this, "用户名或密码错误",
										Toast.LENGTH_SHORT).show();
							}
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(LoginActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	/**
	 * Third-party counterpart of login: posts the platform's openid, type, name and avatar to
	 * Tool.url_user_out_login. Here the dialog is closed in onFinish, so it goes away after
	 * success and failure alike, and a rejected reply shows the server's error text rather than a
	 * fixed message.
	 */
	private void otherLogin(final String openid, String type,
			final String username, final String avatar, String accesstoken,
			String mod) {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();

		RequestParams params = new RequestParams();
		params.put("openid", openid);
		params.put("type", type);
		params.put("username", username);
		params.put("avatar", avatar);
		params.put("accesstoken", accesstoken);
		params.put("mod", mod);
		params.put("channel", "yingyongbao");
		params.put("imei", imei);
		HttpUtil.post(Tool.url_user_out_login, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (content != null && !content.equals("")) {
							UserInfo userinfo = FastJsonTools.parseObject(
									content, UserInfo.class);
							if (userinfo != null) {
								String result = userinfo.getResult();
								if (result != null && !result.equals("")
										&& result.equals("1") && userinfo.getData() != null) {
									UserInfo.UserInfoResult userInfoResult = userinfo
											.getData();

									if (userInfoResult != null) {
										Config config = Config.getInstance();

										// Stores the loginType field, not the type parameter; both
										// call sites pass loginType, so the two match.
										config.setUserLogin(LoginActivity.this,
												userInfoResult.getUserid(),
												userInfoResult.getUsername(),
												"", userInfoResult.getAvatar(),
												userInfoResult.getReplynum(),
												userInfoResult.getToken(),
												loginType, userInfoResult.getGender());

									}
									SildingMenuLeftSimple.changeName(userInfoResult.getUsername());
									SildingMenuLeftSimple.changeHead(userInfoResult.getAvatar());
									SildingMenuLeftSimple.changeRed(userInfoResult.getReplynum());
									Toast.makeText(LoginActivity.this,
											"登录成功", Toast.LENGTH_SHORT).show();
									
									
									if (userInfoResult.getPhone().equals("")) {
										Intent intent = new Intent(
												LoginActivity.this,
												BindingPhoneActivity.class);
										startActivity(intent);
										finish();
									} else {
										finish();
									}
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);

								} else {
									Toast.makeText(LoginActivity.this,
											userinfo.getError(),
											Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(LoginActivity.this, "登录失败",
										Toast.LENGTH_SHORT).show();
							}
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(LoginActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Other actions are ignored, and the res map is not read: handleMessage takes the user data
	 * from platform.getDb() instead.
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// 8: 获取用户信息
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		if (action == 8) {
			// Clears the platform's stored authorization before the error message is posted.
			palt.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// Logged for every action, not only the one checked above.
		System.out.println("错误收集" + t.getMessage());
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform palt, int action) {
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same slide animation as after a successful login.
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * Class simple name set in onCreate, used to bracket this page between
	 * MobclickAgent.onPageStart and onPageEnd.
	 */
	private String pageName;
	private String imei;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);

		JPushInterface.getRegistrationID(LoginActivity.this);
		ID = JPushInterface.getRegistrationID(LoginActivity.this);
		
		// A set register flag in Config closes this screen on resume; the flag is cleared first,
		// so it acts only once.
		boolean regster = Config.getInstance().getRegster(this);
		if(regster){
			Config.getInstance().setRegster(this, false);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);

		JPushInterface.getRegistrationID(LoginActivity.this);
		ID = JPushInterface.getRegistrationID(LoginActivity.this);
	}

}

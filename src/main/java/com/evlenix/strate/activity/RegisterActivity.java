/*
 * Drives a phone-number sign-up screen. The user first requests an SMS code, which the server
 * returns and the activity keeps, then submits phone, password and code; after a successful
 * registration the activity logs in with the same credentials and closes. getVerifycode stores the
 * returned code and a timestamp, then starts a countdown that locks the code button. registe
 * checks the form against those stored values before registeSuccess posts the registration. login
 * then saves the session through Config and updates the side menu, while one shared CustomDialog
 * shows progress during each request.
 */
package com.evlenix.strate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.galvetro.simple.SildingMenuLeftSimple;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.DataUtil;
import com.evlenix.util.HttpRestClient;
import com.evlenix.util.ToastUtil;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private Button bt_register;
	private EditText et_phone, et_password, et_code;
	private Button bt_get_code;
	/**
	 * verifycode holds the code sent back by the server in getVerifycode. authCode, pwd and phone
	 * are filled by registe from the inputs and later read by registeSuccess and login. imei is
	 * read once in onCreate and sent with login.
	 */
	private String verifycode, authCode, pwd, phone, imei;

	/**
	 * Stamp built from fields 0 and 2 of DataUtil.StringData when a code arrives. It stays empty
	 * until a code request succeeds, and registe compares it with a fresh stamp to reject stale
	 * codes.
	 */
	private String time_authcode = "";
	/**
	 * One countdown reused for every code request; onDestroy cancels it so its ticks stop touching
	 * the button after the activity is gone.
	 */
	private TimeCount time;
	/**
	 * Loading dialog shared by all three requests; each response handler dismisses it on both
	 * success and failure.
	 */
	private CustomDialog dialog;

	private String pageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		ShareSDK.initSDK(this);
		imei = BaseTools.getDeviceId(this);
		pageName = this.getClass().getSimpleName();
		// Ticks once a second for sixty seconds, so the button label counts down in whole seconds
		// from about 60.
		time = new TimeCount(60000, 1000);
		// The loading text is set once here and reused every time the dialog is shown.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		((TextView) dialog.findViewById(R.id.message)).setText(R.string.loading);
		initView();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		bt_get_code = (Button) findViewById(R.id.bt_get_code);
		bt_register = (Button) findViewById(R.id.bt_register);
		back.setOnClickListener(this);
		bt_get_code.setOnClickListener(this);
		bt_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_register:
			// Registration only proceeds when Config reports a network; otherwise only a toast
			// appears.
			if (Config.checkNetwork(RegisterActivity.this)) {
				next();
			} else {
				Toast.makeText(RegisterActivity.this, " 无法连接到网络，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_get_code:
			// Exceptions on the code-request path are caught and printed, so a failure there does
			// not escape the click handler.
			try {
				if (Config.checkNetwork(RegisterActivity.this)) {
					getVerifycode();
				} else {
					Toast.makeText(RegisterActivity.this, "无法连接到网络,请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 获取认证码
			break;
		default:
			break;

		}
	}

	/**
	 * Checks the phone locally, then asks for confirmation in an AlertDialog; only the positive
	 * button sends the request.
	 */
	private void getVerifycode() {
		// Final so the dialog listener and response handler can capture it; this local hides the
		// phone field, which registe sets separately.
		final String phone = et_phone.getText().toString().trim();
		if (Utils.isNullOrEmpty(phone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!Utils.isMobileNO(phone)) {
			Toast.makeText(getApplicationContext(), "该手机号无效",
					Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.customAlertDialog);
		builder.setMessage("我们将发送验证码短信到这个号码：" + phone);
		builder.setTitle("提示");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Qualified with RegisterActivity.this because the listener parameter named dialog
				// hides the activity's progress dialog.
				RegisterActivity.this.dialog.show();
				RequestParams params = new RequestParams();
				params.put("phone", phone);
				params.put("type", "reg");
				params.put("mod", "1");
				HttpRestClient.post(Tool.url_user_verifycode, params,
						new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String response) {
								try {
									if (!Utils.isNullOrEmpty(response)) {
										JSONObject jsonObject = new JSONObject(
												response);

										String result = jsonObject
												.getString("result");

										// Result "1" means success: the countdown starts and the
										// data field becomes the code that registe expects.
										if (result.equals("1")) {
											time.start();
											verifycode = jsonObject
													.getString("data");
											// Built the same way as the stamp in registe, so
											// getDataIntCha1 compares values of the same shape;
											// StringData is called twice, so the two fields come
											// from separate calls.
											time_authcode = DataUtil
													.StringData()
													.split(",")[0]
													+ " "
													+ DataUtil.StringData()
															.split(",")[2];

										} else {
											// Any other result shows the server's own error text.
											Toast.makeText(
													getApplicationContext(),
													jsonObject
															.getString("error"),
													Toast.LENGTH_SHORT).show();

										}
									}
								} catch (JSONException e) {
									// Malformed JSON or a missing key lands here and shows a
									// failure toast; the dismiss below still runs because it
									// follows the try.
									e.printStackTrace();
									Toast.makeText(getApplicationContext(),
											"获取验证码失败", Toast.LENGTH_SHORT)
											.show();
								}
								// Also runs for an empty body, since the empty check only skips
								// parsing.
								RegisterActivity.this.dialog.dismiss();
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								// On a transport failure only the dialog closes; the countdown
								// never starts, so the button stays clickable.
								RegisterActivity.this.dialog.dismiss();
							}
						});
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Stops pending ticks that would otherwise update bt_get_code after destruction.
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * The registration request is sent only when every local check passes.
	 */
	private void next() {
		if (this.registe()) {
			this.registeSuccess();
		}
	}

	/**
	 * Runs the checks in the order phone, password, code, freshness. The first failing check shows
	 * a toast and returns false, so at most one message appears per tap. On success it leaves
	 * phone, pwd and authCode set for registeSuccess.
	 */
	private boolean registe() {
		phone = et_phone.getText().toString().trim();
		boolean registeSuccess = false;

		if (Utils.isNullOrEmpty(phone)) {
			ToastUtil.creatToast(this, "请输入手机号").show();
			return registeSuccess;
		}

		if (!Utils.isMobileNO(phone)) {
			ToastUtil.creatToast(this, "该手机号无效").show();
			return registeSuccess;
		}

		pwd = et_password.getText().toString().trim();
		if (Utils.isNullOrEmpty(pwd)) {
			ToastUtil.creatToast(this, "请输入密码").show();
			return registeSuccess;
		}
		if (!Utils.isValidPWD(pwd)) {
			ToastUtil.creatToast(this, "密码格式不正确").show();
			return registeSuccess;
		}

		authCode = et_code.getText().toString().trim();
		if (Utils.isNullOrEmpty(authCode)) {
			ToastUtil.creatToast(this, "请输入验证码").show();
			return registeSuccess;
		}

		// If no code has been received, verifycode is still null and equals returns false, so any
		// typed code is rejected here.
		if (!authCode.equals(verifycode)) {
			ToastUtil.creatToast(this, "验证码错误").show();
			return registeSuccess;
		}

		// Current stamp in the same shape as time_authcode; this local name hides the TimeCount
		// field.
		String time = DataUtil.StringData().split(",")[0] + " "
				+ DataUtil.StringData().split(",")[2];

		// The code is refused once getDataIntCha1, given the request stamp and now, returns 10 or
		// more.
		if (DataUtil.getDataIntCha1(time_authcode, time) >= 10) {
			ToastUtil.creatToast(this, "您输入的验证码已经超时，请重新获取验证码").show();
			return registeSuccess;
		}

		registeSuccess = true;

		return registeSuccess;
	}

	/**
	 * Posts the validated fields with mod "1"; on result "1" it goes straight into login with the
	 * same phone and password.
	 */
	private void registeSuccess() {
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("verifycode", authCode);
		params.put("password", pwd);
		params.put("mod", "1");
		HttpRestClient.post(Tool.url_user_register, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						try {
							if (!Utils.isNullOrEmpty(response)) {
								JSONObject jsonObject = new JSONObject(response);

								String result = jsonObject.getString("result");

								if (result.equals("1")) {
									Toast.makeText(getApplicationContext(),
											"注册成功", Toast.LENGTH_SHORT).show();
									// The dismiss below runs right after login is started, which
									// is why login's handlers check isShowing before dismissing.
									login(phone, pwd, "1");
								} else {

									Toast.makeText(getApplicationContext(),
											jsonObject.getString("error"),
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"注册失败", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Uses HttpUtil with an AsyncHttpResponseHandler taking onSuccess(String) and
	 * onFailure(Throwable), and parses the body into UserInfo with FastJsonTools.
	 */
	private void login(final String username, final String password,
			final String mod) {
		RequestParams param = new RequestParams();
		param.put("username", username);
		param.put("password", password);
		param.put("mod", mod);
		param.put("channel", "yingyongbao");
		param.put("imei", imei);

		HttpUtil.post(Tool.url_user_login, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// A null or empty body does nothing: no toast, and the activity stays
						// open.
						if (content != null && !content.equals("")) {
							UserInfo userinfo = FastJsonTools.parseObject(
									content, UserInfo.class);

							if (userinfo != null) {
								String result = userinfo.getResult();
								if (result != null && !result.equals("")
										&& result.equals("1")) {
									UserInfo.UserInfoResult userInfoResult = userinfo
											.getData();
									// The side-menu name comes from the typed username even when
									// data is null; the saved session, avatar and reply count need
									// data.
									SildingMenuLeftSimple.changeName(username);
									if (userInfoResult != null) {

										Config config = Config.getInstance();
										// Stores the locally typed password rather than a server
										// value, with an empty string in one slot.
										config.setUserLogin(
												RegisterActivity.this,
												userInfoResult.getUserid(),
												userInfoResult.getUsername(),
												password,
												userInfoResult.getAvatar(),
												userInfoResult.getReplynum(),
												userInfoResult.getToken(), "",
												userInfoResult.getGender());

										SildingMenuLeftSimple.changeHead(userInfoResult.getAvatar());
										SildingMenuLeftSimple
												.changeRed(userInfoResult.getReplynum());
									}

									Toast.makeText(RegisterActivity.this,
											"登录成功", Toast.LENGTH_SHORT).show();
									// Marks registration done in Config before finishing; the exit
									// uses the push_right animations.
									Config.getInstance().setRegster(
											RegisterActivity.this, true);
									finish();
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
								} else {
									Toast.makeText(RegisterActivity.this,
											"用户名或密码错误", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(RegisterActivity.this,
										"用户名或密码错误", Toast.LENGTH_SHORT).show();
							}

						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Any transport failure ends with a generic network toast and the screen
						// stays open.
						Toast.makeText(RegisterActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Inner class, so its callbacks reach bt_get_code and the activity's resources directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the minute ends, restores the enabled look and makes the button clickable
			// again.
			bt_get_code.setBackgroundResource(R.drawable.register_shape);
			bt_get_code.setPadding(10, 10, 10, 10);
			bt_get_code.setTextColor(getResources().getColor(R.color.white));
			bt_get_code.setText("获取验证码");
			bt_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_get_code.setBackgroundResource(R.drawable.register_oncli);
			bt_get_code.setTextColor(getResources().getColor(R.color.card));
			bt_get_code.setPadding(10, 10, 10, 10);
			// Unclickable while counting, so no new code can be requested before the countdown
			// ends; each tick reapplies the style and label.
			bt_get_code.setClickable(false);
			bt_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");

		}
	}
}

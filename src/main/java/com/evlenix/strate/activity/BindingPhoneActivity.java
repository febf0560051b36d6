/*
 * Binds a mobile number to the logged-in user with an SMS code. The get-code button checks the
 * number, confirms with the user, and posts a request. That reply supplies the expected code and
 * starts a 60-second resend countdown. The register button checks the typed number and code
 * locally, including a match and the code's age. It then posts userid, phone and code to the
 * binding endpoint and closes on success. verifycode and time_authcode come from the first request
 * and are read by binding(). phone and authCode are set by binding() and read by BindingSuccess(),
 * so the calls must run in that order.
 */
package com.evlenix.strate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.DataUtil;
import com.evlenix.util.HttpRestClient;
import com.evlenix.util.ToastUtil;
import com.evlenix.util.Utils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back ;//返回
	/**
	 * 60 s total with 1 s ticks. The get-code button stays disabled while it runs, so another code
	 * cannot be requested until it ends.
	 */
	private TimeCount time;// 倒计时
	/**
	 * Loading dialog shown during both network requests and dismissed on their success and failure
	 * callbacks.
	 */
	private CustomDialog dialog;// 获取验证码对话框
	private String phone;//手机号
	private EditText et_phone;// 手机号码
	/**
	 * The code returned by the server. It stays null until a request succeeds, so binding()
	 * rejects any typed code before then.
	 */
	private String verifycode;// 验证码
	/**
	 * Built from fields 0 and 2 of DataUtil.StringData() when the code arrives; binding() measures
	 * the code's age against it.
	 */
	private String time_authcode = "";//获取验证码的时间
	private String authCode;//验证码
	private EditText et_code;// 验证码
	private Button bt_getcode;//获取验证码
	private Button bt_register;//注册
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_activity);
		ShareSDK.initSDK(this);
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,R.style.MyDialogStyle);
		TextView tv = (TextView) dialog.findViewById(R.id.message);
		tv.setText(R.string.loading);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks do not touch the button after the activity is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		bt_getcode = (Button)findViewById(R.id.bt_getcode);
		bt_register = (Button)findViewById(R.id.bt_register);
		bt_getcode.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
			case R.id.back:
				finish();
				break;
			case R.id.bt_getcode:
				try {
						// When offline, return leaves onClick directly. Exceptions from the check
						// or the request setup are only printed.
						if (!Config.checkNetwork(BindingPhoneActivity.this)) {
							Toast.makeText(BindingPhoneActivity.this, "无法连接到网络,请稍后再试",
									Toast.LENGTH_SHORT).show();
							return;
						}else{
							//获取验证码
							getVerifycode();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.bt_register:
				boolean connected = Config.checkNetwork(this);
				if (connected) {
					compleBinding();
				} else {
					Toast.makeText(this, " 无法连接到网络，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 绑定完成
	 */
	private void compleBinding() {
		// binding() both validates the input and stores phone and authCode, which BindingSuccess()
		// then sends.
		boolean btn = binding();
		if(btn){
			// 联网操作绑定手机号
			BindingSuccess();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerifycode() {
		// This final local copy is what the request callback sends; the phone field is only set
		// later by binding().
		final String phone = et_phone.getText().toString().trim();
		if (Utils.isNullOrEmpty(phone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (!Utils.isMobileNO(phone)) {
			Toast.makeText(getApplicationContext(), "该手机号无效", Toast.LENGTH_SHORT).show();
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(BindingPhoneActivity.this, R.style.customAlertDialog);
			builder.setMessage("我们将发送验证码短信到这个号码："+phone);
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							// This is the loading CustomDialog field: the local AlertDialog also
							// named dialog, declared further down, is not in scope inside this
							// callback.
							dialog.show();
							RequestParams p = new RequestParams();
							p.put("phone", phone);
							p.put("type", "binding");
							p.put("mod", "1");
							HttpRestClient.post(Tool.url_user_verifycode, p, new TextHttpResponseHandler() {

										@Override
										public void onSuccess(int arg0, Header[] arg1, String arg2) {
											try {
												if (!Utils.isNullOrEmpty(arg2)) {
													JSONObject o = new JSONObject(arg2);
													if (o.getString("result").equals("1")) {
														// The countdown and the stored code only follow a
														// result of "1". Any other result shows the server's
														// error text, stores nothing and leaves the button
														// usable.
														time.start();
														verifycode = o.getString("data").toString();
														Log.e("hmz", "verifycode received");

														time_authcode = DataUtil.StringData().split(",")[0] + " " + DataUtil.StringData().split(",")[2]; //验证码获取的时间
												} else {
														Toast.makeText(BindingPhoneActivity.this.getApplicationContext(), o.getString("error"), Toast.LENGTH_SHORT).show();
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
												Toast.makeText(getApplicationContext(),
														"获取验证码失败", Toast.LENGTH_SHORT)
														.show();
											}
											// Reached after both the normal path and the
											// JSONException path, so the loading dialog closes
											// once a reply is handled.
											dialog.dismiss();
										}

										@Override
										public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
											dialog.dismiss();
										}
									});
						   }
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							  dialog.dismiss();
						   }
				});
			AlertDialog dialog=builder.create();
			//显示修改层
			dialog.show();
			}
	}
	
	/**
	 * 验证信息是否符合要求
	 * 
	 * @return 是否符合要求
	 */
	private boolean binding() {
		// Checks run in order and stop at the first failure, each with its own toast: empty
		// number, invalid number, empty code, code different from the server's, then code age.
		phone = et_phone.getText().toString().trim();
		if(Utils.isNullOrEmpty(phone)){
			ToastUtil.creatToast(this, "请输入手机号").show();
		}else if(!Utils.isMobileNO(phone)){
			ToastUtil.creatToast(this, "该手机号无效").show();
		}else{
			authCode = et_code.getText().toString().trim();
			if(Utils.isNullOrEmpty(authCode)){
				ToastUtil.creatToast(this, "请输入验证码").show();
			}else if(!authCode.equals(verifycode)){
				ToastUtil.creatToast(this, "验证码错误").show();
			}else{
				String nowTime = DataUtil.StringData().split(",")[0] + " " + DataUtil.StringData().split(",")[2]; //现在的时间
				int t = DataUtil.getDataIntCha1(time_authcode, nowTime);
				// getDataIntCha1 compares the code's time with now. A result of 10 or more rejects
				// the code, so 9 passes and 10 fails.
				if (t >= 10) {
					ToastUtil.creatToast(this, "您输入的验证码已经超时，请重新获取验证码").show();
				}else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 绑定手机号
	 */
	private void BindingSuccess(){
		dialog.show();
		RequestParams p = new RequestParams();
		// userid is read from the stored login, so this screen expects a user to be logged in.
		p.put("userid",Config.getInstance().getUserLogin(this).getUserid());
		p.put("phone",phone);
		p.put("verifycode", authCode);
		p.put("mod", "1");
		HttpRestClient.post(Tool.url_binding_phone, p, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					if (!Utils.isNullOrEmpty(arg2)) {
						JSONObject o = new JSONObject(arg2);
						// Only result "1" counts as bound and closes the screen. Otherwise the
						// server's error text is shown and the user can try again.
						if (o.getString("result").equals("1")) {
							Toast.makeText(BindingPhoneActivity.this.getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(BindingPhoneActivity.this.getApplicationContext(), o.getString("error"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"绑定失败", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 获取验证码的速率倒计时
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the enabled look and text so another code can be requested.
			bt_getcode.setBackgroundResource(R.drawable.register_shape);
			bt_getcode.setPadding(10, 10, 10, 10);
			bt_getcode.setTextColor(getResources().getColor(R.color.white));
			bt_getcode.setText("获取验证码");
			bt_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_getcode.setBackgroundResource(R.drawable.register_oncli);
			bt_getcode.setTextColor(getResources().getColor(R.color.card));
			bt_getcode.setPadding(10, 10, 10, 10);
			bt_getcode.setClickable(false);
			// Whole seconds come from integer division: 59000 ms shows 59, and 58999 ms shows 58.
			bt_getcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}
}

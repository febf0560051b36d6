/*
 * Lets a user reset a forgotten password by phone. One button requests an SMS code, and a second
 * button validates the form and posts the new password. Both requests share one loading dialog,
 * shown before each POST and dismissed in each success and failure callback. A successful code
 * request stores the server's code in verifycode and a send time in time_authcode, then starts a
 * 60-second countdown that locks the code button. find() checks the typed code against both before
 * findPassworld() posts, so a reset only passes validation after a successful code request in the
 * same activity instance.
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
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 忘记密码
 * @ClassName:ForgetActivity
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout back;
	private Button bt_comple, bt_getcode;
	private EditText et_phone, et_code, et_new_passworld, et_return_passworld;
	/**
	 * verifycode holds the code returned by the server and stays null until a code request
	 * succeeds; authCode is the user's entry, captured by find().
	 */
	private String verifycode, authCode;
	private TimeCount time;
	private CustomDialog dialog;
	/**
	 * Filled by find() from the inputs so findPassworld() can post them; newPwd is only the
	 * confirmation entry and is never sent.
	 */
	private String phone, pwd, newPwd;
	private String pageName;
	/**
	 * Send time of the last accepted code request, built from fields 0 and 2 of
	 * DataUtil.StringData(); it stays empty until a request succeeds.
	 */
	private String time_authcode="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_activity);
		ShareSDK.initSDK(this);
		pageName = this.getClass().getSimpleName() ;//友盟统计
		// A 60000 ms total with 1000 ms ticks locks the code button for 60 seconds after each
		// accepted request.
		time = new TimeCount(60000, 1000);
		// One loading dialog serves both requests; its message text is set once here.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(R.string.loading);
		initView();
	}

	
	/**初始化界面*/
	private void initView()
	{
		back = (LinearLayout) findViewById(R.id.back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_new_passworld = (EditText) findViewById(R.id.et_new_passworld);
		et_return_passworld = (EditText) findViewById(R.id.et_return_passworld);
		bt_comple = (Button) findViewById(R.id.bt_comple);
		bt_getcode = (Button) findViewById(R.id.bt_getcode);
		back.setOnClickListener(this);
		bt_comple.setOnClickListener(this);
		bt_getcode.setOnClickListener(this);
	}
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.bt_getcode:
			try
			{
				// The network check comes before any input validation, so with no connection the
				// user only sees the offline toast.
				if(Config.checkNetwork(this)){
					getVerifycode();
				}else{
					Toast.makeText(this, "无法连接到网络,请稍后再试", Toast.LENGTH_SHORT).show();
					return ;
				}
			} catch (Exception e)
			{
				// Exceptions raised while starting the code request are only printed, so the tap
				// has no visible effect.
				e.printStackTrace();
			}
			break;
		case R.id.bt_comple:
			if(Config.checkNetwork(this)){
				findPassworld();
			}else{
				Toast.makeText(this, " 无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/***找回密码*/
	private void findPassworld()
	{
		// find() shows its own toast for the first failing check and returns false, so nothing is
		// posted in that case.
		if (find())
		{
			dialog.show();
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			params.put("verifycode", authCode);
			params.put("password", pwd);
			params.put("mod", "1");
			HttpRestClient.post(Tool.url_find_pass, params,
					new TextHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] arg1,
								String response)
						{
							try
							{
								// An empty body skips both toasts but still reaches dismiss()
								// below.
								if (!Utils.isNullOrEmpty(response))
								{
									JSONObject jsonObject = new JSONObject(
											response);
									// A missing result key throws JSONException, which lands in
									// the catch and shows the generic failure toast.
									if (jsonObject.getString("result").equals(
											"1"))
									{
										Toast.makeText(getApplicationContext(),
												"密码找回成功,请重新登陆",
												Toast.LENGTH_SHORT).show();
										// On success the screen closes, and the toast tells the
										// user to log in again with the new password.
										finish();
									} else
									{
										Toast.makeText(getApplicationContext(),
												jsonObject.getString("error"),
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"找回密码失败", Toast.LENGTH_SHORT).show();
							}
							dialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3)
						{
							// Transport failures only close the loading dialog; no message is
							// shown.
							dialog.dismiss();
						}
					});
		}
	}
	
	/***获取验证码*/
	private void getVerifycode()
	{
		// This local copy shadows the phone field and is captured by the confirmation listener
		// below. The field itself is only set by find().
		final String phone = et_phone.getText().toString().trim();
		if (Utils.isNullOrEmpty(phone))
		{
			Toast.makeText(getApplicationContext(), "请输入手机号",
					Toast.LENGTH_SHORT).show();
		} else if (!Utils.isMobileNO(phone))
		{
			Toast.makeText(getApplicationContext(), "该手机号无效",
					Toast.LENGTH_SHORT).show();
		} else
		{
			// The code request is sent only after the user confirms the number in this dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					R.style.customAlertDialog);
			builder.setMessage("我们将发送验证码短信到这个号码：" + phone);
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Here dialog is the confirmation dialog passed to the listener, so
							// the loading dialog has to be reached through ForgetActivity.this.
							dialog.dismiss();
							ForgetActivity.this.dialog.show();
							RequestParams params = new RequestParams();
							params.put("phone", phone);
							params.put("type", "find");
							params.put("mod", "1");
							HttpRestClient.post(Tool.url_user_verifycode,
									params, new TextHttpResponseHandler()
									{
										@Override
										public void onSuccess(int statusCode,
												Header[] arg1, String response)
										{
											try
											{
												if (!Utils
														.isNullOrEmpty(response))
												{
													JSONObject jsonObject = new JSONObject(
															response);
													if (jsonObject
															.getString("result")
															.equals("1"))
													{
														// The countdown starts only once the server accepts
														// the request, so a rejected number leaves the
														// button usable.
														time.start();
														verifycode = jsonObject.getString("data");
														Log.e("hmz", "find");
														// Records the send time that find() later compares
														// against. find() takes the same two fields of
														// DataUtil.StringData(), so both values have the
														// same shape.
														time_authcode = DataUtil.StringData().split(",")[0]
																+ " "
																+ DataUtil.StringData().split(",")[2];
													} else
													{
														Toast.makeText(
																getApplicationContext(),
																jsonObject.getString("error"),
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											} catch (JSONException e)
											{
												e.printStackTrace();
												Toast.makeText(getApplicationContext(),
														"获取验证码失败", Toast.LENGTH_SHORT)
														.show();
											}
											// Reached after a success, a server error, an empty
											// body or a parse failure, so the loading dialog never
											// stays open after a response.
											ForgetActivity.this.dialog.dismiss();
										}

										@Override
										public void onFailure(int arg0,
												Header[] arg1, String arg2,
												Throwable arg3)
										{
											ForgetActivity.this.dialog.dismiss();
										}
									});
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	/**
	 * Validates the form in a fixed order: phone, new password, confirmation, code and code age.
	 * It shows one toast for the first failure and returns false, and returns true only when every
	 * check passes. As a side effect it fills phone, pwd, newPwd and authCode.
	 */
	private boolean find()
	{
		phone = et_phone.getText().toString().trim();
		if (Utils.isNullOrEmpty(phone))
		{
			ToastUtil.creatToast(this, "请输入手机号").show();
		} else if (!Utils.isMobileNO(phone))
		{
			ToastUtil.creatToast(this, "该手机号无效").show();
		} else
		{
			pwd = et_new_passworld.getText().toString().trim();
			if (Utils.isNullOrEmpty(pwd))
			{
				ToastUtil.creatToast(this, "请输入密码").show();
			} else if (!Utils.isValidPWD(pwd))
			{
				ToastUtil.creatToast(this, "密码格式不正确").show();
			} else
			{
				newPwd = et_return_passworld.getText().toString().trim();
				// An empty confirmation gets the same mismatch message as one that differs.
				if (Utils.isNullOrEmpty(newPwd))
				{
					ToastUtil.creatToast(this, "两次密码输入不符").show();
				} else if (!newPwd.equals(pwd))
				{
					ToastUtil.creatToast(this, "两次密码输入不符").show();
				} else
				{
					authCode = et_code.getText().toString().trim();
					if(Utils.isNullOrEmpty(authCode)){
						ToastUtil.creatToast(this, "请输入验证码").show();
					}else if(!authCode.equals(verifycode)){
						ToastUtil.creatToast(this, "验证码错误").show();
					}else{
						String time2 = DataUtil.StringData().split(",")[0]+ " "+DataUtil.StringData().split(",")[2];
						// The difference between the send time and now must stay below 10: a value
						// of 9 passes, while 10 or more asks the user for a new code.
						int mins = DataUtil.getDataIntCha1(time_authcode, time2);
						if(mins >= 10){
							ToastUtil.creatToast(this, "您输入的验证码已经超时，请重新获取验证码").show();
						}else{
						return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page start and end are paired across onResume and onPause so the analytics agent can
	    // time this screen.
	    MobclickAgent.onPageStart(pageName); 
	    MobclickAgent.onResume(this);       //统计时长
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd(pageName);
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
	    // Cancelling the timer stops its callbacks from touching the button after the activity is
	    // gone.
	    time.cancel();
	    super.onDestroy();
	}
	
	/**
	 * 发送验证码的定时器
	 * @ClassName:ForgetActivity
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish()
		{// 计时完毕时触发
			// Restores the enabled look and text once the 60 seconds are up.
			bt_getcode.setBackgroundResource(R.drawable.register_shape);
			bt_getcode.setPadding(10, 10, 10, 10);
			bt_getcode.setTextColor(getResources().getColor(R.color.white));
			bt_getcode.setText("获取验证码");
			bt_getcode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			bt_getcode.setBackgroundResource(R.drawable.register_oncli);
			bt_getcode.setTextColor(getResources().getColor(R.color.card));
			bt_getcode.setPadding(10, 10, 10, 10);
			bt_getcode.setClickable(false);
			// Shows whole seconds left, rounded down; for example 42500 ms shows 42.
			bt_getcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}
}

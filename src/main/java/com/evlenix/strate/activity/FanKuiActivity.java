/*
 * Feedback form: fills in the user name from the stored login, counts the characters left out of
 * 500 while the message is typed, and posts the feedback. On submit the fields are checked,
 * HttpClient.HttpPost runs on a new thread, JsonTool.parseUserFanKui reads the reply, and the
 * result goes to Handler h as message 0x201. h shows a success or error toast on the UI thread.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class FanKuiActivity extends Activity {
	// 帐号 意见 提交 邮箱
	private EditText forback_1 = null, footmark_edit_info = null,
	message_text = null;
	private Button login_submit = null, left, right = null;
	private TextView hasnum, title;
	/**
	 * Length limit for the message; the counter shows num minus the current length.
	 */
	private int num = 500;

	private String info ,imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fankui);
		
		TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Sent to the server under the key "imsi".
        imei = mTm.getDeviceId();
		
        title = (TextView) findViewById(R.id.title_text_tv);
        title.setText("意见反馈");
        
		left = (Button) findViewById(R.id.title_left_b);
		right = (Button) findViewById(R.id.title_right_b);
		right.setVisibility(View.INVISIBLE);
				
		forback_1 = (EditText) findViewById(R.id.forback_1);
		footmark_edit_info = (EditText) findViewById(R.id.footmark_edit_info);
		message_text = (EditText) findViewById(R.id.message_text);
		login_submit = (Button) findViewById(R.id.login_submit);
		hasnum = (TextView) findViewById(R.id.message_num);
		UserInfo user = Config.getInstance().getUserLogin(this);
		// 填写用户名
		if (user.getAcc() == null || user.getAcc().equals("")) {
			forback_1.setText("匿名");
		} else {
			forback_1.setText(user.getAcc());
			// 设置用户名不可填状态
			forback_1.setFocusable(false);
		}

		// 提交事件监听
		login_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String for_1 = forback_1.getText().toString();
				final String for_3 = message_text.getText().toString();
				// The login is read again at click time, so the id and token sent match the
				// current session.
				final UserInfo user = Config.getInstance().getUserLogin(
						FanKuiActivity.this);
				if (for_1.equals("") || for_1 == "") {
					Toast.makeText(FanKuiActivity.this, "请输入用户名！",
							Toast.LENGTH_SHORT).show();
				} else if (for_3.equals("") || for_3 == "") {
					Toast.makeText(FanKuiActivity.this, "请输入反馈内容!",
							Toast.LENGTH_SHORT).show();
				} else {
					MobclickAgent.onEvent(FanKuiActivity.this, "OnClick_submit");// 友盟统计代码
					// 反馈提交接口
					final String s, s1;
					//判断是否登陆 没有返回空值
					if (user.getUserId() == null || user.getUserId().equals("")) {
						s = "";
					}else{
						s = user.getUserId();
					}
					if (user.getToken() == null || user.getToken().equals("")) {
						s1 = "";
					}
					else {
						s1 = user.getToken();
					}
					
					new Thread() {
						@Override
						public void run() {
							String url = InterfaceAddressV2.fankuiActiont();
							// key and value are matched by index: userid→s, username→for_1,
							// mod→"1", imsi→imei, content→for_3, token→s1.
							String[] key = { "userid", "username", "mod",
									"imsi", "content", "token" };
							String[] value = { s,
									for_1, "1", imei, for_3 ,s1};
							System.out.println(user.getUserId()+"-------"+user.getAcc()+"-------"+imei+"---------"+for_3);
							String json = HttpClient.HttpPost(url, key, value);
							try {
								Log.i("test","反馈是否成功"+json);
								String suer = JsonTool.parseUserFanKui(json);
								Message message = new Message();
								message.what = 0x201;
								message.obj = suer;
								h.sendMessage(message);
							} catch (JSONException e) {
								Log.e("HttpClient", e.toString());
								// An empty message leaves msg.obj null, so h shows the failure
								// toast.
								h.sendEmptyMessage(0x201);
							}
						}
					}.start();
				}
			}
		});

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		message_text.addTextChangedListener(new TextWatcher() {

			// 多少字
			@Override
			public void afterTextChanged(Editable s) {
				// For example, 480 typed characters shows 20.
				int number = s.length();
				hasnum.setText(String.valueOf(num - number));
				if (message_text.getText().length() == 500) {// 字数限制为500字
					Toast.makeText(getApplicationContext(), "输入字数已达到500字",
							Toast.LENGTH_SHORT).show();
				}
				selectionStart = message_text.getSelectionStart();
				selectionEnd = message_text.getSelectionEnd();
				// temp is set in onTextChanged, which runs before this method. When a 501st
				// character is typed with the cursor at 501, delete(500, 501) removes that
				// character.
				if (temp.length() > num) {// 字数限制为500字
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					message_text.setText(s);
					message_text.setSelection(tempSelection);// 恢复光标位置
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// State of this watcher only: temp holds the text after the latest change, and the
			// selection fields hold the cursor range read in afterTextChanged.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
		});
	}

	// 反馈接口
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj, from a JSON parse failure or a null parse result, is reported as a
			// failed submit.
			if (msg.obj != null) {
				switch (msg.what) {
				case 0x201:
					info = (String) msg.obj;
					// Only this exact server string counts as success. On success the message and
					// footmark_edit_info are cleared and the name is kept; any other string is
					// shown to the user as it is.
					if (info.equals("提交成功")) {
						Toast.makeText(FanKuiActivity.this, "反馈成功",
								Toast.LENGTH_LONG).show();
						message_text.setText("");
						footmark_edit_info.setText("");
					} else {
						Toast.makeText(FanKuiActivity.this, info,
								Toast.LENGTH_LONG).show();
					}
					break;
				}

			} else {
				// 提示提交失败
				Toast.makeText(FanKuiActivity.this, "提交失败", Toast.LENGTH_LONG)
						.show();
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library can track this screen's
		// sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

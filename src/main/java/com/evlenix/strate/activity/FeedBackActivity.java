/*
 * Runs the feedback form. The logged-in user's id, name and token are read from Config. The
 * contact field is prefilled with the user name, or with "匿名" when there is no valid user id, and
 * in that case uid becomes "0". The message is capped at 500 characters and a live counter shows
 * the count. Submit posts the content, contact, user fields, token and telephony device id to
 * Tool.url_feedback. A JSON reply whose result is "1" counts as success and clears the message
 * box.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity {

	private LinearLayout back;
	private TextView titleName;
	private EditText address;// 联系方式
	private EditText etContent;
	private TextView textNum;
	private TextView submit;
	/**
	 * Limit applied in afterTextChanged; the counter text and the limit toast write 500 on their
	 * own and do not read this field.
	 */
	private int num = 500;
	private String content;
	/**
	 * "0" means anonymous: onCreate replaces this with the stored id and sets it back to "0" when
	 * that id is null, empty or "0".
	 */
	private String uid = "0";
	private String uname = "";
	private String contact = "";
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		uid = Config.getInstance().getUserLogin(this).getUserid();
		uname = Config.getInstance().getUserLogin(this).getUsername();
		token = Config.getInstance().getUserLogin(this).getToken();
		initViews();
		initContent();
		setListener();
		// Only a real user id shows the user name as contact; anonymous users get "匿名" as editable
		// default text.
		if (uid != null && !uid.equals("") && !uid.equals("0")) {// 登陆用户
			address.setText(uname);
			address.setSelection(address.length());
		} else {// 未登陆用户
			uid = "0";
			address.setText("匿名");
			address.setSelection(address.length());
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		back = (LinearLayout) findViewById(R.id.back);
		titleName = (TextView) findViewById(R.id.title_name);
		address = (EditText) findViewById(R.id.connect);
		etContent = (EditText) findViewById(R.id.message);
		textNum = (TextView) findViewById(R.id.message_num);
		submit = (TextView) findViewById(R.id.submit);
	}

	@Override
	protected void initContent() {
		super.initContent();
		titleName.setText("意见反馈");
	}

	@Override
	protected void setListener() {
		super.setListener();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		etContent.addTextChangedListener(new TextWatcher() {

			// Holds the latest text from onTextChanged, so afterTextChanged can compare its length
			// to num.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				// 显示已输入的字数
				textNum.setText(String.valueOf(number) + "/" + "500");
				// Fires on every edit that leaves exactly 500 characters, including deletions that
				// come back down to 500.
				if (etContent.getText().length() == 500) {
					Toast.makeText(getApplicationContext(), "输入字数已达到500字",
							Toast.LENGTH_SHORT).show();
				}

				selectionStart = etContent.getSelectionStart();
				selectionEnd = etContent.getSelectionEnd();
				// Worked case: with 500 characters, typing one more at the end gives length 501
				// and cursor 501; delete(500, 501) removes the character just typed, so the count
				// returns to 500.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					// setText runs this watcher again, but the length is now within num, so the
					// trim does not repeat.
					etContent.setText(s);
					etContent.setSelection(tempSelection);
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 反馈提交
				content = etContent.getText().toString();

				contact = address.getText().toString();
				// A null or empty contact is sent as an empty string, so the "contact" parameter
				// is always present.
				if (Utils.isNullOrEmpty(contact)) {
					contact = "";
				}

				// Nothing is sent for empty feedback; only a toast is shown.
				if (!Utils.isNullOrEmpty(content)) {
					feedBack(content, contact);

				} else {
					Toast.makeText(FeedBackActivity.this, "意见不能为空", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@Override
	public void onResume() {
		/**
		 * 统计页面时长
		 */
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		/**
		 * 统计页面时长
		 */
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void feedBack(String content, String contact) {
		TelephonyManager mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		RequestParams params = new RequestParams();
		params.put("userid", uid);
		params.put("username", uname);
		params.put("mod", "1");
		params.put("content", content);
		params.put("contact", contact);
		// Only logged-in users send their stored token; anonymous requests send an empty token.
		if (!uid.equals("0")) {
			params.put("token", token);
		} else {
			params.put("token", "");
		}
		// Reads the device id from TelephonyManager for each request and sends it with the
		// feedback.
		params.put("deviceid", mTm.getDeviceId());
		HttpUtil.post(Tool.url_feedback, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// An empty reply body gives no toast and leaves the text in place.
						if (!Utils.isNullOrEmpty(content)) {
							JSONObject obj = new JSONObject();
							obj = JSONObject.parseObject(content);
							System.out.println(obj.getShort("result"));
							// Success is the string "1" in the result field; any other value shows
							// a failure toast and passes the raw reply to Config.debug.
							if (obj.getString("result").equals("1")) {
								Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
								// The message is cleared only on success, so after a failure the
								// user can submit again without retyping.
								etContent.getText().clear();
							} else {
								Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT)
										.show();
								Config.debug(content);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						super.onFailure(statusCode, error, content);
						Toast.makeText(FeedBackActivity.this, "提交失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}

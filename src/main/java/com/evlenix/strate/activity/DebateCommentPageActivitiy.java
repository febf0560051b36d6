/*
 * Shows a screen for writing a comment on a debate and posts the trimmed text to the server on a
 * background thread. onCreate reads the debate id, the id of the comment being replied to and the
 * vote type from the launching Intent. onResume reloads the logged-in user each time the screen
 * comes back, so a login made in LoginActivity counts on return. A submit click starts a worker
 * that checks login and content, posts the form and passes the result to handler h on the main
 * thread.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evlenix.strate.tools.StringTool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class DebateCommentPageActivitiy extends Activity implements
		View.OnClickListener {
	private Button leftBtn;
	private Button submitBtn;
	private View title;
	private String debateid;
	private String mod;
	/**
	 * These defaults are overwritten in onCreate by Intent extras that may be null, so submit
	 * turns a null comid back into "".
	 */
	private String comid = "";
	private String type = "";
	private EditText commentEt;
	private UserInfo user;
	private String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.writecomment);
		// The keys "id", "comid" and "type" must match the extras set by whoever starts this
		// screen.
		debateid = this.getIntent().getStringExtra("id");
		comid = this.getIntent().getStringExtra("comid");
		type = this.getIntent().getStringExtra("type");
		title = this.findViewById(R.id.writecomment_title_in);
		((TextView) title.findViewById(R.id.title_text_tv)).setText("写评论");
		leftBtn = (Button) title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		// 隐藏右侧按钮
		title.findViewById(R.id.title_right_b).setVisibility(View.GONE);
		submitBtn = (Button) this.findViewById(R.id.writecomment_submit_b);
		submitBtn.setOnClickListener(this);
		commentEt = (EditText) this.findViewById(R.id.writecomment_et);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This is read here rather than in onCreate so that a user who was sent to log in is seen
		// when they come back.
		user = Config.getInstance().getUserLogin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_b:
			this.finish();
			break;
		case R.id.writecomment_submit_b:// 发表评论
			// The post runs off the main thread because Android does not allow network calls on
			// it.
			new Thread() {
				@Override
				public void run() {
					String content = StringTool.delStrSpace(commentEt.getText()
							.toString());// 评论内容
					if (mod == null) {
						mod = "";
					}
					if (comid == null) {
						comid = "";
					}
					// The user counts as logged in only when the account name is non-null and
					// non-empty.
					boolean login = user.getAcc() != null && !"".equals(user.getAcc());
					if (user != null) {
						// 读取用户id
						userid = user.getUserId();
					}
					if (login && !"".equals(content)) {
						String url = InterfaceAddressV2.sendDebateComment();
						// Keys and values are paired by index, so type is sent as "vote" and "mod"
						// always goes out as "1".
						String[] key = { "debateid", "vote", "userid", "mod",
								"content", "comid" };
						String[] value = { debateid, type, userid, "1",
								content, comid };
						// This call blocks the worker thread until the server replies.
						String json = HttpClient.HttpPost(url, key, value);
						// Stays false when the reply cannot be parsed, so the failure message is
						// sent and the screen stays open.
						Boolean isSucces = false;
						try {
							isSucces = JsonTool.commentSubmit(json);
						} catch (JSONException e) {
							Log.e("HttpClient", e.toString());
						}
						if (isSucces) {
							Message msg = new Message();
							// 812 is the code that h treats as success, and any other code shows
							// the failure toast.
							msg.what = 812;
							h.sendMessage(msg);
						} else {
							h.sendEmptyMessage(0);
						}

					} else {
						// A logged-in user with empty content sees a hint, and anyone not logged
						// in is sent to log in.
						if (login) {
							// Toast 需在主线程显示
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(DebateCommentPageActivitiy.this,
											"评论内容不能为空", Toast.LENGTH_LONG).show();
								}
							});
						} else {
							startActivity(new Intent(
									DebateCommentPageActivitiy.this,
									LoginActivity.class));
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(DebateCommentPageActivitiy.this,
											"请先登录", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}
			}.start();
			break;
		}
	}

	/**
	 * Created in a field initializer on the main thread, so its toasts and finish run there.
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 812: // 发布成功
				Toast.makeText(DebateCommentPageActivitiy.this, "发布成功,请刷新",
						Toast.LENGTH_LONG).show();
				// The screen closes only on success, so after a failure the typed text stays for
				// another try.
				finish();
				break;
			default:
				Toast.makeText(DebateCommentPageActivitiy.this, "发布失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
}

/*
 * Posts a comment for the item whose "id" comes from the Intent, with an optional "commentid", on
 * behalf of the user held by Config. onResume re-reads that user every time the screen returns.
 * Submit starts a background thread that checks login and content, posts the form through
 * HttpClient and parses the reply with JsonTool. It reports back through handler h, or through
 * runOnUiThread toasts, because views may only be changed on the UI thread. The left title button
 * just finishes.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WriteCommentActivity extends Activity implements OnClickListener{

	private EditText commentEt;
	private Button submitBtn,leftBtn;
	/**
	 * comid holds the "commentid" extra. When that extra is absent it is replaced by "" before
	 * posting, so the form never sends null for it.
	 */
	private String id,comid,mod;
	private View title;
	/**
	 * Stays "" unless a user object is present when submit runs.
	 */
	private String userid="";
	private UserInfo user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.writecomment);
		id = this.getIntent().getStringExtra("id");
		comid = this.getIntent().getStringExtra("commentid");
		title = this.findViewById(R.id.writecomment_title_in);
		((TextView)title.findViewById(R.id.title_text_tv)).setText("写评论");
		leftBtn = (Button)title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		title.findViewById(R.id.title_right_b).setVisibility(View.GONE);
		submitBtn = (Button) this.findViewById(R.id.writecomment_submit_b);
		submitBtn.setOnClickListener(this);
		commentEt = (EditText) this.findViewById(R.id.writecomment_et);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, including return from the LoginActivity started below, so a
		// later submit sees the current user.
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
		case R.id.writecomment_submit_b:
			// The post and parse run on a new thread so the UI thread is not blocked. Every UI
			// change from inside goes through h or runOnUiThread.
			new Thread(){
				public void run() {
					boolean e = false;
					// content is compared with "" after StringTool.delStrSpace, so what counts as
					// an empty comment depends on that method.
					String content = StringTool.delStrSpace(commentEt.getText().toString());
					if(mod ==null)
						mod = "";
					if(comid ==null)
						comid = "";
					// Without a login nothing is posted. The login prompt below appears instead.
					boolean login = user.getAcc() != null && !"".equals(user.getAcc());
					if(user != null){
						userid = user.getUserId();
					}
					// There are three outcomes: logged in with text posts, logged in with empty
					// text shows the empty-content toast, and not logged in opens LoginActivity.
					if(login && !"".equals(content)){	
						String url = InterfaceAddressV2.sendNewsComment();
						String[] key={"newsid","userid","mod","content","comid","token"};
						// Values pair with keys by index. mod is always sent as "1" and token as
						// the literal "token", while userid is "" if no user was loaded.
						String[] value={id,userid,"1",content,comid,"token"};
						String str = HttpClient.HttpPost(url, key, value);
						try {
							e = JsonTool.commentSubmit(str);
						} catch (JSONException e1) {
							Log.e("HttpClient", e1.toString());
						}
						// A false or unparsable result shows the failure toast, and the screen stays open.
						if (e) {
							// 812 is the code h treats as success. The 0 sent otherwise falls into
							// its default branch.
							Message msg = new Message();
							msg.what = 812;
							h.sendMessage(msg);
						} else {
							h.sendEmptyMessage(0);
						}
						
					}else{
						
						if(login){
							// toasts must be shown from the UI thread
							WriteCommentActivity.this.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(WriteCommentActivity.this, "评论内容不能为空", Toast.LENGTH_LONG).show();
								}
							});
						}else{
							startActivity(new Intent(WriteCommentActivity.this,LoginActivity.class));
							WriteCommentActivity.this.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(WriteCommentActivity.this, "请先登录", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				};
			}.start();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only 812 shows the success toast and finishes the activity, since the poster is told to
	 * refresh elsewhere to see the comment.
	 */
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 switch (msg.what) {
				case 812:
					Toast.makeText(WriteCommentActivity.this, "发布成功,请刷新", Toast.LENGTH_LONG).show();
					WriteCommentActivity.this.finish();
					break;
				default:
					Toast.makeText(WriteCommentActivity.this, "发布失败", Toast.LENGTH_LONG).show();
					break;
			}
		}
	};
}

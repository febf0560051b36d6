/*
 * Runs the password recovery screen, where the user types an account name and the code shown in a
 * captcha image. getDebateMinute draws a random key, loads the captcha image for that key and
 * stores the key in count. Submitting posts the name, the typed code and count as text on an
 * AsyncTask, and onPostExecute shows the server's message. Because count is replaced on every
 * image reload, the key sent is always the key of the image most recently requested.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.WebImageView;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class FindPwActivity extends Activity implements View.OnClickListener  {
	private View title;

	private Button leftBtn;
	private EditText name;
	private EditText captcha;

	private TextView next;
	private WebImageView img;
	private Button submit;
    private ProgressBar progressBar;  
    private ProgressDialog mProgressDialog;  
    
	/**
	 * Static, so every number handed out is distinct across all instances of this screen until all
	 * 1000 values have been used, after which the pool starts over.
	 */
	public static List<Integer> list2 = new ArrayList<Integer>();
	/**
	 * Key of the captcha image on screen, from 0 to 999, sent as verifykey. It is overwritten on
	 * each reload, so it must be set before the first submit.
	 */
	private int count;
	private Handler h = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {
				default:
					break;

				}
			}

		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_pw);
		init();
		// Must come after init, because it uses progressBar and img, which init looks up.
		getDebateMinute();

	}

	private void init() {
		title = findViewById(R.id.login_title_in);
		leftBtn = (Button) title.findViewById(R.id.title_left_b);

		leftBtn.setOnClickListener(this);

		title.findViewById(R.id.title_right_b).setVisibility(View.GONE);
		((TextView) title.findViewById(R.id.title_text_tv)).setText("找回密码");
		name = (EditText) findViewById(R.id.login_acc_et);
		captcha = (EditText) findViewById(R.id.login_pwd_et);
		submit = (Button) findViewById(R.id.login_reg_b);
		next = (TextView) findViewById(R.id.next);
		img = (WebImageView) findViewById(R.id.captchapic);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	
		next.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	/**
	 * Draws a fresh key, builds the image URL from it and asks the WebImageView to load that URL
	 * at 100 by 32.
	 */
	private void getDebateMinute() {
		progressBar.setVisibility(View.VISIBLE);
		count = getNumber();
		System.out.println(count + "=====================");
		String s = InterfaceAddressV2.getVerify(count + "");

		img.setImageWithURL(this, s, 100, 32);
		progressBar.setVisibility(View.GONE);
	}

	

	/**
	 * Returns a value in 0..999 that this process has not returned before. For example, once 417
	 * is used, it is not drawn again until every value has been used and the pool starts over.
	 */
	private int getNumber() {
		// Without this reset, once all 1000 values were taken the retry loop below could never
		// find a free one and would spin forever.
		if (list2.size() >= 1000) {
			list2.clear();
		}
		// Redraws until it finds an unused value, so draws grow as the pool fills: with 999 values
		// used, about 1000 tries are needed on average.
		int number = new Random().nextInt(1000);
		while (list2.contains(number)) {
			number = new Random().nextInt(1000);
		}
		list2.add(number);
		return number;
	}



	public void onClick(View v) {
		switch (v.getId()) {
		// Goes back to the login screen explicitly and finishes this one, so the two screens are
		// not stacked.
		case R.id.title_left_b:
			Intent intentt = new Intent(FindPwActivity.this,
					LoginActivity.class);
			startActivity(intentt);
			this.finish();
			break;
		case R.id.login_reg_b:
			String username = name.getText().toString();
			String password = captcha.getText().toString();
			// Submits only when both fields are filled. The three branches below cover the other
			// blank combinations, so each tap shows exactly one prompt.
			if (!username.equals("") && !password.equals("")) {
				System.out.println(count + "-------------------");
				// Sends the key of the image currently shown as a decimal string, for example 417
				// becomes "417".
				putInfo(username, password, count + "");

			} else if (username.equals("") && !password.equals("")) {
				Toast.makeText(FindPwActivity.this, "请填写账号", Toast.LENGTH_SHORT)
						.show();
			} else if (password.equals("") && !username.equals("")) {
				Toast.makeText(FindPwActivity.this, "请填写验证码",
						Toast.LENGTH_SHORT).show();
			} else if (username.equals("") && password.equals("")) {
				Toast.makeText(FindPwActivity.this, "请填写账号和验证码", Toast.LENGTH_SHORT).show();
			}
			break;

		
		// Loads a new image with a new key, so any code already typed no longer matches.
		case R.id.next:
			getDebateMinute();

			break;
		}

	}

	@Override
	public void onBackPressed() {
		Intent intentt = new Intent(FindPwActivity.this, LoginActivity.class);
		startActivity(intentt);
		this.finish();
	}

	/**
	 * Runs the POST on a background thread and handles the reply on the UI thread.
	 */
	private void putInfo(final String username, final String verify,
			final String verifykey) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String s = null;
				try {
					String url = InterfaceAddressV2.sendPassword();

					// Parallel arrays: key[i] is the form field name for value[i], so the order of
					// the two lists must stay aligned.
					String[] key = new String[] { "username", "verify",
							"verifykey" };
					String[] value = new String[] { username, verify, verifykey };

					s = HttpClient.HttpPost(url, key, value);

				} catch (Exception e) {
				}
				// Any failure in the request leaves s null, which onPostExecute reports as a
				// timeout.
				return s;
			}

			// Stores the dialog in a field so that onPostExecute, in every branch, can dismiss it.
			protected void onPreExecute() {
				mProgressDialog = new ProgressDialog(FindPwActivity.this);
				mProgressDialog.setMessage("数据加载中");
				mProgressDialog.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if (result != null) {
						try {
							// Extracts the message text from the JSON reply. It is shown to the
							// user as is.
							String isSucces = JsonTool
									.findpasswordSubmit(result);

							Toast.makeText(FindPwActivity.this, isSucces,
									Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();

							// Moves to the success screen only on an exact match with this text.
							// Any other message leaves the form open with the same key.
							if (isSucces.equals("提交成功")) {
								Intent intent = new Intent(FindPwActivity.this,
										SuccessActivity.class);
								startActivity(intent);
								FindPwActivity.this.finish();
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed closes the dialog and shows a generic
							// failure toast.
							Log.e("HttpClient", e.toString());
							mProgressDialog.dismiss();
							Toast.makeText(FindPwActivity.this, "提交失败",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(FindPwActivity.this, "网络连接超时",
								Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		}.execute();

	}

}

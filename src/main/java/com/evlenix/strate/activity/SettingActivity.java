/*
 * Settings screen that shows the saved preferences held by Config and writes the user's changes
 * back to it. The saved values are night mode, font size, push on or off, and login state.
 * initViews reads Config into the labels and toggles, and setListener wires each row to a Config
 * write, a JPush call, a confirmation dialog or another activity. onCreate must run initViews
 * before setListener, because the listeners are attached to the view fields that initViews fills.
 * onResume runs initViews again, so the login and font labels are refreshed whenever the user
 * comes back from the login or font screens. Cache clearing, the version check and logout each go
 * through an AlertDialog or an async callback before they act.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.evlenix.db.DBHelper;
import com.evlenix.service.AppService;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.Version;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {

	private TextView sizeView;
	private ToggleButton nightButton;
	private ToggleButton pushButton;
	private RadioGroup sizeGroup;
	private RadioButton button1;
	private RadioButton button2;
	private RadioButton button3;
	private RadioButton button4;
	/**
	 * Font size picked in the popup. It stays 0 until a radio button's checked-change callback in
	 * selectTextSize sets it, and it is only persisted when the ensure view is clicked.
	 */
	private int size;
	private LinearLayout back;
	private LinearLayout textSize;
	private LinearLayout clearCache;
	private LinearLayout feedback;
	private LinearLayout guanyu;
	private LinearLayout checkUpdate;
	private LinearLayout fenxiangbangding;
	private LinearLayout rl_login;
	private TextView tv_login;
	private ImageLoader imageLoader;// 图片缓存
	private String localVersion;// 保存本地软件版本号
	/**
	 * Created in showPopWindow and dismissed by the ensure click in selectTextSize.
	 */
	PopupWindow popWindow = null;
	private TextView ensure;
	/**
	 * Font size cached from Config by initViews; onActivityResult builds its label from this
	 * cached value.
	 */
	private int font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setting);
		// Sent as the version query parameter by checkApp.
		localVersion = Config.getInstance().getVersionName(this);
		initViews();
		initContent();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		rl_login = (LinearLayout) findViewById(R.id.rl_login);
		tv_login = (TextView) findViewById(R.id.tv_login);
		back = (LinearLayout) findViewById(R.id.back);
		pushButton = (ToggleButton) findViewById(R.id.message_push);
		nightButton = (ToggleButton) findViewById(R.id.night_model);
		// In onCreate this runs before setListener, so this setChecked does not reach the night
		// listener. On later onResume calls the listener exists, but it could only store the same
		// true value back.
		boolean mode = Config.getInstance().getMode(this);
		if (mode) {
			nightButton.setChecked(true);
		}
		textSize = (LinearLayout) findViewById(R.id.textsize);
		sizeView = (TextView) findViewById(R.id.size);
		clearCache = (LinearLayout) findViewById(R.id.clearcache);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		fenxiangbangding = (LinearLayout) findViewById(R.id.fenxiangbangding);
		guanyu = (LinearLayout) findViewById(R.id.guanyu);
		font = Config.getInstance().getFontSize(this);
		// Maps the stored size to a label: 20 gives 大, 16 gives 中, and any other value, such as 14
		// or 18, falls through to 小.
		if (font == 20) {
			sizeView.setText("大");
		} else if (font == 16) {
			sizeView.setText("中");
		} else {
			sizeView.setText("小");
		}
		imageLoader = ImageLoader.getInstance();
		// A user id of "0" means nobody is logged in. exit() writes "0" back on logout, so the
		// label returns to the login text.
		if (Config.getInstance().getUserLogin(SettingActivity.this).getUserid()
				.equals("0")) {
			tv_login.setText("登陆");
		} else {
			tv_login.setText("退出登录");
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			}
		});
		// Unchecking does not stop push directly; showDialog asks first. Its cancel button
		// rechecks the toggle, which fires this listener with true and calls resumePush.
		pushButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i("info", "isChecked" + isChecked);
				if (isChecked) {
					// 接受push
					JPushInterface.resumePush(getApplicationContext());
				} else {
					// 停止push

					showDialog();
				}
			}
		});
		// Only persists the flag through Config; nothing in this activity reapplies a theme.
		nightButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					System.out.println("夜间模式");
					Config.getInstance().setMode(SettingActivity.this, true);
				} else {
					System.out.println("普通模式");
					Config.getInstance().setMode(SettingActivity.this, false);
				}
			}
		});
		textSize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						zhengwenzihao.class);
				// Request code 1 is the only case onActivityResult handles.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		clearCache.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearCachedialog();
			}
		});

		feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent feed = new Intent(SettingActivity.this,
						FeedBackActivity.class);
				startActivity(feed);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		fenxiangbangding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(SettingActivity.this,
						Setting_bangdingAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
		guanyu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						AboutActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// Login state is read from Config at click time, not from the tv_login text, so the branch
		// follows the stored user id.
		rl_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Config.getInstance().getUserLogin(SettingActivity.this)
						.getUserid().equals("0")) {
					// 跳转登录
					Intent intent = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// 继续弹出退出登录的提示
					exit();
				}
			}
		});
	}

	/**
	 * Sends a GET with the local version and mod=1, then parses the JSON body into Version. When
	 * result is "1", the status chooses the action: "0" shows an up-to-date toast, "1" asks
	 * through updateApp, and "2" starts the download service without asking.
	 */
	private void checkApp() {
		Config.debug(localVersion);
		HttpUtil.get(Tool.url_check_version + "?version=" + localVersion
				+ "&mod=1", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Empty content, a null parse or a result other than "1" ends here without any
				// message to the user.
				if (!Utils.isNullOrEmpty(content)) {
					final Version version = FastJsonTools.parseObject(content,
							Version.class);
					if (version != null) {
						if (version.getResult().equals("1")) {// 成功
							String status = version.getData().getStatus();
							Config.debug("status= " + status);
							if (status.equals("0")) {
								Toast.makeText(SettingActivity.this,
										"已是最新版本，无需更新", Toast.LENGTH_SHORT)
										.show();
							} else if (status.equals("1")) {
								// 提醒更新
								updateApp(version);
							} else if (status.equals("2")) {
								// 后台更新
								Intent intent = new Intent(
										SettingActivity.this,
										AppService.class);
								// AppService receives the download URL and a display name, the
								// same two extras that updateApp sends after confirmation.
								intent.putExtra("appUrl", version.getData()
										.getDownloadurl());
								intent.putExtra("appname", "战略军事");
								startService(intent);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				// Every failure shows the same timeout toast, whatever the status code.
				Toast.makeText(SettingActivity.this, "连接超时，请稍候再试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	protected void clearCachedialog() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否清除缓存？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The database delete and the image disc-cache clear run on a new thread so the
				// dialog callback does not block the UI thread; the user gets no completion
				// notice.
				new Thread(new Runnable() {

					@Override
					public void run() {
						DBHelper dbHelper = new DBHelper(SettingActivity.this);
						dbHelper.deleteCache();
						imageLoader.clearDiscCache();
					}
				}).start();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	private void updateApp(final Version version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		// The dialog text is the update description supplied by the server response.
		builder.setMessage(version.getData().getUpdateinfo());
		builder.setIcon(android.R.drawable.star_off);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SettingActivity.this,
								AppService.class);
						intent.putExtra("appUrl", version.getData()
								.getDownloadurl());
						intent.putExtra("appname", "战略军事");
						startService(intent);
					}

				});
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * 取消推送的对话框
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("取消接收推送消息");
		builder.setMessage("确定要取消接收推送消息吗？"
				+ "取消以后您将不能及时接收到最新资讯");
		builder.setIcon(android.R.drawable.star_off);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						JPushInterface.stopPush(getApplicationContext());
					}

				})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Rechecking the toggle fires the push listener with true, which
								// calls resumePush, so the toggle and push state agree after a
								// cancel.
								pushButton.setChecked(true);
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Inflates the font-size popup, prechecks the radio button that matches the current label, and
	 * shows the popup at the bottom of a freshly inflated settings layout used as the parent.
	 */
	private void showPopWindow(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View cView = inflater.inflate(R.layout.select_textsize, null, false);
		sizeGroup = (RadioGroup) cView.findViewById(R.id.select_size);
		button1 = (RadioButton) cView.findViewById(R.id.small);
		button2 = (RadioButton) cView.findViewById(R.id.middle);
		button3 = (RadioButton) cView.findViewById(R.id.bigger);
		button4 = (RadioButton) cView.findViewById(R.id.greate_big);
		ensure = (TextView) cView.findViewById(R.id.ensuer);
		// These prechecks happen before selectTextSize registers its listener, so they do not
		// change size.
		if (sizeView.getText().equals("小")) {
			button1.setChecked(true);
		} else if (sizeView.getText().equals("中")) {
			button2.setChecked(true);
		} else if (sizeView.getText().equals("大")) {
			button3.setChecked(true);
		} else if (sizeView.getText().equals("特大")) {
			button4.setChecked(true);
		}
		View parent = inflater.inflate(R.layout.setting, null);
		popWindow = new PopupWindow(cView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popWindow.setAnimationStyle(R.style.popuAnimation);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setFocusable(true);
		popWindow.update();
		// A PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android versions.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popWindow.setBackgroundDrawable(dw);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Must run after the radio buttons and ensure are assigned above, because it attaches
		// listeners to those fields.
		selectTextSize();
	}

	private void selectTextSize() {
		sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button sets a size and a label. For example, checking bigger sets size to
				// 18 and the label to 大. Only one id can match, so at most one branch runs.
				if (button1.getId() == checkedId) {
					size = 14;
					sizeView.setText("小");
				}
				if (button2.getId() == checkedId) {
					size = 16;
					sizeView.setText("中");
				}
				if (button3.getId() == checkedId) {
					size = 18;
					sizeView.setText("大");
				}
				if (button4.getId() == checkedId) {
					size = 20;
					sizeView.setText("特大");
				}
			}
		});
		ensure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this click persists the size. Dismissing the popup by an outside touch
				// leaves the label already changed by the radio callback but keeps Config
				// unchanged.
				Config.getInstance().setFont(SettingActivity.this, size);
				popWindow.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onBackPressed() {
		finish();
		// Uses the same slide-right transition as the back row.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		initViews();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 启动方式（请求码）为1的返回
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The label below is derived from the font field, not from this extra.
				data.getIntExtra("data_return", 0);
				if (font == 20) {
					sizeView.setText("大");
				} else if (font == 16) {
					sizeView.setText("中");
				} else {
					sizeView.setText("小");
				}
			}
			break;
		default:
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session timing needs onResume and onPause to be paired in every activity it
		// measures.
		MobclickAgent.onResume(this); // 统计时长
		// Refreshes the login and font labels after returning from LoginActivity or zhengwenzihao.
		// The listeners stay in place because findViewById returns the same views.
		initViews();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出登录");
		builder.setMessage("您确定退出战略军事吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the stored login by writing user id "0" and blank fields; "0" is the
				// value initViews and the rl_login click test for.
				Config.getInstance().setUserLogin(SettingActivity.this, "0",
						"", "", "", "0", "", "", "");
				// Updated here directly because initViews only runs again on the next resume.
				tv_login.setText("登陆");
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}

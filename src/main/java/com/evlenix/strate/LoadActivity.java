/*
 * Shows a full-screen splash ad while asking the server whether a newer app version exists, then
 * routes to the guide screen on first run or to the main screen otherwise. The ad SDK drives
 * navigation through its callbacks. onADDismissed goes through next(), which works with onResume
 * and onPause through canJump so the jump only happens in the foreground. onNoAD routes at once.
 * The version check runs alongside from onCreate and may show an upgrade dialog or start a
 * download service.
 */
package com.evlenix.strate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evlenix.service.AppService;
import com.evlenix.strate.activity.GuideActivity;
import com.evlenix.strate.activity.MainNewActivity;
import com.evlenix.strate.bean.Version;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;

public class LoadActivity extends BaseActivity implements View.OnClickListener,SplashADListener {
	private PackageInfo packInfo = null;
	private String versionName;
	private String pageName;
	/**
	 * onResume sets this true and onPause sets it false. next() only navigates when it is already
	 * true; otherwise it sets it, so the next onResume completes the jump.
	 */
	public boolean canJump = false;
	private boolean destroyed = false;
	private ViewGroup container;
	private TextView skipView;
	private SplashAD splashAD;
	private ImageView splashHolder;
	/**
	 * The %d receives the remaining whole seconds from onADTick.
	 */
	private static final String SKIP_TEXT = "点击跳过 %d";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = this.getClass().getSimpleName();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag);
		setContentView(R.layout.load);
		container = (ViewGroup) this.findViewById(R.id.splash_container);
		skipView = (TextView) findViewById(R.id.skip_view);
		// Creating the SplashAD starts fetching the ad into container, with skipView as the skip
		// control. Results arrive through this activity's SplashADListener callbacks.
		fetchSplashAD(this, container, skipView, "YOUR_SPLASH_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);


		try {
			PackageManager manager = this.getPackageManager();
			try {
				packInfo = manager.getPackageInfo(this.getPackageName(),
						0);
				versionName = packInfo.versionName;
				// The version request is only sent when a network is available; without one, the
				// splash just continues with the ad flow.
				boolean network = NetTool.checkNet(LoadActivity.this);
				if (network) {
					check(versionName);
				}

			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, e.toString());
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}

	private void check(String version) {
		// Sends the installed versionName and mod=1 as a GET query. The reply is parsed into a
		// Version and only acted on when its result is "1".
		HttpUtil.get(
				Tool.url_check_version + "?version=" + version + "&mod="
						+ "1", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content);

						if (!Utils.isNullOrEmpty(content)) {
							Version version = FastJsonTools.parseObject(
									content, Version.class);
							if (version != null
									&& version.getResult().equals("1")) {
								String status = version.getData()
												.getStatus();
								// Status "0" needs nothing, "1" asks the user through updateApp,
								// and "2" starts the download service right away, without a
								// dialog.
								if (status.equals("0")) {

								} else if (status.equals("1")) {
									updateApp(version);
								} else if (status.equals("2")) {
									Intent intent = new Intent(
											LoadActivity.this, AppService.class);
									// AppService gets the download URL and display name under the
									// extras appUrl and appname; the dialog's OK button passes the
									// same two extras.
									intent.putExtra("appUrl", version.getData().getDownloadurl());
									intent.putExtra("appname", "战略军事");
									startService(intent);
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
										  String content) {
						super.onFailure(statusCode, error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
	 private void updateApp(final Version version) {
			// A reply that comes after the splash has closed has no window to show the dialog in.
			if (destroyed) {
				return;
			}
			// The message is the server's update info. OK starts the download, and the negative
			// button only dismisses, leaving the splash flow to carry on.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("版本升级");
			builder.setMessage(version.getData().getUpdateinfo());
			builder.setIcon(android.R.drawable.star_off);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(LoadActivity.this, "正在下载...请等待",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									LoadActivity.this,AppService.class);
							intent.putExtra("appUrl", version.getData().getDownloadurl());
							intent.putExtra("appname", "战略军事");
							System.out.print("1111"+version.getData().getDownloadurl());
							startService(intent);
						}
					});
			builder.setNegativeButton("稍后再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		JPushInterface.getRegistrationID(this);
		String ID=JPushInterface.getRegistrationID(this);
		// The push registration ID is written to Config on every resume and pause, so Config holds
		// the latest value.
		Config.getInstance().setRegistrationID(this,ID);
		// The first onResume finds canJump false and only sets it. A resume after the ad was
		// dismissed in the background finds it true and navigates.
		if (canJump) {
			next();
		}
		canJump = true;
	}
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
		JPushInterface.getRegistrationID(this);
		String ID=JPushInterface.getRegistrationID(this);
		Config.getInstance().setRegistrationID(this, ID);
		// Keeps next() from navigating while the activity is in the background.
		canJump = false;
	}

	private void fetchSplashAD(Activity activity,
							   ViewGroup adContainer,
							   View skipContainer,
							   String appId,
							   String posId,
							   SplashADListener adListener,
							   int fetchDelay) {
		splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
	}
	/**
	 * 广告展示完毕事件回调
	 */
	@Override
	public void onADDismissed() {
		// Goes through next() rather than navigating directly, so a dismissal while paused is put
		// off until onResume.
		next();
	}

	/**
	 * 广告加载失败回调
	 **/
	@Override
	public void onNoAD(int errorCode) {
		// Unlike onADDismissed, a missing ad navigates immediately, without checking canJump.
		if (Config.getInstance().isFirstLogin(LoadActivity.this) == "yes") {
			//第一次运行程序，显示新手引导动画页面
			Config.getInstance().setFirstLogin(LoadActivity.this);
			// Dividing milliseconds by 1000 drops the fraction (12345 ms gives 12). The whole
			// seconds are stored through setAdProtect before the guide opens.
			long timeStamp = System.currentTimeMillis()/1000;
			String datas = String.valueOf(timeStamp);
			int data = Integer.valueOf(datas);
			Config.getInstance().setAdProtect(LoadActivity.this,data);
			Intent intent = new Intent(LoadActivity.this,GuideActivity.class);
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(LoadActivity.this, MainNewActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 广告成功展示回调
	 */
	@Override
	public void onADPresent() {
		Log.e("hmz", "onadpresent");
	}

	/**
	 * 广告点击回调
	 */
	@Override
	public void onADClicked() {
	}

	/**
	 * 倒计时回调，返回广告还将被展示的剩余时间。
	 * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示公告条。
	 *
	 * @param millisUntilFinished 剩余毫秒数
	 */
	@Override
	public void onADTick(long millisUntilFinished) {
		// Rounds to the nearest second: 4600 ms becomes 4.6 and is shown as 5.
		skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
	}

	/**
	 * If the ad is dismissed while resumed, canJump is true and the activity navigates. If
	 * dismissed while paused, canJump is false and only gets set, and the next onResume calls
	 * next() again. Both branches finish() so the splash leaves the back stack.
	 */
	private void next() {
		if (canJump) {
			// The first-run branch marks first login as done, so later launches take the
			// MainNewActivity branch.
			if (Config.getInstance().isFirstLogin(LoadActivity.this) == "yes") {
				//第一次运行程序，显示新手引导动画页面
				Config.getInstance().setFirstLogin(LoadActivity.this);
				long timeStamp = System.currentTimeMillis()/1000;
				String datas = String.valueOf(timeStamp);
				int data = Integer.valueOf(datas);
				Config.getInstance().setAdProtect(LoadActivity.this,data);
				Intent intent = new Intent(LoadActivity.this,GuideActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(LoadActivity.this, MainNewActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			canJump = true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键和Home键
		if (keyCode == KeyEvent.KEYCODE_BACK|| keyCode == KeyEvent.KEYCODE_HOME) {
			// Returning true consumes the key, so the default handling never runs and the splash
			// cannot be left before routing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

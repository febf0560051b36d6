/*
 * Main screen: it hosts a RecommendFragment in the fg_content container, opens MeFragment from the
 * title bar and quits the whole app on a double back press. onCreate looks up any restored
 * fragment before setSelection(0), which hides the known fragment and then adds or shows it in a
 * single transaction. Analytics sessions open in onResume and close in onPause.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.BaiduManager;
import com.evlenix.service.AppService;
import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.fragment.MeFragment;
import com.evlenix.strate.fragment.RecommendFragment;
import com.evlenix.strate.global.Config;
import com.evlenix.util.ScreenBrightnessTool;
import com.umeng.analytics.MobclickAgent;

public class MainNewActivity extends BaseActivity {	
	private RelativeLayout rl_main_title;
	private FragmentManager fragmentManager;
	private RecommendFragment recommendFragment;	
	private LinearLayout ll_title_me;
	private static final int INTERVAL = 2000;// 双击间隔时间
	private long mExitTime;// 上次单击“返回键”的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new_activity);
		BaiduManager.init(this);
		fragmentManager = getSupportFragmentManager();
		// After a recreate the restored RecommendFragment is reused, not joined by a second one.
		recommendFragment = (RecommendFragment) fragmentManager.findFragmentById(R.id.fg_content);
		initView();
		setSelection(0);
	}

	private void initView() {
		rl_main_title = (RelativeLayout) findViewById(R.id.rl_main_title);
		ll_title_me = (LinearLayout) rl_main_title.findViewById(R.id.ll_title_me);
		ll_title_me.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainNewActivity.this, MeFragment.class);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * Only index 0 is handled; any other index just hides the fragment. With no fragment yet one
	 * is created and added, otherwise the hidden one is shown again within the same transaction.
	 */
	private void setSelection(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 0:
			if (recommendFragment == null) {
				recommendFragment = new RecommendFragment();
				ft.add(R.id.fg_content, recommendFragment);
			} else {
				ft.show(recommendFragment);
			}
			break;
		default:
			break;
		}
		ft.commit();
	}
	private void hideFragments(FragmentTransaction ft) {
		if (recommendFragment != null) {
			ft.hide(recommendFragment);
		}
	}
	
	@Override
	public void onBackPressed() {
		exit();
	}

	/** 退出应用程序 */
	private void exit() {
		// mExitTime starts at 0, so the first press always warns. Example: a warning at 10000 ms
		// then a press at 11500 gives 1500, not over 2000, and exits; a press at 12500 gives 2500
		// and only warns again, restarting the window.
		if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {// 如果两次按键时间间隔大于2000毫秒，则不退出
			Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();// 更新mExitTime
		} else {
			Config.getInstance().setFirst(this, "yes");
			// Before quitting, auto brightness is switched on if it was off, then brightness is
			// set and saved as 130.
			boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
			if (!flag) {
				ScreenBrightnessTool.startAutoBrightness(this);
			}

			int value = ScreenBrightnessTool.getScreenBrightness(this);
			System.out.println(value);
			ScreenBrightnessTool.setBrightness(this, 130);
			ScreenBrightnessTool.saveBrightness(getContentResolver(), 130);
			// After finishing, AppService is stopped and the process is killed so nothing of the
			// app keeps running.
			finish();
			Intent intent = new Intent(this, AppService.class);
			stopService(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

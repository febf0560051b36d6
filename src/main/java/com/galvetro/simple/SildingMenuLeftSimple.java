/*
 * Hosts the main screen in a sliding-menu activity, with a content fragment in front and a left
 * menu fragment behind. onCreate stores this activity in a static field and builds both fragments,
 * and static methods let other code update the menu's name, head image and badge through a static
 * fragment reference. Resume and pause are forwarded to the JPush and Umeng agents, and the back
 * key ends the whole process only on a second press within two seconds.
 */
package com.galvetro.simple;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.baseframe.view.slidingmenu.SlidingMenu;
import com.evlenix.service.AppService;
import com.evlenix.strate.R;
import com.evlenix.strate.fragment.SildingMenuLeftMenu;
import com.evlenix.strate.fragment.SildingMenuReDian;
import com.evlenix.strate.global.Config;
import com.evlenix.util.ScreenBrightnessTool;
import com.umeng.analytics.MobclickAgent;

public class SildingMenuLeftSimple extends SlidingFragmentActivity {
	private static SlidingMenu mSlidingMenu;
	private static SildingMenuLeftMenu mLeftMenuFragment;
	private SildingMenuReDian mContentFragment;
	private long mExitTime;
	private static final int INTERVAL = 2000;
	/**
	 * Set in onCreate and never cleared, so getInstance returns null before the first onCreate and
	 * the latest instance afterwards.
	 */
	private static SildingMenuLeftSimple instance;

	public static SildingMenuLeftSimple getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBehindContentView(R.layout.common_sildingmenu_leftmenu);

		instance = this;

		initViews();
		setListener();
		initContent();
	}

	/**
	 * Configures the menu, then places the content and menu fragments with
	 * commitAllowingStateLoss, which commits even after state has been saved.
	 */
	protected void initViews() {
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(0);
		mSlidingMenu.setTouchModeAbove(1);
		mSlidingMenu.setShadowWidthRes(R.dimen.sildingmenu_shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow_left);
		mSlidingMenu.setBehindOffsetRes(R.dimen.sildingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);

		setContentView(R.layout.common_sildingmenu_content);
		mContentFragment = new SildingMenuReDian(this, this);
		mLeftMenuFragment = new SildingMenuLeftMenu(this, this);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sildingmenu_content, mContentFragment)
				.commitAllowingStateLoss();

		mSlidingMenu.setMenu(R.layout.common_sildingmenu_leftmenu);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sildingmenu_leftmenu, mLeftMenuFragment)
				.commitAllowingStateLoss();
	}

	protected void setListener() {

	}

	protected void initContent() {

	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	/**
	 * Static, so callers need no activity reference; the call is ignored while no menu fragment
	 * exists or the argument is null. changeHead and changeRed follow the same rule.
	 */
	public static void changeName(String userName) {
		if (mLeftMenuFragment != null && userName != null) {
			mLeftMenuFragment.changeName(userName);
		}
	}

	public static void changeHead(String url) {
		if (mLeftMenuFragment != null && url != null) {
			mLeftMenuFragment.changeHead(url);
		}
	}

	public static void changeRed(String num) {
		if (mLeftMenuFragment != null && num != null) {
			mLeftMenuFragment.changeRed(num);
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		JPushInterface.onResume(this);

		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		JPushInterface.onPause(this);

		MobclickAgent.onPause(this);

	}

	@Override
	public void onBackPressed() {

		exit();
	}

	private void exit() {

		// mExitTime starts at 0, so the first press always shows the toast. A press at t records
		// t; a press at t+1500 ms exits, while one at t+2500 ms shows the toast again and restarts
		// the window.
		if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
			Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT)
					.show();
			mExitTime = System.currentTimeMillis();
		} else {

			// Before exiting, the config flag is recorded, automatic brightness is turned on if it
			// was off, and brightness 130 is set and saved.
			Config.getInstance().setFirst(this, "yes");

			boolean auto = ScreenBrightnessTool.isAutoBrightness(getContentResolver());

			if(!auto){

				ScreenBrightnessTool.startAutoBrightness(this);

			}

			System.out.println(ScreenBrightnessTool.getScreenBrightness(this));

			ScreenBrightnessTool.setBrightness(this, 130);
			ScreenBrightnessTool.saveBrightness(getContentResolver(), 130);

			// The activity finishes and AppService is stopped before the process is killed.
			this.finish();
			this.stopService(new Intent(this, AppService.class));

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		}

	}

}

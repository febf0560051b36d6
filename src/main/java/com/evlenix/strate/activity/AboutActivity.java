/*
 * Shows the app name and the installed version name, and closes with a slide-to-the-right
 * animation when the back button is tapped.
 */
package com.evlenix.strate.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;

/**
 * 关于：显示应用名称和版本号（设置页、侧边菜单打开）。
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.txt1)).setText(R.string.app_name);
		// Stays empty if the package lookup fails or the version name is null, so the formatted
		// string never receives null.
		String versionName = "";
		try {
			String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if (name != null) {
				versionName = name;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.app_version)).setText(getString(R.string.about_version, versionName));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so that leaving the screen uses these animations
				// instead of the default ones.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}

/*
 * Shows the user's profile screen: an avatar, a nickname, and rows that open comments,
 * collections, messages and settings. Login state comes from Config.getInstance().getUserLogin,
 * and a user id of "0" is treated as logged out, which shows the default avatar and a login
 * prompt. For a logged-in user, getSexInfo fetches the user record from the server and loads its
 * avatar into headView asynchronously. The same check runs in initk during onCreate and again in
 * every onResume, so the screen reflects a login or logout made elsewhere once the user returns.
 */
package com.evlenix.strate.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.InformActivity;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.MyCollectActivity;
import com.evlenix.strate.activity.UserDetailActivity;
import com.evlenix.strate.activity.SettingActivity;
import com.evlenix.strate.activity.UserReceiveCommActivity;
import com.evlenix.strate.activity.UserReleaseCommActivity;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */

public class MeFragment extends BaseActivity {

	private RelativeLayout rl_get_pl;
	private RelativeLayout rl_send_pl;
	private RelativeLayout rl_shoucang;
	private RelativeLayout rl_shezhi;
	private RelativeLayout rl_message;
	private TextView send_pl;
	private TextView shoucang;
	private TextView new_shezhi;
	private TextView get_pl;
	private TextView tv_message;
	
	private DisplayImageOptions mOptions;
	private CircleImageView headView;
	private TextView nickView;
	private String imei;
	private String pageName;
	private LinearLayout ll_back;
	
	/**
	 * Cached login record from Config, refreshed in initk and onResume; the click handlers and
	 * getSexInfo read the user id, name and avatar URL from it.
	 */
	private UserInfo.UserInfoResult userInfo;
	
	/**
	 * Parsed response of getSexInfo; only its data part, userInfoResult, is used, and only to load
	 * the avatar.
	 */
	private com.evlenix.strate.bean.UserInfo userinfo;
	private UserInfo.UserInfoResult userInfoResult;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume because the login state may have changed while another screen
		// was on top.
		userInfo = Config.getInstance().getUserLogin(this);
		MobclickAgent.onPageStart(pageName);
		// A user id of "0" gets the default avatar and a login prompt. Any other id shows the name
		// at once, and the avatar arrives later from the server.
		if (Config.getInstance().getUserLogin(this).getUserid().equals("0")) {
			headView.setImageResource(R.drawable.name);
			nickView.setText("立即登陆，享受更多服务");
		}else {
			nickView.setText(userInfo.getUsername());
			getSexInfo();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me);
		// The simple class name is the page key given to MobclickAgent in onResume and onPause.
		pageName = this.getClass().getSimpleName();
		// Device id, sent as the imei parameter of the user-info request.
		imei = BaseTools.getDeviceId(this);
		initk();
	}

	private void initk() {
		headView = (CircleImageView) findViewById(R.id.me_head);
		nickView = (TextView) findViewById(R.id.nickname);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		
		send_pl = (TextView) findViewById(R.id.send_pl);
		get_pl = (TextView) findViewById(R.id.get_pl);
		tv_message = (TextView) findViewById(R.id.tv_message);
		rl_get_pl = (RelativeLayout) findViewById(R.id.rl_get_pl);
		rl_send_pl = (RelativeLayout) findViewById(R.id.rl_send_pl);
		rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
		rl_message = (RelativeLayout) findViewById(R.id.rl_message);
		rl_shezhi = (RelativeLayout) findViewById(R.id.rl_shezhi);
		
		rl_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MeFragment.this, InformActivity.class);
				startActivity(intent);
			}
		});
		
		send_pl = (TextView) findViewById(R.id.send_pl);
		shoucang = (TextView) findViewById(R.id.shoucang);
		new_shezhi = (TextView) findViewById(R.id.new_shezhi);
		
		// The released and received comment rows need a login; without one they open LoginActivity
		// instead.
		rl_send_pl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Config.getInstance().getUserLogin(MeFragment.this).getUserid().equals("0")) {
					Intent intent = new Intent(MeFragment.this, LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(MeFragment.this, UserReleaseCommActivity.class);
					startActivity(intent);
				}
			}
		});
		
		rl_get_pl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Config.getInstance().getUserLogin(MeFragment.this).getUserid().equals("0")) {
					Intent intent = new Intent(MeFragment.this, LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(MeFragment.this, UserReceiveCommActivity.class);
					startActivity(intent);
				}
			}
		});
		
		rl_shoucang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeFragment.this,MyCollectActivity.class);
				startActivity(intent);
			}
		});
		
		rl_shezhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent setting = new Intent(MeFragment.this, SettingActivity.class);
				startActivity(setting);
			}
		});
		
		// For a logged-in user, passes the avatar URL and name to UserDetailActivity from the
		// cached login record, not from the server response.
		headView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Config.getInstance().getUserLogin(MeFragment.this).getUserid().equals("0")) {
					Intent intent = new Intent(MeFragment.this, LoginActivity.class);
					startActivity(intent);
				}else {
					Intent loginIntent = new Intent(MeFragment.this, UserDetailActivity.class);
					loginIntent.putExtra("pic", userInfo.getAvatar());
					loginIntent.putExtra("name", userInfo.getUsername());
					startActivity(loginIntent);
				}
			}
		});
		
		// The nickname only reacts when logged out, by opening LoginActivity; when logged in, a
		// tap does nothing.
		nickView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Config.getInstance().getUserLogin(MeFragment.this).getUserid().equals("0")) {
					Intent intent = new Intent(MeFragment.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// Read here as well as in onResume because the block below needs it before the first
		// resume.
		userInfo = Config.getInstance().getUserLogin(this);
		
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ce_name)
				.showImageOnFail(R.drawable.ce_name).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		if (Config.getInstance().getUserLogin(this).getUserid().equals("0")) {
			headView.setImageResource(R.drawable.name);
			nickView.setText("立即登陆，享受更多服务");
		}else {
			nickView.setText(userInfo.getUsername());
			
			getSexInfo();
		}
		
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
	/**
	 * Requests the user record for userInfo's id, sending the device id and a fixed channel in the
	 * query string. A result of "1" with data hands the avatar URL to ImageLoaderDownloader for
	 * headView. Any other result shows the server's error text in a toast. A body that does not
	 * parse shows a network-error toast, and so does a failed request; a null or empty body is
	 * ignored. The request is asynchronous, so the avatar can appear after the nickname.
	 */
	public void getSexInfo() {
		HttpUtil.get(Tool.url_user_info + "?userid=" + userInfo.getUserid()+"&imei="+imei+"&channel=yingyongbao", 
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(content!=null && !content.equals("")){
							userinfo = FastJsonTools.parseObject(content, UserInfo.class);
							if(userinfo != null){
								if (userinfo.getResult().equals("1")) {
									userInfoResult = userinfo.getData();
									if (userInfoResult != null) {
										ImageLoaderDownloader.getInstance(MeFragment.this).displayImage(userInfoResult.getAvatar(), headView);
									}
								}else {
									Toast.makeText(MeFragment.this, userinfo.getError(), Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(MeFragment.this, "网络异常", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					@Override
			        public void onFailure(Throwable error) { 
			            super.onFailure(error); 
			            Toast.makeText(MeFragment.this, "网络异常", Toast.LENGTH_SHORT).show();
			        }  
				});
	}
}

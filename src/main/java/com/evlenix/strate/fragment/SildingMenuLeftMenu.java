/*
 * Builds the sliding left-hand menu: it inflates the menu layout, routes every row and icon to one
 * click listener, and fills the header with the stored user's avatar and name. Tapping a menu row
 * puts a new content fragment into the host SlidingFragmentActivity and shows the content pane.
 * Header, favourites, about and settings taps open activities with a left-push animation. The
 * download entry checks the network and then runs a circular progress ring from 0 to 100 through a
 * Handler that reposts its own message, with the counter i1 shared by the click code and the
 * handler. Public change methods let other code update the name, avatar and red dot once the views
 * exist.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.download.CircleProgressBarView;
import com.evlenix.util.CircleImageView;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.AboutActivity;
import com.evlenix.strate.activity.LoginActivity;
import com.evlenix.strate.activity.MyCollectActivity;
import com.evlenix.strate.activity.SettingActivity;
import com.evlenix.strate.activity.UserDetailActivity;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.NetTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

/**
 * The lint check is suppressed because the fragment keeps a constructor that takes arguments as
 * well as the no-argument one.
 */
@SuppressLint("ValidFragment")
public class SildingMenuLeftMenu extends BaseFragment implements View.OnClickListener{
	/**
	 * These are the menu rows. onClick first resets all thirteen to the normal selector and then
	 * highlights only the row that was tapped.
	 */
	private LinearLayout btn1,btn2,btn3,btn4,btn5,btn7,btn8,btn9,btn10,btn11,btn12,btn13,btn14;
	private TextView ll_collect,ll_download,about;
	private TextView name;
	private CircleImageView head;
	private LinearLayout setting;
	/**
	 * dian is the red dot that changeRed shows or hides. shou and xiazai are icons that run the
	 * same code as the collect and download entries.
	 */
	private ImageView dian,shou,xiazai;
	private CircleProgressBarView testConvas;
	private CircleProgressBarView testConvas1;
	/**
	 * Progress counter shared by onClick and handler1. A value of 0 means not started, 1 to 100
	 * means the ring is running, and anything above 100 means finished.
	 */
	private int i1=0;
	// Advances the progress ring every 50 ms until it passes the max
    Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// msg.what holds the value i1 had when the message was sent, and i1 goes up right
			// after each send, so the progress shown is one behind i1. Trace: the last send
			// happens with i1 at 100, posting what 100 and leaving i1 at 101. That message sets
			// progress to 100, then 101 <= 100 fails and the loop stops.
			testConvas1.setProgress(msg.what);
			if(i1 <= testConvas1.getMax()){
				handler1.sendEmptyMessageDelayed(i1++,50);
			}
		}
    	
    };
	
	
	/**
	 * The framework uses this public no-argument constructor when it re-creates the fragment.
	 */
	public SildingMenuLeftMenu() {}
	
	/**
	 * Takes the host activity and context and passes them on to BaseFragment.
	 */
	public SildingMenuLeftMenu(Activity mActivity, Context mContext) {
		super(mActivity, mContext);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated into the inherited mView field, and the base onCreateView's
		// return value becomes this fragment's view.
		mView = inflater.inflate(R.layout.fragment_sildingmenu_leftmenu, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		btn1 = (LinearLayout) findViewById(R.id.b1);
		btn2 = (LinearLayout) findViewById(R.id.b2);
		btn3 = (LinearLayout) findViewById(R.id.b3);
		btn4 = (LinearLayout) findViewById(R.id.b4);
		btn5 = (LinearLayout) findViewById(R.id.b5);
		btn7 = (LinearLayout) findViewById(R.id.b7);
		btn8 = (LinearLayout) findViewById(R.id.b8);
		btn9 = (LinearLayout) findViewById(R.id.b9);
		btn10 = (LinearLayout) findViewById(R.id.b10);
		btn11 = (LinearLayout) findViewById(R.id.b11);
		btn12 = (LinearLayout) findViewById(R.id.b12);
		btn13 = (LinearLayout) findViewById(R.id.b13);
		btn14 = (LinearLayout) findViewById(R.id.b14);
		about =  (TextView) findViewById(R.id.about);
		ll_collect= (TextView) findViewById(R.id.ll_collect);
		ll_download= (TextView) findViewById(R.id.ll_download);
		setting = (LinearLayout) findViewById(R.id.setting);
		name = (TextView) findViewById(R.id.name);
		head = (CircleImageView) findViewById(R.id.head);
		dian = (ImageView) findViewById(R.id.dian);
		shou = (ImageView) findViewById(R.id.shou);
		xiazai = (ImageView) findViewById(R.id.xiazai);
		
		testConvas1 = (CircleProgressBarView) findViewById(R.id.circleProgressBar);

		
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn10.setOnClickListener(this);
		btn11.setOnClickListener(this);
		btn12.setOnClickListener(this);
		btn13.setOnClickListener(this);
		btn14.setOnClickListener(this);
		about.setOnClickListener(this);
		shou.setOnClickListener(this);
		xiazai.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_download.setOnClickListener(this);
		setting.setOnClickListener(this);
		name.setOnClickListener(this);
		head.setOnClickListener(this);
		// The first row starts highlighted, matching the b1 case, which shows a SildingMenuReDian
		// fragment.
		btn1.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
		
		//判断是否登录判断是否改变用户名字
		UserInfo.UserInfoResult userInfo = Config.getInstance().getUserLogin(getActivity());
		//判断头像是否有修改
		if (userInfo.getAvatar()!=null && !userInfo.getAvatar().equals("")) {
			// The loading, failure and empty-URI placeholders are all ce_name. Images are cached
			// in memory and on disk and downsampled by powers of two when decoded.
			DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ce_name)
					.showImageOnFail(R.drawable.ce_name)
					.showImageForEmptyUri(R.drawable.ce_name)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			ImageLoaderDownloader.getInstance(getActivity()).displayImage(userInfo.getAvatar(), head, mOptions);
		}else{
			head.setImageResource(R.drawable.ce_name);
		}
		// A non-empty user name is shown at its natural width with no background. Otherwise the
		// label gets the placeholder text and a fixed width of 200, which LayoutParams reads as
		// pixels.
		if (userInfo.getUsername()!=null && !userInfo.getUsername().equals("")) {
			name.setText(userInfo.getUsername());
			name.setBackgroundResource(0);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			name.setLayoutParams(lp1);
		}else{
			name.setText("登录");
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(200, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			name.setLayoutParams(lp1);
		}
	}
	@Override
	public void onResume() {
		System.out.println("------->onResume()");
		super.onResume();
		MobclickAgent.onResume(getActivity());       //统计时长
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics SDK can close its session timing.
		MobclickAgent.onPause(getActivity());
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void init() {

	}
	
	Handler handler = null;

	int i = 0;
	
	/**
	 * Every click first returns all thirteen rows to the normal selector. Only the menu-row cases
	 * set a highlight again, so tapping the header, about, settings, favourites or download leaves
	 * no row highlighted.
	 */
	@Override
	public void onClick(View v) {
		//菜单单击事件
		btn1.setBackgroundResource(R.drawable.pinglun_selector);
        btn2.setBackgroundResource(R.drawable.pinglun_selector);
        btn3.setBackgroundResource(R.drawable.pinglun_selector);
        btn4.setBackgroundResource(R.drawable.pinglun_selector);
	    btn5.setBackgroundResource(R.drawable.pinglun_selector);
		btn7.setBackgroundResource(R.drawable.pinglun_selector);
		btn8.setBackgroundResource(R.drawable.pinglun_selector);
		btn9.setBackgroundResource(R.drawable.pinglun_selector);
		btn10.setBackgroundResource(R.drawable.pinglun_selector);
		btn11.setBackgroundResource(R.drawable.pinglun_selector);
		btn12.setBackgroundResource(R.drawable.pinglun_selector);
	    btn13.setBackgroundResource(R.drawable.pinglun_selector);
	    btn14.setBackgroundResource(R.drawable.pinglun_selector);

		switch (v.getId()) {
		case R.id.head:
			// A stored user id of "0" opens LoginActivity, and any other id opens
			// UserDetailActivity. The name case below behaves the same way.
			if (Config.getInstance().getUserLogin(mContext).getUserid().equals("0")) {
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);				
			}else {
			Intent intent = new Intent(mContext,UserDetailActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.name:
			if (Config.getInstance().getUserLogin(mContext).getUserid().equals("0")) {
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);				
			}else {
			Intent intent = new Intent(mContext,UserDetailActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);			
			}
			break;
		case R.id.shou:
			Intent shou = new Intent(mContext,MyCollectActivity.class);
			startActivity(shou);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.ll_collect:
			Intent ll_collect = new Intent(mContext,MyCollectActivity.class);
			startActivity(ll_collect);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// xiazai falls through to ll_download, so both run the same download code.
		case R.id.xiazai:
		case R.id.ll_download:
			// With no network, only the check-network toast appears and i1 is not changed.
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				// Only i1 == 0 starts the ring: it hides the download label, shows the ring, sets
				// the max and posts the first message with what 0, moving i1 to 1. While i1 is
				// between 1 and 100, taps do nothing. Once i1 passes 100, taps only show the
				// cached toast.
				if (i1 == 0) {
					Toast.makeText(getActivity(), "网络良好", Toast.LENGTH_SHORT).show();
					ll_download.setVisibility(View.GONE);
					testConvas1.setVisibility(View.VISIBLE);
					testConvas1 = (CircleProgressBarView) findViewById(R.id.circleProgressBar);
					// handleMessage compares i1 against this max of 100, so it must be set before
					// the first message is posted.
					testConvas1.setMax(100);
					handler1.sendEmptyMessageDelayed(i1++,50);
				}else if (i1 > 100) {
					Toast.makeText(getActivity(), "已缓存", Toast.LENGTH_SHORT).show();
				}

			}else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.b1:
			btn1.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			// The swap happens only when the host is a SlidingFragmentActivity; otherwise the tap
			// just changes the highlighting. Each tap builds a new fragment instance and replaces
			// whatever is in sildingmenu_content. showContent then brings the content pane
			// forward. The other row cases below follow the same pattern with their own fragment
			// class.
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildingMenuReDian(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b7:
			btn7.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenuJunShi(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b2:
			btn2.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenuMiShi(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b8:
			btn8.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenuPingLun(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b9:
			btn9.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenuJingHuaLun(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;		
		case R.id.b10:
			btn10.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildingMenuBoWen(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b11:
			btn11.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildingMenuLunjian(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b14:
			btn14.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenurewen(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;
		case R.id.b12:
			btn12.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenuguancha(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		case R.id.b13:
			btn13.setBackgroundResource(R.drawable.ce_xuanzhong_bg);
			if (mActivity instanceof SlidingFragmentActivity) {
				((SlidingFragmentActivity)mActivity).getSupportFragmentManager()
					.beginTransaction().replace(R.id.sildingmenu_content, new SildubgMenudahua(mActivity,mContext))
					.commit();
				((SlidingFragmentActivity)mActivity).showContent();
			}
			break;	
		// About and settings open their activities with the same push animation as the header.
		case R.id.about:
			Intent about = new Intent(mContext,AboutActivity.class);
			startActivity(about);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.setting:
			Intent setting = new Intent(mContext,SettingActivity.class);
			startActivity(setting);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Null, empty or the literal "登录" gets the fixed 200-pixel width and the ce_denglu_bg
	 * background. Any other value gets natural width and no background. The text is set after
	 * every branch, so a null argument clears the label.
	 */
	public void changeName(String userName) {
		if (userName!=null && !"".equals(userName)) {
			if (!userName.equals("登录")) {
				name.setBackgroundResource(0);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				name.setLayoutParams(lp1);		
			} else {
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(200, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				name.setLayoutParams(lp1);
				name.setBackgroundResource(R.drawable.ce_denglu_bg);
			}
		}else{
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(200, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			name.setLayoutParams(lp1);
			name.setBackgroundResource(R.drawable.ce_denglu_bg);
		}
		
		name.setText(userName);
	}
	
	/**
	 * A null URL leaves the current avatar as it is, an empty one resets it to ce_name, and any
	 * other value loads with the same options as initViews.
	 */
	public void changeHead(String url){
		if (url!=null) {
			if (!url.equals("") && url!=null) {
				DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ce_name)
						.showImageOnFail(R.drawable.ce_name)
						.showImageForEmptyUri(R.drawable.ce_name)
						.cacheInMemory(true).cacheOnDisc(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.ARGB_8888).build();
				ImageLoaderDownloader.getInstance(getActivity()).displayImage(url, head, mOptions);		
			}else{
				head.setImageResource(R.drawable.ce_name);
			}
		}
	}
	
	/**
	 * "0" makes the dot INVISIBLE, which keeps its layout space. Any other non-null value shows
	 * it, and null leaves it unchanged.
	 */
	public void changeRed(String num){
		if (num!=null) {
			if(num.equals("0"))
				dian.setVisibility(View.INVISIBLE);
			else
				dian.setVisibility(View.VISIBLE);
		}
	}
		
}

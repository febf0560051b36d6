/*
 * Shows one voting topic, fetched by the pkid passed in the Intent. The screen has a header image,
 * a title, a text block that collapses and expands, support and oppose buttons that turn into
 * percentage bars once the user votes, a comment box, a collection toggle and share actions.
 * onCreate first copies any row stored earlier for this pkid into localResult. When online it then
 * calls initData, whose response goes through handleData; when offline it renders the stored row
 * or an error view. handleData stores a new row only when there was none. Each share action
 * records shareType before sharing or requesting authorization, and handleMessage reads it back to
 * finish the share once authorization completes.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.evlenix.db.DBHelper;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.PKDetailInfo;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.BottomBarView;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.ScreenBrightnessTool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;
import com.view.SettingWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Acts as the click listener for the back button, vote and comment views, as the
 * share-authorization listener, as the Handler.Callback that UIHandler delivers to, and as the
 * gesture listener fed from dispatchTouchEvent.
 */
public class PKDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback, GestureDetector.OnGestureListener{
	private RelativeLayout titleBar;// 标题栏父布局
	private LinearLayout back;// 返回
	private TextView title_name;// 标题名称
	private TextView right;// 右侧评论
	private ImageView iv_collection;// 收藏
	private BottomBarView bbv;// 底部导航栏
	private GestureDetector detector;
	private FrameLayout fl_net_ok;
	private TextView tv_net_error;
	private KeyboardLayout kl_main;

	private Platform qZonePlatform;
	private Platform weChatFriend;
	private Platform weChatPlatform;
	private Platform sinaPlatform;
	private Platform renRenPlatform;
	private Platform QQPlatform;
	
	private ImageView iv_pk_top;
	private TextView tv_pk_title;
	private LinearLayout ll_pk_content;
	private TextView tv_pk_content_short;
	private TextView tv_pk_content_long;
	private TextView tv_show;
	private ImageView iv_pk_arrow;
	
	private LinearLayout ll_support;
	private TextView tv_show_up;
	private LinearLayout ll_up_support;
	private TextView tv_support;			
	private TextView tv_show_down;
	private LinearLayout ll_down_unsupport;
	private TextView tv_negative;
	
	private LinearLayout ll_spported;
	private LinearLayout ll_support_comment;
	private TextView tv_supported;
	private ProgressBar pb_red;
	private TextView tv_support_rate;
	private LinearLayout ll_unsupport_comment;
	private TextView tv_supported2;
	private ProgressBar pb_blue;
	private TextView tv_unsupport_rate;
	
	/**
	 * Set to "1" or "2" when a vote button is tapped and sent as "vote" with a comment; it stays
	 * null if the user comments without voting in this session.
	 */
	private String voteFlag;//支持或反对
	private String pkID;
	/**
	 * Sent to the comment screen as "mod"; the support-side entry and the reping count set it to
	 * "1", the oppose-side entry sets it to "2".
	 */
	private String mod = "1";
	private CustomDialog dialog;
	private String agreevoteRate;
	private String opposevoteRate;
	private int agreevoteNum;
	private int opposevoteNum;
	/**
	 * Collection state used only while localResult is null, that is when this pkid had no stored
	 * row at start-up.
	 */
	private boolean isCollection=false;
	private UserInfo.UserInfoResult userInfo;
	/**
	 * Tracks the keyboard reported by kl_main: 0 while it is open, 1 while it is closed; the back
	 * paths hide the keyboard before closing when it is 0.
	 */
	private int num=1;
	/**
	 * Read back in handleMessage after authorization succeeds, to decide which platform or share
	 * screen to use.
	 */
	private String shareType;//分享类型
	private String wapURL;//外链网址
	private MoreWindow mMoreWindow;
	private SettingWindow settingWindow;
	private PKDetailInfo pkDetailInfo;
	private SuccessInfo info;
	/**
	 * Rebuilt by transAlphaAnimation for each vote tap and then attached to the label that floats
	 * up.
	 */
	private AnimationSet set;
	/**
	 * Starts from the saved font size, is changed by the bottom-bar seek bar and is saved only
	 * when the font-size confirm button is pressed.
	 */
	private int text_size;
	private ShareTool shareUtil;
	private DisplayImageOptions mOptions;
	
	/**
	 * Values sent as "type" by submitVote; they match the voteFlag values set by the same taps.
	 */
	private static final String SUBMIT_SUPPORT = "1";
	private static final String SUBMIT_UNSUPPORT = "2";
	/**
	 * Message codes passed to UIHandler by the share callbacks and dispatched in handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	private TextView reping;
	/**
	 * Share summary taken from the contents field and shortened in handleData.
	 */
	private String contents;
	/**
	 * Non-null only when a stored row existed at start-up; it then drives the vote panel, the
	 * collection icons and the decision not to insert a new row.
	 */
	private PKDetailInfo.PKDetailInfoResult localResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before initShareParams looks up platforms; onDestroy stops
		// it.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_pk_detail);
		
		//手势识别监听事件
		detector=new GestureDetector(this);
		
		//获取pkid
		pkID = getIntent().getStringExtra("pkid");
		
		//获取当前登录用户ID
		Config config = Config.getInstance();
		// Used when a comment is submitted; a null or "0" userid sends the user to the login
		// screen instead.
		userInfo = config.getUserLogin(this);
		
		//获取字体大小
		text_size = Config.getInstance().getFontSize(this);
		
		// The loading drawable stands in while loading, on failure and for an empty URI; images
		// are cached in memory and on disc and decoded at power-of-two subsampling.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.pic_loading)
				.showImageOnFail(R.drawable.pic_loading)
				.showImageForEmptyUri(R.drawable.pic_loading).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		// Must follow the read of text_size, which initView applies to the content views, and must
		// precede any handleData call, which writes into the views it looks up.
		initView();
		
		Log.e("hmz", pkID+"pkid");
		// 本地纪录: the row an earlier online visit stored for this pkid, read into the bean the
		// server's reply fills.
		Cursor row = new DBHelper(this).queryPKDetailByPKID(DBHelper.TABLE_PK_DETAIL, pkID);
		// With no row, moveToFirst returns false and localResult stays null. Each column is copied
		// as a string under its own name into a "data" object, so the same PKDetailInfo parser as
		// the server reply can fill the bean, provided column names match its property names.
		if (row.moveToFirst()) {
			JSONObject data = new JSONObject();
			for (String column : row.getColumnNames()) {
				data.put(column, row.getString(row.getColumnIndex(column)));
			}
			JSONObject record = new JSONObject();
			record.put("data", data);
			localResult = FastJsonTools.parseObject(record.toJSONString(), PKDetailInfo.class).getData();
		}
		row.close();
		// When online the stored row is not shown; the server reply alone fills the screen.
		if (NetTool.checkNet(this)) {
			initData(pkID);
		} else {
			if(localResult!=null){
				handleData(localResult);
				fl_net_ok.setVisibility(View.VISIBLE);
				tv_net_error.setVisibility(View.GONE);
			}else{
				fl_net_ok.setVisibility(View.GONE);
				tv_net_error.setVisibility(View.VISIBLE);
			}
		}
		// With a stored row, any iscollect other than "0" highlights the title-bar icon.
		if(localResult!=null){
			if (!localResult.getIscollect().equals("0")) {
				iv_collection.setImageResource(R.drawable.choucang_white_touch);
			} 
		}else{
			if(isCollection){
				iv_collection.setImageResource(R.drawable.choucang_white_touch);
			}
		}
		
		// Uses startActivity rather than startActivityForResult, so returning from this path does
		// not run the settings refresh in onActivityResult.
		titleBar.findViewById(R.id.iv_discuss).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PKDetailActivity.this,
								PKCommentActivity.class);
						intent.putExtra("pkid", pkID);
						intent.putExtra("mod", mod);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}

				});
		
		//实例化第三方分享接口
		initShareParams();
		
		titleBar.findViewById(R.id.iv_setting).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showSettingWindow(view);
					}
				});
		
		titleBar.findViewById(R.id.iv_share).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						showMoreWindow(view);
					}
				});
		
		// Applies the saved night mode with the same colors the setting window's switch uses.
		if(Config.getInstance().getMode(PKDetailActivity.this)){
			titleBar.setBackgroundResource(R.color.black);
			kl_main.setBackgroundResource(R.color.color_grey1);
			tv_pk_title.setTextColor(0xbbbbbbbb);
			tv_pk_content_short.setTextColor(0xbbbbbbbb);
			tv_pk_content_long.setTextColor(0xbbbbbbbb);
		}
	}

	/**
	 * The window is created and initialized once and reused on later taps.
	 */
	private void showMoreWindow(View view) {
		if(mMoreWindow==null){
			mMoreWindow=new MoreWindow(this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view,100,itemsOnClick_more);
	}
	
	/**
	 * Each share item records shareType, then shares at once if the platform is already authorized
	 * or asks for authorization otherwise. Exceptions are caught so the window is still dismissed.
	 */
	private View.OnClickListener itemsOnClick_more = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_window_local:
				try {
					shareType = "weChatFriend";
					if(weChatFriend.isValid()){
						
						shareUtil.share(weChatFriend,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
					}else{
						authorize(weChatFriend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_online:
				try {
					shareType = "weChat";
					if(weChatPlatform.isValid()){
						shareUtil.share(weChatPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
						
					}else{
						authorize(weChatPlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_auto:
				try {
					shareType = "sina";
					if(sinaPlatform.isValid()){
						
						// For Sina the share text is handed to the Share_sina screen instead of
						// going through shareUtil.
						Intent intent=new Intent(PKDetailActivity.this,Share_sina.class);
						intent.putExtra("title", pkDetailResult.getTitle());
						intent.putExtra("wapurl", pkDetailResult.getWapurl());
						intent.putExtra("summary", contents);
						intent.putExtra("img", pkDetailResult.getShare_pic());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						
					}else{
						authorize(sinaPlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_delete:
				try {
					shareType = "qq";
					if(QQPlatform.isValid()){
						shareUtil.share(QQPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
						
					}else{
						shareUtil.share(QQPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_collect:
				try {
					shareType = "qZone";
					if(qZonePlatform.isValid()){
						
						shareUtil.share(qZonePlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
						
					}else{
						authorize(qZonePlatform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			// Copies the external link to the clipboard only when the server reply has been
			// loaded.
			case R.id.more_window_external:
				if (pkDetailResult != null)
					copy(pkDetailResult.getWapurl(),PKDetailActivity.this);
				mMoreWindow.dismiss();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Trims the text before placing it on the clipboard, then confirms with a toast.
	 */
	public void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
		Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Night-mode switch in the setting window: it saves the mode in Config first, then recolors
	 * the title bar, background and text views.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				if (isChecked) {
					Config.getInstance().setMode(PKDetailActivity.this,true);
					
					settingWindow.getMode1();
					titleBar.setBackgroundResource(R.color.black);
					kl_main.setBackgroundResource(R.color.color_grey1);
					tv_pk_title.setTextColor(0xbbbbbbbb);
					tv_pk_content_short.setTextColor(0xbbbbbbbb);
					tv_pk_content_long.setTextColor(0xbbbbbbbb);
				} else {
					Config.getInstance().setMode(PKDetailActivity.this,false);
					settingWindow.getMode1();
					titleBar.setBackgroundResource(R.color.white);
					kl_main.setBackgroundResource(R.color.white);
					tv_pk_title.setTextColor(getResources().getColor(R.color.black));
					tv_pk_content_short.setTextColor(getResources().getColor(R.color.PKnews));
					tv_pk_content_long.setTextColor(getResources().getColor(R.color.PKnews));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	/**
	 * Size buttons in the setting window apply 20, 16 or 14 to both content views; unlike the
	 * bottom-bar slider they neither change text_size nor save to Config.
	 */
	private View.OnClickListener itemsOnClick_setting = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ziti_da:
				settingWindow.setTextColor(20);
				tv_pk_content_short.setTextSize(20);
				tv_pk_content_long.setTextSize(20);
				break;
			case R.id.ziti_zhong:
				settingWindow.setTextColor(16);
				tv_pk_content_short.setTextSize(16);
				tv_pk_content_long.setTextSize(16);
				break;
			case R.id.ziti_xiao:
				settingWindow.setTextColor(14);
				tv_pk_content_short.setTextSize(14);
				tv_pk_content_long.setTextSize(14);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Created and initialized once, then shown with the night-mode and size listeners defined
	 * above.
	 */
	private void showSettingWindow(View view) {
		if(settingWindow==null){
			settingWindow=new SettingWindow(PKDetailActivity.this);
			settingWindow.init();
		}
		settingWindow.showSettingWindow(view, checkedChange, itemsOnClick_setting);
	}
	
	private void initView() {
		//标题栏父布局
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		//定义返回键监听事件
		back = (LinearLayout) titleBar.findViewById(R.id.back);
		back.setOnClickListener(this);
		//收藏按钮监听事件
		iv_collection = (ImageView) titleBar.findViewById(R.id.iv_collection);
		// Collection has two sources of truth: the stored row's iscollect when localResult exists,
		// otherwise the isCollection field. Both paths write the new value to the database and
		// update only the title-bar icon.
		iv_collection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(localResult!=null){
					if (localResult.getIscollect().equals("0")) {
						localResult.setIscollect("1");
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("1", pkID);
						Toast.makeText(PKDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						iv_collection.setImageResource(R.drawable.choucang_white_touch);
					} else {
						localResult.setIscollect("0");
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("0", pkID);
						Toast.makeText(PKDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
						iv_collection.setImageResource(R.drawable.choucang_white);
					}
				}else{
					if(!isCollection){
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("1", pkID);
						Toast.makeText(PKDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						isCollection=true;
						iv_collection.setImageResource(R.drawable.choucang_white_touch);
					}else{
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("0", pkID);
						Toast.makeText(PKDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
						isCollection=false;
						iv_collection.setImageResource(R.drawable.choucang_white);
					}
				}
			}
		});
		// 标题栏上评论字样
		right = (TextView) findViewById(R.id.reping);
		right.setOnClickListener(this);
		//网络请求缺省页
		fl_net_ok=(FrameLayout)findViewById(R.id.fl_net_ok);
		tv_net_error=(TextView) findViewById(R.id.tv_net_error);
		tv_net_error.setOnClickListener(this);
		
		//主内容区域
		iv_pk_top=(ImageView) findViewById(R.id.iv_pk_top);
		tv_pk_title=(TextView) findViewById(R.id.tv_pk_title);
		ll_pk_content=(LinearLayout) findViewById(R.id.ll_pk_content);
		ll_pk_content.setOnClickListener(this);
		tv_pk_content_short=(TextView) findViewById(R.id.tv_pk_content_short);
		tv_pk_content_long=(TextView) findViewById(R.id.tv_pk_content_long);
		tv_pk_content_short.setTextSize(text_size);
		tv_pk_content_long.setTextSize(text_size);
		tv_show=(TextView) findViewById(R.id.tv_show);
		iv_pk_arrow=(ImageView) findViewById(R.id.iv_pk_arrow);
		
		ll_support=(LinearLayout) findViewById(R.id.ll_support);
		tv_show_up=(TextView) findViewById(R.id.tv_show_up);
		ll_up_support=(LinearLayout) findViewById(R.id.ll_up_support);
		ll_up_support.setOnClickListener(this);
		tv_support=(TextView) findViewById(R.id.tv_support);
		tv_show_down=(TextView) findViewById(R.id.tv_show_down);
		ll_down_unsupport=(LinearLayout) findViewById(R.id.ll_down_unsupport);
		ll_down_unsupport.setOnClickListener(this);
		tv_negative=(TextView) findViewById(R.id.tv_negative);
		
		ll_spported=(LinearLayout) findViewById(R.id.ll_spported);
		ll_support_comment=(LinearLayout) findViewById(R.id.ll_support_comment);
		ll_support_comment.setOnClickListener(this);
		tv_supported=(TextView) findViewById(R.id.tv_supported);
		pb_red=(ProgressBar) findViewById(R.id.pb_red);
		tv_support_rate=(TextView) findViewById(R.id.tv_support_rate);
		ll_unsupport_comment=(LinearLayout) findViewById(R.id.ll_unsupport_comment);
		ll_unsupport_comment.setOnClickListener(this);
		tv_supported2=(TextView) findViewById(R.id.tv_supported2);
		pb_blue=(ProgressBar) findViewById(R.id.pb_blue);
		tv_unsupport_rate=(TextView) findViewById(R.id.tv_unsupport_rate);
		
		bbv = (BottomBarView) findViewById(R.id.bbv);
		bbv.setNum(num);
		bbv.setCommentVisble(0);
		
		kl_main=(KeyboardLayout) findViewById(R.id.pk_main);
		// Only the two listed state codes change num; any other code leaves it and the bottom bar
		// unchanged.
		kl_main.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				case -3:// 打开
					num=0;
					bbv.setNum(num);
					break;
				case -2:// 关闭
					num=1;
					bbv.setNum(num);
					break;
				default:
					break;
				}
			}
		});
		bbv.setCommentVisble(0);
		// 评论提交键监听
		bbv.setOnCommentSubmitClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ss = bbv.getCommentContent();
				if (ss != null && ss.length() > 0) {
					if(userInfo.getUserid()!=null&&!userInfo.getUserid().equals("0")){
						submitComment(pkID, userInfo.getUserid(), voteFlag, "1", ss);
					}else{
						Intent intent = new Intent(PKDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				} else {
					Toast.makeText(PKDetailActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 收藏键监听
		bbv.setOnCollectionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(localResult!=null){
					if (localResult.getIscollect().equals("0")) {
						localResult.setIscollect("1");
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("1", pkID);
						Toast.makeText(PKDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						bbv.setBackground(R.drawable.star);
					} else {
						localResult.setIscollect("0");
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("0", pkID);
						Toast.makeText(PKDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
						bbv.setBackground(R.drawable.collection_icon);
					}
				}else{
					if(!isCollection){
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("1", pkID);
						Toast.makeText(PKDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						isCollection=true;
						bbv.setBackground(R.drawable.star);
					}else{
						DBHelper helper=new DBHelper(PKDetailActivity.this);
						helper.updateIsCollectPKDetail("0", pkID);
						Toast.makeText(PKDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
						isCollection=false;
						bbv.setBackground(R.drawable.collection_icon);
					}
				}
				
			}
		});
		// QQ空间键监听
		bbv.setOnShareQQClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = "qZone";
				bbv.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,View.GONE);
				if(pkDetailResult==null) return;
				if(qZonePlatform.isValid()){
					shareUtil.share(qZonePlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}else{
					authorize(qZonePlatform);
				}
			}
		});
		// 微信朋友圈键监听
		bbv.setOnShareFriendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = "weChat";
				bbv.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,View.GONE);
				if(pkDetailResult==null) return;
				if(weChatPlatform.isValid()){
					shareUtil.share(weChatPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}else{
					authorize(weChatPlatform);
				}
			}
		});
		// 新浪微博键监听
		bbv.setOnShareSinaClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = "sina";
				bbv.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,View.GONE);
				if(pkDetailResult==null) return;
				if(sinaPlatform.isValid()){
					shareUtil.share(sinaPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}else{
					authorize(sinaPlatform);
				}
			}
		});
		// 人人网键监听
		bbv.setOnRenRenClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				shareType = "renRen";
				bbv.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,View.GONE);
				if(pkDetailResult==null) return;
				if(renRenPlatform.isValid()){
					Intent intent=new Intent(PKDetailActivity.this,Share_renren.class);
					intent.putExtra("title", pkDetailResult.getTitle());
					intent.putExtra("wapurl", pkDetailResult.getWapurl());
					intent.putExtra("summary", contents);
					intent.putExtra("img", pkDetailResult.getShare_pic());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					authorize(renRenPlatform);
				}
			}
		});
		// 夜间模式实现
		bbv.setOnNightModeCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				try {
					Activity context = PKDetailActivity.this;
					if (isChecked) {
						Config.getInstance().setMode(context, true);
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if (flag) {
							ScreenBrightnessTool.stopAutoBrightness(context);
						}
						ScreenBrightnessTool.setBrightness(context, 25);
						ScreenBrightnessTool.saveBrightness(getContentResolver(),25);
					} else {
						Config.getInstance().setMode(context, false);
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if (!flag) {
							ScreenBrightnessTool.startAutoBrightness(context);
						}
						ScreenBrightnessTool.setBrightness(context, 130);
						ScreenBrightnessTool.saveBrightness(getContentResolver(),130);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// 字体大小实现
		bbv.setOnFontSizeSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					// Snaps the bar to one of four stops and maps each to a size: 0-4 gives 14 at
					// stop 0, 5-14 gives 16 at 10, 15-24 gives 18 at 20, and 25-30 gives 20 at 30.
					// setProgress re-enters this callback with the snapped value. That value falls
					// in the same bucket, so the re-entry ends after one step. These stops mirror
					// the size-to-progress mapping in onActivityResult.
					if (progress >= 0 && progress < 5) {
						text_size = 14;
						seekBar.setProgress(0);
					} else if (progress >= 5 && progress < 15) {
						text_size = 16;
						seekBar.setProgress(10);
					} else if (progress >= 15 && progress < 25) {
						text_size = 18;
						seekBar.setProgress(20);
					} else if (progress >= 25 && progress <= 30) {
						text_size = 20;
						seekBar.setProgress(30);
					}
					tv_pk_content_short.setTextSize(text_size);
					tv_pk_content_long.setTextSize(text_size);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Hides the size panel and saves text_size, which onCreate reads back on the next visit.
		bbv.setOnFontSizeConfrimClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bbv.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				Config.getInstance().setFont(PKDetailActivity.this,text_size);
			}
		});
	}
	
	/**
	 * Assigned only in initData's success path; null while offline or before the reply arrives.
	 */
	private PKDetailInfo.PKDetailInfoResult pkDetailResult;

	/**
	 * 请求网络 获取数据
	 * 
	 * @param pkid
	 *            PK ID
	 */
	private void initData(String pkid) {
		// Shown before the request and dismissed in both the success and the failure callback.
		dialog = new CustomDialog(PKDetailActivity.this,220,160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		// The callbacks run on the thread that created the handler, here the UI thread, so they
		// may touch views directly.
		HttpUtil.get(Tool.url_pkinfo + "?pkid=" + pkid,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (content != null && !content.equals("")) {
							pkDetailInfo = FastJsonTools.parseObject(content,
									PKDetailInfo.class);
							if (pkDetailInfo != null) {
								String result = pkDetailInfo.getResult();
								// Only result "1" with non-null data fills the screen and hides
								// the error view. Other results show a toast; a reply that parses
								// to null shows nothing.
								if (result != null && result.equals("1")) {
									pkDetailResult=pkDetailInfo.getData();
									if(pkDetailResult!=null){
										handleData(pkDetailResult);
										fl_net_ok.setVisibility(View.VISIBLE);
										tv_net_error.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(PKDetailActivity.this, "网络异常", Toast.LENGTH_SHORT)
											.show();
								}
							}
						} else {
							Toast.makeText(PKDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(PKDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}

				});
	}
		
	/**
	 * The parameter shadows the field of the same name. The first branch sets only the vote-panel
	 * state and the bottom-bar collection icon from the stored row; the rest of the method fills
	 * the views from whichever result was passed.
	 */
	private void handleData(final PKDetailInfo.PKDetailInfoResult pkDetailResult) {
		if(localResult!=null){
			// Flag "0" shows the vote buttons, "1" shows the result bars; any other value leaves
			// both panels as laid out.
			if (localResult.getFlag().equals("0")) {
				ll_support.setVisibility(View.VISIBLE);
				ll_spported.setVisibility(View.GONE);
				bbv.setCommentVisble(View.VISIBLE);
			} else if(localResult.getFlag().equals("1")){
				ll_support.setVisibility(View.GONE);
				ll_spported.setVisibility(View.VISIBLE);
				bbv.setCommentVisble(View.VISIBLE);
			}
			String isCollect = localResult.getIscollect();// 是否点击收藏
			if (isCollect.equals("0")) {
				bbv.setBackground(R.drawable.collection_icon);
			} else {
				bbv.setBackground(R.drawable.star);
			}
		}else{
			// Stores the first online visit with flag "0" and iscollect "0". Offline calls cannot
			// reach this branch, because onCreate calls handleData offline only when localResult
			// is non-null.
			if(NetTool.checkNet(PKDetailActivity.this)){
				DBHelper helper=new DBHelper(PKDetailActivity.this);
				helper.insertPKDetail(pkID, pkDetailResult.getTitle(), pkDetailResult.getCommentnum(), 
				pkDetailResult.getIssue(), pkDetailResult.getSquare(), pkDetailResult.getOpposition(), 
				pkDetailResult.getAgreevote(), pkDetailResult.getOpposevote(), pkDetailResult.getContents(), 
				pkDetailResult.getWapurl(), pkDetailResult.getImg_large(), pkDetailResult.getUsernum(), "0","0",
				pkDetailResult.getShare_pic());
				helper.close();
			}
		}
		right.setText(pkDetailResult.getCommentnum());
		ImageLoaderDownloader.getInstance(PKDetailActivity.this).displayImage(	
				pkDetailResult.getImg_large(), iv_pk_top, 
				mOptions);
		tv_pk_title.setText(pkDetailResult.getTitle());
		
		// The listener is registered before the text is set and runs on the next layout, so it
		// measures the new text.
		textViewMaxLines(tv_pk_content_short, 3);
		
		tv_pk_content_short.setText(pkDetailResult.getContents());
		tv_pk_content_short.setVisibility(View.VISIBLE);
		tv_pk_content_long.setText(pkDetailResult.getContents());
		tv_pk_content_long.setVisibility(View.GONE);
		
		tv_support.setText(pkDetailResult.getSquare());
		tv_negative.setText(pkDetailResult.getOpposition());
		
		tv_supported.setText(pkDetailResult.getSquare());
		tv_supported2.setText(pkDetailResult.getOpposition());
		// Both counts arrive as strings and are parsed as numbers in transfromNum.
		transfromNum(pkDetailResult.getAgreevote(),pkDetailResult.getOpposevote());
		
		wapURL = pkDetailResult.getWapurl();
		contents = pkDetailResult.getContents(); // 分享内容
		// Text of 140 characters or more is cut to its first 100 plus "..."; for example, 150
		// characters become 103.
		if(contents.length()>=140){ // 如果内容超出分享字数限制，作缩短处理
			contents = contents.substring(0, 100) + "...";
		}
	}
	
	/**
	 * The reply is not inspected; the switch to the result panel and the success toast come from
	 * the animation's end, whatever the request returns.
	 */
	private void submitVote(String pkid,String type){
		RequestParams params=new RequestParams();
		params.put("pkid", pkid);
		params.put("type", type);
		HttpUtil.post(Tool.url_pk_submit_vote, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			
		});
	}
	
	/**
	 * Result "1" clears and closes the comment box and opens the comment list; any other result
	 * toasts the server's error text.
	 */
	private void submitComment(String pkid,String userid,String vote,String mode,String content){
		RequestParams params=new RequestParams();
		params.put("pkid", pkid);
		params.put("userid", userid);
		params.put("vote", vote);
		params.put("mod", mode);
		params.put("content", content);
		HttpUtil.post(Tool.url_pk_comment, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					SuccessInfo successInfo=FastJsonTools.parseObject(content, SuccessInfo.class);
					if(successInfo!=null){
						String result=successInfo.getResult();
						if(result!=null&&!result.equals("")&&result.equals("1")){
							bbv.clearCommentContent();
							bbv.setKeyDown();
							bbv.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							Toast.makeText(PKDetailActivity.this, "提交成功",Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(PKDetailActivity.this, PKCommentActivity.class);
							intent.putExtra("pkid", pkID);
							intent.putExtra("mod", mod);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							
						}else{
							 Toast.makeText(PKDetailActivity.this, successInfo.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(PKDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	//点击监听
	public void onClick(View v) {
		// Built before the switch but used only by the three cases that open the comment screen.
		Intent intent = new Intent(PKDetailActivity.this,PKCommentActivity.class);
		intent.putExtra("pkid", pkID);
		switch (v.getId()) {
		case R.id.back:
			// Hides the soft keyboard first when it is open, so it does not stay up after the
			// activity closes.
			if (num == 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_net_error:
			// Retry from the error view refetches from the server.
			initData(pkID);
			break;
		case R.id.ll_pk_content:
			// Swaps between the trimmed short view and the full long view and updates the label
			// and arrow to match.
			if(tv_pk_content_short.getVisibility()==View.VISIBLE){
				tv_pk_content_short.setVisibility(View.GONE);
				tv_pk_content_long.setVisibility(View.VISIBLE);
				tv_show.setText("收起");
				iv_pk_arrow.setImageResource(R.drawable.pk_arrow_up);
			}else{
				tv_pk_content_short.setVisibility(View.VISIBLE);
				tv_pk_content_long.setVisibility(View.GONE);
				tv_show.setText("查看全文");
				iv_pk_arrow.setImageResource(R.drawable.pk_arrow_down);
			}
			break;
		case R.id.ll_up_support:
			voteFlag="1";
			// The animation is built first, because setAnimation attaches the set field it
			// creates; the vote request goes out while the animation runs.
			transAlphaAnimation(tv_show_up);
			tv_show_up.setVisibility(View.VISIBLE);
			tv_show_up.setAnimation(set);
			submitVote(pkID, SUBMIT_SUPPORT);
			break;
		case R.id.ll_down_unsupport:
			voteFlag="2";
			transAlphaAnimation(tv_show_down);
			tv_show_down.setVisibility(View.VISIBLE);
			tv_show_down.setAnimation(set);
			submitVote(pkID, SUBMIT_UNSUPPORT);
			break;
		case R.id.ll_support_comment:
			mod = "1";
			intent.putExtra("mod", mod);
			// Request code 0 makes onActivityResult reapply font size and night mode when the
			// comment screen returns RESULT_OK.
			startActivityForResult(intent, 0); 
			
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.ll_unsupport_comment:
			mod = "2";
			intent.putExtra("mod", mod);
			startActivityForResult(intent, 0); 
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.reping:
			mod = "1";
			intent.putExtra("mod", mod);
			startActivityForResult(intent, 0); 
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
	
	/**
	 * Trims a view to maxLine lines once, after layout. The listener removes itself first, so the
	 * setText inside it does not run it again.
	 */
	private void textViewMaxLines(final TextView view,final int maxLine){
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	        @Override  
	        public void onGlobalLayout() { 
	        	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            int lineCount = view.getLineCount(); 
	            if (lineCount > maxLine) {
	                // getLineEnd(maxLine - 1) is the end offset of the last allowed line. The
	                // subsequence drops that line's last character before adding "...": with an
	                // end of 90, the first 89 characters plus "..." remain.
	                int lineEndIndex = view.getLayout().getLineEnd(maxLine - 1); 
	                String text = view.getText().subSequence(0, lineEndIndex - 2 + 1) + "...";  
	                view.setText(text);
	                iv_pk_arrow.setVisibility(View.VISIBLE);
	                tv_show.setVisibility(View.VISIBLE);
	                iv_pk_arrow.setImageResource(R.drawable.pk_arrow_down);
	                iv_pk_arrow.setVisibility(View.VISIBLE);
	            }else{
	            	iv_pk_arrow.setVisibility(View.GONE);
	            	tv_show.setVisibility(View.GONE);
	            }
	        } 
	    });
	}
	
	//投票百分比
	private void transfromNum(String agreevote,String opposevote) {
		// Percentages are formatted with one decimal, then rounded half-up to whole numbers for
		// the bars. For example, 2 for and 1 against give 66.7% and 33.3%, and progress 67 and 33.
		double pvote = Double.parseDouble(agreevote);// 赞的投票数
		double nvote = Double.parseDouble(opposevote);// 反对的投票数
		double vote = pvote + nvote; // 总票数
		// With no votes both bars are set to 0 and the labels show "0" without a percent sign,
		// which also avoids dividing by zero.
		if (vote == 0) {
			pb_red.setProgress(0);
			pb_blue.setProgress(0);
			tv_support_rate.setText("0");
			tv_unsupport_rate.setText("0");
		} else {
			DecimalFormat df = new DecimalFormat("###.#");
			agreevoteRate = df.format(pvote / vote * 100) + "%";
			opposevoteRate = df.format(nvote / vote * 100) + "%";
			agreevoteNum = new BigDecimal(df.format(pvote / vote * 100))
					.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			opposevoteNum = new BigDecimal(df.format(nvote / vote * 100))
					.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			pb_red.setProgress(agreevoteNum);
			pb_blue.setProgress(opposevoteNum);
			tv_support_rate.setText(agreevoteRate);
			tv_unsupport_rate.setText(opposevoteRate);
		}
	}
	
	/**
	 * Builds a one-second animation that moves the label from 50 to -20 pixels vertically while
	 * fading it from full to 0.1 alpha. When it ends, the vote buttons give way to the result
	 * bars, which slide in, and the comment box appears.
	 */
	private void transAlphaAnimation(final TextView textView){
		TranslateAnimation translateAnimation=new TranslateAnimation(0, 0, 50, -20);
		AlphaAnimation alphaAnimation=new AlphaAnimation(1,0.1f);
		
		set=new AnimationSet(true);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(1000);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				textView.setVisibility(View.INVISIBLE);
				ll_support.setVisibility(View.GONE);
				Animation animi=AnimationUtils.loadAnimation(PKDetailActivity.this, R.anim.push_left_in);
				ll_spported.setVisibility(View.VISIBLE);
				ll_spported.setAnimation(animi);
				bbv.setCommentVisble(View.VISIBLE);
				
				Toast.makeText(PKDetailActivity.this, "投票成功", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	/**
	 * Looks up each share target once; the fields are reused by every share action and by
	 * handleMessage.
	 */
	private void initShareParams() {
		qZonePlatform = ShareSDK.getPlatform(this,QZone.NAME);
		weChatFriend = ShareSDK.getPlatform(this, Wechat.NAME);
		weChatPlatform = ShareSDK.getPlatform(this,WechatMoments.NAME);
		sinaPlatform = ShareSDK.getPlatform(this,SinaWeibo.NAME);
		renRenPlatform=ShareSDK.getPlatform(this,Renren.NAME);
		QQPlatform=ShareSDK.getPlatform(this,QQ.NAME);
		shareUtil = new ShareTool(this);
	}
	
	/**
	 * Requesting the user's info triggers authorization when needed; its outcome arrives in
	 * onComplete, onError or onCancel with ACTION_USER_INFOR.
	 */
	private void authorize(Platform plat) {
		if (plat != null) {
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}

	/**
	 * An authorization error clears the stored account for that platform, so the next attempt
	 * authorizes again.
	 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// UIHandler passes the outcome to handleMessage, where the toasts and the delayed
			// share run.
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}
	}
	
	/**
	 * On success it finishes the share that was pending when authorization started, choosing the
	 * target from shareType; exceptions are logged and the message is not marked handled.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			
			ShareSDK.initSDK(this);
			try {
				if (shareType.equals("qZone")) {
					shareUtil.share(qZonePlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				} else if (shareType.equals("qq")) {
					shareUtil.share(QQPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}else if (shareType.equals("weChatFriend")) {
					shareUtil.share(weChatFriend,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}  else if (shareType.equals("weChat")) {
					shareUtil.share(weChatPlatform,pkDetailResult.getTitle(),pkDetailResult.getWapurl(),contents,pkDetailResult.getShare_pic());
				}  else if (shareType.equals("sina")) {
					Intent intent=new Intent(PKDetailActivity.this,Share_sina.class);
					intent.putExtra("title", pkDetailResult.getTitle());
					intent.putExtra("wapurl", pkDetailResult.getWapurl());
					intent.putExtra("summary", contents);
					intent.putExtra("img", pkDetailResult.getShare_pic());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}  else if (shareType.equals("renRen")) {
					Intent intent=new Intent(PKDetailActivity.this,Share_renren.class);
					intent.putExtra("title", pkDetailResult.getTitle());
					intent.putExtra("wapurl", pkDetailResult.getWapurl());
					intent.putExtra("summary", contents);
					intent.putExtra("img", pkDetailResult.getShare_pic());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Only on RESULT_OK are the font size and night mode, which the comment screen may
			// have changed, read back from Config and reapplied.
			if (resultCode == RESULT_OK) {
				try {
					int size = Config.getInstance().getFontSize(PKDetailActivity.this);
					if (size == 14) {
						bbv.setSize(0);
					} else if (size == 16) {
						bbv.setSize(10);
					} else if (size == 18) {
						bbv.setSize(20);
					} else if (size == 20) {
						bbv.setSize(30);
					}
					tv_pk_content_long.setTextSize(size);
					tv_pk_content_short.setTextSize(size);
					boolean mode = Config.getInstance().getMode(PKDetailActivity.this);
					// Reapplies the same brightness settings as the bottom-bar night switch: level
					// 25 without automatic brightness, or automatic brightness at level 130.
					if (mode) {
						bbv.setMode(true);
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if (flag) {
							ScreenBrightnessTool.stopAutoBrightness(PKDetailActivity.this);
						}
						ScreenBrightnessTool.setBrightness(PKDetailActivity.this, 25);
						ScreenBrightnessTool.saveBrightness(getContentResolver(),25);
					} else {
						bbv.setMode(false);
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if (!flag) {
							ScreenBrightnessTool.startAutoBrightness(PKDetailActivity.this);
						}
						ScreenBrightnessTool.setBrightness(PKDetailActivity.this, 130);
						ScreenBrightnessTool.saveBrightness(getContentResolver(),130);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics SDK after the superclass handles it.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
	}
	
	@Override
	public void onBackPressed() {
		// Hides an open keyboard before the default back handling closes the activity.
		if (num == 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// A mostly horizontal swipe of more than 30 pixels with under 100 pixels of vertical drift
		// acts as navigation. Right to left, for example from x 300 to x 200, opens the comments
		// for a result; left to right closes the screen.
		if (e1.getX() - e2.getX() > 30 && Math.abs(e1.getY() - e2.getY()) < 100) {
			Intent intent = new Intent(PKDetailActivity.this,PKCommentActivity.class);
			intent.putExtra("pkid", pkID);
			intent.putExtra("mod", mod);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else if (e2.getX() - e1.getX() > 30&& Math.abs(e1.getY() - e2.getY()) < 100) {
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return false;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gestures are detected only while the bottom bar's setFlag returns true, and every event
		// still reaches the normal dispatch, so taps on views keep working.
		if (bbv.setFlag()) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

}

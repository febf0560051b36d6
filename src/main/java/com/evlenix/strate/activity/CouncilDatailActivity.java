/*
 * Shows one conference entry from JSON passed in the launching intent: the entries go in a list
 * through CouncilDetailAdapter, with header text, and the screen also handles sharing, collecting,
 * commenting, font size and night mode. onCreate reads the extras, looks up the collected state
 * and prepares the ShareSDK platform handles, then calls initViews, initContent and setListener in
 * that order, because the adapter and every listener use views found in initViews. Each share
 * click stores a key in share and either shares at once or starts authorization; the SDK callbacks
 * post messages that handleMessage turns into the delayed share. Several routes open
 * CouncilReviewActivity with request code 0, and onActivityResult then reapplies the saved font
 * size and mode.
 */
package com.evlenix.strate.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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

import com.evlenix.db.DBHelper;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.CouncilDetailAdapter;
import com.evlenix.strate.bean.Conference;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.BottomBarView;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.ScreenBrightnessTool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;
import com.view.SettingWindow;

import java.util.HashMap;

/**
 * Implements Callback so UIHandler messages reach handleMessage, and OnGestureListener so the
 * activity can be its own GestureDetector listener.
 */
public class CouncilDatailActivity extends BaseActivity implements
		OnClickListener, PlatformActionListener, Callback,OnGestureListener{

	/**
	 * Message codes posted through UIHandler by the share callbacks; handleMessage switches on the
	 * literals 1, 2 and 3, which equal these three values.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	/**
	 * 画面中的控件
	 */
	private View view;
	private LinearLayout back;
	private BottomBarView bottom1;
	private KeyboardLayout mainView;
	private TextView titleView;
	private LinearLayout lay1;
	private ListView listView;
	private Context context;
	private LinearLayout lay;
	private LinearLayout lay2;
	private TextView check;
	
	/**
	 * Font size picked on the seek bar. It starts from the saved size and is written back to
	 * Config only when the font confirm button is pressed.
	 */
	private int textSize;
	private CouncilDetailAdapter adapter;
	private TextView newsTitle;
	private TextView newsDate;
	private TextView newsSrc;
	private TextView numcon;
	private ImageView pinglun;
	private Button footerBtn;
	private ImageView iv_setting;
	private ImageView iv_collection;
	private ImageView iv_share;
	private Platform platQQ;
	private Platform platSina;
	private Platform platRen;
	private Platform platChat;
	private Platform platQQ_f;
	private Platform platChat_f;
	
	/**
	 * 软键盘状态：0 表示弹出，1 表示收起
	 */
	private int num = 1;
	/**
	 * Key of the last share target clicked, such as "weibo" or "qq". handleMessage reads it after
	 * authorization completes to choose which platform to share to. It is null until a share
	 * option is clicked.
	 */
	private String share;
	private MoreWindow mMoreWindow;
	private SettingWindow settingWindow;
	/**
	 * Raw conference JSON from the intent. initContent parses it, and the collect buttons store it
	 * unchanged with the collection record.
	 */
	private String content;
	/**
	 * Id used for the collection lookup, for posting comments, and as the extra passed to the
	 * review screen.
	 */
	private String conferenceid;
	/**
	 * Stays null when the intent carried no JSON or parsing returned null.
	 */
	private Conference conference = null;
	private String picurl;// 图片的url
	private String title;
	private String issue;

    /**
     * These share fields are copied from the parsed conference in initContent and stay null until
     * then. The copy-link option does nothing while wapurl is null.
     */
    private String sharePic;
    private String wapurl;
    private String summary;
    /**
     * Logged-in user id, replaced by "0" when the stored id is empty; submitComment sends this
     * field.
     */
    private String userid;
    /**
     * Created in initViews; only dispatchTouchEvent feeds it touches.
     */
    private GestureDetector detector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_xiangqing_activity);
		context = this;
		Intent intent = getIntent();
		content = intent.getStringExtra("conference");

		conferenceid = intent.getStringExtra("conferenceid");
		picurl = intent.getStringExtra("picurl");
		issue = intent.getStringExtra("issue");
		// The layout holds a scroll list and a webview. This screen shows the list and hides the
		// input row and the webview.
		findViewById(R.id.lay_input).setVisibility(View.GONE);
		userid = Config.getInstance().getUserLogin(context).getUserid();
		// An empty stored id becomes "0" before any comment is posted.
		if(userid.equals("")){
			userid = "0";
		}
		findViewById(R.id.scroll).setVisibility(View.VISIBLE);
		findViewById(R.id.webview).setVisibility(View.GONE);
		findViewById(R.id.news_xiangqing).setVisibility(View.VISIBLE);
        // The collection state must be known before initViews, which picks the star icons from it.
        // Type "3" is the same key the collect buttons use to save and delete.
        isCollect = new DBHelper(CouncilDatailActivity.this).isCollect(conferenceid, "3");
        
		// The SDK is initialised before any getPlatform call. The six handles are checked with
		// isValid only when a share button is pressed.
		ShareSDK.initSDK(this);
		platQQ = ShareSDK.getPlatform(this, QZone.NAME);
		platQQ_f = ShareSDK.getPlatform(this, QQ.NAME);
		platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platRen = ShareSDK.getPlatform(this, Renren.NAME);
		platChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
		platChat_f = ShareSDK.getPlatform(this, Wechat.NAME);
		// Order matters. initContent puts the adapter into listView and setListener attaches to
		// the views, so both need the lookups done in initViews first.
		initViews();
		initContent();
		setListener();
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The activity is its own gesture listener; only onFling acts.
		detector = new GestureDetector(this,this);
		// Title bar. The back button, title, comment count, collect, share and settings views are
		// looked up inside it, not in the whole window.
		view = findViewById(R.id.title_xiangqing);
		bottom1 = (BottomBarView) findViewById(R.id.bottom1);
		// Starts the bar with keyboard state 1, the same as num's starting value.
		bottom1.setNum(num);
		lay = (LinearLayout) findViewById(R.id.lay_tishi1);
		lay2 = (LinearLayout) findViewById(R.id.lay_tishi);
		lay1 = (LinearLayout) findViewById(R.id.lay);
		check = (TextView) findViewById(R.id.check);
		listView = (ListView) findViewById(R.id.news_xiangqing);

		newsTitle = (TextView) findViewById(R.id.title);
		newsDate = (TextView) findViewById(R.id.time1);
		newsSrc = (TextView) findViewById(R.id.source1);
		back = (LinearLayout) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title_name);
		numcon = (TextView) view.findViewById(R.id.right);
		titleView.setText("议事厅");

		// Inflated with no parent. It only gets a click listener in setListener.
		footerBtn = (Button) LayoutInflater.from(this).inflate(R.layout.footer_button,
				null);
		
		// Using the saved size here means that confirming without moving the seek bar saves the
		// same value again.
		textSize = Config.getInstance().getFontSize(this);
		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		lay.setVisibility(View.VISIBLE);
		lay2.setVisibility(View.GONE);
		pinglun = (ImageView) findViewById(R.id.iv_discuss);
		iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
		// Only the collected state is set here. Otherwise the layout's default icons stay as they
		// are.
		if(isCollect){
			bottom1.setBackground(R.drawable.star);
			iv_collection.setImageResource(R.drawable.choucang_white_touch);
		}
		  
	
		iv_share = (ImageView) view.findViewById(R.id.iv_share);
		iv_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹出分享窗口
					showMoreWindow(v);
				}
			});
		
		iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
		iv_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出设置窗口
				showSettingWindow(v);
			}
		});
		
		// Night mode in Config picks the dark or light colour set. checkedChange applies the same
		// pairs when the user toggles the mode.
		if (Config.getInstance().getMode(this)) {
			view.setBackgroundResource(R.color.black);
			mainView.setBackgroundResource(R.color.color_grey1);
			newsTitle.setTextColor(0xBBBBBBBB);
		} else {
			view.setBackgroundResource(R.color.white);
			mainView.setBackgroundResource(R.color.white);
			newsTitle.setTextColor(getResources().getColor(R.color.newscolor));
		}
		
	}

	//---------------------------分享窗口-----------------------------------
	private void showMoreWindow(View v){
		// The window is built and its layout loaded once, then reused on later clicks.
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this);
			mMoreWindow.init();//加载自定义的layout
		}
		mMoreWindow.showMoreWindow(v,100, itemsOnClick_more);
	}
	/**
	 * Handles the share window's options. Each share option first hides all four bottom-bar panels
	 * and records its key in share. If the platform is already valid it shares at once; otherwise
	 * it fetches the platform again and calls authorize, and handleMessage finishes the share on
	 * success. The window is dismissed even when an exception is caught.
	 */
	private OnClickListener itemsOnClick_more = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_window_local:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weixin";
					if (platChat_f.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platChat_f,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 授权
						platChat_f = ShareSDK.getPlatform(
								CouncilDatailActivity.this, Wechat.NAME);
						authorize(platChat_f);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_online:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "w_friend";
					if (platChat.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platChat,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 授权
						platChat = ShareSDK.getPlatform(
								CouncilDatailActivity.this, WechatMoments.NAME);
						authorize(platChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_delete:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq";
					// Both branches share directly, so this option never goes through authorize.
					if (platQQ_f.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platQQ_f,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 未授权时同样直接分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platQQ_f,conference.getData().getTitle(),wapurl,summary,sharePic);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_collect:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq_kongjian";
					if (platQQ.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platQQ,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 授权
						platQQ = ShareSDK.getPlatform(CouncilDatailActivity.this,
								QZone.NAME);
						authorize(platQQ);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_auto:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weibo";
					// This option opens the Share_sina screen with the share fields as extras,
					// while the bottom-bar weibo button calls ShareTool instead.
					if (platSina.isValid()) {
						Intent intent = new Intent(CouncilDatailActivity.this,Share_sina.class);
						intent.putExtra("title", conference.getData().getTitle());
						intent.putExtra("wapurl",wapurl);
						intent.putExtra("summary", summary);
						intent.putExtra("img", sharePic);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// 授权
						platSina = ShareSDK.getPlatform(CouncilDatailActivity.this,
								SinaWeibo.NAME);
						authorize(platSina);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_external:
				// The toast and the copy are skipped while wapurl is null, but the window still
				// closes.
				if (wapurl != null) {
					Toast.makeText(CouncilDatailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					//复制连接
					copy(wapurl, CouncilDatailActivity.this);
				}
				mMoreWindow.dismiss();
				break;
			}
		}

	};
	//复制到剪切板
	 @SuppressWarnings({ "unused", "static-access" })  
	public static void copy(String content, Context context) {    
	           
	          // 得到剪贴板管理器    
	          ClipboardManager cmb = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);    
	          cmb.setText(content.trim());    
	  
	    }  
	 //---------------------------分享窗口-----------------------------------
	//---------------------------设置窗口-----------------------------------
	private void showSettingWindow(View v){
		// Built once and reused, like the share window.
		if (settingWindow == null) {
			settingWindow = new SettingWindow(this);
			settingWindow.init();//加载自定义的layout
		}
		settingWindow.showSettingWindow(v,checkedChange,itemsOnClick_setting); 
	}
	//设置字体大小
		private OnClickListener itemsOnClick_setting = new OnClickListener()
		{
			// The three size buttons pass 20, 16 or 14 to the settings window, then refresh the
			// adapter so the rows redraw.
			public void onClick(View v)
			{
				switch(v.getId())
				{				
				case R.id.ziti_da:
					settingWindow.setTextColor(20);
					adapter.notifyDataSetChanged();	
					break;
				case R.id.ziti_zhong:
					settingWindow.setTextColor(16);
					adapter.notifyDataSetChanged();	//改变字体大小
					break;
				case R.id.ziti_xiao:
					settingWindow.setTextColor(14);
					adapter.notifyDataSetChanged();	
					break;
				}
			}
		};
		//改变背景模式
		private CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {

			// Saves the mode to Config before refreshing the settings window and the adapter. It
			// then recolours the title bar, background and title with the same values initViews
			// uses. The catch also covers the case where the adapter was never created.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				try {
					if (isChecked) {
						Config.getInstance().setMode(CouncilDatailActivity.this, true);
						settingWindow.getMode1();
						view.setBackgroundResource(R.color.black);
						mainView.setBackgroundResource(R.color.color_grey1);
						newsTitle.setTextColor(0xBBBBBBBB);
						adapter.notifyDataSetChanged();						
					} else {
						Config.getInstance().setMode(CouncilDatailActivity.this, false);
						settingWindow.getMode1();
						view.setBackgroundResource(R.color.white);
						mainView.setBackgroundResource(R.color.white);
						newsTitle.setTextColor(getResources().getColor(R.color.newscolor));
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		//---------------------------设置窗口-----------------------------------
	@Override
	protected void initContent() {
		super.initContent();

		// Parses only non-empty JSON. With no JSON, conference stays null and the block below is
		// skipped, so the header, share fields and adapter stay unset.
		if (!Utils.isNullOrEmpty(content)) {

			System.out.println(content);
			conference = FastJsonTools.parseObject(
					content, Conference.class);
		}
		if (conference != null) {
			// Only result "1" fills the views and share fields and creates the adapter. Any other
			// result leaves the adapter and share fields null.
			if (conference.getResult().equals("1")) {
				title = conference.getData().getTitle();
				wapurl = conference.getData().getWapurl();
				sharePic = conference.getData().getShare_pic();
				summary = conference.getData().getSummary();
				newsTitle.setText(conference.getData().getTitle());
				newsDate.setText(conference.getData().getGmdate());
				// The count label is the comment number followed by a fixed suffix; for example,
				// 12 gives "12条热评".
				numcon.setText(conference.getData().getCommentnum() + "条热评");
				newsSrc.setText("本期主持:" + conference.getData().getAuthorname());
				adapter = new CouncilDetailAdapter(this, conference);
				Config.debug(conference.getResult());
				Config.debug(conference.getData().toString());
				// The first entry's status, when the conference has any entry.
				if (!conference.getData().getContents().isEmpty()) {
					Config.debug(conference.getData().getContents().get(0)
							.getStatus());
				}
				// The adapter is attached after the header views are filled.
				listView.setAdapter(adapter);
			}
		}

	}

	@Override
	protected void setListener() {
		super.setListener();
		// Keeps num and the bottom bar in step with the keyboard. Other state codes are ignored
		// and leave num unchanged.
		mainView
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
					@Override
					public void onKeyBoardStateChange(int state) {
						switch (state) {
						// 软键盘弹出
						case -3:
							num = 0;
							bottom1.setNum(num);
							break;
						// 软键盘收起
						case -2:
							num = 1;
							bottom1.setNum(num);
							break;
						}
					}
				});

		// Back and the comment count both go to the activity's own onClick, which switches on
		// their ids.
		back.setOnClickListener(this);
		numcon.setOnClickListener(this);
		bottom1.setOnCommentSubmitClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String info = bottom1.getCommentContent();
					// Text that is empty after trimming is rejected with a toast.
					if (info.trim().equals("")) {
						Toast.makeText(CouncilDatailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
					    String token = Config.getInstance().getUserLogin(context).getPassword();
					    // Without a stored password the user is sent to LoginActivity and the
					    // typed text is not posted. Otherwise the session token, not the password,
					    // is posted together with an empty commentid.
					    if(Utils.isNullOrEmpty(token)) {	
					    	Intent intent = new Intent(CouncilDatailActivity.this,LoginActivity.class);
					    	startActivity(intent);
					    }else{
						String commentid = "";
						token = Config.getInstance().getUserLogin(context).getToken();
						submitComment(conferenceid, info, commentid, token);
					    }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		bottom1.setOnFontSizeConfrimClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Returns the bar to its first panel and saves the seek-bar size. The rows
					// already show that size, because onProgressChanged updated the adapter.
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					Config.getInstance().setFont(CouncilDatailActivity.this, textSize);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
		bottom1
				.setOnNightModeCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Switching on saves mode true, turns automatic brightness off if it is
						// on, then sets and saves brightness 25. Switching off saves false, turns
						// automatic brightness on, then sets and saves 130. The current brightness
						// is read only to print it.
						try {
							if (isChecked) {
								System.out.println("夜间模式");
								Config.getInstance().setMode(CouncilDatailActivity.this, true);
								boolean autoBrightness = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (autoBrightness) {
									ScreenBrightnessTool
											.stopAutoBrightness(CouncilDatailActivity.this);
								}
								//获取屏幕的亮度
								int screenBrightness = ScreenBrightnessTool.getScreenBrightness(CouncilDatailActivity.this);
								System.out.println(screenBrightness);
								//设置屏幕的亮度
								ScreenBrightnessTool.setBrightness(CouncilDatailActivity.this, 25);
								//保存亮度
								ScreenBrightnessTool.saveBrightness(
										getContentResolver(), 25);
							} else {
								System.out.println("普通模式");
								Config.getInstance().setMode(CouncilDatailActivity.this, false);
								boolean autoBrightness = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (!autoBrightness) {
									ScreenBrightnessTool
											.startAutoBrightness(CouncilDatailActivity.this);
								}
								int screenBrightness = ScreenBrightnessTool.getScreenBrightness(CouncilDatailActivity.this);
								System.out.println(screenBrightness);
								ScreenBrightnessTool.setBrightness(CouncilDatailActivity.this, 130);
								ScreenBrightnessTool.saveBrightness(
										getContentResolver(), 130);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		// This button opens the Share_renren screen with an empty image extra. After
		// authorization, handleMessage instead calls ShareTool with sharePic.
		bottom1.setOnRenRenClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "renren";
					if (platRen.isValid()) {
						// 分享
						Intent intent = new Intent(CouncilDatailActivity.this,Share_renren.class);
						intent.putExtra("title", conference.getData().getTitle());
						intent.putExtra("wapurl",wapurl);
						intent.putExtra("summary", conference.getData().getSummary());
						intent.putExtra("img", "");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// 授权
						platRen = ShareSDK.getPlatform(CouncilDatailActivity.this,
								Renren.NAME);
						authorize(platRen);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnShareSinaClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "weibo";
					if (platSina.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						// The post text is the summary with a fixed hashtag appended;
						// handleMessage appends the same tag.
						ShareTool.share(platSina,conference.getData().getTitle(),wapurl,summary+"#战略军事#",sharePic);
					} else {
						// 授权
						platSina = ShareSDK.getPlatform(CouncilDatailActivity.this,
								SinaWeibo.NAME);
						authorize(platSina);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnShareFriendClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "w_friend";
					if (platChat.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platChat,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 授权
						platChat = ShareSDK.getPlatform(CouncilDatailActivity.this,
								WechatMoments.NAME);
						authorize(platChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnShareQQClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "qq_kongjian";
					if (platQQ.isValid()) {
						// 分享
						ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
						ShareTool.share(platQQ,conference.getData().getTitle(),wapurl,summary,sharePic);
					} else {
						// 授权
						platQQ = ShareSDK.getPlatform(CouncilDatailActivity.this,
								QZone.NAME);
						authorize(platQQ);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        // Size changes reach the adapter live. Nothing is saved until the font confirm button is
        // pressed.
        bottom1
                .setOnFontSizeSeekBarChangeListener(new OnSeekBarChangeListener() {
                    //设置字体大小后需要在本页面中立即看到字体大小的变化
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        try {
                            // Snaps the bar to four stops and picks the matching size: 0–4 gives
                            // 14 at stop 0, 5–14 gives 16 at stop 10, 15–24 gives 18 at stop 20,
                            // 25–30 gives 20 at stop 30. setProgress calls back into this method,
                            // so dragging to 7 runs it again with 10, which gives 16 and stops
                            // there because the progress no longer changes. Dragging to 27 comes
                            // back with 30, which gives 20 and stops the same way.
                            if (progress >= 0 && progress < 5) {
                                textSize = 14;
                                seekBar.setProgress(0);
                            } else if (progress >= 5 && progress < 15) {
                                textSize = 16;
                                seekBar.setProgress(10);
                            } else if (progress >= 15 && progress < 25) {
                                textSize = 18;
                                seekBar.setProgress(20);
                            } else if (progress >= 25 && progress <= 30) {
                                textSize = 20;
                                seekBar.setProgress(30);
                            }
                            // A progress value above 30 matches no branch and keeps the previous
                            // textSize.
                            adapter.setTextSize(textSize);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
		// Toggles the database record for this id under type "3", the type checked in onCreate.
		// This button and the title-bar collect button share isCollect, but each updates only its
		// own icon.
		bottom1.setOnCollectionClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//收藏
				try {
					DBHelper dbHelper = new DBHelper(CouncilDatailActivity.this);
					if(isCollect){
						dbHelper.deleteCollect(conferenceid,"3");
						bottom1.setBackground(R.drawable.collection_icon);
						isCollect = false;
						Toast.makeText(CouncilDatailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
					}else{
					// The raw JSON is saved with the record, together with the title, picture url
					// and issue from the intent.
					dbHelper.saveCollect(conferenceid, title,picurl, issue,content,"3");
					bottom1.setBackground(R.drawable.star);
					isCollect = true;
					Toast.makeText(CouncilDatailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Only prints a divider line; the tip view does nothing else.
					System.out.println("-------------------------------------");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		pinglun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses plain startActivity, so no onActivityResult refresh follows. The other
				// routes to the review screen use request code 0.
				Intent intent = new Intent(CouncilDatailActivity.this,CouncilReviewActivity.class);
				intent.putExtra("conferenceid", conferenceid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		iv_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//收藏
				try {
					DBHelper dbHelper = new DBHelper(CouncilDatailActivity.this);
					if(isCollect){
						dbHelper.deleteCollect(conferenceid,"3");
						iv_collection.setImageResource(R.drawable.choucang_white);
						isCollect = false;
						Toast.makeText(CouncilDatailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
					}else{
					dbHelper.saveCollect(conferenceid, title,picurl, issue,content,"3");
					iv_collection.setImageResource(R.drawable.choucang_white_touch);
					isCollect = true;
					Toast.makeText(CouncilDatailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		footerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The review screen opens only when NetTool reports a connection; otherwise a
				// toast asks the user to check the network.
				if (NetTool.checkNet(CouncilDatailActivity.this)) {
					Intent intent = new Intent(CouncilDatailActivity.this,CouncilReviewActivity.class);
					intent.putExtra("conferenceid", conferenceid);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					Toast.makeText(CouncilDatailActivity.this, "没有网络，请检查后重试！", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}
	//授权
	private void authorize(Platform plat) {
		// Registers this activity as the listener and asks for the user profile. The result comes
		// back through onComplete, onError or onCancel with ACTION_USER_INFOR. A null platform is
		// ignored.
		if (plat != null) {
			plat.setPlatformActionListener(this);
			// 获取用户资料
			plat.showUser(null);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back:
			try {
				// The keyboard is toggled only when the listener last reported it shown (num 0);
				// toggleSoftInput would otherwise open it.
				if (num == 0) {
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 隐藏出现的软键盘
					im.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
						View.GONE);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		//热评
		case R.id.right:
			try {
				bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
						View.GONE);
				Intent intent = new Intent(CouncilDatailActivity.this,CouncilReviewActivity.class);
				intent.putExtra("conferenceid", conferenceid);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// setFlag on the bottom bar decides what happens. When it returns true, the activity
		// finishes with the slide-right animation. When it returns false, the bar only collapses
		// back to its first panel.
		if (bottom1.setFlag()) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else {
			bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
					View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Posts the comment form with mod "1". The user field is the userid field, which is "0" when
	 * no id is stored. On result "1" it clears the input, collapses the bar and opens reviews with
	 * request code 0; any other result shows the server's error text. An empty or null body shows
	 * a network-error toast.
	 */
	private void submitComment(String conferenceid, String content,
			String commentid, String token) {

		RequestParams params = new RequestParams();
		params.put("conferenceid", conferenceid);
		params.put("userid",userid );
		params.put("mod", "1");
		params.put("content", content);
		params.put("commentid", commentid);
		params.put("token", token);
		
		HttpUtil.post(Tool.url_conference_comment, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// Transport failures only show a toast, and the typed text stays in the
						// bar.
						Toast.makeText(CouncilDatailActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (content != null
									&& !content.equals("")) {
								SuccessInfo success = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (success != null) {
									if (success.getResult().equals("1")) {
										bottom1.clearCommentContent();
										bottom1.setViewsVisible(View.VISIBLE,
												View.GONE, View.GONE, View.GONE);
										Toast.makeText(CouncilDatailActivity.this,
												"评论成功！", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(CouncilDatailActivity.this,CouncilReviewActivity.class);
										intent.putExtra("conferenceid", conferenceid);
										startActivityForResult(intent, 0);
										overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									} else {
										Toast.makeText(CouncilDatailActivity.this,
												success.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
								// Runs for any non-empty body, whether the comment succeeded,
								// failed or did not parse.
								bottom1.setKeyDown();
							} else {
								Toast.makeText(CouncilDatailActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			try {

				if (share.equals("weibo")) {
					// 分享
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platSina,conference.getData().getTitle(),wapurl,summary+"#战略军事#",sharePic);

				} else if (share.equals("qq_kongjian")) {
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platQQ,conference.getData().getTitle(),wapurl,summary,sharePic);

				} else if (share.equals("qq")) {
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platQQ_f,conference.getData().getTitle(),wapurl,summary,sharePic);

				} else if (share.equals("w_friend")) {
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platChat,conference.getData().getTitle(),wapurl,summary,sharePic);

				} else if (share.equals("renren")) {
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platRen,conference.getData().getTitle(),wapurl,summary,sharePic);

				} else if (share.equals("weixin")) {
					ShareTool ShareTool = new ShareTool(CouncilDatailActivity.this);
					ShareTool.share(platChat_f,conference.getData().getTitle(),wapurl,summary,sharePic);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Returns false in every case.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only profile requests started by authorize are reported. Other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// A failed profile request removes the platform's stored account before the error
			// toast is posted.
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// Prints the trace for every action, not only profile requests.
		t.printStackTrace();
	}
	private boolean isCollection;
	/**
	 * Collection state for this conference under type "3". It is set in onCreate and flipped by
	 * both collect buttons.
	 */
	boolean isCollect = false;
    /**
     * Reads the collection state for the given id under type "1" into isCollection, sets both
     * collect icons to match, then closes the helper.
     */
    private void isCollect(String onlyid) {
	try {
		DBHelper dbHelper = new DBHelper(this);
		boolean isCollect = dbHelper.isCollect(onlyid,"1");
		System.out.println(isCollect);
		if (isCollect) {
			isCollection = true;
			bottom1.setBackground(R.drawable.star);
			iv_collection.setImageResource(R.drawable.choucang_white_touch);
		} else {
			isCollection = false;
			bottom1.setBackground(R.drawable.collection_icon);
			iv_collection.setImageResource(R.drawable.choucang_white);
		}
		dbHelper.close();
	} catch (Exception e) {
		e.printStackTrace();
	}

}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
    	case 0:
    		if (resultCode == RESULT_OK) {
    			try {
    				conferenceid = getIntent().getStringExtra("conferenceid");
    				//将值设置给底部工具栏中的SeekBar
    				int fontSize = Config.getInstance().getFontSize(context);
    				if(fontSize == 14){
    					bottom1.setSize(0);
    				}else if(fontSize == 16){
    					bottom1.setSize(10);
    				}else if(fontSize == 18){
    					bottom1.setSize(20);
    				}else if(fontSize == 20){
    					bottom1.setSize(30);
    				}
    				adapter.setTextSize(fontSize);
    				adapter.notifyDataSetChanged();
    				//判断底部工具栏中的渐变按钮
    				boolean mode = Config.getInstance().getMode(context);
    				if(mode){
    				System.out.println("夜间模式");
    				bottom1.setMode(true);
    				boolean autoBrightness = ScreenBrightnessTool
    						.isAutoBrightness(getContentResolver());
    				if (autoBrightness) {
    					ScreenBrightnessTool
    							.stopAutoBrightness(CouncilDatailActivity.this);
    				}
    				//获取屏幕的亮度
    				int screenBrightness = ScreenBrightnessTool.getScreenBrightness(CouncilDatailActivity.this);
    				System.out.println(screenBrightness);
    				//设置屏幕的亮度
    				ScreenBrightnessTool.setBrightness(CouncilDatailActivity.this, 25);
    				//保存亮度
    				ScreenBrightnessTool.saveBrightness(
    						getContentResolver(), 25);
    				}else{
    					System.out.println("普通模式");
    				bottom1.setMode(false);
    				boolean autoBrightness = ScreenBrightnessTool
    						.isAutoBrightness(getContentResolver());
    				if (!autoBrightness) {
    					ScreenBrightnessTool
    							.startAutoBrightness(CouncilDatailActivity.this);
    				}
    				int screenBrightness = ScreenBrightnessTool.getScreenBrightness(CouncilDatailActivity.this);
    				System.out.println(screenBrightness);
    				ScreenBrightnessTool.setBrightness(CouncilDatailActivity.this, 130);
    				ScreenBrightnessTool.saveBrightness(
    						getContentResolver(), 130);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		break;
    	}
    }
    /**
     * The gesture callbacks up to onFling do nothing and return false.
     */
    @Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Acts on a horizontal fling longer than 30 px whose vertical drift is under 100 px.
	 * Right-to-left opens reviews with request code 0; left-to-right leaves like the back button.
	 * For example, a fling from x 300 to 250 with a y change of 20 gives 50 > 30, which opens
	 * reviews. It always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//向左滑动
		if(e1.getX() - e2.getX() > 30 && Math.abs(e1.getY()
				 - e2.getY()) < 100){
             Intent intent = new Intent(CouncilDatailActivity.this,CouncilReviewActivity.class);
             intent.putExtra("conferenceid", conferenceid);
             startActivityForResult(intent, 0);
             overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			//向右滑动
		}else if(e2.getX() - e1.getX() > 30&&Math.abs(e1.getY()
				- e2.getY())<100){
			if (num == 0) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏出现的软键盘
				im.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
					View.GONE);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (bottom1.setFlag()) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);

	}
}

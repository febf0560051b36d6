/*
 * Shows one activity item: its page loads in a WebView from an intent URL, with native controls
 * for comments, bookmarking, sharing, night mode and font size around it. onCreate copies the
 * intent extras into fields and sets up ShareSDK, then init binds the views and listeners and
 * starts the page load; initData runs only when the retry text is tapped, and when offline it
 * fills data and adapter from a JSON row cached in the local database. Share taps record a tag in
 * share and either share at once or authorize first. ShareSDK callbacks then go through UIHandler
 * to handleMessage, which reads that tag to finish the share. Bookmark state lives in the database
 * under type "4" and is re-read on init and onResume.
 */
package com.evlenix.strate.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.evlenix.util.CircleImageView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ContentAdapter;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.bean.SuccessInfo;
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
import com.evlenix.util.KeyboardLayout.onKybdsChangeListener;
import com.evlenix.util.MyListView;
import com.evlenix.util.ScreenBrightnessTool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;
import com.view.SettingWindow;

import java.util.HashMap;
import java.util.List;

public class HuoDongContentActivity extends BaseActivity implements
		OnClickListener, PlatformActionListener, Callback, OnGestureListener {
	/**
	 * Message codes posted through UIHandler by the ShareSDK callbacks when an authorization is
	 * cancelled, fails or completes; handleMessage turns each one into a toast and, on completion,
	 * resumes the pending share.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	/**
	 * Bottom bar holding the comment input, font and night mode controls and share buttons; most
	 * handlers collapse it with setViewsVisible(GONE x4) before leaving the screen.
	 */
	private BottomBarView bottom1;// 底部栏
	/**
	 * Footer view inflated in init and attached under listView; it holds reviewLayout and myList,
	 * so hot comments scroll below the article content.
	 */
	private View comment;// 评论列表的尾部布局
	private LinearLayout reviewLayout;// 评论区域布局

	/**
	 * Hot comment list inside the footer; initData gives it a ReviewAdapter only when the cached
	 * data has hot comments.
	 */
	private MyListView myList;// 显示评论内容的
	private ListView listView;
	private WebView webview;// 新闻详情的内容
	private HuoDongContentActivity activity;
	/**
	 * Header bar found by R.id.title_xiangqing; back, title, comment count, bookmark, share and
	 * settings views are looked up inside it, and night mode recolors its background.
	 */
	private View view;// 详情页面的头部部分
	private LinearLayout back;// 界面上返回组合控件
	private TextView title;// 界面上的标题
	private TextView reping;// 网络请求到的评论数目
	private TextView numcon;// 界面上的评论
	private ImageView pinglun;// 界面上的评论icon

	private TextView newsTitle;// 新闻标题
	private TextView newsDate;// 新闻日期
	private TextView newsSrc;// 新闻来源

	/**
	 * lay1 and check are kept in opposite visibility: lay1 shows content, check is the retry text
	 * shown when there is no network and no cached row, and tapping check runs initData again.
	 */
	private LinearLayout lay1;// 显示正常界面
	private TextView check;// 检查加载
	// 加载弹窗
	private CustomDialog dialog1;
	// 缓存的json数据
	private String json;
	// 新闻内容实体类
	private ContentInfo info;
	/**
	 * Parsed payload of the cached JSON, set only by the offline branch of initData; the bottom
	 * bar share buttons, font size and night mode handlers read it and depend on that branch
	 * having run.
	 */
	private ContentInfo.Data data;
	/**
	 * Article body adapter over data.getContents(); handlers change item size or color on the list
	 * and then call notifyDataSetChanged on this adapter.
	 */
	private ContentAdapter adapter;// 详情内容适配器：下载下来的可能是多条数据
								// 有的Text 有的Imgview

	private String newsid;
	/**
	 * Raw JSON text read from the cache row's "json" column before it is parsed into info.
	 */
	private String content;
	// 收藏所需
	private ImageView iv_collection;
	/**
	 * Mirrors whether the item is bookmarked in the database; isCollect sets it from a query and
	 * the bookmark click flips it along with the insert or delete.
	 */
	private boolean isCollection;// 是否收藏的标志位 有收藏
								// 无则未收藏标识 false 未收藏 true 收藏
	private String userid;// 用户id
	// 分享得到的标识
	private String share;
	private String picid;
	/**
	 * Intent extras for the item's URL, image and subtitle; together with title_huoodng they feed
	 * the bookmark record and every share sent from the MoreWindow.
	 */
	private String html_huodong;
	private String img_huodong;
	private String subhead_huodong;
	private View popView;
	private LinearLayout shareLayout;
	private TextView shareCancle;
	private TextView backgroundView_news;
	private TextView backgroundView;
	private LinearLayout review_Layout;

	/**
	 * Share platform handles fetched once in onCreate; the click handlers fetch a fresh handle
	 * into these fields before authorizing when the stored one is not valid.
	 */
	private Platform platform, platform1, platform2, platform4, platform5,
			platform6;// 第三方平台
	/**
	 * Share popup, created on first use by showMoreWindow and reused afterwards.
	 */
	private MoreWindow mMoreWindow;// 分享popwindow

	private ImageView iv_share;// 分享按钮
	private ImageView iv_setting;

	private String URL;
	/**
	 * Share fields copied from the cached data in initData; the bottom bar share buttons and the
	 * renren branch of handleMessage use them, so they stay null until the offline cache has been
	 * read.
	 */
	private String wapurl;
	private String summary;
	private LinearLayout ll_functions;
	private String img_large;
	private String newid_huodong;

	private Context context;

	/**
	 * Keyboard state from mainView's listener: 1 when hidden (the start value), 0 when shown; back
	 * handling toggles the soft input only when it is 0.
	 */
	private int num = 1;

	private boolean isCollect = false;

	/**
	 * Gesture detector fed from dispatchTouchEvent; only onFling acts, turning horizontal swipes
	 * into navigation.
	 */
	private GestureDetector detector;

	/**
	 * Root layout that reports keyboard show and hide events (-3 and -2) and whose background
	 * night mode switches.
	 */
	private KeyboardLayout mainView;
	private RelativeLayout lay_input;

	private LinearLayout ll_setting;// 自定义字体大小和夜间模式按钮所在的View
	private TextView ll_setting_no;// 控件外白色区域，点击隐藏该View
	private ToggleButton tb_night_mode;// 夜间模式按钮
	private SeekBar rb_font_size;// 自定义字体大小按钮
	private TextView tv_font_size_confirm;// 自定义字体大小确认按钮

	/**
	 * Font and night mode popup, created on first use by showSettingWindow.
	 */
	private SettingWindow settingWindow;// pop window

	/**
	 * The extras must be read before init, because init loads html_huodong into the WebView and
	 * queries the bookmark state for newid_huodong.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_xiangqing_activity);
		context = this;

		picid = getIntent().getStringExtra("picid");

		html_huodong = getIntent().getStringExtra("htmlurl");
		newid_huodong = getIntent().getStringExtra("newsid_huodong");
		newsid = newid_huodong;
		title_huoodng = getIntent().getStringExtra("title");
		img_huodong = getIntent().getStringExtra("img");
		subhead_huodong = getIntent().getStringExtra("subhead");

		ShareSDK.initSDK(this);

		// 手势监听
		detector = new GestureDetector(this, this);
		// An empty user id is stored as "0"; the comment submit handler treats both "" and "0" as
		// not logged in.
		userid = Config.getInstance().getUserLogin(context).getUserid();
		if (userid.equals("")) {
			userid = "0";
		}
		// initSDK above has to run before these getPlatform calls.
		platform = ShareSDK.getPlatform(this, QZone.NAME);// qq
		platform1 = ShareSDK.getPlatform(this, SinaWeibo.NAME);// 新浪
		platform2 = ShareSDK.getPlatform(this, Renren.NAME);// 人人
		platform4 = ShareSDK.getPlatform(this, WechatMoments.NAME);// 微信朋友圈
		platform5 = ShareSDK.getPlatform(this, Wechat.NAME);// 微信
		platform6 = ShareSDK.getPlatform(this, QQ.NAME);// qq好友
		activity = this;
		// init runs last because it reads every field assigned above.
		init();
	}

	/**
	 * Applies the current day or night colors, builds the loading dialog, then branches on
	 * connectivity. With a network it only shows lay1 and the dialog, since the page itself comes
	 * from the WebView loaded in init. Offline, it looks up the cached row for newsid and either
	 * shows the retry text or rebuilds the native views from the stored JSON. Any exception is
	 * printed and the screen is left as it is.
	 */
	private void initData() {
		try {
			if (Config.getInstance().getMode(this)) {// 夜间模式
				view.setBackgroundResource(R.color.black);
				mainView.setBackgroundResource(R.color.color_grey1);
				newsTitle.setTextColor(0xBBBBBBBB);

			} else {
				view.setBackgroundResource(R.color.white);
				mainView.setBackgroundResource(R.color.white);
				newsTitle.setTextColor(getResources()
						.getColor(R.color.newscolor));
			}
			dialog1 = new CustomDialog(context, 220, 160, R.layout.dialog,
					R.style.MyDialogStyle);
			TextView message = (TextView) dialog1.findViewById(R.id.message);
			message.setText("正在加载");
			// 获取网络连接isNet 标识
			boolean isNet = NetTool.checkNet(context);
			if (isNet) {
				check.setVisibility(View.GONE);
				lay1.setVisibility(View.VISIBLE);
				dialog1.show();

			} else {
				DBHelper dbheleper1 = new DBHelper(this);
				Cursor c = dbheleper1.queryContentById(DBHelper.TABLE_NEWS3,
						newsid);
				// A missing or empty cursor means nothing is cached for this id: the cursor is
				// closed if it exists and the retry text replaces the content.
				if (c == null || c.getCount() == 0) {
					if (c != null) {
						c.close();
					}
					check.setVisibility(View.VISIBLE);
					lay1.setVisibility(View.GONE);

				}
				// 添加数据库缓存逻辑
				else {
					check.setVisibility(View.GONE);
					lay1.setVisibility(View.VISIBLE);
					// Only the first row is used; the moveToNext call does not change content.
					if (c.moveToFirst()) {
						content = c.getString(c.getColumnIndex("json"));
						c.moveToNext();
					}
					c.close();
					try {

						json = content;
						// Empty or null cached text falls to the "网络异常" toast instead of parsing.
						if (content != null && !content.equals("")) {
							// 封装实体类
							info = FastJsonTools.parseObject(content,
									ContentInfo.class);
							if (info != null) {
								// A result of "1" marks a usable payload; any other value shows
								// the server's error text.
								if (info.getResult().equals("1")) {

									data = info.getData();

									// 显示标题
									newsTitle.setText(data.getTitle());
									// 显示日期
									newsDate.setText(data.getPubdate());
									// 显示新闻来源
									newsSrc.setText(data.getSource());

									reping.setText(data.getCommentnum());
									wapurl = data.getWapurl();
									img_large = data.getImg_large();
									summary = data.getSummary();
									Config.debug(summary
											+ "-------------------");

									// The stored font size is copied as a string onto every
									// content item, e.g. 18 becomes "18" on each entry before the
									// adapter is built.
									int size = Config.getInstance()
											.getFontSize(context);
									for (int i = 0; i < data.getContents()
											.size(); i++) {
										data.getContents().get(i)
												.setSize("" + size);
									}

									// An empty hot comment list prints as "[]", which hides the
									// footer's comment area.
									if (data.getHotcomment().toString()
											.equals("[]")) {
										reviewLayout.setVisibility(View.GONE);
									} else {
										reviewLayout
												.setVisibility(View.VISIBLE);
										// This local adapter shadows the field of the same name
										// and fixes the comment text size at 16.
										ReviewAdapter adapter = new ReviewAdapter(
												this);
										adapter.setSize(16);
										myList.setAdapter(adapter);
										adapter.setData(data.getHotcomment());
										adapter.notifyDataSetChanged();
									}
									// Assigns the field adapter that the font size and night mode
									// handlers refresh later.
									adapter = new ContentAdapter(context, data
											.getContents());
									listView.setAdapter(adapter);
									webview.loadUrl(html_huodong);
								} else {
									Toast.makeText(context, info.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}

						else {
							Toast.makeText(context, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The helper is closed after both branches; the cursor was already closed inside
				// each one.
				dbheleper1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 开始加载Block
	 */
	private void init() {
		// Finds views, attaches the footer, configures and loads the WebView, and registers every
		// listener. Some listeners set here are replaced by later calls: iv_collection, iv_share
		// and iv_setting each get a second setOnClickListener further down, and the later one
		// wins, so only back and numcon reach the activity's onClick.
		view = findViewById(R.id.title_xiangqing);

		bottom1 = (BottomBarView) findViewById(R.id.bottom1);

		// num starts at 1, so the bar starts in its keyboard-hidden state.
		bottom1.setNum(num);
		bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);

		lay1 = (LinearLayout) findViewById(R.id.lay);

		check = (TextView) findViewById(R.id.check);
		// 开始给detail头部经行布局
		comment = LayoutInflater.from(this).inflate(R.layout.news_footview,
				null);
		reviewLayout = (LinearLayout) comment.findViewById(R.id.content_foot);
		myList = (MyListView) comment.findViewById(R.id.news_xiangqing_foot);
		listView = (ListView) findViewById(R.id.news_xiangqing);
		newsTitle = (TextView) findViewById(R.id.title);
		newsDate = (TextView) findViewById(R.id.time);
		newsSrc = (TextView) findViewById(R.id.source);
		back = (LinearLayout) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title_name);
		numcon = (TextView) view.findViewById(R.id.right);

		reping = (TextView) findViewById(R.id.reping_title_pinglun);
		pinglun = (ImageView) findViewById(R.id.iv_discuss);
		iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
		iv_collection.setVisibility(View.VISIBLE);

		// Must come after iv_collection is assigned, because isCollect sets its image.
		isCollect(newid_huodong);

		iv_share = (ImageView) view.findViewById(R.id.iv_share);
		iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
		iv_setting.setVisibility(View.INVISIBLE);
		popView = findViewById(R.id.pop_layout);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		shareCancle = (TextView) findViewById(R.id.sharecancel);
		backgroundView_news = (TextView) findViewById(R.id.backgroud_news);
		backgroundView = (TextView) findViewById(R.id.backgroud);
		review_Layout = (LinearLayout) findViewById(R.id.review_layout);

		// 自定义字体大小区域的初始化
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		ll_setting_no = (TextView) findViewById(R.id.backgroud_news_setting);
		tb_night_mode = (ToggleButton) findViewById(R.id.tb_night_mode);
		rb_font_size = (SeekBar) findViewById(R.id.rb_font_size);
		tv_font_size_confirm = (TextView) findViewById(R.id.tv_font_size_confirm);

		lay_input = (RelativeLayout) findViewById(R.id.lay_input);
		lay_input.setVisibility(View.GONE);

		// 显示网络信息返回数据
		webview = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled so the night mode and font handlers can call changeMode and
		// changeFontSize in the page through javascript: URLs.
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// The custom client keeps tapped links inside this WebView instead of handing them to
		// another app.
		webview.setWebViewClient(new webViewClient());

		webview.loadUrl(html_huodong);

		title.setText("热点");
		// 获取字体大小 调整
		text_size = Config.getInstance().getFontSize(this);

		// 添加详情评论内容
		listView.addFooterView(comment);

		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);

		// Records the keyboard state in num and forwards it to the bottom bar; -3 means shown and
		// -2 hidden, and other states are ignored.
		mainView.setOnkbdStateListener(new onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				case -3:// 软键盘弹出
					num = 0;
					bottom1.setNum(num);
					break;
				case -2:// 软键盘隐藏
					num = 1;
					bottom1.setNum(num);
					break;
				}
			}
		});
		iv_collection.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		back.setOnClickListener(this);
		numcon.setOnClickListener(this);

		// Tapping any hot comment opens the full comment screen with request code 0, whose OK
		// result is handled in onActivityResult.
		myList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					Intent intent = new Intent(HuoDongContentActivity.this,
							NewsPingLunActivity.class);
					intent.putExtra("newsid", newsid);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		// Rejects blank or whitespace-only text with a toast. Otherwise it reads the user id
		// again, since login may have changed, and sends "" or "0" to the login screen. A
		// logged-in user's comment is posted with an empty commentid and the saved token.
		bottom1.setOnCommentSubmitClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String info = bottom1.getCommentContent();
					if (info.trim().equals("")) {
						Toast.makeText(HuoDongContentActivity.this, "评论内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						userid = Config.getInstance().getUserLogin(
								HuoDongContentActivity.this).getUserid();
						if (userid.equals("") || userid.equals("0")) {
							Intent intent = new Intent(
									HuoDongContentActivity.this,
									LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							submitComment(newid_huodong, info, "", Config.getInstance().getUserLogin(context).getToken());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Collapses the panels and saves the size last chosen on the seek bar as the default font
		// size.
		bottom1.setOnFontSizeConfrimClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 完成界面的设置
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					Config.getInstance().setFont(HuoDongContentActivity.this,
							text_size);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Night on stores the mode, turns off automatic brightness if it was on, then sets and
		// saves brightness 25. Night off turns automatic brightness back on and uses 130 instead.
		bottom1.setOnNightModeCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				try {
					if (isChecked) {
						System.out.println("夜间模式");
						Config.getInstance().setMode(
								HuoDongContentActivity.this, true);
						boolean flag = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (flag) {
							ScreenBrightnessTool
									.stopAutoBrightness(HuoDongContentActivity.this);
						}
						System.out.println(ScreenBrightnessTool
								.getScreenBrightness(HuoDongContentActivity.this));
						ScreenBrightnessTool
								.setBrightness(HuoDongContentActivity.this, 25);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 25);

					} else {
						System.out.println("普通模式");
						Config.getInstance().setMode(
								HuoDongContentActivity.this, false);
						boolean flag = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (!flag) {
							ScreenBrightnessTool
									.startAutoBrightness(HuoDongContentActivity.this);
						}
						System.out.println(ScreenBrightnessTool
								.getScreenBrightness(HuoDongContentActivity.this));
						ScreenBrightnessTool.setBrightness(
								HuoDongContentActivity.this, 130);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 130);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 第三方的分享
		bottom1.setOnRenRenClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "renren";
					if (platform.isValid()) {
						Intent intent = new Intent(
								HuoDongContentActivity.this,
								com.evlenix.strate.activity.Share_renren.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("wapurl", wapurl);
						intent.putExtra("summary", summary);
						intent.putExtra("img", img_large);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);

					} else {
						platform = ShareSDK.getPlatform(
								HuoDongContentActivity.this, Renren.NAME);
						authorize(platform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Shares directly when the Weibo handle is valid, appending a hashtag to the summary;
		// otherwise it authorizes and handleMessage finishes the share.
		bottom1.setOnShareSinaClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weibo";
					if (platform1.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform1, data.getTitle(), wapurl,
								summary + "#战略军事#", img_large);
					} else {
						platform1 = ShareSDK.getPlatform(
								HuoDongContentActivity.this, SinaWeibo.NAME);
						authorize(platform1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// WeChat Moments share with the cached title, page URL, summary and large image;
		// authorization runs first when the handle is not valid.
		bottom1.setOnShareFriendClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "w_friend";
					if (platform4.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform4, data.getTitle(), wapurl,
								summary, img_large);
					} else {
						platform4 = ShareSDK.getPlatform(
								HuoDongContentActivity.this,
								WechatMoments.NAME);
						authorize(platform4);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// WeChat share with the same cached fields; an invalid handle is fetched again and
		// authorized first.
		bottom1.setOnShareWeiXinClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weixin";
					if (platform5.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform5, data.getTitle(), wapurl,
								summary, img_large);
					} else {
						platform5 = ShareSDK.getPlatform(
								HuoDongContentActivity.this, Wechat.NAME);
						authorize(platform5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// QZone share with the cached fields; an invalid handle is fetched again and authorized
		// first.
		bottom1.setOnShareQQClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq_kongjian";
					if (platform.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform, data.getTitle(), wapurl,
								summary, img_large);
					} else {
						platform = ShareSDK.getPlatform(
								HuoDongContentActivity.this, QZone.NAME);
						authorize(platform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		bottom1.setOnFontSizeSeekBarChangeListener(new OnSeekBarChangeListener() {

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
					// The seek bar snaps to four bands: 0–4 gives size 14 at position 0, 5–14
					// gives 16 at 10, 15–24 gives 18 at 20, and 25–30 gives 20 at 30. Calling
					// setProgress inside this listener fires it again with the snapped value. That
					// value lands in the same band, so the recursion stops after one extra call.
					if (progress >= 0 && progress < 5) {
						text_size = 14;

						seekBar.setProgress(0);
					}

					else if (progress >= 5 && progress < 15) {

						text_size = 16;

						seekBar.setProgress(10);
					}

					else if (progress >= 15 && progress < 25) {

						text_size = 18;

						seekBar.setProgress(20);
					}

					else if (progress >= 25 && progress <= 30) {

						text_size = 20;

						seekBar.setProgress(30);
					}

					// Only the first content item gets the new size; if initData never loaded
					// data, this throws and the catch prints it.
					data.getContents().get(0).setSize(text_size + "");
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// 设置分享区域的响应--------------
		iv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_setting.setVisibility(View.GONE);
				showMoreWindow(v);
			}
		});

		// Tapping the dimmed background closes the popup, the share row and the settings panel
		// together.
		backgroundView_news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popView.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				ll_setting.setVisibility(View.GONE);
			}
		});

		// The comment count and the comment icon below both open the comment screen with request
		// code 0.
		reping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HuoDongContentActivity.this,
						NewsPingLunActivity.class);
				intent.putExtra("newsid", newid_huodong);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
		pinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HuoDongContentActivity.this,
						NewsPingLunActivity.class);
				intent.putExtra("newsid", newid_huodong);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// 点击弹出自定义字体、夜间模式设置界面
		iv_setting.setOnClickListener(new View.OnClickListener() {// 底部的设置按钮(字体大小、亮度调节)

					@Override
					public void onClick(View v) {
						shareLayout.setVisibility(View.GONE);
						showSettingWindow(v);
					}
				});

		ll_setting_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_setting.setVisibility(View.GONE);

			}
		});

		// Flips the bookmark. Removing deletes the record for this id under type "4"; adding saves
		// the intent's title, image, URL and subtitle under the same type, which isCollect queries
		// later. The icon and a toast confirm each change.
		iv_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DBHelper dbHelper = new DBHelper(HuoDongContentActivity.this);
				try {
					if (isCollection) {
						isCollection = false;
						dbHelper.deleteCollect(newid_huodong, "4");
						dbHelper.close();
						iv_collection
								.setImageResource(R.drawable.choucang_white);
						Toast.makeText(HuoDongContentActivity.this, "已取消收藏",
								Toast.LENGTH_SHORT).show();

					} else {
						isCollection = true;
						dbHelper.saveCollect_huodong(newid_huodong,
								title_huoodng, img_huodong, html_huodong,
								subhead_huodong, "4");
						dbHelper.close();
						iv_collection
								.setImageResource(R.drawable.choucang_white_touch);
						Toast.makeText(HuoDongContentActivity.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		// Retry entry point: checks connectivity again and, when offline, reloads from the cache.
		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					initData();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// 弹出设置界面
	private void showSettingWindow(View view) {
		// Creates the popup once and hands it the night mode and font size listeners on each show;
		// both are instance fields, built before onCreate runs, so they already exist when this is
		// called.
		if (settingWindow == null) {
			settingWindow = new SettingWindow(this);
			settingWindow.init();
		}
		settingWindow.showSettingWindow(view, checkedChange,
				itemsOnClick_setting);
	}

	/**
	 * Creates the share popup once and reuses it on each tap.
	 */
	private void showMoreWindow(View view) {
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view, 100, itemsOnClick_more);

	}

	// 设置夜间模式

	private CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			try {
				if (isChecked) {
					Config.getInstance().setMode(HuoDongContentActivity.this,
							true);
					webview.loadUrl("javascript:changeMode(" + 1 + ")");
					settingWindow.getMode1();
					view.setBackgroundResource(R.color.black);
					mainView.setBackgroundResource(R.color.color_grey1);
					newsTitle.setTextColor(0xBBBBBBBB);
					data.getContents().get(0).setText_color(0xBBBBBBBB);
					adapter.notifyDataSetChanged();
				} else {
					Config.getInstance()
							.setMode(HuoDongContentActivity.this, false);
					webview.loadUrl("javascript:changeMode(" + 0 + ")");
					settingWindow.getMode1();
					view.setBackgroundResource(R.color.white);
					mainView.setBackgroundResource(R.color.white);
					newsTitle.setTextColor(getResources().getColor(
							R.color.newscolor));
					data.getContents()
							.get(0)
							.setText_color(
									getResources().getColor(R.color.newscolor));
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Maps the three font buttons to a native size and a page size: large 20 and "25px", medium 16
	 * and "20px", small 14 and "16px". Only the first content item gets the native size, and the
	 * page changes through its changeFontSize function.
	 */
	private OnClickListener itemsOnClick_setting = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ziti_da:
				settingWindow.setTextColor(20);
				data.getContents().get(0).setSize("20");
				webview.loadUrl("javascript:changeFontSize(\"25px\")");
				break;

			case R.id.ziti_zhong:
				settingWindow.setTextColor(16);
				data.getContents().get(0).setSize("16");
				webview.loadUrl("javascript:changeFontSize(\"20px\")");
				break;

			case R.id.ziti_xiao:
				settingWindow.setTextColor(14);
				data.getContents().get(0).setSize("14");
				webview.loadUrl("javascript:changeFontSize(\"16px\")");
				break;

			}
		}
	};

	/**
	 * Each share case collapses the bottom bar, sets the share tag, shares directly or authorizes,
	 * and then closes the popup. These cases use the intent's title, URL, subtitle and image
	 * rather than the cached data, so they work without initData having run.
	 */
	private OnClickListener itemsOnClick_more = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.more_window_local:// 微信
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weixin";
					if (platform5.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform5, title_huoodng, html_huodong,
								subhead_huodong, img_huodong);
					} else {
						platform5 = ShareSDK.getPlatform(
								HuoDongContentActivity.this, Wechat.NAME);
						authorize(platform5);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			case R.id.more_window_online:// 朋友圈
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "w_friend";
					if (platform4.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform4, title_huoodng, html_huodong,
								subhead_huodong, img_huodong);
					} else {
						platform4 = ShareSDK.getPlatform(
								HuoDongContentActivity.this,
								WechatMoments.NAME);
						authorize(platform4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			// The QQ case calls the same share in both branches and never goes through authorize.
			case R.id.more_window_delete:// QQ好友
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq";
					if (platform6.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform6, title_huoodng, html_huodong,
								subhead_huodong, img_huodong);
					} else {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform6, title_huoodng, html_huodong,
								subhead_huodong, img_huodong);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			case R.id.more_window_collect:// QQ空间
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq_kongjian";
					if (platform.isValid()) {
						ShareTool shareTool = new ShareTool(
								HuoDongContentActivity.this);
						shareTool.share(platform, title_huoodng, html_huodong,
								subhead_huodong, img_huodong);
					} else {
						platform = ShareSDK.getPlatform(
								HuoDongContentActivity.this, QZone.NAME);
						authorize(platform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			// With a valid Weibo handle the dedicated Share_sina screen is opened with the
			// intent's fields; otherwise authorization runs and handleMessage opens it on success.
			case R.id.more_window_auto:// 微博
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weibo";
					if (platform1.isValid()) {
						Intent intent = new Intent(
								HuoDongContentActivity.this,
								com.evlenix.strate.activity.Share_sina.class);
						intent.putExtra("title", title_huoodng);
						intent.putExtra("wapurl", html_huodong);
						intent.putExtra("summary", subhead_huodong);
						intent.putExtra("img", img_huodong);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						platform1 = ShareSDK.getPlatform(
								HuoDongContentActivity.this, SinaWeibo.NAME);
						authorize(platform1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mMoreWindow.dismiss();
				break;
			// Copies the page URL when there is one; the popup closes either way.
			case R.id.more_window_external:// 复制
				if (html_huodong != null) {
					Toast.makeText( HuoDongContentActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					copy(html_huodong, HuoDongContentActivity.this);
				}
				mMoreWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 复制文本到剪贴板
	 * 
	 * @param content
	 *            要复制的文本
	 * @param context
	 *            上下文
	 */
	
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	// 获取粘贴板内容
	public static String paste(Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(CLIPBOARD_SERVICE);
		return cmb.getText().toString().trim();
	}

	/**
	 * Receives clicks only from back and the comment count, since the other views that registered
	 * this listener were given other listeners later in init.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			try {
				// toggleSoftInput flips the keyboard, so it is called only when num says the
				// keyboard is showing; otherwise it would open it.
				if (num == 0) {
					InputMethodManager ops = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					ops.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

				bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Opens the comment screen for this item with request code 0.
		case R.id.right:// 评论
			try {
				bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
				Intent intent = new Intent(HuoDongContentActivity.this,
						NewsPingLunActivity.class);
				intent.putExtra("newsid", newid_huodong);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * When bottom1.setFlag() is true the screen closes, hiding the keyboard first if it is up.
	 * Otherwise back only collapses the bottom bar panels and the screen stays.
	 */
	@Override
	public void onBackPressed() {
		if (bottom1.setFlag()) {
			if (num == 0) {
				InputMethodManager ops = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				ops.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else {
			bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
		}
	}

	/**
	 * Reads the bookmark state again each time the screen returns to the foreground, so the icon
	 * matches the database after any change made while it was away.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		isCollect(newid_huodong);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 字体大小
	private int text_size;

	private void initData(String id) {
	}

	/**
	 * Posts the comment with the current userid field and mod "1". A network failure or an empty
	 * body shows "网络异常". A result of "1" clears and closes the input and, 1000 ms later, opens the
	 * comment screen for newsid so the new comment can be seen. Any other result shows the
	 * server's error text.
	 */
	private void submitComment(String newsid, String content, String commentid,String token) {
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		params.put("userid", userid);
		params.put("mod", "1");
		params.put("content", content);
		params.put("commentid", commentid);
		params.put("token", token);
		HttpUtil.post(Tool.url_news_comment, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(HuoDongContentActivity.this,
								"网络异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							System.out.println(content);
							if (content != null && !content.equals("")) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (successInfo != null) {
									if (successInfo.getResult().equals("1")) {
										// 评论成功

										bottom1.clearCommentContent();
										bottom1.setKeyDown();
										bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
										Toast.makeText(
												HuoDongContentActivity.this,
												"评论成功！", Toast.LENGTH_SHORT)
												.show();
										new Handler().postDelayed(
												new Runnable() {
													public void run() {
														Intent intent = new Intent(
																HuoDongContentActivity.this,
																NewsPingLunActivity.class);
														intent.putExtra(
																"newsid",
																HuoDongContentActivity.this.newsid);
														startActivityForResult(
																intent, 0);
														overridePendingTransition(
																R.anim.push_left_in,
																R.anim.push_left_out);
													}
												}, 1000);
									}

									else {
										Toast.makeText(
												HuoDongContentActivity.this,
												successInfo.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(HuoDongContentActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	// 活动标题
	private String title_huoodng;

	/**
	 * Registers this activity for the platform's callbacks and requests user info, which makes
	 * ShareSDK authorize; the result comes back through onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat != null) {
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}

	/**
	 * Only action 8 is acted on: the stored account is removed and an error message is posted; the
	 * throwable is printed for every action.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 操作失败的处理代码
		if (action == 8) {
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);

		}
		t.printStackTrace();
	}

	/**
	 * Only action 8 posts the cancel message.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// 操作取消的处理代码
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * Only action 8 posts the completion message, which lets handleMessage resume the share named
	 * by the share tag.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// 操作成功的处理代码
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}

	}

	/**
	 * Runs on the main thread via UIHandler. Cancel and error only toast; completion toasts and
	 * then resumes the share named by the share tag. Weibo and renren open their share screens and
	 * the others share directly. The renren branch reads data, so it needs initData's cached
	 * payload. Returns false in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();

		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			try {
				Intent intent;
				if (share.equals("weibo")) {
					intent = new Intent(
							HuoDongContentActivity.this,
							com.evlenix.strate.activity.Share_sina.class);
					intent.putExtra("title", title_huoodng);
					intent.putExtra("wapurl", html_huodong);
					intent.putExtra("summary", subhead_huodong);
					intent.putExtra("img", img_huodong);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if (share.equals("qq_kongjian")) {
					ShareTool shareTool = new ShareTool(
							HuoDongContentActivity.this);
					shareTool.share(platform, title_huoodng, html_huodong,
							subhead_huodong, img_huodong);
				} else if (share.equals("qq")) {
					ShareTool shareTool = new ShareTool(
							HuoDongContentActivity.this);
					shareTool.share(platform6, title_huoodng, html_huodong,
							subhead_huodong, img_huodong);
				} else if (share.equals("w_friend")) {
					ShareTool shareTool = new ShareTool(
							HuoDongContentActivity.this);
					shareTool.share(platform4, title_huoodng, html_huodong,
							subhead_huodong, img_huodong);
				} else if (share.equals("weixin")) {
					ShareTool shareTool = new ShareTool(
							HuoDongContentActivity.this);
					shareTool.share(platform5, title_huoodng, html_huodong,
							subhead_huodong, img_huodong);
				} else if (share.equals("renren")) {
					intent = new Intent(
							HuoDongContentActivity.this,
							com.evlenix.strate.activity.Share_renren.class);
					intent.putExtra("title", data.getTitle());
					intent.putExtra("wapurl", html_huodong);
					intent.putExtra("summary", summary);
					intent.putExtra("img", img_large);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the base class tears the activity down.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * Queries the bookmark table for this id under type "4" and syncs isCollection and the icon; a
	 * failure is printed and leaves both unchanged.
	 */
	private void isCollect(String newsid) {
		try {
			DBHelper helper = new DBHelper(this);
			boolean flag = helper.isCollect(newsid, "4");
			System.out.println(flag);
			if (flag) {
				isCollection = true;
				iv_collection.setImageResource(R.drawable.choucang_white_touch);
			} else {
				isCollection = false;
				iv_collection.setImageResource(R.drawable.choucang_white);
			}
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hot comment adapter for the footer list. Avatars load through ImageLoader with a default
	 * avatar for loading, failure and empty URL, cached in memory and on disk, and downsampled by
	 * powers of two. size sets the comment text size, and the voting and option widgets are hidden
	 * on every row.
	 */
	private class ReviewAdapter extends BaseAdapter {
		private Context context;
		private ImageLoader loader;
		private LayoutInflater inflate;
		public List<ContentInfo.Data.Hotcomment> data;
		private int size;
		private AnimationSet set;
		private DisplayImageOptions mOptions;

		public ReviewAdapter(Context context) {
			this.context = context;
			this.inflate = LayoutInflater.from(context);
			loader = ImageLoader.getInstance();

			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pinglun_touxiang)
					.showImageOnFail(R.drawable.pinglun_touxiang)
					.showImageForEmptyUri(R.drawable.pinglun_touxiang)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}

		public void setSize(int size) {
			this.size = size;
			notifyDataSetChanged();
		}

		public void setData(List<ContentInfo.Data.Hotcomment> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		/**
		 * Appends to the current list, so setData must have been given a non-null, modifiable list
		 * first; a null argument is ignored.
		 */
		public void addData(List<ContentInfo.Data.Hotcomment> data) {
			if (data != null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows nothing before setData.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through a ViewHolder stored as the view tag, so each child is looked up once
		 * per inflated row. A null entry leaves the recycled row's old content; any exception is
		 * printed and the row is still returned.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflate.inflate(R.layout.pinglun_item_new1,
							null);
					holder.lay = (LinearLayout) convertView
							.findViewById(R.id.lay);
					holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
					holder.lay1 = (LinearLayout) convertView
							.findViewById(R.id.lay1);
					holder.lay2 = (LinearLayout) convertView
							.findViewById(R.id.lay2);
					holder.lay3 = (LinearLayout) convertView
							.findViewById(R.id.lay3);
					holder.zhichi = (LinearLayout) convertView
							.findViewById(R.id.zhichi);
					holder.fandui = (LinearLayout) convertView
							.findViewById(R.id.fandui);
					holder.quoteLayout = (LinearLayout) convertView
							.findViewById(R.id.item_comment_issue_ll);
					holder.caozuo = (LinearLayout) convertView
							.findViewById(R.id.caozuo);
					holder.head = (CircleImageView) convertView
							.findViewById(R.id.head);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.info = (TextView) convertView.findViewById(R.id.info);
					holder.num = (TextView) convertView
							.findViewById(R.id.zhichi_no);
					holder.img_zhichi = (ImageView) convertView
							.findViewById(R.id.img_zhichi);
					holder.num_zhichi = (TextView) convertView
							.findViewById(R.id.num_zhichi);
					holder.xuanxiang = (ImageView) convertView
							.findViewById(R.id.xuanxiang);
					holder.quoteName = (TextView) convertView
							.findViewById(R.id.item_comment_issuename_tv);
					holder.quoteTime = (TextView) convertView
							.findViewById(R.id.item_comment_issuedate_tv);
					holder.quoteText = (TextView) convertView
							.findViewById(R.id.item_comment_issuecontent_tv);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				ContentInfo.Data.Hotcomment details = data.get(position);
				if (details != null) {
					holder.num_zhichi.setVisibility(View.GONE);
					holder.caozuo.setVisibility(View.GONE);
					holder.fandui.setVisibility(View.GONE);
					holder.zhichi.setVisibility(View.GONE);
					holder.xuanxiang.setVisibility(View.GONE);
					holder.ll.setVisibility(View.GONE);

					String url = details.getAvatar();
					if (!Utils.isNullOrEmpty(url)) {
						loader.displayImage(url, holder.head, mOptions);
					} else {
						holder.head.setImageResource(R.drawable.pinglun_touxiang);
					}

					holder.time.setText(details.getPubdate());
					holder.name.setText(details.getUsername());
					holder.info.setText(details.getContent());
					holder.info.setTextSize(size);

					// A quote with a non-null commentid shows the quoted author, date and text;
					// otherwise the quote block is hidden. getQuote() itself must not be null.
					if (details.getQuote().getCommentid() != null) {
						holder.quoteLayout.setVisibility(View.VISIBLE);
						holder.quoteName.setText(details.getQuote()
								.getUsername());
						holder.quoteTime.setText(details.getQuote()
								.getPubdate());
						holder.quoteText.setText(details.getQuote()
								.getContent());
					} else {
						holder.quoteLayout.setVisibility(View.GONE);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Child views of one comment row, looked up once when the row is inflated.
		 */
		class ViewHolder {
			LinearLayout lay3;
			LinearLayout ll;
			CircleImageView head;
			TextView name;
			TextView time;
			TextView info;
			LinearLayout lay;
			LinearLayout lay1;
			LinearLayout lay2;
			LinearLayout zhichi;
			LinearLayout fandui;
			ImageView img_fandui;
			LinearLayout caozuo;
			TextView num;
			ImageView img_zhichi;
			TextView num_zhichi;
			ImageView xuanxiang;

			// 增加引用评论
			LinearLayout quoteLayout;
			TextView quoteName;
			TextView quoteTime;
			TextView quoteText;
		}
	}

	/**
	 * Loads every tapped URL in the same WebView and returns true so the system does not open it
	 * elsewhere.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Handles the return from the comment screen (request code 0) with RESULT_OK. If cached data
	 * is loaded, the stored font size is mapped back to a seek position, the reverse of the seek
	 * bar bands (14→0, 16→10, 18→20, 20→30). It is then copied to every content item before the
	 * list refreshes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				try {
					newsid = getIntent().getStringExtra("newsid_huodong");
					if (this.data != null) {
						int size = Config.getInstance().getFontSize(context);
						if (size == 14) {
							bottom1.setSize(0);
						} else if (size == 16) {
							bottom1.setSize(10);
						} else if (size == 18) {
							bottom1.setSize(20);
						} else if (size == 20) {
							bottom1.setSize(30);
						}
						for (int i = 0; i < this.data.getContents().size(); i++) {
							this.data.getContents().get(i).setSize("" + size);
						}
						adapter.notifyDataSetChanged();
						Config.getInstance().getMode(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returning false does not stop fling detection, because dispatchTouchEvent passes every event
	 * to the detector directly.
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
	 * A swipe counts if it moves more than 30 px sideways and less than 100 px vertically. For
	 * example, from x 400 to 300 with 20 px vertical drift gives 100 > 30 and 20 < 100, so it is
	 * right to left and opens the comments. The opposite direction closes the screen. Returns
	 * false so the event still goes on normally.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {// 从右往左滑
			bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
			Intent intent = new Intent(HuoDongContentActivity.this,
					NewsPingLunActivity.class);
			intent.putExtra("newsid", newid_huodong);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (e2.getX() - e1.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {// 从左往右滑
			bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

	/**
	 * Gestures are detected only while bottom1.setFlag() is true; the event always continues to
	 * super, so normal taps and scrolls still reach the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (bottom1.setFlag())
			detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}

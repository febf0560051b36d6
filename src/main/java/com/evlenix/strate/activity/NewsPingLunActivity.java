/*
 * Shows a news item's comments in a pull-to-refresh list whose header holds the hot comments and
 * whose footer loads older pages, and lets the user like, reply to, copy and share comments from a
 * bottom bar. onCreate builds the views, sets the adapter, starts the first request, then wires
 * listeners and share platforms. A first-page reply goes through adapterData, which keeps the list
 * in data, hands that same list to ReviewAdapter and starts the hot-comment request. Later pages
 * go through initMoreData, keyed by the lasttime cursor, and are appended to that shared list. Row
 * taps record pos, wapurl and MyApplycation.commid, which the bottom bar's share and submit
 * handlers read, and shares that need authorization finish in handleMessage.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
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
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.db.DBHelper;
import com.evlenix.util.CircleImageView;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.refreshview.RefreshView.RefreshListener;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CommentBottomBarView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新闻页评论的activity.
 */
public class NewsPingLunActivity extends BaseActivity implements
		OnClickListener, RefreshListener, PlatformActionListener, Callback, OnScrollListener, OnGestureListener {

	private ImageView pinglun_back;
	private TextView title;
	private LinearLayout back;
	private ListView listView;
	private View view;
	private ReviewAdapter adapter;
	/**
	 * Logged-in user id, or "0" when there is none. onCreate maps an empty id to "0", and the
	 * submit handler rereads it from Config before each post, so a login made after onCreate is
	 * picked up.
	 */
	private String userid = "";
	private int textSize;
	private RefreshView mRefreshView;
	private View next20View;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private String newsid = "";
	private TextView check;
	private ImageView check_image;
	/**
	 * Paging cursor sent as lasttime. "0" asks for the first page; after each page it holds the
	 * last item's lasttime so the next request continues from there. onRefresh sets it back to
	 * "0".
	 */
	private String lasttime = "0";
	private CommentBottomBarView bottom1;// 底部 黑色栏的控件
	private boolean dian = false;
	/**
	 * The list on screen. adapterData hands this same object to ReviewAdapter.setData, so addData
	 * appending a page also grows this list, and pos indexes into it. It stays null until the
	 * first non-empty page, which onScrollStateChanged checks before touching it.
	 */
	private List<CommentlistInfo.Data> data;
	private View reping_new;
	private LinearLayout reviewLayout;
	private TextView zuixinpinglun, remenpinglun;
	private MyListView myList;
	private KeyboardLayout mainView;
	private LinearLayout zuixin_pinlun;
	private GestureDetector detector;

	private Map<String, String> map;
	private String info_new;

	/**
	 * Message codes posted through UIHandler by the share callbacks and switched on in
	 * handleMessage.
	 */
	private final static int MSG_AUTH_CANCEL = 1;
	private final static int MSG_AUTH_ERROR = 2;
	private final static int MSG_AUTH_COMPLETE = 3;

	/**
	 * Fetched in onCreate. When isValid() is false, a share handler fetches the platform again
	 * from ShareSDK before authorizing it.
	 */
	private Platform platQQ, platSina, platRen, platChat;
	private String wapurl;
	/**
	 * Tag of the last share click ("weibo", "qq_kongjian", "w_friend" or "renren"); handleMessage
	 * reads it after authorization succeeds to finish that same share.
	 */
	private String share; // 分享到.
	private String isagree = "0";
	/**
	 * Drafts keyed by "input" for a new comment or by the comment id of a reply target. A draft is
	 * saved when the bar is cancelled or tapped and restored when the same target is chosen again.
	 */
	private Map<String, String> commentsMap = new HashMap<String, String>();                       //评论输入框里的内容
	/**
	 * True while the bar composes a reply (set by a row's reply tap), false for a new comment; it
	 * picks the draft key used in commentsMap.
	 */
	private boolean is;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private CustomDialog dialog1;
	private String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		detector = new GestureDetector(this, this);
		// Every request in this class uses newsid, and onRefresh reads it from the intent again.
		newsid = getIntent().getStringExtra("newsid");
		textSize = Config.getInstance().getFontSize(this);
		userid = Config.getInstance().getUserLogin(this).getUserid(); // 在初始化中获取用户的登录信息

		// An empty id becomes "0"; the submit handler treats both "" and "0" as not logged in.
		if (userid.equals("")) {
			userid = "0";
		}
		imei = BaseTools.getDeviceId(this);
		// The loading dialog is built once; initContent shows it before the first request, and
		// that request's handlers and adapterData dismiss it.
		dialog1 = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);		
		TextView message = (TextView) dialog1.findViewById(R.id.message);
		message.setText("正在加载");
		// Order matters: initViews adds the header and footer before initContent calls setAdapter,
		// which older ListView versions require, and initContent only starts the request, whose
		// handlers run later on the main thread, after initRefreshView has set the mRefreshView
		// that onFinish uses.
		initViews();
		initContent();
		setListener();
		initRefreshView();	
		// ShareSDK is initialised before the four platforms are looked up; onDestroy stops it.
		ShareSDK.initSDK(this);
		platQQ = ShareSDK.getPlatform(this, QZone.NAME);
		platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platRen = ShareSDK.getPlatform(this, Renren.NAME);
		platChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
	}

	public static String comid = "";

	@Override
	protected void initViews() {
		super.initViews();
		view = findViewById(R.id.title_pinglun);
		bottom1 = (CommentBottomBarView) findViewById(R.id.bottom1);
		// num is 1 here from its field initializer; the keyboard listener in setListener later
		// switches it between 0 and 1.
		bottom1.setNum(num);
		pinglun_back = (ImageView) findViewById(R.id.pinglun_back);
		pinglun_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsPingLunActivity.this.finish();

			}
		});
		check = (TextView) findViewById(R.id.check);
		check_image = (ImageView) findViewById(R.id.check_image);
		listView = (ListView) findViewById(R.id.news_pinglun);
		back = (LinearLayout) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title_name);
		title.setText("评论");
		textSize = Config.getInstance().getFontSize(this);
		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		back.setOnClickListener(this);
		// The footer holds the load-more button and a progress row; it starts hidden, and
		// adapterData shows it or removes it depending on the first page's size.
		next20View = LayoutInflater.from(this).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		// The header carries the hot-comment section (reviewLayout, the two labels and myList)
		// that initData_hot fills. Because it sits at list position 0, comment i appears at
		// position i + 1.
		reping_new = LayoutInflater.from(this).inflate(
				R.layout.news_footview_new, null);
        reviewLayout = (LinearLayout) reping_new
				.findViewById(R.id.content_foot);
		zuixinpinglun = (TextView) reping_new.findViewById(R.id.zuixinpingling);
		remenpinglun = (TextView) reping_new.findViewById(R.id.remen_pinglun);
		myList = (MyListView) reping_new.findViewById(R.id.news_xiangqing_foot);
		listView.addHeaderView(reping_new);
		listView.addFooterView(next20View);
		// The footer starts hidden, with its progress row showing and its button hidden.
		next20View.setVisibility(View.GONE);
		next_20_button.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initContent() {
		super.initContent();
		adapter = new ReviewAdapter(this);
		adapter.setSize(textSize);
		listView.setAdapter(adapter);
		// With network, the first page ("0") is requested behind the loading dialog; without, the
		// list is hidden and the retry text shown, and tapping that text tries again.
		boolean isNet = NetTool.checkNet(NewsPingLunActivity.this);
		if (isNet) {
			dialog1.show();
			initData("0");
			check.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			check.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			check.setText("网络不给力？\n点击屏幕，重新加载");
		}
	}
	/**
	 * 评论列表
	 */
	private void initData(String lasttime) {
		// Each first-page load clears the shared reply target, so a later submit posts a top-level
		// comment until a reply is chosen again.
		MyApplycation.commid = "";
		// The lasttime parameter shadows the field; every caller in this class passes "0", so this
		// always fetches the first page.
		HttpUtil.get(Tool.url_news_commentlist + "?newsid=" + newsid
				+ "&lasttime=" + lasttime, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				adapterData(content);
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Toast.makeText(NewsPingLunActivity.this, "网络错误",
						Toast.LENGTH_SHORT).show();
				dialog1.dismiss();
			}

			// onFinish follows both success and failure, so the dialog and the pull-to-refresh
			// spinner are closed on either path.
			@Override
			public void onFinish() {
				super.onFinish();
				dialog1.dismiss();
				mRefreshView.finishRefresh();
			}
		});

	}
	
	//点击加载更多的评论数据
	private void initMoreData(String time) {
		// The scroll listener and the footer button can both ask for the next page; while one
		// request is pending, further calls return at once. onFinish clears the flag.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		HttpUtil.get(Tool.url_news_commentlist + "?newsid=" + newsid
				+ "&lasttime=" + time, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				CommentlistInfo listInfo = null;
				List<CommentlistInfo.Data> data = null;
				if (!Utils.isNullOrEmpty(content)) {
					listInfo = FastJsonTools.parseObject(content,
							CommentlistInfo.class);
				}

				if (listInfo != null && listInfo.getResult().equals("1")) {
					data = listInfo.getData();
				}

				if (data != null && !data.isEmpty()) {
					// Each new row starts with its panel closed and not liked, and lasttime ends
					// on the page's last item, the cursor for the next request.
					for (int i = 0; i < data.size(); i++) {
						data.get(i).setKuang("0");
						data.get(i).setIsagree("0");
						lasttime = data.get(i).getLasttime();
					}

					// addData appends to ReviewAdapter's list, the same object as the activity's
					// data field, so pos and shareContent see the new rows as well.
					adapter.addData(data);
					adapter.notifyDataSetChanged();
				}
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				// The footer is removed when the page is missing, empty or not a multiple of 20
				// long: 13 rows removes it, 20 or 40 keeps it. The null test comes first, so
				// size() is never called on null.
				if (data == null || data.size()%20!=0||data.size()==0) {
					next20View.setVisibility(View.GONE);
					listView.removeFooterView(next20View);
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Toast.makeText(NewsPingLunActivity.this, "网络错误",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Clearing the guard here rather than in onSuccess lets a later scroll retry after
				// a failed request.
				loadingMore = false;
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Either 0 or 1, set from the keyboard-state listener and passed to bottom1.setNum. When it is
	 * 0, leaving the page (back view, back key or fling) first toggles the soft input.
	 */
	private int num = 1;

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnScrollListener(this);
		mainView.setOnkbdStateListener(new onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				// Only states -3 and -2 change num; any other state leaves it as it is.
				switch (state) {
				case -3:
					num = 0;
					bottom1.setNum(num);
					break;
				case -2:
					num = 1;
					bottom1.setNum(num);
					break;
				}
			}
		});
		// Retry tap on the no-network text: the same check as initContent, but without the loading
		// dialog.
		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					boolean isNet = NetTool.checkNet(NewsPingLunActivity.this);
					if (isNet) {
						initData("0");
						check.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else {
						check.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						check.setText("网络不给力？\n点击屏幕，重新加载");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 点击加载更多
		next_20_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without network only a toast is shown and the cursor stays as it is, so a later
				// tap continues from the same page.
				boolean isNet = NetTool.checkNet(NewsPingLunActivity.this);
				if (!isNet) {
					Toast.makeText(NewsPingLunActivity.this, "请检查网络",
							Toast.LENGTH_SHORT).show();
				} else {
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
					initMoreData(lasttime);
				}
			}
		});

		// 回复中的提交按钮
		bottom1.setOnCommentSubmitClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String info = bottom1.getCommentContent();									          //权限判断的话，点击提交时再判断一下
					if (info.trim().equals("")) {
						Toast.makeText(NewsPingLunActivity.this, "评论内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// When the reread id is "" or "0", LoginActivity opens and the typed text
						// is left in the bar for after login.
						userid = Config.getInstance()
								.getUserLogin(NewsPingLunActivity.this)
								.getUserid();
						if (userid.equals("") || userid.equals("0")) {
							Intent intent = new Intent(
									NewsPingLunActivity.this,
									LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);

						} else {
							// MyApplycation.commid is the reply target: empty for a top-level
							// comment, or the comment id that a row's reply tap stored.
							submitComment(
									newsid,
									info,
									MyApplycation.commid,
									Config.getInstance()
											.getUserLogin(
													NewsPingLunActivity.this)
											.getToken());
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
					// Confirming saves the textSize chosen with the seek bar; until then the new
					// size only lives in the adapter and is lost when the page closes.
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					Config.getInstance().setFont(NewsPingLunActivity.this,
							textSize);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Night mode switches automatic brightness off if it was on and sets and saves 25; normal
		// mode switches it back on if it was off and sets and saves 130. Both store the mode in
		// Config.
		bottom1.setOnNightModeCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				try {
					Activity context = NewsPingLunActivity.this;
					if (isChecked) {
						System.out.println("夜间模式");
						Config.getInstance().setMode(context, true);
						boolean flag = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (flag)
							ScreenBrightnessTool.stopAutoBrightness(context);
						System.out.println(ScreenBrightnessTool
								.getScreenBrightness(context));
						ScreenBrightnessTool.setBrightness(context, 25);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 25);
					} else {
						System.out.println("普通模式");
						Config.getInstance().setMode(context, false);
						boolean flag = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (!flag) {
							ScreenBrightnessTool.startAutoBrightness(context);
						}
						System.out.println(ScreenBrightnessTool
								.getScreenBrightness(context));
						ScreenBrightnessTool.setBrightness(context, 130);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 130);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// 滑动条控制字体大小
		bottom1.setOnFontSizeSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// The listener snaps the bar to 0, 10, 20 or 30 and picks 14, 16, 18 or 20.
					// Each setProgress call re-enters this listener once with the snapped value.
					// 0, 10 and 20 fall in their own ranges and keep the same size. 30 falls in the
					// last range and keeps size 20.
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

					// The new size reaches rows through ReviewAdapter.getView, which applies it to
					// both the short and the long text view; the hot-comment adapter is not
					// resized here.
					adapter.setSize(textSize);
					adapter.notifyDataSetChanged();
					System.out.println("text_size;" + textSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		bottom1.setOnRenRenClickListener(new OnClickListener() {

			// 人人网分享
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					// Each share handler records its platform in share and shares at once if the
					// platform is authorized; otherwise it authorizes, and handleMessage finishes
					// the share on MSG_AUTH_COMPLETE. The Renren path goes through Share_renren
					// with the text as both title and summary and an empty image.
					share = "renren";
					if (platRen.isValid()) {
						Intent intent = new Intent(
								NewsPingLunActivity.this,
								Share_renren.class);
						intent.putExtra("title", shareContent());
						intent.putExtra("wapurl", wapurl);
						intent.putExtra("summary", shareContent());
						intent.putExtra("img", "");
						startActivity(intent);
						overridePendingTransition(
								R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						platRen = ShareSDK
								.getPlatform(
										NewsPingLunActivity.this,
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
						ShareTool shareTool = new ShareTool(
								NewsPingLunActivity.this);
						// Weibo receives a fixed topic tag in the slot where the other platforms
						// receive the shared text again.
						shareTool.share(platSina, shareContent(), wapurl, "#战略军事#", "");
					} else {
						platSina = ShareSDK.getPlatform(
								NewsPingLunActivity.this,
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
						ShareTool shareTool = new ShareTool(
								NewsPingLunActivity.this);
						shareTool.share(platChat, shareContent(), wapurl, shareContent(), "");
					} else {
						platChat = ShareSDK.getPlatform(
								NewsPingLunActivity.this,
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
						ShareTool shareTool = new ShareTool(
								NewsPingLunActivity.this);
						shareTool.share(platQQ, shareContent(), wapurl, shareContent(), "");
					} else {
						platQQ = ShareSDK.getPlatform(
								NewsPingLunActivity.this, QZone.NAME);
						authorize(platQQ);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void adapterData(String content) {
		System.out.println(content);
		CommentlistInfo listInfo = null;
		List<CommentlistInfo.Data> data = null;
		// A null or empty reply, a null parse, or a result other than "1" leaves data null and
		// falls through to the empty-list message.
		if (!Utils.isNullOrEmpty(content)) {
			listInfo = FastJsonTools.parseObject(content,
					CommentlistInfo.class);
		}

		if (listInfo != null && listInfo.getResult().equals("1")) {
			data = listInfo.getData();
		}

		if (data != null && !data.isEmpty() && !data.equals("[]")) {
			check.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			zuixinpinglun.setVisibility(View.VISIBLE);
			// The hot-comment request starts only when the first page has rows, so a news item
			// with no comments never shows a hot section.
			initData_hot(newsid);
			this.data = data;
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setKuang("0");
				data.get(i).setIsagree("0");
				lasttime = data.get(i).getLasttime();
			}
			// A full page of 20 or more rows shows the footer so more can load; fewer means this
			// is the last page and the footer is dropped.
			if (data.size() < 20) {
				listView.removeFooterView(next20View);
			} else {
				next20View.setVisibility(View.VISIBLE);
			}
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		} else {
			check.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			check.setText("暂无评论，快去抢沙发！");
			check_image.setVisibility(View.VISIBLE);
		}
		// initData's onFinish dismisses the dialog again; dismissing a dialog that is no longer
		// showing does nothing.
		dialog1.dismiss();
	}

	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back view is registered with this listener, in initViews;
		// pinglun_back has its own listener.
		switch (v.getId()) {
		case R.id.back:
			try {
				if (num == 0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Leaving clears the reply target, reports RESULT_OK to the caller and slides out;
				// onBackPressed and onFling repeat the same steps.
				bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE,
						View.GONE);
				MyApplycation.commid = "";
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}
	}

	/**
	 * 刷新评论列表(向下拉的)
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(NewsPingLunActivity.this);
			if (isNet) {
				// newsid is read again and the cursor reset, so a pull always reloads from the
				// first page.
				newsid = getIntent().getStringExtra("newsid");
				lasttime = "0";
				initData(lasttime);
				// The footer is removed and added back hidden so adapterData can decide again,
				// from the new first page, whether to show it or drop it.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listView.addFooterView(next20View);
			} else {
				Toast.makeText(NewsPingLunActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
				// Without network no request starts and onFinish never runs, so the spinner is
				// stopped here.
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mRefreshView.finishRefresh();
		}
	}

	@Override
	public void onBackPressed() {
		// When bottom1.setFlag() returns true, back leaves the page like the back view; otherwise
		// it only resets the bottom bar's panels and stays.
		if (bottom1.setFlag()) {
			if (num == 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			MyApplycation.commid = "";
			setResult(RESULT_OK);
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
		// MobclickAgent's onResume and onPause calls are kept paired in the matching lifecycle
		// methods.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 提交评论.
	 */
	private void submitComment(String picid, String content, String commentid,
			String token) {
		// The post carries newsid, the current userid, the reply target as commentid and the login
		// token; mod is fixed at "1".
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
						Toast.makeText(NewsPingLunActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (!Utils.isNullOrEmpty(content)) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content,
												SuccessInfo.class);
								if (successInfo != null) {
									// On result "1" the input is cleared and the first page
									// reloads 2000 ms later through a Handler on the main thread,
									// so the new comment can show; any other result shows the
									// server's error text.
									if (successInfo.getResult().equals("1")) {
										bottom1.clearCommentContent();
										Toast.makeText(NewsPingLunActivity.this,
												"评论成功！", Toast.LENGTH_SHORT)
												.show();
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														initData("0");
													}
												}, 2000);

									} else {
										Toast.makeText(
												NewsPingLunActivity.this,
												successInfo.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
								// bottom1.setkeyDown() runs whenever the reply body is non-empty,
								// whatever the result was.
								bottom1.setkeyDown();
							} else {
								Toast.makeText(NewsPingLunActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	public Animation getTranslateAnimation(long durationMillis) {
		TranslateAnimation alpha = new TranslateAnimation(0, 0, 0, -300);
		alpha.setDuration(durationMillis);
		return alpha;
	}

	private void submitPraise(String commentid) {

		// Only the comment id is sent. The like was already counted locally by the animation, so a
		// success is silent and only a result other than "1" shows the server's error text.
		RequestParams requestParams = new RequestParams();
		requestParams.put("commentid", commentid);
		HttpUtil.post(Tool.url_news_praise, requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(NewsPingLunActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							System.out.println(content);
							if (content != null && !content.equals("")) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content,
												SuccessInfo.class);
								if (successInfo != null) {
									if (!successInfo.getResult().equals("1")) { // 点赞失败弹提示消息
										Toast.makeText(
												NewsPingLunActivity.this,
												successInfo.getError(),
												Toast.LENGTH_SHORT).show();

									}
								}
							} else {
								Toast.makeText(NewsPingLunActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the UI thread for the codes posted by onError, onCancel and onComplete.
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
				// After authorization succeeds, the share recorded in share is repeated with the
				// same arguments the click handlers use, including the text from shareContent().
				if (share.equals("weibo")) {
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platSina,
							shareContent(),
							wapurl, "#战略军事#", "");
				} else if (share.equals("qq_kongjian")) { // 分享到QQ空间

					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platQQ, shareContent(), wapurl, shareContent(), "");

				} else if (share.equals("w_friend")) {
					ShareTool shareTool = new ShareTool(this);
					shareTool.share(platChat, shareContent(), wapurl, shareContent(), "");
				} else if (share.equals("renren")) {

					Intent intent = new Intent(NewsPingLunActivity.this,
							Share_renren.class);
					intent.putExtra("title",
							shareContent());
					intent.putExtra("wapurl", wapurl);
					intent.putExtra("summary", shareContent());
					intent.putExtra("img", "");
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		}
		return false;
	}

	/** 授权 */
	private void authorize(Platform plat) {
		// A null platform is ignored. Otherwise this activity receives the platform's callbacks,
		// and asking for the current user's profile brings the answer back as ACTION_USER_INFOR in
		// onComplete, onError or onCancel.
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		// 获取用户资料
		plat.showUser(null);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// A failed profile request removes the stored account, so the next share click starts
		// authorization again; the toast goes through UIHandler to handleMessage.
		if (action == Platform.ACTION_USER_INFOR) {
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	/** 取消授权时触发此方法 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Only the profile action posts a message; other actions are ignored here and in
		// onComplete.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/** 授权成功时触发此方法 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}

	}

	/**
	 * Adapter for the hot comments in the header's MyListView. Its rows are hot-comment objects,
	 * and likes, replies, copies and shares work on the object rather than on a list index.
	 */
	private class ReviewAdapter_new extends BaseAdapter {

		private Context context;
		private LayoutInflater inflate;
		private ImageLoader loader;
		private int size;
		public List<ContentInfo.Data.Hotcomment> data_new;
		AnimationSet set;

		public void setSize(int size) {
			this.size = size;
			notifyDataSetChanged();
		}

		public void setData_new(List<ContentInfo.Data.Hotcomment> data_new) {
			this.data_new = data_new;
			this.notifyDataSetChanged();
		}

		/**
		 * Appends to the current list and refreshes; a null argument is ignored.
		 */
		public void addData_new(List<ContentInfo.Data.Hotcomment> data_new) {
			if (data_new != null) {
				this.data_new.addAll(data_new);
				this.notifyDataSetChanged();
			}
		}

		private DisplayImageOptions mOptions;

		public ReviewAdapter_new(Context context) {
			this.context = context;
			inflate = LayoutInflater.from(context);
			loader = ImageLoader.getInstance();
			// Avatars show the default head while loading, on failure and for an empty URL, are
			// cached in memory and on disk, and are downsampled by powers of two.
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pinglun_touxiang)
					.showImageOnFail(R.drawable.pinglun_touxiang)
					.showImageForEmptyUri(R.drawable.pinglun_touxiang)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}

		public int getCount() {
			// A null list counts as empty, so the list stays blank until setData_new is called.
			return data_new == null ? 0 : data_new.size();
		}

		public Object getItem(int position) {
			return data_new.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder holder;
				// A new row view is inflated and its children looked up once, then kept as the
				// tag; recycled views reuse that holder.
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
					holder.lay_fuzhi = (LinearLayout) convertView
							.findViewById(R.id.lay_fuzhi); //拷贝
					holder.quoteLayout = (LinearLayout) convertView
							.findViewById(R.id.item_comment_issue_ll);
					holder.caozuo = (LinearLayout) convertView
							.findViewById(R.id.caozuo);
					holder.head = (CircleImageView) convertView
							.findViewById(R.id.head);
					holder.name = (TextView) convertView
							.findViewById(R.id.name);
					holder.time = (TextView) convertView
							.findViewById(R.id.time);
					holder.info = (TextView) convertView
							.findViewById(R.id.info);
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
					holder.zhichi_remen = (TextView) convertView
							.findViewById(R.id.zhichi_remen);
					holder.img_zhichi_remen = (ImageView) convertView
							.findViewById(R.id.img_zhichi_remen);
					holder.num_zhichi_new = (TextView) convertView
							.findViewById(R.id.num_zhichi_new);
					holder.quanwen_renmen = (TextView) convertView
							.findViewById(R.id.quanwen_renmen);
					holder.info_remen = (TextView) convertView
							.findViewById(R.id.info_remen);
					holder.renmenpinglun_new = (LinearLayout) convertView.findViewById(R.id.renmenpinglun_new);
					holder.iv_pk_arrow = (ImageView) convertView
							.findViewById(R.id.iv_pk_arrow);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				ContentInfo.Data.Hotcomment details = data_new.get(position);
				
				if (details != null) {
					// Recycled rows are reset first: the badge, the panel, the oppose block, the
					// option icon and ll are hidden and the support block shown.
					holder.num_zhichi.setVisibility(View.GONE);
					holder.caozuo.setVisibility(View.GONE);
					holder.fandui.setVisibility(View.GONE);
					holder.zhichi.setVisibility(View.VISIBLE);
                    holder.xuanxiang.setVisibility(View.GONE);
                    holder.ll.setVisibility(View.GONE);
					holder.zhichi_remen.setText(details.getAgreenum());
					
					
					
					if (dian) {
						holder.caozuo.setVisibility(View.VISIBLE);
					} else {
						holder.caozuo.setVisibility(View.GONE);
					}
					// Hot comments keep the isagree value from the server, unlike list rows, which
					// adapterData and initMoreData reset to "0".
					if (details.getIsagree().equals("1")) {
						holder.img_zhichi_remen
								.setImageResource(R.drawable.zan02_new);
					} else {
						holder.img_zhichi_remen
								.setImageResource(R.drawable.zan01_new);
					}
					final ViewHolder finalHolder = holder;
					// The listener captures this position and holder, closes the row's panel flag
					// and runs support_new on the hot comment at that position.
					holder.img_zhichi_remen
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										data_new.get(position).setKuang("0");
										support_new(finalHolder,
												data_new.get(position));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					String url = details.getAvatar();
					if (!Utils.isNullOrEmpty(url)) {
						loader.displayImage(url, holder.head, mOptions);
					} else {
						holder.head.setImageResource(R.drawable.pinglun_touxiang);
					}

					holder.time.setText(details.getPubdate());
					holder.name.setText(details.getUsername());
					holder.info.setText(details.getContent());

					setItemListener_new(finalHolder, data_new.get(position));
					
					// getQuote() must not be null here. A quote with a comment id fills the quote
					// block with the quoted author, date and text; otherwise the block is hidden.
					if (details.getQuote().getCommentid() != null) {
						holder.quoteLayout.setVisibility(View.VISIBLE);
						holder.quoteName.setText(details.getQuote()
								.getUsername());
						holder.quoteTime.setText(details.getQuote()
								.getPubdate());
						holder.quoteText
								.setText(details.getQuote().getContent());
					} else {
						holder.quoteLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// An exception while binding is printed and the view is returned as far as it was
				// filled.
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			CircleImageView head;
			LinearLayout ll;
			LinearLayout lay;
			LinearLayout lay1;
			LinearLayout lay2;
			LinearLayout lay3;
			LinearLayout zhichi;
			LinearLayout fandui;
			LinearLayout quoteLayout;
			LinearLayout caozuo;
			TextView num;
			TextView name;
			TextView time;
			TextView info;
			ImageView img_fandui;
			ImageView img_zhichi;
			LinearLayout lay_fuzhi;
			TextView num_zhichi;
			ImageView xuanxiang;
			TextView quoteName;
			TextView quoteTime;
			TextView quoteText;
			TextView zhichi_remen;
			ImageView img_zhichi_remen;
			TextView num_zhichi_new;
			TextView quanwen_renmen;
			TextView info_remen;
			ImageView iv_pk_arrow;
			LinearLayout renmenpinglun_new;
		}

		private void setItemListener_new(final ViewHolder holder,
				final ContentInfo.Data.Hotcomment position) {
			// A name tap opens the row's action panel and rebinds the name so its next tap hides
			// the panel and refreshes; that refresh binds the row again and restores this first
			// listener.
			holder.name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.caozuo.setVisibility(View.VISIBLE);
					if (holder.caozuo.getVisibility() == View.VISIBLE) {
						holder.name.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								holder.caozuo.setVisibility(View.GONE);
								notifyDataSetChanged();
							}
						});
					} else {
						holder.name.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								holder.caozuo.setVisibility(View.VISIBLE);
								notifyDataSetChanged();
							}
						});
					}

				}
			});
			// A time tap also opens the panel, but it rebinds the name, not the time, so it is the
			// name's next tap that hides the panel.
			holder.time.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.caozuo.setVisibility(View.VISIBLE);
					if (holder.caozuo.getVisibility() == View.VISIBLE) {
						holder.name.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								holder.caozuo.setVisibility(View.GONE);
								notifyDataSetChanged();
							}
						});
					} else {
						holder.name.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								holder.caozuo.setVisibility(View.VISIBLE);
								notifyDataSetChanged();
							}
						});
					}

				}
			});
			// Reply opens the keyboard, fills the bar with a reply prefix naming the author, and
			// makes this hot comment the target that submitComment sends as commentid.
			holder.lay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						bottom1.setkeybord();
						bottom1.setCommentContent("回复\t" + position.getUsername()
								+ ":");
						MyApplycation.commid = position.getCommentid();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			holder.lay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The share sends this hot comment, with the article's page that every
						// row of the list carries.
						hotShare = position;
						wapurl = data.get(0).getWapurl();
						bottom1.setShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			holder.lay_fuzhi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toast shows before the copy, and the copied text comes from the hot
					// comment bound to this row.
					Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
					copy(position.getContent(), NewsPingLunActivity.this);
				}
			});

			// bottom1 keeps one listener per share action. Each bound hot-comment row replaces the
			// handlers set in setListener and by earlier rows. The shared text comes from
			// shareContent(): the hot comment whose share was opened, else data.get(pos).
			bottom1.setOnRenRenClickListener(new OnClickListener() {

				// 人人网分享
				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "renren";
						if (platRen.isValid()) {
							Intent intent = new Intent(NewsPingLunActivity.this,
									Share_renren.class);
							intent.putExtra("title",
									shareContent());
							intent.putExtra("wapurl", wapurl);
							intent.putExtra("summary", shareContent());
							intent.putExtra("img", "");
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							platRen = ShareSDK.getPlatform(
									NewsPingLunActivity.this,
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
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "weibo";
						if (platSina.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platSina,
									shareContent(), wapurl,
									"#战略军事#", "");
						} else {
							platSina = ShareSDK
									.getPlatform(
											context,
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
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "w_friend";
						if (platChat.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platChat, shareContent(), wapurl, shareContent(), "");
						} else {
							platChat = ShareSDK
									.getPlatform(
											context,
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
						System.out.println(pos + "------------------");
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "qq_kongjian";
						if (platQQ.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platQQ, shareContent(), wapurl, shareContent(), "");
						} else {
							platQQ = ShareSDK
									.getPlatform(
											context,
											QZone.NAME);
							authorize(platQQ);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

		public void copy(String content, Context context) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The text is trimmed of leading and trailing whitespace before it goes on the
			// clipboard.
			cmb.setText(content.trim());
		}

		/**
		 * This does the same support flow as support(), but on a hot-comment object instead of a
		 * list index. The flag changes on the tap and the count at animation end, and the request
		 * is sent only when the network check passes.
		 */
		private void support_new(final ViewHolder holder,
				final ContentInfo.Data.Hotcomment position) {

			// Example: agreenum "7" and isagree "0": the tap sets isagree to "1" and starts the
			// badge; 500 ms later the count reads "8". A second tap finds "1" and only shows the
			// repeat toast.
			if (position.getIsagree().equals("0")) {
				position.setIsagree("1");
				holder.num_zhichi_new.setVisibility(View.VISIBLE);

				TranslateAnimation tAnimation = new TranslateAnimation(0, 0, 0,
						-50);
				AlphaAnimation aAnimation = new AlphaAnimation(1, 0.1f);
				set = new AnimationSet(true);
				set.addAnimation(tAnimation);
				set.addAnimation(aAnimation);
				set.setDuration(500);

				set.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						holder.num_zhichi_new.setVisibility(View.GONE);
						position.setAgreenum(Integer.valueOf(position.getAgreenum()) + 1+"");
						position.setIsagree("1");
						notifyDataSetChanged();

					}
				});
				holder.num_zhichi_new.startAnimation(set);
				boolean isNet = NetTool.checkNet(context);
				if (isNet) {
					submitPraise(position.getCommentid());
				}
			} else if (position.getIsagree().equals("1")) {
				notifyDataSetChanged();
				Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Stops the ShareSDK started in onCreate before the activity is torn down.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * Adapter for the main comment list. It shares its list with the activity, and row state lives
	 * in each item's kuang (panel open when "1") and isagree (liked when "1"), so it survives view
	 * recycling.
	 */
	private class ReviewAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflate;
		private ImageLoader loader;
		private int size;
		public List<CommentlistInfo.Data> data;
		AnimationSet set;

		public void setSize(int size) {
			this.size = size;
			notifyDataSetChanged();
		}

		public void setData(List<CommentlistInfo.Data> data) {
			this.data = data;
			this.notifyDataSetChanged();
		}

		/**
		 * Appends to the list given to setData, which is also the activity's data field; a null
		 * page is ignored.
		 */
		public void addData(List<CommentlistInfo.Data> data) {
			if (data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		private DisplayImageOptions mOptions;

		public ReviewAdapter(Context context) {
			this.context = context;
			inflate = LayoutInflater.from(context);
			loader = ImageLoader.getInstance();
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pinglun_touxiang)
					.showImageOnFail(R.drawable.pinglun_touxiang)
					.showImageForEmptyUri(R.drawable.pinglun_touxiang)
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}

		public int getCount() {
			return data == null ? 0 : data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder holder;
				// A new row view is inflated and its children looked up once, then kept as the
				// tag; recycled views reuse that holder.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflate.inflate(R.layout.pinglun_item, null);
					holder.lay = (LinearLayout) convertView
							.findViewById(R.id.lay);
					holder.lay1 = (LinearLayout) convertView
							.findViewById(R.id.lay1);
					holder.lay2 = (LinearLayout) convertView
							.findViewById(R.id.lay2);
					holder.lay3 = (LinearLayout) convertView
							.findViewById(R.id.lay3);
					holder.lay_fuzhi = (LinearLayout) convertView
							.findViewById(R.id.lay_fuzhi);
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
					holder.name = (TextView) convertView
							.findViewById(R.id.name);
					holder.time = (TextView) convertView
							.findViewById(R.id.time);
					holder.info = (TextView) convertView
							.findViewById(R.id.info);
					holder.num = (TextView) convertView
							.findViewById(R.id.zhichi_no);
					holder.img_zhichi = (ImageView) convertView
							.findViewById(R.id.img_zhichi);
					holder.num_zhichi = (TextView) convertView
							.findViewById(R.id.num_zhichi);
					holder.num_zhichi_new = (TextView) convertView
							.findViewById(R.id.num_zhichi_new);
					holder.xuanxiang = (ImageView) convertView
							.findViewById(R.id.xuanxiang);
					holder.quoteName = (TextView) convertView
							.findViewById(R.id.item_comment_issuename_tv);
					holder.quoteTime = (TextView) convertView
							.findViewById(R.id.item_comment_issuedate_tv);
					holder.quoteText = (TextView) convertView
							.findViewById(R.id.item_comment_issuecontent_tv);
					holder.info_long = (TextView) convertView
							.findViewById(R.id.info_long);
					holder.tv_show = (TextView) convertView
							.findViewById(R.id.tv_show);
					holder.iv_pk_arrow = (ImageView) convertView
							.findViewById(R.id.iv_pk_arrow);
					holder.chakanquanwen = (LinearLayout) convertView
							.findViewById(R.id.chakanquanwen);
					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				CommentlistInfo.Data details = data.get(position);

				if (details != null) {
					// Recycled views can keep state from another row, so the badge, the panel, the
					// oppose block and the expanded text are reset before the row is filled.
					holder.num_zhichi.setVisibility(View.GONE);
					holder.num_zhichi_new.setVisibility(View.GONE);
					holder.caozuo.setVisibility(View.GONE);
					holder.fandui.setVisibility(View.GONE);
					holder.info.setVisibility(View.VISIBLE);
					holder.info_long.setVisibility(View.GONE);
					holder.tv_show.setVisibility(View.VISIBLE);
					String url = details.getAvatar();
					if (!Utils.isNullOrEmpty(url)) {
						loader.displayImage(url, holder.head, mOptions);
					} else {
						holder.head.setImageResource(R.drawable.pinglun_touxiang);
					}

					holder.time.setText(details.getPubdate());
					holder.name.setText(details.getUsername());

					// With a quote, info shows content, the quoted author and the quoted text.
					// Example: "abc", author "u", quote "xyz" give "abc  || u  :  xyz", 17 chars;
					// the span runs from 3 + 4 = 7 to 17 - 3 - 1 = 13, coloring " u  : ", the
					// author and colon, while the quoted text keeps the default color.
					if (details.getQuote().getCommentid() != null) {
						holder.info.setText(details.getContent() + "  || "
								+ details.getQuote().getUsername() + "  :  "
								+ details.getQuote().getContent());
						// 改变引用内容的颜色
						SpannableStringBuilder builder = new SpannableStringBuilder(
								holder.info.getText().toString());
						ForegroundColorSpan blueSpan = new ForegroundColorSpan(
								Color.parseColor("#7D9FE0")); // 设置字体颜色
						builder.setSpan(
								blueSpan,
								details.getContent().length() + 4,
								holder.info.length()
										- details.getQuote().getContent()
												.length() - 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.info.setText(builder);

						// info_long gets the same text and span; it is the full-length view that
						// the read-more link swaps in.
						holder.info_long.setText(details.getContent() + "  || "
								+ details.getQuote().getUsername() + "  :  "
								+ details.getQuote().getContent());
						// 改变引用内容的颜色
						SpannableStringBuilder builder2 = new SpannableStringBuilder(
								holder.info_long.getText().toString());
						ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(
								Color.parseColor("#7D9FE0")); // 设置字体颜色
						builder2.setSpan(
								blueSpan2,
								details.getContent().length() + 4,
								holder.info_long.length()
										- details.getQuote().getContent()
												.length() - 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.info_long.setText(builder2);

					} else {
						holder.info.setText(details.getContent());
						holder.info_long.setText(details.getContent());
					}
					// Both text views take the size from setSize, which the seek bar drives.
					holder.info.setTextSize(size);
					holder.info_long.setTextSize(size);
					final ViewHolder finalHolder = holder;
					// Line count is known only after layout, so a one-shot global layout listener
					// checks it: more than 6 lines shows the read-more link, which swaps in
					// info_long and hides tv_show. The listener removes itself first, so later
					// layouts do not run it again.
					ViewTreeObserver vto = holder.info.getViewTreeObserver();
					vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

							ViewTreeObserver obs = finalHolder.info
									.getViewTreeObserver();
							obs.removeGlobalOnLayoutListener(this);
							if (finalHolder.info.getLineCount() > 6) {
								finalHolder.chakanquanwen
										.setVisibility(View.VISIBLE);
								finalHolder.chakanquanwen
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												finalHolder.info
														.setVisibility(View.GONE);
												finalHolder.info_long
														.setVisibility(View.VISIBLE);
												finalHolder.tv_show
														.setVisibility(View.GONE);
											}
										});
							} else {
								finalHolder.chakanquanwen
										.setVisibility(View.GONE);
							}

						}
					});

					holder.num.setText(details.getAgreenum());
					// kuang "1" marks the row whose action panel is open; the option and body taps
					// keep the other rows at "0".
					if (details.getKuang().equals("1")) {
						holder.caozuo.setVisibility(View.VISIBLE);
					} else {
						holder.caozuo.setVisibility(View.GONE);
					}
					if (details.getIsagree().equals("1")) {
						holder.img_zhichi.setImageResource(R.drawable.zan02_new);
					} else {
						holder.img_zhichi.setImageResource(R.drawable.zan01_new);
					}

					// The quoted text is already merged into info above; the separate quote block
					// is filled but hidden in both branches.
					if (details.getQuote().getCommentid() != null) {
						holder.quoteLayout.setVisibility(View.GONE);
						holder.quoteName.setText(details.getQuote()
								.getUsername());
						holder.quoteTime.setText(details.getQuote()
								.getPubdate());
						holder.quoteText
								.setText(details.getQuote().getContent());
					} else {
						holder.quoteLayout.setVisibility(View.GONE);
					}
					// Listeners are bound again on every bind so they capture this row's position
					// and holder.
					setItemListener(holder, position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			CircleImageView head;
			LinearLayout lay;
			LinearLayout lay1;
			LinearLayout lay2;
			LinearLayout lay3;
			LinearLayout lay_fuzhi;
			LinearLayout zhichi;
			LinearLayout fandui;
			LinearLayout quoteLayout;
			LinearLayout caozuo;
			TextView num;
			TextView name;
			TextView time;
			TextView info;
			TextView info_long;
			ImageView img_fandui;
			ImageView img_zhichi;
			TextView num_zhichi;
			TextView num_zhichi_new;
			ImageView xuanxiang;
			TextView quoteName;
			TextView quoteTime;
			TextView quoteText;
			TextView tv_show;
			ImageView iv_pk_arrow;
			LinearLayout chakanquanwen;
		}

		private void support(final ViewHolder holder, final int position) {

			// A row with isagree "0" is marked liked at once, so a second tap during the animation
			// already takes the repeat branch; a value other than "0" or "1" does nothing.
			if (data.get(position).getIsagree().equals("0")) {
				data.get(position).setIsagree("1");
				holder.num_zhichi_new.setVisibility(View.VISIBLE);

				TranslateAnimation tAnimation = new TranslateAnimation(0, 0, 0,
						-50);
				AlphaAnimation aAnimation = new AlphaAnimation(1, 0.1f);
				set = new AnimationSet(true);
				set.addAnimation(tAnimation);
				set.addAnimation(aAnimation);
				set.setDuration(500);

				set.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The isagree flag was set on the tap; the count changes locally only when
						// the 500 ms animation ends, and this does not depend on the server reply.
						// Integer.valueOf needs agreenum to be a decimal string, so "12" becomes
						// "13".
						holder.num_zhichi_new.setVisibility(View.GONE);
						data.get(position).setAgreenum(
								Integer.valueOf(data.get(position).getAgreenum()) + 1 + "");
						data.get(position).setIsagree("1");
						notifyDataSetChanged();

					}
				});
				holder.num_zhichi_new.startAnimation(set);
				// The request goes out at the same time as the animation. Without network, nothing
				// is sent, but the row is still marked supported.
				boolean isNet = NetTool.checkNet(context);
				if (isNet) {
					submitPraise(data.get(position).getCommentid());
				}
			} else if (data.get(position).getIsagree().equals("1")) {
				notifyDataSetChanged();
				Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT).show();
			}

		}

		private void setItemListener(final ViewHolder holder, final int position) {
			// The support block, the like icon and lay1 all close the row's panel flag and run
			// support on this row.
			holder.zhichi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						data.get(position).setKuang("0");
						support(holder, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			holder.img_zhichi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						data.get(position).setKuang("0");
						support(holder, position);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The option icon toggles this row's panel and closes every other one, so at most one
			// is open. It also records pos and wapurl for a later share.
			holder.xuanxiang.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						pos = position;
						wapurl = data.get(position).getWapurl();
						if (data.get(position).getKuang().equals("1")) {
							data.get(position).setKuang("0");
						} else {
							for (int i = 0; i < data.size(); i++) {
								data.get(i).setKuang("0");
							}
							data.get(position).setKuang("1");
						}
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// A body tap closes this row's panel if open; otherwise, if another panel is open it
			// closes all of them without opening this one, and only a tap with none open opens it.
			// Example: row 2 open, tapping row 5 closes row 2; a second tap opens row 5. pos and
			// wapurl are updated either way.
			holder.lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Log.i("postion:######", position + "");
						pos = position;
						wapurl = data.get(position).getWapurl();
						if (data.get(position).getKuang().equals("1")) {
							data.get(position).setKuang("0");
						} else {
							if (isShow()) {
								for (int i = 0; i < data.size(); i++) {
									data.get(i).setKuang("0");
								}
							} else {
								data.get(position).setKuang("1");
							}
						}
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			holder.lay1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						data.get(position).setKuang("0");
						support(holder, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Cancel and the bar tap below both call setkeyDown and keep the text as a draft:
			// under "input" for a new comment, or under the comment id of data.get(pos) while
			// replying.
			bottom1.setOnCommentCancelClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bottom1.setkeyDown();
					String key = null;
					String info = bottom1.getCommentContent();
					if (!is) {
						key = "input";
					} else if (is) {
						key = data.get(pos).getCommentid();
					}
					commentsMap.put(key, info);
					

				}
				
			});
			bottom1.setLl_comment_bar(new OnClickListener() {
				

				@Override
				public void onClick(View v) {
					bottom1.setkeyDown();
					String key=null;
					String info = bottom1.getCommentContent();
					if (!is) {
						key = "input";
					} else if (is) {
						key = data.get(pos).getCommentid();

					}
					commentsMap.put(key, info);
				}
			});
			// Tapping the input starts a new comment: it clears the reply target, sets the hint
			// and restores the "input" draft if there is one, else leaves the field empty.
			bottom1.setOnEdt_input(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bottom1.setkey();
					bottom1.setkeybord();
					is = false;
					MyApplycation.commid = "";
					bottom1.getCommentContent();
					bottom1.setCommentContent("说点什么吧");
					bottom1.setCommentContentText("");
					if (commentsMap.containsKey("input")) {
						bottom1.setCommentContentText(commentsMap.get("input"));
					}
					
				}
			});

			// Reply marks the draft as a reply, closes the panel, opens the keyboard, sets the
			// reply prefix and the target id, then restores this comment's draft or clears the
			// field. The loop only prints the saved drafts.
			holder.lay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						
						is = true;
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setkey();
						bottom1.setkeybord();
						bottom1.setCommentContent("回复\t" + data.get(position).getUsername()
								+ ":");
						MyApplycation.commid = data.get(position).getCommentid();
						Set<String> keSet = commentsMap.keySet();
		                 Iterator<String> iterator = keSet.iterator();
		                 while(iterator.hasNext()){
		                         String string = iterator.next();
		                         System.out.println(string+" value: "+commentsMap.get(string));
		                 }
		                if (commentsMap.containsKey(data.get(position)
								.getCommentid())) {
					         bottom1.setCommentContentText(commentsMap.get(data.get(position).getCommentid()));
				                }
		                else{
					         bottom1.clear();
				               }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Share clears hotShare so shareContent reads data.get(pos), closes the panel and
			// opens the share panel; pos comes from the body or option tap that opened the panel.
			holder.lay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						hotShare = null;
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The toast shows before the copy; copy() takes the text of the row at this position.
			holder.lay_fuzhi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
					copy(data.get(position).getContent(),
							NewsPingLunActivity.this);
				}
			});

			// These replace the share handlers from setListener and from every earlier row on each
			// getView. Only the most recently bound row's closures stay attached, and the text
			// they share comes from shareContent().
			bottom1.setOnRenRenClickListener(new OnClickListener() {

				// 人人网分享
				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "renren";
						if (platRen.isValid()) {
							Intent intent = new Intent(NewsPingLunActivity.this,
									Share_renren.class);
							intent.putExtra("title",
									shareContent());
							intent.putExtra("wapurl", wapurl);
							intent.putExtra("summary", shareContent());
							intent.putExtra("img", "");
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							platRen = ShareSDK.getPlatform(
									NewsPingLunActivity.this,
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
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "weibo";
						if (platSina.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platSina,
									shareContent(), wapurl,
									"#战略军事#", "");
						} else {
							platSina = ShareSDK
									.getPlatform(
											context,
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
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "w_friend";
						if (platChat.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platChat, shareContent(), wapurl, shareContent(), "");
						} else {
							platChat = ShareSDK
									.getPlatform(
											context,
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
						System.out.println(pos + "------------------");
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "qq_kongjian";
						if (platQQ.isValid()) {
							ShareTool shareTool = new ShareTool(
									context);
							shareTool.share(platQQ, shareContent(), wapurl, shareContent(), "");
						} else {
							platQQ = ShareSDK
									.getPlatform(
											context,
											QZone.NAME);
							authorize(platQQ);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		public void copy(String content, Context context) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(content.trim());
		}

		/**
		 * Returns true as soon as any row has kuang "1"; an empty list gives false.
		 */
		private boolean isShow() {
			boolean isshow = false;
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getKuang().equals("1")) {
					isshow = true;
					break;
				}
			}
			return isshow;
		}
	}

	/**
	 * Last visible list position, counting the header as position 0, kept by onScroll.
	 */
	private int mLastItem = 0;
	// This is true while a load-more request is pending.
	private boolean loadingMore = false;
	/**
	 * This is the row last chosen through a panel or option tap. Every share handler reads
	 * data.get(pos), unless a hot comment's share was opened last.
	 */
	private int pos;
	/** The hot comment whose share was opened last; null once a row of the list opens its share. */
	private ContentInfo.Data.Hotcomment hotShare;

	/** The text a share sends: the hot comment whose share was opened, else data.get(pos). */
	private String shareContent() {
		return hotShare != null ? hotShare.getContent() : data.get(pos).getContent();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (data == null) {
			return;
		}
		// Any state other than idle closes every open action panel; only the idle state can start
		// a load below.
		if (scrollState != 0) {
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setKuang("0");
			}
			adapter.notifyDataSetChanged();
		}

		System.out.println(mLastItem + "--" + data.size());
		// More comments load only when the last visible position reaches data.size(), which is the
		// last comment row, or the footer after it, and scrolling has stopped.
		if (mLastItem >= data.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			System.out.println(mLastItem+"--");
			System.out.println("正在加载。。。。");
			// Without network only a toast is shown; the cursor stays, so the next idle stop at
			// the bottom retries from the same page.
			boolean isNet = NetTool.checkNet(NewsPingLunActivity.this);
			if (!isNet) {
				Toast.makeText(NewsPingLunActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			} else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				initMoreData(lasttime);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible position 10 with 6 rows on screen gives 10 + 6 - 1 = 15, the last
		// position shown.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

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
	 * 左右滑动时关闭当前页面
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling more than 30 px to the left with less than 100 px of vertical drift leaves the
		// page; x from 300 to 250 with y from 400 to 430 qualifies.
		if (e1.getX() - e2.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			if (num == 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
					View.GONE);
			MyApplycation.commid = "";
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (e2.getX() - e1.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// A fling more than 30 px to the right, under the same vertical limit, leaves the page
			// with the same steps.
			if (num == 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
					View.GONE);
			MyApplycation.commid = "";
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}

		// Returning false leaves the gesture unconsumed.
		return false;
	}

	private void initData_hot(final String id) {
		// The details request also carries the device id read in onCreate and a fixed channel
		// value.
		HttpUtil.get(Tool.url_newsinfo + "?newsid=" + id
				+ "&imei="+imei+"&channel=yingyongbao", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					System.out.println(content+"---------------");
					if (content != null && !content.equals("")) {
						ContentInfo info = FastJsonTools.parseObject(content,
								ContentInfo.class);
						if (info != null) {
							if (info.getResult().equals("1")) {
								// 缓存热门评论
								DBHelper dbheleper1 = new DBHelper(
										NewsPingLunActivity.this);
								// The raw reply is cached: the old row for this id is deleted from
								// TABLE_NEWS3, then the new body inserted, each through its own
								// DBHelper closed after use.
								dbheleper1.delContentById(DBHelper.TABLE_NEWS3,
										id);
								dbheleper1.close();
								DBHelper dbheleper2 = new DBHelper(
										NewsPingLunActivity.this);
								dbheleper2.insertContent(id, content);
								dbheleper2.close();
								ContentInfo.Data data = info.getData();
								// The hot section shows only when the hot-comment list does not
								// print as "[]". Each call builds a fresh ReviewAdapter_new with
								// size 16 and sets it on myList.
								if (!data.getHotcomment().toString().equals("[]")) {

									reviewLayout.setVisibility(View.VISIBLE);
									remenpinglun.setVisibility(View.VISIBLE);
									myList.setVisibility(View.VISIBLE);
									zuixinpinglun.setVisibility(View.VISIBLE);
									ReviewAdapter_new adapter_new = new ReviewAdapter_new(
											NewsPingLunActivity.this);
									adapter_new.setSize(16);
									myList.setAdapter(adapter_new);
									adapter_new.setData_new(data
											.getHotcomment());
									// The main adapter is refreshed after the header's contents
									// change.
									adapter.notifyDataSetChanged();
		              

								}
								
							}
						}

					} else {
						Toast.makeText(NewsPingLunActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(NewsPingLunActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is still dispatched normally, and the gesture detector only watches it while
		// bottom1.setFlag() is true; so swipe-to-leave works only in the state in which the back
		// key also leaves.
		if (bottom1.setFlag()) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}

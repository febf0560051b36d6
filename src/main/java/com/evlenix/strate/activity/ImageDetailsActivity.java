/*
 * Displays one photo gallery, identified by the "picid" extra, as swipeable pages, with
 * collecting, downloading, commenting and sharing around it. onCreate reads the extras, the login
 * and the collect state. It then calls initViews, which either fetches the gallery JSON through
 * initContent or falls back to a copy cached in DBHelper. adapterData parses that JSON into data
 * and an ImagePagerAdapter, which builds one page per picture plus, when hot pictures exist, a
 * final grid page. Two comment popups (popView with reviewLayout, and popView1 with shurukuang)
 * and a share panel are shown and hidden by the listeners that setListener wires up. A share to a
 * platform that is not yet authorized goes through authorize and the PlatformActionListener
 * callbacks, and is retried in handleMessage using the platform recorded in the share field.
 */
package com.evlenix.strate.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.evlenix.service.AppService;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ImageMoreAdapter;
import com.evlenix.strate.bean.Image;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.NoPreloadViewPager;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;
import com.view.scaleview.GestureImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the pager listener to keep the counter, caption and download URL in step with the
 * visible page, the ShareSDK listener to learn how an authorization ended, and Handler.Callback so
 * that outcome is handled through UIHandler.
 */
public class ImageDetailsActivity extends BaseActivity implements
		NoPreloadViewPager.OnPageChangeListener, PlatformActionListener,
		Handler.Callback {
	/**
	 * True while the navigator bar and caption area are shown. Tapping an image flips it and the
	 * two views together.
	 */
	private boolean isShow = true;
	private String picid;
	private String picTitle;
	private RelativeLayout navigetor;
	private ImageView collect, shareIv, download;
	private String json;
	private ImagePagerAdapter pagerAdapter;
	private LinearLayout mainView;
	private CustomDialog dialog;
	private TextView recommendImgs;
	private TextView hotComment;
	private TextView reping;
	private ImageView pinglun;
	private RelativeLayout back;
	private TextView title;
	private ImageLoader imageLoader;
	/**
	 * Starts empty, so the download button only shows the invalid-address toast until adapterData
	 * or onPageSelected sets the URL of the current picture.
	 */
	private String downloadUrl = "";
	private Context context;
	private LinearLayout shareSina, layout1, shareLayout, shareQQ,
			shareRen, shareFriend, sharewexin, shurukuang;
	private LinearLayout nothing;
	private EditText reviewText, et_comment;
	private TextView backgroundView, shareCancle, quxiao, tijiao,
			zhengwen_backgroud, edt_input;
	private View popView, popView1;
	private LinearLayout reviewLayout, ll_back;
	private ImageButton reviewCancle, reviewSub;
	private TextView reviewCancle_new, reviewSub_new, description;
	private RelativeLayout rl_title,rl_bootm;
	/**
	 * Stays null until adapterData parses a response whose result is "1". The collect handler
	 * checks data for null before it saves anything.
	 */
	private Image image = null;
	private Image.Data data = null;
	private NoPreloadViewPager viewPager;
	/**
	 * Read from the collect table in onCreate and flipped by the collect button, so the star icon
	 * and the stored record stay in step.
	 */
	private boolean isCollect = false;
	private DisplayImageOptions options;
	private TextView counter;
	/**
	 * The 1-based page number shown in the counter, for example 3 when the pager reports index 2.
	 */
	private int num;
	private int checkSize;
	private ScrollView scrollView;
	/**
	 * img_large, summary and wapurl form the payload of every share. picUrl holds the same
	 * large-image URL and is the one stored with a collect record.
	 */
	private String img_large;
	private String summary;
	private String wapurl;
	private String picUrl;
	private ImageView review1;
	private TextView review;
	private Platform platQQ;
	private String imei;
	/**
	 * Records which platform the user last picked ("weibo", "qq_kongjian", "w_friend", "wexin",
	 * "renren" or "qq"), so handleMessage can finish that share once authorization completes.
	 */
	private String share;
	private Platform platSina;
	private Platform platRen;
	private Platform platChat;
	private Platform platweChat;
	private Platform platQQ_f;
	/**
	 * "0" stands for a user who is not logged in. onCreate normalises an empty id to it, and
	 * tijiao treats both values as logged out.
	 */
	private String userid = "";
	InputMethodManager imm;
	/**
	 * 下拉菜单
	 */
	private MoreWindow mMoreWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in a fixed order. The extras and the collect state must be read before
		// initViews, because initViews sets the star icon and may start loading by picid.
		// setListener must come last, because it attaches handlers to views that initViews and
		// initPop look up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.military_photo);
		// ShareSDK is initialised before the getPlatform calls below, which obtain one Platform
		// object per share target.
		ShareSDK.initSDK(this);

		Intent intent = getIntent();
		picid = intent.getStringExtra("picid");
		picTitle = intent.getStringExtra("title");
		imei = BaseTools.getDeviceId(this);
		userid = Config.getInstance().getUserLogin(this).getUserid();
		if (userid.equals("")) {
			userid = "0";
		}
		platQQ = ShareSDK.getPlatform(this, QZone.NAME);
		platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platRen = ShareSDK.getPlatform(this, Renren.NAME);
		platChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
		platweChat = ShareSDK.getPlatform(this, Wechat.NAME);
		platQQ_f = ShareSDK.getPlatform(this, QQ.NAME);
		// Collect records use type code "2"; the boolean read here drives the star icon set in
		// initViews.
		DBHelper dbHelper = new DBHelper(this);
		isCollect = dbHelper.isCollect(picid, "2");
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Assigned here as well as in initContent, so the back, cancel and submit handlers have it
		// even when the offline path skips initContent.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mainView = (LinearLayout) findViewById(R.id.main);
		navigetor = (RelativeLayout) findViewById(R.id.navi);
		back = (RelativeLayout) findViewById(R.id.back);
		recommendImgs = (TextView) findViewById(R.id.recommendimgs);
		hotComment = (TextView) findViewById(R.id.hotcomment);
		reping = (TextView) findViewById(R.id.reping_title_pinglun);
		pinglun = (ImageView) findViewById(R.id.iv_discuss);
		nothing = (LinearLayout) findViewById(R.id.nothing);
		// 图集内容放置到ViewPager中
		viewPager = (NoPreloadViewPager) findViewById(R.id.pager);
		review1 = (ImageView) findViewById(R.id.review1);
		review = (TextView) findViewById(R.id.review);
		title = (TextView) findViewById(R.id.titleText);
		counter = (TextView) findViewById(R.id.count);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		description = (TextView) findViewById(R.id.content);
		// 功能模块
		collect = (ImageView) findViewById(R.id.collect);
		shareIv = (ImageView) findViewById(R.id.share);
		download = (ImageView) findViewById(R.id.download);
		edt_input = (TextView) findViewById(R.id.edt_input);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		rl_bootm = (RelativeLayout) findViewById(R.id.rl_bootm);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		popView1 = findViewById(R.id.pop_layout1);
		// These children are searched inside popView1, so they resolve to that popup's copies of
		// ids that initPop also looks up across the whole activity layout.
		shurukuang = (LinearLayout) popView1.findViewById(R.id.review_layout);
		zhengwen_backgroud = (TextView) popView1
				.findViewById(R.id.zhengwen_backgroud);
		quxiao = (TextView) popView1.findViewById(R.id.iv_comment_cancel_new);
		tijiao = (TextView) popView1.findViewById(R.id.iv_comment_submit_new);
		et_comment = (EditText) popView1.findViewById(R.id.et_comment);
		// initPop fills popView, backgroundView, reviewLayout, shareLayout and the share buttons.
		// setListener and the back handlers dereference these fields, so this call must come
		// before setListener.
		initPop();

		// 初始化图片加载组件
		imageLoader = ImageLoader.getInstance();
		initOptions();

		// 初始化加载框
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText("正在加载");

		// Only the collected state needs an icon change; the uncollected icon is presumably the
		// layout's default.
		if (isCollect)
			collect.setImageResource(R.drawable.zhengwen_choucang02);

		// With a network the gallery is fetched fresh. Without one, the copy saved under type "1"
		// by an earlier successful fetch is rendered. If no copy exists, the black "nothing" view
		// appears, and tapping it calls initContent again.
		if (NetTool.checkNet(this)) {
			initContent();
		} else {
			DBHelper helper = new DBHelper(this);
			String content = helper.queryList(picid, "1");
			if (!Utils.isNullOrEmpty(content)) {
				adapterData(content);
			} else {
				mainView.setBackgroundColor(Color.BLACK);
				nothing.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void initContent() {
		super.initContent();
		// imm is also assigned in initViews, so the handlers that call it do not depend on
		// initContent having run.
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Requests the gallery with picid, the device id and a fixed channel value in the query
		// string. The callbacks run as onStart, then onSuccess or onFailure, then onFinish.
		HttpUtil.get(Tool.url_picinfo + "?picid=" + picid + "&imei=" + imei
				+ "&channel=yingyongbao", new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				// 若系统出现错误
				Toast.makeText(ImageDetailsActivity.this, "网络错误",
						Toast.LENGTH_SHORT).show();
				// 显示空页面和重新加载按钮
				mainView.setBackgroundColor(Color.BLACK);
				nothing.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The retry view is hidden first, so a successful retry after a failure clears it.
				nothing.setVisibility(View.GONE);
				// 获取到内容后适配特定的Adapter
				adapterData(content);
				DBHelper dbHelper = new DBHelper(ImageDetailsActivity.this);
				// Deleting before saving keeps a single cached copy per picid. The id that
				// saveList returns is only logged.
				dbHelper.deleteList(picid, "1");
				long flag = dbHelper.saveList(picid, content, "1");
				dbHelper.close();
				Config.debug("savelist=" + flag);
			}
		});

	}

	// 解析并显示图集数据
	private void adapterData(String content) {
		// Empty content skips parsing, so image keeps any earlier parse and is rendered again.
		// Only a parsed result of "1" rebuilds the pager, the counters and the share fields; any
		// other result leaves the screen as it was.
		Config.debug(content);
		if (!Utils.isNullOrEmpty(content)) {
			// 解析图集数据
			image = FastJsonTools.parseObject(content, Image.class);
			json = content;
		}

		if (image != null && image.getResult().equals("1")) {
			// 获取到需要显示的Data数据
			data = image.getData();
			pagerAdapter = new ImagePagerAdapter(data);
			// 将图片信息传入viewPager
			viewPager.setAdapter(pagerAdapter);
			hotComment.setText("" + data.getCommentnum() + "条热评");
			reping.setText(data.getCommentnum());
			// The counter shows the current page number in red followed by the total, for example
			// a red 1 then "/5" for five pictures.
			Spanned span = Html.fromHtml("<font color=#FF0000>" + 1 + "</font>/"
					+ data.getContents().size());
			counter.setText(span);
			// 对于附加的功能进行的设置
			downloadUrl = data.getContents().get(0).getImg_url();
			description.setText(data.getContents().get(0).getImg_summary());
			wapurl = data.getWapurl();
			img_large = data.getImg_large();
			summary = data.getSummary();
			picUrl = data.getImg_large();

		}

	}

	// 联动事件
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.i("position", "----------->arg0 =" + arg0);
		// Indices below the picture count are picture pages. An index equal to the count is the
		// hot-picture grid page that the adapter appends. For example, with 5 pictures and hot
		// pictures the count is 6, and index 5 hides the caption area.
		if (arg0 < data.getContents().size()) {
			layout1.setVisibility(View.VISIBLE);
			hotComment.setVisibility(View.GONE);
			reping.setVisibility(View.VISIBLE);
			recommendImgs.setVisibility(View.GONE);

			num = arg0 + 1;
			// A page change also updates the counter, the download target and the caption to that
			// picture. Index 2 of 5, for instance, gives a red 3 then "/5".
			checkSize = data.getContents().size();
			if (data != null) {
				Spanned span = Html.fromHtml("<font color=#FF0000>" + num
						+ "</font>/" + data.getContents().size());
				counter.setText(span);
				downloadUrl = data.getContents().get(arg0).getImg_url();
				description.setText(data.getContents().get(arg0)
						.getImg_summary());
				scrollView.scrollTo(10, 8);
			}
		} else {
			layout1.setVisibility(View.GONE);
			hotComment.setVisibility(View.GONE);
			recommendImgs.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListener() {
		super.setListener();
		// share() and review() attach handlers to the share panel and the review popup that
		// initPop found.
		viewPager.setOnPageChangeListener(this);
		// 分享模块事件处理
		share();

		// 评论模块事件处理
		review();

		// If the review popup is open, the keyboard and popup are closed before finishing; the
		// slide-right animation then replaces the default exit transition.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popView.getVisibility() == View.VISIBLE) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					popView.setVisibility(View.GONE);
					reviewLayout.setVisibility(View.GONE);

				}
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		// 热评按钮
		hotComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ImageDetailsActivity.this,
						ImageReviewActivity.class);
				intent.putExtra("picid", picid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		reping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ImageDetailsActivity.this,
						ImageReviewActivity.class);
				intent.putExtra("picid", picid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		pinglun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ImageDetailsActivity.this,
						ImageReviewActivity.class);
				intent.putExtra("picid", picid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		review.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the first comment popup with a slide-in animation. toggleSoftInput flips
				// the keyboard, so the same call hides it if it is already up.
				popView.setVisibility(View.VISIBLE);
				reviewLayout.setVisibility(View.VISIBLE);
				reviewLayout.startAnimation(AnimationUtils.loadAnimation(
						ImageDetailsActivity.this, R.anim.push_bottom_in1));
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出或者隐藏输入法
			}

		});

		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DBHelper dbHelper = new DBHelper(ImageDetailsActivity.this);
				// Removing a collect works at any time. Adding one needs loaded data, because the
				// record stores the title, picUrl, today's date and data.getNum(). Before load, a
				// tap on an uncollected item does nothing.
				if (isCollect) {
					dbHelper.deleteCollect(picid, "2");
					collect.setImageResource(R.drawable.zhengwen_choucang01);
					isCollect = false;
					Toast.makeText(ImageDetailsActivity.this, "已取消收藏",
							Toast.LENGTH_SHORT).show();
				} else if (data != null) {
					String time = getSaveTime();
					dbHelper.saveCollect(picid, picTitle, picUrl, time,
							data.getNum(), "2");
					collect.setImageResource(R.drawable.zhengwen_choucang02);
					isCollect = true;
					Toast.makeText(ImageDetailsActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		shareIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMoreWindow(v);
			}
		});

		edt_input.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the second comment popup and hides the navigator so it does not sit over
				// the input. setkeybord toggles the keyboard open.
				popView1.setVisibility(View.VISIBLE);
				shurukuang.setVisibility(View.VISIBLE);
				setkeybord();
				navigetor.setVisibility(View.GONE);
			}
		});

		zhengwen_backgroud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The background and cancel of popView1 toggle the keyboard back with setKey,
				// which pairs with the toggle in edt_input, and then restore the navigator.
				setKey();
				popView1.setVisibility(View.GONE);
				navigetor.setVisibility(View.VISIBLE);
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setKey();
				popView1.setVisibility(View.GONE);
				navigetor.setVisibility(View.VISIBLE);
			}
		});

		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed for the emptiness check, but submitComment is sent the
				// untrimmed text.
				String content = et_comment.getText().toString().trim();

				if (content.trim().equals("")) {
					Toast.makeText(ImageDetailsActivity.this, "评论内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// The login is read again rather than taken from onCreate, so a user who logs
					// in from LoginActivity and returns can submit without reopening this screen.
					userid = Config.getInstance().getUserLogin(
							ImageDetailsActivity.this).getUserid();
					if (userid.equals("") || userid.equals("0")) {
						Intent intent = new Intent(ImageDetailsActivity.this,
								LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						submitComment(
								picid,
								et_comment.getText().toString(),
								"",
								Config.getInstance()
										.getUserLogin(ImageDetailsActivity.this)
										.getToken());
					}
				}
			}
		});
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The download runs in AppService, started with the image-download action and the
				// current picture's URL, so this activity never waits on it.
				if (!Utils.isNullOrEmpty(downloadUrl)) {
					Intent intent = new Intent(ImageDetailsActivity.this,
							AppService.class);
					intent.putExtra("url", downloadUrl);
					intent.setAction("com.evlenix.strate.IMAGE_DOWNLOAD");
					startService(intent);
				} else
					Toast.makeText(ImageDetailsActivity.this, "无效地址",
							Toast.LENGTH_SHORT).show();
			}
		});

		nothing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 这是再加载的功能
				initContent();
			}
		});

		// backgroundView is the dim backdrop of popView. A tap closes whichever panel is open: the
		// review layout together with the keyboard, or else the share layout.
		backgroundView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reviewLayout.getVisibility() == View.VISIBLE) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					popView.setVisibility(View.GONE);
					reviewLayout.setVisibility(View.GONE);

				} else {
					popView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);

				}

			}
		});
	}

	private void initOptions() {
		// Pictures are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of
		// ARGB_8888's 4. A failed or empty URI shows a fallback drawable, and each picture fades
		// in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.showImageOnFail(R.drawable.news_hot_img)
				.showImageForEmptyUri(R.drawable.news_hot_img)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).cacheOnDisc(true)
				.cacheInMemory(true).build();
	}

	/**
	 * 初始化并显示下拉菜单
	 * */
	private void showMoreWindow(View view) {
		// The menu is built and initialised on first use only and reused afterwards.
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view, 100, itemsOnClick_more);
	}

	/**
	 * 下拉菜单的OnItemClick监听
	 * */
	private View.OnClickListener itemsOnClick_more = new View.OnClickListener() {
		public void onClick(View v) {
			// Item ids map to targets as follows: more_window_local to Wechat, more_window_online
			// to WechatMoments, more_window_delete to QQ, more_window_collect to QZone,
			// more_window_auto to SinaWeibo, and more_window_external to copying wapurl. An
			// unauthorized platform is replaced by a fresh instance and authorized, and the share
			// itself then happens in handleMessage.
			switch (v.getId()) {
			case R.id.more_window_local:
				// Any exception, such as reading data before the gallery has loaded, is printed,
				// and the menu is still dismissed afterwards.
				try {
					share = "wexin";
					if (platweChat.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platweChat, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platweChat = ShareSDK.getPlatform(
								ImageDetailsActivity.this, Wechat.NAME);
						authorize(platweChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_online:
				try {
					share = "w_friend";
					if (platChat.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platChat, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platChat = ShareSDK.getPlatform(
								ImageDetailsActivity.this, WechatMoments.NAME);
						authorize(platChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_delete:
				try {
					share = "qq";
					// This item calls ShareTool on platQQ_f in both branches and never calls
					// authorize.
					if (platQQ_f.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platQQ_f, data.getTitle(), wapurl,
								summary, img_large);
					} else {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platQQ_f, data.getTitle(), wapurl,
								summary, img_large);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_collect:
				try {
					share = "qq_kongjian";
					if (platQQ.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platQQ, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platQQ = ShareSDK.getPlatform(ImageDetailsActivity.this,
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
					share = "weibo";
					// An authorized Sina share goes through the Share_sina activity with the
					// title, link, summary and image as extras, not through ShareTool.
					if (platSina.isValid()) {
						Intent intentSina = new Intent(
								ImageDetailsActivity.this, Share_sina.class);
						intentSina.putExtra("title", data.getTitle());
						intentSina.putExtra("wapurl", wapurl);
						intentSina.putExtra("summary", summary);
						intentSina.putExtra("img", img_large);
						startActivity(intentSina);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						platSina = ShareSDK.getPlatform(
								ImageDetailsActivity.this, SinaWeibo.NAME);
						authorize(platSina);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMoreWindow.dismiss();
				break;
			case R.id.more_window_external:
				// The link is copied only when it is non-empty; otherwise the menu closes without
				// a toast.
				if (!Utils.isNullOrEmpty(wapurl)) {
					copy(wapurl, ImageDetailsActivity.this);
					Toast.makeText(ImageDetailsActivity.this, "复制成功",
							Toast.LENGTH_SHORT).show();
				}
				mMoreWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public void setkeybord() {
		try {
			// Both setkeybord and setKey toggle rather than force a state, so they only end in the
			// intended state when calls are paired. setkeybord also swallows exceptions.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出或者隐藏输入法

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setKey() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出或者隐藏输入法
	}

	/**
	 * 复制
	 * */
	@SuppressWarnings("deprecation")
	public static void copy(String text, Context context) {
		// Uses the android.content ClipboardManager and its deprecated setText, and trims the text
		// before storing it.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text.trim());
	}

	/**
	 * 图集适配器 与GridView结合
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * contents holds one entry per picture page. hotpics feeds the optional last grid page
		 * through adapter.
		 */
		private List<Image.Data.Contents> contents;
		private List<Image.Data.Hotpic> hotpics = null;
		private LayoutInflater inflater;
		private ImageMoreAdapter adapter;

		public ImagePagerAdapter(Image.Data data) {
			// Null or empty lists become empty lists, so getCount and instantiateItem never meet
			// null. ImageMoreAdapter is only built when hot pictures exist, which is also the only
			// case in which the grid page exists to use it.
			if (data.getContents() == null || data.getContents().isEmpty()) {
				contents = new ArrayList<Image.Data.Contents>();
			} else {
				contents = data.getContents();
			}
			if (data.getHotpic() == null || data.getHotpic().isEmpty()) {
				hotpics = new ArrayList<Image.Data.Hotpic>();
			} else {
				hotpics = data.getHotpic();
				adapter = new ImageMoreAdapter(ImageDetailsActivity.this, hotpics);
			}
			inflater = getLayoutInflater();// 把xml文件变成view
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count is the number of pictures, plus one grid page when hot pictures exist. For
			// example, 5 pictures with hot pictures gives 6; without them it gives 5; 0 pictures
			// with hot pictures gives 1.
			int size = 0;
			if (hotpics == null || hotpics.isEmpty()) {
				if (contents != null) {
					size = contents.size();
				}
			} else {
				if (contents != null) {
					size = contents.size() + 1;
				}
			}
			return size;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Every page inflates the same layout, which contains both a single-picture area and a
			// grid, and only one of the two is made visible.
			View imageLayout = inflater.inflate(R.layout.image_pager_item,
					view, false);
			final GestureImageView imageView = (GestureImageView) imageLayout
					.findViewById(R.id.image_pager);
			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.progress);

			// 单张图片的布局
			RelativeLayout imageItemLayout = (RelativeLayout) imageLayout
					.findViewById(R.id.image_item);

			// 有热门图集时在最后一个Item上显示
			GridView imageMoreLayout = (GridView) imageLayout
					.findViewById(R.id.image_more);
			// The count equals the picture count exactly when there is no grid page, so every
			// position is a picture page.
			if (getCount() == contents.size()) {
				normalLoad(position, imageView, progressBar, imageItemLayout,
						imageMoreLayout);
			} else {
				// Pages before the grid restore the bottom bar and navigator and hide the title
				// bar. The grid page does the reverse and shows ll_back, which finishes the
				// activity.
				if (position < getCount() - 1) {
					rl_bootm.setVisibility(View.VISIBLE);
					rl_title.setVisibility(View.GONE);
					imageItemLayout.setVisibility(View.VISIBLE);
					navigetor.setVisibility(View.VISIBLE);
					ll_back.setVisibility(View.GONE);
					normalLoad(position, imageView, progressBar,
							imageItemLayout, imageMoreLayout);
				} else if (position == getCount() - 1) {
					imageMoreLayout.setAdapter(adapter);
					rl_bootm.setVisibility(View.GONE);
					rl_title.setVisibility(View.VISIBLE);
					ll_back.setVisibility(View.VISIBLE);
					imageItemLayout.setVisibility(View.GONE);
					imageMoreLayout.setVisibility(View.VISIBLE);
					navigetor.setVisibility(View.GONE);
					ll_back.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});
				}
			}
			// 达到图片点击隐藏
			imageView.setClickable(true);
			// A tap first closes an open share panel. Otherwise it toggles the navigator and
			// caption area, using isShow to remember the current state.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (shareLayout.getVisibility() == View.VISIBLE) {
						popView.setVisibility(View.GONE);
						shareLayout.setVisibility(View.GONE);
					} else {
						if (isShow) {
							navigetor.setVisibility(View.GONE);
							layout1.setVisibility(View.GONE);
							isShow = false;
						} else {
							navigetor.setVisibility(View.VISIBLE);
							layout1.setVisibility(View.VISIBLE);
							isShow = true;
						}

					}
				}
			});

			// The inflated layout is both the page view and the page key returned to the pager,
			// which is why isViewFromObject compares them directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		/**
		 * 正常加载单一图集 Item
		 */
		private void normalLoad(final int position,
				final GestureImageView imageView,
				final ProgressBar progressBar,
				RelativeLayout imageItemLayout, GridView imageMoreLayout) {

			// Shows the picture area, hides the grid and sets the activity title to this picture's
			// title. The image loader then fills the view, and its listener shows the spinner from
			// start until the load completes or fails.
			layout1.setVisibility(View.VISIBLE);
			imageItemLayout.setVisibility(View.VISIBLE);
			imageMoreLayout.setVisibility(View.GONE);
			title.setText(contents.get(position).getImg_title());
			Config.debug(contents.get(position).getImg_title() + "");

			imageView.setImaUrl(contents.get(position).getImg_url());
			imageLoader.displayImage(contents.get(position).getImg_url(),
					imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							progressBar.setVisibility(View.GONE);
						}
					});
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches its key only when it is the same view returned by instantiateItem.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	private void initPop() {
		// These lookups search the whole activity layout. The ids review_layout, et_comment,
		// iv_comment_cancel_new and iv_comment_submit_new are also looked up inside popView1 in
		// initViews.
		popView = (View) findViewById(R.id.pop_layout);
		backgroundView = (TextView) findViewById(R.id.backgroud);
		reviewLayout = (LinearLayout) findViewById(R.id.review_layout);
		reviewCancle = (ImageButton) findViewById(R.id.iv_comment_cancel);
		reviewSub = (ImageButton) findViewById(R.id.iv_comment_submit);
		reviewText = (EditText) findViewById(R.id.et_comment);
		reviewCancle_new = (TextView) findViewById(R.id.iv_comment_cancel_new);
		reviewSub_new = (TextView) findViewById(R.id.iv_comment_submit_new);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		shareQQ = (LinearLayout) findViewById(R.id.shareqq);
		shareFriend = (LinearLayout) findViewById(R.id.sharefriend);
		sharewexin = (LinearLayout) findViewById(R.id.shareweixin);
		shareSina = (LinearLayout) findViewById(R.id.sharesina);
		shareRen = (LinearLayout) findViewById(R.id.sharerenren);
		shareCancle = (TextView) findViewById(R.id.sharecancel);
	}

	private void review() {
		// 取消输入框
		reviewCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				popView.setVisibility(View.GONE);
				reviewLayout.setVisibility(View.GONE);
			}
		});
		reviewCancle_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				popView.setVisibility(View.GONE);
				reviewLayout.setVisibility(View.GONE);
			}
		});
		// 提交评论
		reviewSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both submit buttons treat an empty stored password as logged out and open
				// LoginActivity, whereas tijiao checks the user id. Otherwise they submit
				// reviewText with the stored token.
				if (Utils.isNullOrEmpty(reviewText.getText().toString().trim())) {
					Toast.makeText(ImageDetailsActivity.this, "输入不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (Utils.isNullOrEmpty(Config
							.getInstance()
							.getUserLogin(ImageDetailsActivity.this)
							.getPassword())) {
						// 跳转到登录页面
						Intent intent = new Intent(ImageDetailsActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						submitComment(picid, reviewText.getText().toString(),
								"", Config.getInstance()
										.getUserLogin(ImageDetailsActivity.this)
										.getToken());
					}
				}
			}
		});
		reviewSub_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNullOrEmpty(reviewText.getText().toString().trim())) {
					Toast.makeText(ImageDetailsActivity.this, "输入不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (Utils.isNullOrEmpty(Config
							.getInstance()
							.getUserLogin(ImageDetailsActivity.this)
							.getPassword())) {
						// 跳转到登录页面
						Intent intent = new Intent(ImageDetailsActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						submitComment(picid, reviewText.getText().toString(),
								"", Config.getInstance()
										.getUserLogin(ImageDetailsActivity.this)
										.getToken());
					}
				}
			}
		});
	}

	private void share() {
		// QQ空间分享
		shareQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					share = "qq_kongjian";
					if (platQQ.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platQQ, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platQQ = ShareSDK.getPlatform(ImageDetailsActivity.this,
								QZone.NAME);
						authorize(platQQ);
					}
					popView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 微信朋友圈
		shareFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					share = "w_friend";
					if (platChat.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platChat, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platChat = ShareSDK.getPlatform(
								ImageDetailsActivity.this, WechatMoments.NAME);
						authorize(platChat);
					}
					popView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 微信分享
		sharewexin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					share = "wexin";
					if (platweChat.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platweChat, data.getTitle(), wapurl, summary,
								img_large);
					} else {
						platweChat = ShareSDK.getPlatform(
								ImageDetailsActivity.this, Wechat.NAME);
						authorize(platweChat);
					}
					popView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		shareSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					share = "weibo";
					if (platSina.isValid()) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						// Sina shares append a fixed hashtag to the summary; the
						// post-authorization path in handleMessage appends the same tag.
						tool.share(platSina, data.getTitle(), wapurl, summary
								+ "#战略军事#", img_large);
					} else {
						platSina = ShareSDK.getPlatform(ImageDetailsActivity.this,
								SinaWeibo.NAME);
						authorize(platSina);
					}
					popView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		shareRen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					share = "renren";
					// An authorized Renren share opens Share_renren with an empty image extra, and
					// this branch leaves the share panel open.
					if (platRen.isValid()) {
						Intent intent = new Intent(ImageDetailsActivity.this,
								Share_renren.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("wapurl", wapurl);
						intent.putExtra("summary", data.getSummary());
						intent.putExtra("img", "");
						ImageDetailsActivity.this.startActivity(intent);
						ImageDetailsActivity.this.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					} else {
						platRen = ShareSDK.getPlatform(ImageDetailsActivity.this,
								Renren.NAME);
						authorize(platRen);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		shareCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popView.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
			}
		});
	}

	/** 授权 */
	private void authorize(Platform plat) {
		// A null platform is ignored. Otherwise the activity becomes the listener, and
		// showUser(null) requests the current account's user info. Its outcome arrives as
		// ACTION_USER_INFOR in onComplete, onError or onCancel.
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	@Override
	public void onBackPressed() {
		// Back closes the review popup first; only when it is hidden does the activity exit with
		// the slide-right animation.
		if (popView.getVisibility() == View.VISIBLE) {
			popView.setVisibility(View.GONE);
			reviewLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	// 评论
	private void submitComment(final String picid, String content,
			String commentid, String token) {
		// Posts a form with the picid, the freshly read user id, a fixed mod of "1", the content,
		// the commentid (empty from every caller here) and the token.
		RequestParams params = new RequestParams();
		params.put("picid", picid);
		userid = Config.getInstance().getUserLogin(ImageDetailsActivity.this)
				.getUserid();
		params.put("userid", userid);
		params.put("mod", "1");
		params.put("content", content);
		params.put("commentid", commentid);
		params.put("token", token);
		HttpUtil.post(Tool.url_pic_comment, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						// Only a network-level failure reaches this toast; a server-side refusal
						// arrives in onSuccess with a result other than "1".
						super.onFailure(error);
						Toast.makeText(ImageDetailsActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// This runs after both success and failure, so the popup always closes. It
						// hides the keyboard instead of toggling it, so it does not undo onSuccess.
						imm.hideSoftInputFromWindow(popView.getWindowToken(), 0);
						popView.setVisibility(View.GONE);
						reviewLayout.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {
							// An empty body is reported as a network error. A result of "1" clears
							// both inputs, opens the review list for this picid and closes
							// popView1. Any other result shows the server's error text.
							if (!Utils.isNullOrEmpty(content)) {

								SuccessInfo app = FastJsonTools.parseObject(
										content, SuccessInfo.class);
								if (app != null) {
									if (app.getResult().equals("1")) {

										reviewText.getText().clear();
										Toast.makeText(ImageDetailsActivity.this,
												"评论成功！", Toast.LENGTH_SHORT)
												.show();
										Intent intent = new Intent(
												ImageDetailsActivity.this,
												ImageReviewActivity.class);
										intent.putExtra("picid", picid);
										startActivity(intent);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);

										et_comment.setText("");
										// Toggles the keyboard back, pairing with the toggle made
										// when popView1 was opened through edt_input.
										setKey();
										popView1.setVisibility(View.GONE);
										navigetor
												.setVisibility(View.VISIBLE);
									} else {
										Toast.makeText(
												ImageDetailsActivity.this,
												app.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(ImageDetailsActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking is paired with onPause, so each visible period of the activity is
		// counted.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only auth messages are handled. On completion the share recorded in share is retried on
		// the matching platform; "qq" has no branch, so nothing more happens for it. Returning
		// false lets any other handling continue.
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
					if (share.equals("weibo")) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platSina, data.getTitle(), wapurl, summary
								+ "#战略军事#", img_large);
					} else if (share.equals("qq_kongjian")) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platQQ, data.getTitle(), wapurl, summary,
								img_large);
					} else if (share.equals("w_friend")) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platChat, data.getTitle(), wapurl, summary,
								img_large);
					} else if (share.equals("wexin")) {
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platweChat, data.getTitle(), wapurl, summary,
								img_large);
					} else if (share.equals("renren")) {
						// After authorization Renren is shared through ShareTool with the summary
						// and large image, unlike the authorized path, which opens Share_renren.
						ShareTool tool = new ShareTool(ImageDetailsActivity.this);
						tool.share(platRen, data.getTitle(), wapurl, summary,
								img_large);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Codes private to this activity, sent through UIHandler by the platform callbacks and matched
	 * in handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action started by authorize is reported. The result goes to
		// handleMessage through UIHandler rather than touching the UI here.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, ImageDetailsActivity.this);
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		if (arg1 == Platform.ACTION_USER_INFOR) {
			UIHandler
					.sendEmptyMessage(MSG_AUTH_COMPLETE, ImageDetailsActivity.this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The failed platform's account is removed, so the next attempt authorizes from
			// scratch. The stack trace is printed for every action.
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, ImageDetailsActivity.this);
		}
		t.printStackTrace();
	}

	/**
	 * 获取当前的时间
	 * */
	public String getSaveTime() {

		// Formats today's date as year-month-day separated by hyphens in the default time zone; it
		// is the date stored with a collect record.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

}

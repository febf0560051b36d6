/*
 * Shows the comment thread for one picture, named by the "picid" extra, and lets the user post
 * comments or replies, support a comment, copy it, share it to four social platforms, and set text
 * size and night mode from the bottom bar. The first page is loaded by initData and handed to
 * adapterData, which stores the parsed rows in data and gives the same list to ReviewAdapter.
 * Scrolling onto the footer calls initMoreData with the lasttime cursor, which appends the next
 * page to that list. Row taps set the shared fields pos and wapurl and the per-row kuang flag,
 * which the share handlers and handleMessage read later. Sharing to a platform that has no valid
 * login first calls authorize; its ShareSDK callbacks post to handleMessage, which sends the share
 * recorded in the share field once authorization succeeds.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.util.CircleImageView;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CommentBottomBarView;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.ScreenBrightnessTool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the list scroll listener for paging, RefreshView for pull-to-refresh, ShareSDK's
 * action listener plus Handler.Callback for authorization results, and a gesture listener that
 * closes the screen on a right swipe.
 */
public class ImageReviewActivity extends BaseActivity implements View.OnClickListener, RefreshView.RefreshListener, PlatformActionListener, Handler.Callback, AbsListView.OnScrollListener, GestureDetector.OnGestureListener {


	public static String comid = "";
	private View view;
	private TextView title;
	/**
	 * Rows of the most recent successful full load. The adapter holds this same list object, so
	 * pages appended by addData show up here too, and pos indexes into it.
	 */
	private List<CommentlistInfo.Data> data;
	private ListView listView;
	private ReviewAdapter adapter;
	private LinearLayout back, loadProgressBar;
	private View next20View;
	private Button next_20_button;
	private CommentBottomBarView bottom1;
	private RefreshView mRefreshView;
	private TextView check;
	private int textSize;
	private KeyboardLayout mainView;
	private GestureDetector detector;
	/**
	 * Bottom-bar state that the keyboard listener sets to 0 on state -3 and to 1 on state -2. The
	 * back button, onBackPressed and onFling toggle the soft input closed only when it is 0.
	 */
	private int num = 1;
	private String picid = "";
	/**
	 * Paging cursor: the lasttime value of the last row received, sent to the server to ask for
	 * the next page.
	 */
	private String lasttime = "0";

	/**
	 * Cursor of the last more-rows request. When initMoreData is asked for the same cursor again,
	 * the previous request added no rows, so paging stops.
	 */
	private String tempTime = "0";
	/**
	 * Adapter index of the last visible list row, kept up to date by onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastVisualItem;
	private String userid = "";

	/**
	 * what codes sent through UIHandler from the ShareSDK callbacks and handled in handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	/**
	 * Created in onCreate. Each one is fetched again right before authorize when it does not
	 * report a valid login.
	 */
	private Platform platChat, platQQ, platSina, platRen;
	/**
	 * Which platform the user last chose, set before sharing or authorizing, so handleMessage can
	 * finish the same share after authorization succeeds.
	 */
	private String share;
	/**
	 * Share link of the last row tapped, taken from that row's data.
	 */
	private String wapurl;
	/**
	 * Index into data of the last row tapped; every share path reads the comment text from
	 * data.get(pos).
	 */
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		// The picture id goes into every list request and into submitComment.
		picid = getIntent().getStringExtra("picid");
		textSize = Config.getInstance().getFontSize(this);
		userid = Config.getInstance().getUserLogin(ImageReviewActivity.this).getUserid();
		// "0" stands for a user who is not logged in. submitComment reads userid again before
		// sending it.
		if (userid.equals("")) {
			userid = "0";
		}

		// Views must exist before initContent builds the adapter and starts the first load, and
		// before setListener attaches listeners to them.
		initViews();
		initContent();
		setListener();

		// Runs after initContent has already started the first request. That request's onFinish
		// calls mRefreshView.finishRefresh, so the field must be assigned before the response is
		// delivered.
		initRefreshView();
		// The SDK is initialized before any getPlatform call; onDestroy stops it again.
		ShareSDK.initSDK(this);
		platQQ = ShareSDK.getPlatform(this, QZone.NAME);
		platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platRen = ShareSDK.getPlatform(this, Renren.NAME);
		platChat = ShareSDK.getPlatform(this, WechatMoments.NAME);

	}

	@Override
	protected void initViews() {
		super.initViews();
		detector = new GestureDetector(this, this);
		view = findViewById(R.id.title_pinglun);
		bottom1 = (CommentBottomBarView) findViewById(R.id.bottom1);
		// Shows the bar in state 1, the same value the keyboard listener sets for state -2.
		bottom1.setNum(num);
		findViewById(R.id.pinglun_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();

					}
				});

		check = (TextView) findViewById(R.id.check);
		listView = (ListView) findViewById(R.id.news_pinglun);
		back = (LinearLayout) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title_name);
		title.setText("评论");
		textSize = Config.getInstance().getFontSize(this);
		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);


		back.setOnClickListener(this);

		// The load-more footer starts hidden. adapterData shows it, or removes it, depending on
		// the size of the first page.
		next20View = LayoutInflater.from(this).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View
				.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);

		listView.addFooterView(next20View);

	}

	@Override
	protected void initContent() {
		super.initContent();
		adapter = new ReviewAdapter(this);
		adapter.setSize(textSize);
		listView.setAdapter(adapter);
		// When offline, no request is made and the check view is shown instead; setListener makes
		// that view retry the load when tapped.
		boolean isNet = NetTool.checkNet(this);
		if (isNet) {
			initData("0");
		} else {
			check.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the first page. "0" as lasttime asks for the newest comments, and every caller
	 * passes "0".
	 */
	private void initData(String lasttime) {
		// Clears any reply target, so after a reload the next submit posts a top-level comment
		// until a row's reply button is tapped again.
		MyApplycation.commid = "";
		HttpUtil.get(Tool.url_pic_commentlist + "?picid=" + picid
				+ "&lasttime="+lasttime, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Empty, unparsable or non-"1" responses all end in adapterData's empty-state
				// branch.
				adapterData(content);
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);

				Toast.makeText(ImageReviewActivity.this, "网络错误",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success and after failure alike, so the pull-to-refresh spinner
				// always stops.
				mRefreshView.finishRefresh();
			}

		});

	}

	private void initMoreData(final String time) {
		// The same cursor twice in a row means the last request produced no new rows. For example,
		// the first page ends at lasttime "T", scrolling to the end requests "T", and an empty
		// reply leaves lasttime at "T"; the next scroll to the end asks for "T" again and stops
		// here.
		if (tempTime.equals(time)) {

			Toast.makeText(ImageReviewActivity.this, "没有更多评论了",
					Toast.LENGTH_SHORT).show();
			// Without the footer the last visible index can never equal adapter.getCount(), so
			// onScrollStateChanged stops triggering more loads.
			listView.removeFooterView(next20View);
		} else {
			// Recorded before the request starts, so a failed request also counts as used for this
			// cursor.
			tempTime = time;
			HttpUtil.get(Tool.url_pic_commentlist + "?picid=" + picid
					+ "&lasttime=" + time, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);

					CommentlistInfo commentSearchInfo = null;
					List<CommentlistInfo.Data> data = null;

					if (!Utils.isNullOrEmpty(content)) {
						commentSearchInfo = FastJsonTools.parseObject(content,
								CommentlistInfo.class);
					}

					if (commentSearchInfo != null
							&& commentSearchInfo.getResult().equals("1")) {
						data = commentSearchInfo.getData();
					}

					if (data != null && !data.isEmpty()) {
						for (int i = 0; i < data.size(); i++) {

							// New rows arrive with their action panel closed.
							data.get(i).setKuang("0");

							// After the loop this holds the last row's value, which becomes the
							// cursor for the next page.
							lasttime = data.get(i).getLasttime();
						}

						// Appends to the list that data and the adapter share, so pos-based
						// lookups still line up with what is on screen.
						adapter.addData(data);
						adapter.notifyDataSetChanged();
					}

				}

				@Override
				public void onFailure(int statusCode, Throwable error,
						String content) {
					super.onFailure(statusCode, error, content);

					Toast.makeText(ImageReviewActivity.this, "网络错误",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Only the progress bar is hidden here. onStart already hid the button, so the
					// footer stays empty from then on.
					loadProgressBar.setVisibility(View.GONE);
				}

				@Override
				public void onStart() {
					super.onStart();
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
				}

			});
		}

	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnScrollListener(this);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {

				// Other keyboard states leave num and the bar unchanged.
				switch (state) {
				case -3:
					num = 0;
					bottom1.setNum(num);

					break;
				case -2:
					num = 1;
					bottom1.setNum(num);

					break;
				default:
					break;
				}
			}
		});

		bottom1
				.setOnCommentSubmitClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						try {
							// A blank or whitespace-only comment is rejected before any login
							// check.
							String info = bottom1.getCommentContent();
							if (info.trim().equals("")) {
								Toast.makeText(ImageReviewActivity.this,
										"评论内容不能为空", Toast.LENGTH_SHORT).show();
							} else {
								// An empty stored password means the user is not logged in, so the
								// login screen opens and the typed text stays in the bar.
								if (Utils.isNullOrEmpty(Config.getInstance()
										.getUserLogin(ImageReviewActivity.this)
										.getPassword())) {
									Intent intent = new Intent(
											ImageReviewActivity.this,
											LoginActivity.class);
									startActivity(intent);
								} else {
									// MyApplycation.commid holds the id of the comment being
									// replied to. It is set by a row's reply button and cleared by
									// initData.
									submitComment(
											picid,
											info,	
											MyApplycation.commid,
											Config.getInstance()
													.getUserLogin(
															ImageReviewActivity.this)
													.getToken());

								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

				});



		bottom1
				.setOnFontSizeConfrimClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							bottom1.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							// Saves the size chosen on the seek bar. The seek bar handler only
							// applies it to the adapter, so the setting persists only after this
							// confirm.
							Config.getInstance().setFont(ImageReviewActivity.this,textSize);
						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				});

		bottom1
				.setOnNightModeCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						try {
							Activity context = ImageReviewActivity.this;
							// Night mode turns automatic brightness off and sets and saves
							// brightness 25. Normal mode turns automatic brightness back on and
							// sets and saves 130.
							if (arg1) {
								System.out.println("夜间模式");
								
									Config.getInstance().setMode(context, true);
								boolean flag = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (flag) {
									ScreenBrightnessTool
											.stopAutoBrightness(context);
								}
								System.out.println(ScreenBrightnessTool
										.getScreenBrightness(context));
								ScreenBrightnessTool.setBrightness(context, 25);
								ScreenBrightnessTool.saveBrightness(
										ImageReviewActivity.this
												.getContentResolver(), 25);
							} else {
								System.out.println("普通模式");

									Config.getInstance().setMode(context, false);
								boolean flag = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (!flag) {
									ScreenBrightnessTool
											.startAutoBrightness(context);
								}
								System.out.println(ScreenBrightnessTool
										.getScreenBrightness(context));
								ScreenBrightnessTool
										.setBrightness(context, 130);
								ScreenBrightnessTool.saveBrightness(
										ImageReviewActivity.this
												.getContentResolver(), 130);
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

		bottom1
				.setOnFontSizeSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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

							// Progress snaps to four bands: 0–4 gives 14 at stop 0, 5–14 gives 16
							// at 10, 15–24 gives 18 at 20, and 25–30 gives 20 at 30. For example,
							// 7 becomes 16 and snaps to 10. setProgress re-enters this callback
							// with the snapped value, which maps to the same size.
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

							// Applies the snapped size to every comment body. The adapter has no
							// upper limit here, but the bands only produce 14, 16, 18 or 20.
							adapter.setSize(textSize);
							adapter.notifyDataSetChanged();

							System.out.println("text_size;" + textSize);
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

		bottom1
				.setOnRenRenClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							bottom1.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							// Recorded first, so if authorization is needed, handleMessage knows
							// to share to this platform once it completes.
							share = "renren";

							// With a valid login the share goes out at once. Otherwise a fresh
							// platform object is authorized, and the share is finished later in
							// handleMessage.
							if (platRen.isValid()) {
								Intent intent = new Intent(
										ImageReviewActivity.this,
										Share_renren.class);
								intent.putExtra("title", data.get(pos)
										.getContent());
								intent.putExtra("wapurl", wapurl);
								intent.putExtra("summary", data.get(pos)
										.getContent());
								intent.putExtra("img", "");

								ImageReviewActivity.this.startActivity(intent);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							} else {
								// The same re-fetch and authorize pattern is used by the Sina,
								// WeChat Moments and QZone handlers below.
								platRen = ShareSDK.getPlatform(
										ImageReviewActivity.this, Renren.NAME);
								authorize(platRen);

							}


						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});


		bottom1
				.setOnShareSinaClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						try {
							bottom1.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							share = "weibo";

							if (platSina.isValid()) {
								ShareTool shareTool = new ShareTool(
										ImageReviewActivity.this);
								shareTool.share(platSina, data.get(pos)
										.getContent(), wapurl, "#战略军事#", "");
							} else {
								platSina = ShareSDK.getPlatform(
										ImageReviewActivity.this,
										SinaWeibo.NAME);
								authorize(platSina);
							}

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

		bottom1
				.setOnShareFriendClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						try {
							bottom1.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							share = "w_friend";
							if (platChat.isValid()) {
								ShareTool shareTool = new ShareTool(
										ImageReviewActivity.this);
								shareTool.share(platChat, data.get(pos)
										.getContent(), wapurl, data.get(pos)
										.getContent(), "");
							} else {
								platChat = ShareSDK.getPlatform(
										ImageReviewActivity.this,
										WechatMoments.NAME);
								authorize(platChat);
							}

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

		bottom1
				.setOnShareQQClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							bottom1.setViewsVisible(View.VISIBLE, View.GONE,
									View.GONE, View.GONE);
							share = "qq_kongjian";
							if (platQQ.isValid()) {
								ShareTool shareTool = new ShareTool(
										ImageReviewActivity.this);
								shareTool.share(platQQ, data.get(pos)
										.getContent(), wapurl, data.get(pos)
										.getContent(), "");
							} else {
								platQQ = ShareSDK.getPlatform(
										ImageReviewActivity.this, QZone.NAME);
								authorize(platQQ);

							}

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

		// Retry for the offline or empty state. It calls initData directly, without checking the
		// network first.
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData("0");

			}
		});
	}

	/**
	 * Parses a first-page response. Only a non-null result whose result field is "1" and whose
	 * data list is non-empty replaces the rows.
	 */
	private void adapterData(String content) {
		CommentlistInfo commentSearchInfo = null;
		List<CommentlistInfo.Data> data = null;

		if (!Utils.isNullOrEmpty(content)) {
			commentSearchInfo = FastJsonTools.parseObject(content,
					CommentlistInfo.class);
		}

		// getResult is called on any parsed object, so a parsed response that lacks a result field
		// is not handled here.
		if (commentSearchInfo != null
				&& commentSearchInfo.getResult().equals("1")) {
			data = commentSearchInfo.getData();
		}

		if (data != null && !data.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			check.setVisibility(View.GONE);

			// A reload starts paging again from its own cursor.
			tempTime = "0";

			// This same list object is handed to adapter.setData below, so both hold one shared
			// list.
			this.data = data;

			for (int i = 0; i < data.size(); i++) {

				// Every row starts with its action panel closed.
				data.get(i).setKuang("0");

				// After the loop lasttime holds the last row's value, for example the 20th row's
				// on a full page, and the next initMoreData call sends it.
				lasttime = data.get(i).getLasttime();
			}

			// Pages hold 20 rows. A shorter first page means nothing more to load, so the footer
			// is removed. A full page reveals the footer, which starts hidden, and adds it back if
			// it was removed earlier.
			if (data.size() < 20) {

				listView.removeFooterView(next20View);
			} else {

				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(next20View);
				}
				next20View.setVisibility(View.VISIBLE);
			}

			// Replaces the adapter's rows, including any pages appended earlier.
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		} else {
			// In the empty case, the field data keeps whatever list it held before, and the check
			// view shows the no-comments message.
			listView.setVisibility(View.GONE);
			check.setVisibility(View.VISIBLE);
			check.setText("暂无评论\n快来抢沙发！");
		}
	}

	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Only the title-bar back view is routed here. Other click handlers are set as anonymous
		// listeners.
		switch (arg0.getId()) {
		case R.id.back:
			try {
				// num 0 is the keyboard state tracked by the listener in setListener, so the soft
				// input is toggled closed before leaving.
				if (num == 0) {
					((InputMethodManager) this
							.getSystemService(Activity.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				bottom1.setViewsVisible(View.VISIBLE, View.GONE,
						View.GONE, View.GONE);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} catch (Exception e) {

				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshView view) {

		try {
			// Offline, the refresh ends at once. Online, initData's onFinish ends it when the
			// request completes.
			boolean isNet = NetTool.checkNet(this);
			if (isNet) {

				initData("0");

			} else {

				// Without this call the refresh header would stay in its loading state, since no
				// request is made.
				mRefreshView.finishRefresh();
			}

		} catch (Exception e) {
			e.printStackTrace();
			mRefreshView.finishRefresh();
		}

	}

	/**
	 * Binds comment rows. kuang "1" marks a row whose action panel (caozuo) is open, and the row
	 * click handlers keep at most one row open at a time.
	 */
	private class ReviewAdapter extends BaseAdapter {

		/**
		 * Set by setData to the list the activity also holds in data.
		 */
		private List<CommentlistInfo.Data> data;
		private Context context;

		/**
		 * Text size for comment bodies, passed to TextView.setTextSize and so read in scaled
		 * pixels.
		 */
		private int size;
		private LayoutInflater inflate;
		private ImageLoader loader;
		private DisplayImageOptions mOptions;
		private AnimationSet set;

		public ReviewAdapter(Context context) {
			this.context = context;
			inflate = LayoutInflater.from(context);
			this.loader = ImageLoader.getInstance();
			// The default avatar is shown while a picture loads, when loading fails and when the
			// URL is empty. Images are cached in memory and on disk and downsampled by powers of
			// two.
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

		public void setData(List<CommentlistInfo.Data> data) {
			this.data = data;

			notifyDataSetChanged();
		}
		/**
		 * Requires setData to have run first, because it appends to the existing list rather than
		 * creating one. A null page is ignored.
		 */
		public void addData(List<CommentlistInfo.Data> data) {

			if (data != null) {

				this.data.addAll(data);
				
				notifyDataSetChanged();
			}

		}

		@Override
		public int getCount() {
			// Returns 0 before the first successful load, so the list is empty rather than
			// failing.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			try {
				final ViewHolder holder;
				// New rows inflate the layout and cache every child view in a ViewHolder stored as
				// the tag. Recycled rows reuse the tag.
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflate.inflate(R.layout.pinglun_item_new1,
							null);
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
					holder.caozuo=(LinearLayout) convertView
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
					holder.img_zhichi_remen = (ImageView) convertView
							.findViewById(R.id.img_zhichi_remen);

					holder.zhichi_remen = (TextView) convertView
							.findViewById(R.id.zhichi_remen);
					holder.num_zhichi_new = (TextView) convertView
							.findViewById(R.id.num_zhichi_new);




					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				final CommentlistInfo.Data details = data.get(position);
				if (details != null) {
					// Recycled views keep the state of their previous row, so these parts are
					// reset on every bind and then set again from this row's data.
					holder.num_zhichi.setVisibility(View.GONE);
					holder.caozuo.setVisibility(View.GONE);
					holder.fandui.setVisibility(View.GONE);
					holder.zhichi.setVisibility(View.GONE);
					String url = details.getAvatar();


					// An empty avatar URL uses the default picture directly instead of going
					// through the loader.
					if (!Utils.isNullOrEmpty(url)) {
						loader.displayImage(url, holder.head, mOptions);
					} else {
						holder.head
								.setImageResource(R.drawable.pinglun_touxiang);
					}

					holder.time.setText(details.getPubdate());
					holder.name.setText(details.getUsername());

					holder.info.setText(details.getContent());
					// Reapplied on every bind, so a new size from the seek bar reaches all rows on
					// the next notifyDataSetChanged.
					holder.info.setTextSize(size);
					holder.num.setText(details.getAgreenum());


					holder.zhichi_remen.setText(details.getAgreenum());


					// Only a row whose kuang is "1" shows its action panel.
					if (details.getKuang().equals("1")) {
						holder.caozuo.setVisibility(View.VISIBLE);
					} else {
						holder.caozuo.setVisibility(View.GONE);
					}
					// isagree "1" shows the supported icon in both the normal and the
					// popular-style support views.
					if (details.getIsagree().equals("1")) {
						holder.img_zhichi.setImageResource(R.drawable.zhichi_lan);
					} else {
						holder.img_zhichi
								.setImageResource(R.drawable.zhichi_hui);
					}
					if (details.getIsagree().equals("1")) {

						holder.img_zhichi_remen
								.setImageResource(R.drawable.zan02_new);
					} else {
						holder.img_zhichi_remen
								.setImageResource(R.drawable.zan01_new);
					}

					// A quote whose commentid is non-null is shown as the quoted block. getQuote
					// itself must return an object, or the whole bind falls into the catch below.
					if (details.getQuote().getCommentid() != null) {
						holder.quoteLayout.setVisibility(View.VISIBLE);
						holder.quoteName.setText(details.getQuote()
								.getUsername());
						holder.quoteTime
								.setText(details.getQuote().getPubdate());
						holder.quoteText
								.setText(details.getQuote().getContent());
					} else {
						holder.quoteLayout.setVisibility(View.GONE);
					}
					// Rebinding listeners on every call makes them capture this row's position
					// rather than the position of the view's previous row.
					setItemListener(holder, position);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout lay, lay1, lay2, lay3, lay_fuzhi, zhichi, fandui,
					quoteLayout,caozuo;
			CircleImageView head;
			TextView name, time, info, num;
			ImageView xuanxiang, img_zhichi;
			TextView num_zhichi;
			ImageView   img_fandui;
			TextView quoteName, quoteTime, quoteText,zhichi_remen, num_zhichi_new;
			ImageView img_zhichi_remen;
		}

		/**
		 * Only rows with isagree "0" can be supported. The flag changes locally on the tap and the
		 * count when the rise animation ends, whatever submitPraise returns, and no request is
		 * sent offline.
		 */
		private void support(final ViewHolder holder, final int position) {
			if (data.get(position).getIsagree().equals("0")) {
				data.get(position).setIsagree("1");
				holder.num_zhichi_new.setVisibility(View.VISIBLE);
				// The same animation instance runs on both count views, so its end listener fires
				// once and updates the row once.
				Animation anim = getTranslateAnimation(1000);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						holder.num_zhichi.setVisibility(View.GONE);
						holder.num_zhichi_new.setVisibility(View.GONE);
						// The count is stored as a string, parsed and incremented. For example
						// "12" becomes "13".
						data.get(position).setAgreenum(
								""
										+ (Integer.valueOf(data
												.get(position).getAgreenum()) + 1));

						data.get(position).setIsagree("1");

						notifyDataSetChanged();


					}
				});
				// Both views move 300 pixels up over 1000 ms and then disappear when the listener
				// hides them.
				holder.num_zhichi.startAnimation(anim);
				holder.num_zhichi_new.startAnimation(anim);
				if (NetTool.checkNet(context)) {

					submitPraise(data.get(position).getCommentid());


				}

			} else if (data.get(position).getIsagree().equals("1")) {

				// Refreshing here redraws the row, so the panel the tap just closed with kuang "0"
				// actually disappears.
				notifyDataSetChanged();
				Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT).show();

			}
		}

		/**
		 * Called from getView for each bound row. It sets the row's own click targets and also
		 * installs share listeners on the shared bottom bar.
		 */
		private void setItemListener(final ViewHolder holder, final int position) {




				// The support button, the popular-style support icon and lay1 all close this row's
				// panel and then call support.
				holder.zhichi.setOnClickListener(new View.OnClickListener() {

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
			holder.img_zhichi_remen.setOnClickListener(new View.OnClickListener() {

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


			holder.xuanxiang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Records which row any later share from the bottom bar refers to.
						pos = position;
						wapurl=data.get(position).getWapurl();
						// Toggles this row's panel. Opening it first closes every other row, so
						// only one panel is ever open.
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
			holder.lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						pos = position;
						wapurl=data.get(position).getWapurl();
						// A tap on the row body closes its own open panel. If another row's panel
						// is open, the tap closes all panels and does not open this one. If none
						// is open, it opens this one. For example, with row 3 open, tapping row 5
						// closes row 3 only, and a second tap on row 5 opens it.
						if (data.get(position).getKuang().equals("1")) {
							data.get(position).setKuang("0");

						} else if (isShow()) {

							for (int i = 0; i < data.size(); i++) {
								data.get(i).setKuang("0");
							}

						} else {
							data.get(position).setKuang("1");
						}
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			holder.lay1.setOnClickListener(new View.OnClickListener() {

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


			holder.lay2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Reply: puts the text cursor in the bottom bar with a reply prefix naming
						// the author, and records the comment id that submitComment sends as the
						// reply target.
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setkeybord();
						bottom1.setCommentContent("回复" + "\t"
								+ data.get(position).getUsername() + ":");

						MyApplycation.commid = data.get(position)
								.getCommentid();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			holder.lay3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Opens the bottom bar's share panel. The platform handlers then share the
						// row chosen earlier through pos and wapurl.
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.lay_fuzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
					// The confirmation toast is shown before the copy is made.
					copy(data.get(position).getContent(), ImageReviewActivity.this);
				}
			});

			// These handlers read the shared pos rather than this row's position, which they only
			// print. So the row last tapped is shared, no matter which row's bind installed the
			// listener.
			bottom1
					.setOnRenRenClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {
								System.out.println(pos + "------------------"
										+ position);
								bottom1.setViewsVisible(View.VISIBLE, View.GONE,
										View.GONE, View.GONE);
								share = "renren";
								if (platRen.isValid()) {
									Intent intent = new Intent(
											ImageReviewActivity.this,
											Share_renren.class);
									intent.putExtra("title",
											data.get(pos).getContent());
									intent.putExtra("wapurl",
											wapurl);
									intent.putExtra("summary",
											data.get(pos).getContent());
									intent.putExtra("img", "");
									ImageReviewActivity.this
											.startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
								} else {
									platRen = ShareSDK.getPlatform(
											ImageReviewActivity.this,
											Renren.NAME);
									authorize(platRen);

								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});


			bottom1
					.setOnShareSinaClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {
								System.out.println(pos + "------------------"
										+ position);
								bottom1.setViewsVisible(View.VISIBLE, View.GONE,
										View.GONE, View.GONE);
								share = "weibo";
								if (platSina.isValid()) {
									ShareTool shareTool = new ShareTool(context);
									shareTool.share(platSina, data.get(pos)
											.getContent(), wapurl, "#战略军事#", "");
								} else {
									platSina = ShareSDK.getPlatform(context,
											SinaWeibo.NAME);
									authorize(platSina);
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});

			bottom1
					.setOnShareFriendClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {

								System.out.println(pos + "------------------"
										+ position);
								bottom1.setViewsVisible(View.VISIBLE, View.GONE,
										View.GONE, View.GONE);
								share = "w_friend";
								if (platChat.isValid()) {
									ShareTool shareTool = new ShareTool(context);
									shareTool.share(platChat, data.get(pos)
											.getContent(), wapurl, data.get(pos)
											.getContent(), "");
								} else {
									platChat = ShareSDK.getPlatform(context,
											WechatMoments.NAME);
									authorize(platChat);
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});
			bottom1
					.setOnShareQQClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							try {

								System.out.println(pos + "------------------");
								bottom1.setViewsVisible(View.VISIBLE, View.GONE,
										View.GONE, View.GONE);
								share = "qq_kongjian";
								if (platQQ.isValid()) {
									ShareTool shareTool = new ShareTool(context);
									shareTool.share(platQQ, data.get(pos)
											.getContent(), wapurl, data.get(pos)
											.getContent(), "");
								} else {
									platQQ = ShareSDK.getPlatform(context,
											QZone.NAME);
									authorize(platQQ);

								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});
		}  // 复制
		public void copy(String content, Context context) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Leading and trailing whitespace is trimmed from the comment before it is put on the
			// clipboard.
			cmb.setText(content.trim());
		}

		/**
		 * Reports whether any row currently has its action panel open.
		 */
		private boolean isShow() {
			boolean flag = false;
			for (int i = 0; i < data.size(); i++) {

				if (data.get(i).getKuang().equals("1")) {

					flag = true;
					break;
				}
			}

			return flag;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly with a right-slide transition instead of calling super, after closing
		// the keyboard and resetting the bottom bar.
		if (num == 0) {
			((InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		bottom1.setViewsVisible(View.VISIBLE, View.GONE,
				View.GONE, View.GONE);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Session tracking for the analytics SDK, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	private void submitComment(String picid, String info, String commid,
			String token) {
		RequestParams params = new RequestParams();


		params.put("picid", picid);
		// Reads the user id from the stored login again, so the "0" fallback from onCreate is not
		// what gets sent.
		userid = Config.getInstance().getUserLogin(ImageReviewActivity.this)
				.getUserid();
		params.put("userid", userid);
		params.put("mod", "1");
		params.put("content", info);
		// An empty id posts a new comment. A comment id posts a reply to that comment.
		params.put("commentid", commid);

		params.put("token", token);

		HttpUtil.post(Tool.url_pic_comment,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(ImageReviewActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {

							if (!Utils.isNullOrEmpty(content)) {

								SuccessInfo success = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (success != null) {
									if (success.getResult().equals("1")) {
										// Only a result of "1" clears the input. On an error
										// result the typed text stays so the user can retry.
										bottom1.clearCommentContent();

										Toast.makeText(ImageReviewActivity.this,
												"评论成功！", Toast.LENGTH_SHORT)
												.show();

										// Reloads the first page after 2000 ms, so the new comment
										// can appear in the list.
										Handler han = new Handler();
										han
												.postDelayed(
														new Runnable() {

															@Override
															public void run() {

																initData("0");
															}
														}, 2000);

									} else {
										Toast
												.makeText(ImageReviewActivity.this,
														success.getError(),
														Toast.LENGTH_SHORT)
												.show();
									}
								}

								// Runs for any non-empty response, whether the post succeeded or
								// failed.
								bottom1.setkeyDown();
							} else {
								Toast.makeText(ImageReviewActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});
	}

	public Animation getTranslateAnimation(long time) {
		// Moves a view from its own position to 300 pixels above it over time milliseconds.
		// Without fillAfter, the view snaps back when the animation ends.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-300);
		translateAnimation.setDuration(time);
		return translateAnimation;
	}

	/**
	 * Sends only the comment id. The local count and flag were already changed by support and are
	 * not rolled back if this request fails.
	 */
	private void submitPraise(String commentid) {
		RequestParams params = new RequestParams();
		params.put("commentid", commentid);
		HttpUtil.post(Tool.url_pic_praise, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(ImageReviewActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {
							System.out.println(content);
							if (content != null && !content.equals("")) {

								SuccessInfo success = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (success != null) {
									// A successful praise is silent. Only a result other than "1"
									// shows the server's error text.
									if (!success.getResult().equals("1")) {
										Toast
												.makeText(ImageReviewActivity.this,
														success.getError(),
														Toast.LENGTH_SHORT)
												.show();
									}
								}
							} else {
								Toast.makeText(ImageReviewActivity.this, "网络异常",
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
		// Receives the authorization outcome relayed from onError, onCancel and onComplete.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {

			Toast.makeText(ImageReviewActivity.this, "授权取消", Toast.LENGTH_SHORT)
					.show();

		}
			break;
		case MSG_AUTH_ERROR: {

			Toast.makeText(ImageReviewActivity.this, "授权错误", Toast.LENGTH_SHORT)
					.show();

		}
			break;
		case MSG_AUTH_COMPLETE: {

			Toast.makeText(ImageReviewActivity.this, "授权成功", Toast.LENGTH_SHORT)
					.show();

			try {
				// Finishes the share recorded in share, using the row and link recorded by the
				// last row tap.
				if (share.equals("weibo")) {

					ShareTool shareTool = new ShareTool(ImageReviewActivity.this);
					shareTool.share(platSina, data.get(pos)
							.getContent(), wapurl, "#战略军事#", "");

				}else if (share.equals("qq_kongjian")) {

					ShareTool shareTool = new ShareTool(ImageReviewActivity.this);
					shareTool.share(platQQ, data.get(pos)
							.getContent(), wapurl, data.get(pos)
							.getContent(), "");

				}

				else if (share.equals("w_friend")) {

					ShareTool shareTool = new ShareTool(ImageReviewActivity.this);
					shareTool.share(platChat, data.get(pos)
							.getContent(), wapurl, data.get(pos)
							.getContent(), "");

				}

				else if (share.equals("renren")) {

					// After authorization, Renren content goes through ShareTool, whereas a Renren
					// share with an already valid login opens the Share_renren screen.
					ShareTool shareTool = new ShareTool(ImageReviewActivity.this);
					shareTool.share(platRen, data.get(pos)
							.getContent(), wapurl, data.get(pos)
							.getContent(), "");

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
			break;
		default:
			break;
		}
		// Returning false tells the caller that this callback did not consume the message.
		return false;

	}

	/**
	 * A null platform is ignored.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {

		} else {
			plat.setPlatformActionListener(this);
			// Requesting the user's info starts authorization if needed. Its result arrives in the
			// three callbacks below as ACTION_USER_INFOR.
			plat.showUser(null);
		}
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		if (paramInt == Platform.ACTION_USER_INFOR) {

			// Drops the platform's stored account, so the next share attempt authorizes from
			// scratch.
			paramPlatform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		paramThrowable.printStackTrace();
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		if (paramInt == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		if (paramInt == Platform.ACTION_USER_INFOR) {
			// Results of any action other than the user-info request are ignored.
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);

		}
	}

	@Override
	protected void onDestroy() {
		// Stops the SDK started in onCreate before the activity is torn down.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll closes every open action panel.
		if (scrollState != SCROLL_STATE_IDLE && data != null) {

			for (int i = 0; i < data.size(); i++) {
				data.get(i).setKuang("0");
			}
			adapter.notifyDataSetChanged();
		}
		// Without headers, the footer sits at adapter index getCount(). For example, with 20 rows
		// the footer is index 20, and scrolling until rows 13 to 20 are visible makes
		// lastVisualItem 20 and triggers a load. Once the footer is removed, the highest visible
		// index is 19, so loading stops.
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex + 1;
		// Loads only after the scroll comes to rest with the footer as the last visible row, not
		// on every scroll frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisualItem == lastIndex) {
			boolean isNet = NetTool.checkNet(this);
			if (isNet) {
				initMoreData(lasttime);
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row. For example, rows 13 to 20 visible gives 13 + 8 - 1 = 20.
		lastVisualItem = firstVisibleItem + visibleItemCount - 1;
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

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward fling of more than 30 pixels that drifts less than 100 pixels vertically
		// closes the screen. For example, a fling from x 100 to 180 with 40 pixels of vertical
		// drift qualifies.
		if (e2.getX() - e1.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			if (num == 0) {
				((InputMethodManager) this
						.getSystemService(Activity.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			bottom1.setViewsVisible(View.VISIBLE, View.GONE,
					View.GONE, View.GONE);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches go to the swipe detector only when the bottom bar's setFlag reports true, and
		// the event is always passed on to the normal dispatch as well.
		if (bottom1.setFlag()) {

			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}


}

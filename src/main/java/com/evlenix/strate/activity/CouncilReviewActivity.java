/*
 * Shows the comment list for one conference and lets the user read, post, reply to, praise, copy
 * and share comments. Pages come from the comment-list URL: a lasttime of "0" loads the first
 * page, and the lasttime of the last item loaded is the cursor for the next page. ReviewAdapter
 * binds the same list object the activity keeps in data, so appended pages and per-row flags are
 * seen by both. Each row has a flag named kuang: "1" shows that row's action bar and "0" hides it.
 * The bottom bar keeps unsent drafts in commentsMap and also offers font size, night mode and
 * ShareSDK sharing. Share buttons that are not yet authorized go through authorize, the platform
 * callbacks and handleMessage before the share runs.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouncilReviewActivity extends BaseActivity implements
		RefreshView.RefreshListener, PlatformActionListener, Handler.Callback,
		AbsListView.OnScrollListener, GestureDetector.OnGestureListener {

	/**
	 * Minimum rightward travel in pixels that onFling needs before it closes the screen.
	 */
	static final int FLING_MIN_DISTANCE = 30;

	/**
	 * Message codes that the ShareSDK callbacks post through UIHandler; handleMessage turns each
	 * one into a toast, and MSG_AUTH_COMPLETE also into the pending share.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	public static String comid = "";
	/**
	 * Becomes "0" in onCreate when no user is logged in, and that value is sent as the userid
	 * parameter of a posted comment.
	 */
	private String userid = "";
	private ListView listView;
	private ReviewAdapter adapter;
	private RefreshView mRefreshView;

	private CommentBottomBarView bottom1;
	private KeyboardLayout mainView;
	private TextView title, check;
	private ImageView back;

	/**
	 * Comment text size that the adapter applies to every row; it starts from the saved setting
	 * and changes with the font seek bar.
	 */
	private int size;
	/**
	 * Index of the last visible row, counting the footer; onScroll updates it and
	 * onScrollStateChanged compares it with the footer position.
	 */
	private int lastVisualItem;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private View next20View;
	private View view;

	private String share;
	private String wapurl;
	private String conferenceid = "";
	/**
	 * Paging cursor: the lasttime of the last item of the most recent page, sent by the next
	 * load-more request.
	 */
	private String lasttime = "0";
	/**
	 * Cursor of the load-more request last sent. A second request with the same cursor is skipped;
	 * the value goes back to "0" after a first-page load or a failed request so that the page can
	 * be asked for again.
	 */
	private String tempTime = "0";
	/**
	 * Unsent drafts keyed by "input" for a top-level comment or by the id of the comment being
	 * replied to.
	 */
	private Map<String, String> commentsMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		conferenceid = getIntent().getStringExtra("conferenceid");
		// The font size is also read again in initViews, so both reads give the same value before
		// the adapter is built.
		size = Config.getInstance().getFontSize(CouncilReviewActivity.this);
		userid = Config.getInstance().getUserLogin(CouncilReviewActivity.this)
				.getUserid();

		// An empty id is stored as "0" so that later checks can treat both values as logged out.
		if (userid.equals("")) {
			userid = "0";
		}
		// Order matters: initContent needs listView and check from initViews, setListener needs
		// bottom1 and mainView. The request that initContent starts calls
		// mRefreshView.finishRefresh() in onFinish; that callback comes after onCreate returns, by
		// which time initRefreshView has assigned mRefreshView.
		initViews();
		initContent();
		setListener();
		initRefreshView();

		// ShareSDK is initialized before the four platforms are fetched; the share buttons check
		// these objects with isValid() before sharing.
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
		// num is 1 here through its field initializer and is updated later by the keyboard-state
		// listener.
		bottom1.setNum(num);
		check = (TextView) findViewById(R.id.check);
		listView = (ListView) findViewById(R.id.news_pinglun);
		back = (ImageView) findViewById(R.id.pinglun_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title_name);
		title.setText("评论");
		size = Config.getInstance().getFontSize(CouncilReviewActivity.this);
		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		// The load-more footer is inflated without a parent, hidden, and added before initContent
		// calls setAdapter; ListView before API 19 accepts footers only before an adapter is set.
		next20View = LayoutInflater.from(CouncilReviewActivity.this).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		listView.addFooterView(next20View);
	}

	@Override
	protected void initContent() {
		super.initContent();
		adapter = new ReviewAdapter(this);
		adapter.setSize(size);
		listView.setAdapter(adapter);

		// With no network no request is made, and only the check text view is shown.
		if (NetTool.checkNet(CouncilReviewActivity.this)) {
			initData("0");
		} else {
			check.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The list of the current first page. adapterData stores it and the adapter receives the same
	 * object, so pages appended by ReviewAdapter.addData also appear here and data.get(pos) can
	 * reach any loaded row.
	 */
	private List<CommentlistInfo.Data> data;

	private void initData(String lasttime) {
		// Clearing the replied-to id makes the next submit a top-level comment until the user
		// picks a row to reply to.
		MyApplycation.commid = "";
		
		// The handler's onSuccess passes the body to adapterData. A failure changes nothing, and
		// onFinish always ends the pull-to-refresh animation.
		HttpUtil.get(Tool.url_conference_commentlist + "?conferenceid="  + conferenceid + "&lasttime=" + lasttime,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						adapterData(content);
					}
					@Override
					public void onFailure(int statusCode, Throwable error, String content) {
						super.onFailure(statusCode, error, content);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						mRefreshView.finishRefresh();
					}
				});
	}

	private void initMoreData(String time) {
		// The same cursor twice means this page was already requested and did not move the cursor,
		// so the spinner is hidden and no request is sent.
		if ((tempTime).equals(time)) {
			loadProgressBar.setVisibility(View.GONE);
		} else {
			tempTime = time;
			HttpUtil.get(Tool.url_conference_commentlist + "?conferenceid=" + conferenceid + "&lasttime=" + time,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							CommentlistInfo info = null;
							List<CommentlistInfo.Data> data = null;
							if (!Utils.isNullOrEmpty(content)) {
								info = FastJsonTools.parseObject(content,
										CommentlistInfo.class);
							}
							// Only a reply whose result is "1" gives rows; a parse failure or
							// another result adds nothing, but onFinish still hides the spinner.
							if (info != null && info.getResult().equals("1")) {
								data = info.getData();
							}
							if (data != null && !data.isEmpty()) {
								for (int i = 0; i < data.size(); i++) {
									data.get(i).setKuang("0");
									// After the loop lasttime holds the last row's value, which
									// becomes the cursor for the next page.
									lasttime = data.get(i).getLasttime();
								}
								// addData appends into the list given to setData, so the first
								// page must have loaded before any page is appended.
								adapter.addData(data);
								adapter.notifyDataSetChanged();
							}
						}
						@Override
						public void onFailure(int statusCode, Throwable error, String content) {
							super.onFailure(statusCode, error, content);
							// Resetting the guard lets the next scroll to the bottom retry the
							// same cursor.
							tempTime = "0";
						}
						@Override
						public void onFinish() {
							super.onFinish();
							loadProgressBar.setVisibility(View.GONE);
						}
					});
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnScrollListener(this);
		// num mirrors the last keyboard state: -3 sets it to 0 and -2 sets it to 1. onFling
		// toggles the soft input only while num is 0, and the bottom bar receives the same value.
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				// state codes reported by KeyboardLayout
				switch (state) {
				case -3:
					num = 0;
					bottom1.setNum(num);
					break;
				case -2:
					num = 1;
					bottom1.setNum(num);
				}
			}
		});
		bottom1.setOnCommentSubmitClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Content made only of whitespace is rejected with a toast before the login
					// check, so no request is sent for it.
					String info = bottom1.getCommentContent();
					if (Utils.isNullOrEmpty(info.trim())) {
						Toast.makeText(CouncilReviewActivity.this, "评论内容不能为空", 
								Toast.LENGTH_SHORT).show();
					} else {
						// The login is read again at submit time, so a user who has just logged in
						// from LoginActivity can post without reopening this screen.
						userid = Config.getInstance()
								.getUserLogin(CouncilReviewActivity.this)
								.getUserid();
						if (userid.equals("") || userid.equals("0")) {
							Intent intent = new Intent(CouncilReviewActivity.this,
									LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							// MyApplycation.commid is the id of the comment being replied to;
							// initData and the input-field click set it to "", and the row reply
							// action sets it to that row's id.
							submitComment(
									conferenceid,
									info,
									MyApplycation.commid,
									Config.getInstance()
											.getUserLogin(CouncilReviewActivity.this)
											.getToken());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnFontSizeConfrimClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
							View.GONE);
					// The size chosen on the seek bar is saved only when the user confirms; the
					// seek bar itself changes only the adapter.
					Config.getInstance().setFont(CouncilReviewActivity.this, size);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnNightModeCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						try {
							// Night mode turns automatic brightness off and sets and saves
							// brightness 25. Normal mode turns automatic brightness on and uses
							// 130. The chosen mode is saved through Config first.
							if (isChecked) {
								System.out.println("夜间模式");
								Config.getInstance()
										.setMode(CouncilReviewActivity.this, true);
								boolean isAutoAdjust = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (isAutoAdjust)
									ScreenBrightnessTool
											.stopAutoBrightness(CouncilReviewActivity.this);
								System.out.println(ScreenBrightnessTool
										.getScreenBrightness(CouncilReviewActivity.this));
								ScreenBrightnessTool.setBrightness(
										CouncilReviewActivity.this, 25);
								ScreenBrightnessTool
										.saveBrightness(getContentResolver(), 25);
							} else {
								System.out.println("普通模式");
								Config.getInstance()
										.setMode(CouncilReviewActivity.this, false);
								boolean isAutoAdjust = ScreenBrightnessTool
										.isAutoBrightness(getContentResolver());
								if (!isAutoAdjust)
									ScreenBrightnessTool
											.startAutoBrightness(CouncilReviewActivity.this);
								System.out.println(ScreenBrightnessTool
										.getScreenBrightness(CouncilReviewActivity.this));
								ScreenBrightnessTool.setBrightness(
										CouncilReviewActivity.this, 130);
								ScreenBrightnessTool
										.saveBrightness(getContentResolver(), 130);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		bottom1.setOnFontSizeSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
							// Snaps the bar to four stops: 0–4 gives size 14 and snaps to 0, 5–14
							// gives 16 and snaps to 10, 15–24 gives 18 and snaps to 20, 25–30
							// gives 20 and snaps to 30. Each setProgress call re-enters this
							// method with the snapped value. That value maps to the same stop,
							// and setting an unchanged progress fires no callback.
							if (progress >= 0 && progress < 5) {
								size = 14;
								seekBar.setProgress(0);
							} else if (progress >= 5 && progress < 15) {
								size = 16;
								seekBar.setProgress(10);
							} else if (progress >= 15 && progress < 25) {
								size = 18;
								seekBar.setProgress(20);
							} else if (progress >= 25 && progress <= 30) {
								size = 20;
								seekBar.setProgress(30);
							}
							// setSize already calls notifyDataSetChanged, so every visible row is
							// rebound with the new text size.
							adapter.setSize(size);
							adapter.notifyDataSetChanged();
							System.out.println("text_size;" + size);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		// These share listeners hold only until the adapter binds its first row; setItemListener
		// registers new ones on bottom1 for every row it binds. All of them share the comment at
		// data.get(pos).
		bottom1.setOnRenRenClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "renren";
					// A valid Renren session opens Share_renren with the comment text. Otherwise
					// the platform is fetched again and authorized, and handleMessage finishes the
					// share once the authorization succeeds.
					if (platRen.isValid()) {
						Intent intent = new Intent(CouncilReviewActivity.this,
								Share_renren.class);
						intent.putExtra("title", data.get(pos).getContent());
						intent.putExtra("wapurl", wapurl);
						intent.putExtra("summary", data.get(pos).getContent());
						intent.putExtra("img", "");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// share is set above before authorize is called, so handleMessage can tell
						// which platform to share to when MSG_AUTH_COMPLETE arrives.
						platRen = ShareSDK.getPlatform(
								CouncilReviewActivity.this, Renren.NAME);
						authorize(platRen);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		bottom1.setOnShareSinaClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "weibo";
					if (platSina.isValid()) {
						ShareTool msp = new ShareTool(
								CouncilReviewActivity.this);
						msp.share(platSina, data.get(pos).getContent(), wapurl,
								"#战略军事#", "");
					} else {
						platSina = ShareSDK.getPlatform(
								CouncilReviewActivity.this, SinaWeibo.NAME);
						authorize(platSina);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottom1.setOnShareFriendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "w_friend";
					if (platChat.isValid()) {
						ShareTool msp = new ShareTool(
								CouncilReviewActivity.this);
						msp.share(platChat, data.get(pos).getContent(), wapurl,
								data.get(pos).getContent(), "");
					} else {
						platChat = ShareSDK.getPlatform(
								CouncilReviewActivity.this,
								WechatMoments.NAME);
						authorize(platChat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		bottom1.setOnShareQQClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.VISIBLE, View.GONE,
							View.GONE, View.GONE);
					share = "qq_kongjian";
					if (platQQ.isValid()) {
						ShareTool msp = new ShareTool(
								CouncilReviewActivity.this);
						msp.share(platQQ, data.get(pos).getContent(), wapurl,
								data.get(pos).getContent(), "");
					} else {
						platQQ = ShareSDK.getPlatform(CouncilReviewActivity.this,
								QZone.NAME);
						authorize(platQQ);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Handles a first-page reply from initData. Only a non-empty body whose result is "1" and
	 * whose data list is non-empty fills the list; any other reply hides the list and shows the
	 * empty-state text.
	 */
	private void adapterData(String content) {
		CommentlistInfo info = null;
		List<CommentlistInfo.Data> data = null;
		if (!Utils.isNullOrEmpty(content)) {
			info = FastJsonTools.parseObject(content, CommentlistInfo.class);
		}
		if (info != null && info.getResult().equals("1")) {
			data = info.getData();
		}
		if (data != null && !data.isEmpty()) {
			// The adapter keeps this same object through setData below, so later appends and kuang
			// changes are shared by the activity and the adapter.
			this.data = data;
			listView.setVisibility(View.VISIBLE);
			check.setVisibility(View.GONE);
			// Every row starts with its action bar closed, and the loop leaves lasttime at the
			// last row's value.
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setKuang("0");
				lasttime = data.get(i).getLasttime();
			}
			// A new first page resets the load-more guard so that its cursor can be requested.
			tempTime = "0";
			// A page of fewer than 20 items is taken as the end of the list, so the footer is
			// removed. A later full first page adds it back.
			if (data.size() < 20) {
				listView.removeFooterView(next20View);
			} else {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(next20View);
				}
				next20View.setVisibility(View.VISIBLE);
			}
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			
		} else {
			listView.setVisibility(View.GONE);
			check.setVisibility(View.VISIBLE);
			check.setText("暂无评论\n快来抢沙发！");
		}
	}

	/********************** 下拉刷新 ***********************/
	// 初始化下拉部分刷新
	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	/**
	 * A pull always reloads from cursor "0" and replaces the list. When there is no network or an
	 * exception occurs, the spinner is stopped here because no request callback will stop it.
	 */
	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(CouncilReviewActivity.this);
			if (isNet) {
				initData("0");
			} else {
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mRefreshView.finishRefresh();
		}
	}

	/************* 监听系统返回键 ***********/
	@Override
	public void onBackPressed() {
		// Back closes the screen only when bottom1.setFlag() returns true; otherwise the press is
		// consumed, super is not called, and the screen stays open.
		if(bottom1.setFlag()){
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The Umeng analytics session is kept paired with the activity lifecycle: onResume here
		// and onPause below.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Posts a comment, or a reply when commentid is non-empty. On result "1" the input and its
	 * draft are cleared and the list reloads from the first page after 2000 ms. Any other result
	 * shows the server's error text.
	 */
	private void submitComment(String conferenceid, String content,
			String commentid, String token) {
		RequestParams params = new RequestParams();
		params.put("conferenceid", conferenceid);
		params.put("userid", userid);
		params.put("mod", "1");
		params.put("content", content);
		params.put("commentid", commentid);
		params.put("token", token);
		// The same key rule as commentsMap uses: "input" for a top-level comment, otherwise the
		// replied-to id. A successful post then removes exactly the draft that was sent.
		final String draftKey = Utils.isNullOrEmpty(commentid) ? "input" : commentid;
		HttpUtil.post(Tool.url_conference_comment, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(CouncilReviewActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (content != null && !content.equals("")) {
								SuccessInfo info = FastJsonTools.parseObject(
										content, SuccessInfo.class);
								if (info != null) {
									if (info.getResult().equals("1")) {
										bottom1.clearCommentContent();
										commentsMap.remove(draftKey);
										Toast.makeText(CouncilReviewActivity.this,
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
										Toast.makeText(CouncilReviewActivity.this,
												info.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
								// The keyboard is put down after any reply that parsed, whether it
								// succeeded or not.
								bottom1.setkeyDown();
							} else {
								Toast.makeText(CouncilReviewActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * The four ShareSDK platforms from onCreate. The share listeners replace one of them with a
	 * fresh instance before authorizing it.
	 */
	private Platform platQQ, platSina, platRen, platChat;
	/**
	 * True while the user composes a reply chosen through a row, false after tapping the input
	 * field; the draft-saving listeners use it to pick the draft key.
	 */
	private boolean is;
	/**
	 * Keyboard state from KeyboardLayout (0 after state -3, 1 after state -2); it starts at 1.
	 */
	private int num = 1;
	/**
	 * Sends one praise for a comment. The row was already marked as supported and its count raised
	 * in support(), and a failure only shows a toast without undoing that.
	 */
	private void submitPraise(String commentid) {
		RequestParams params = new RequestParams();
		params.put("commentid", commentid);
		HttpUtil.post(Tool.url_conference_praise, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(CouncilReviewActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							System.out.println(content);
							if (content != null && !content.equals("")) {
								SuccessInfo info = FastJsonTools.parseObject(
										content, SuccessInfo.class);
								if (info != null) {
									if (!info.getResult().equals("1")) {
										Toast.makeText(CouncilReviewActivity.this,
												info.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(CouncilReviewActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * UIHandler delivers the MSG_AUTH codes here on the UI thread. After a successful
	 * authorization, the platform named by the share field gets the comment at data.get(pos). The
	 * method returns false in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			try {
				if (share.equals("weibo")) {
					ShareTool msp = new ShareTool(CouncilReviewActivity.this);
					msp.share(platSina, data.get(pos).getContent(), wapurl,
							"#战略军事#", "");
				} else if (share.equals("qq_kongjian")) {
					ShareTool msp = new ShareTool(CouncilReviewActivity.this);
					msp.share(platQQ, data.get(pos).getContent(),
							wapurl, data.get(pos).getContent(), "");
				} else if (share.equals("w_friend")) {
					ShareTool msp = new ShareTool(CouncilReviewActivity.this);
					msp.share(platChat, data.get(pos).getContent(),
							wapurl, data.get(pos).getContent(), "");
				} else if (share.equals("renren")) {
					ShareTool msp = new ShareTool(CouncilReviewActivity.this);
					msp.share(platRen, data.get(pos).getContent(),
							wapurl, data.get(pos).getContent(), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		}
		return false;
	}

	// 执行授权,获取用户信息
	private void authorize(Platform plat) {
		// showUser asks the platform for the current user, which brings up authorization when
		// needed. The three callbacks below react only to ACTION_USER_INFOR, the action this call
		// starts.
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The stored account is dropped, so the next tap on this share button calls authorize
			// again.
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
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
	/**
	 * Row whose action bar or reply was last opened; the share and draft listeners read
	 * data.get(pos). It is 0 until a row sets it.
	 */
	private int pos;
	/**
	 * Binds comment rows from the shared list, drives the per-row actions (support, reply, copy,
	 * share, expand), and registers the bottom-bar listeners that refer to pos.
	 */
	private class ReviewAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflate;
		private ImageLoader loader;
		private DisplayImageOptions mOptions;
		private List<CommentlistInfo.Data> data;
		private int size;

		public ReviewAdapter(Context context) {
			this.context = context;
			inflate = LayoutInflater.from(context);
			// Avatar options: the default avatar shows while loading, on failure and for an empty
			// URL; images are cached in memory and on disk and decoded with power-of-two
			// downsampling.
			loader = ImageLoader.getInstance();
			// 配制图片加载环境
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
		 * Appends into the list passed to setData; a null page is ignored.
		 */
		public void addData(List<CommentlistInfo.Data> data) {
			if (data != null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// Until setData runs, the list is null and the adapter reports no rows.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// Views are reused through ViewHolder, so every bind below sets each visibility
				// again instead of relying on values left by a previous row.
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflate.inflate(R.layout.pinglun_item, null);
					holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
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
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.info = (TextView) convertView.findViewById(R.id.info);
					holder.num = (TextView) convertView
							.findViewById(R.id.zhichi_no);
					holder.img_zhichi = (ImageView) convertView
							.findViewById(R.id.img_zhichi);
					holder.num_zhichi = (TextView) convertView
							.findViewById(R.id.num_zhichi);
					holder.num_zhichi_new = (TextView) convertView.findViewById(R.id.num_zhichi_new);
					holder.xuanxiang = (ImageView) convertView
							.findViewById(R.id.xuanxiang);
					holder.quoteName = (TextView) convertView
							.findViewById(R.id.item_comment_issuename_tv);
					holder.quoteTime = (TextView) convertView
							.findViewById(R.id.item_comment_issuedate_tv);
					holder.quoteText = (TextView) convertView
							.findViewById(R.id.item_comment_issuecontent_tv);
					holder.info_long = (TextView) convertView.findViewById(R.id.info_long);
					holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
					holder.iv_pk_arrow = (ImageView) convertView.findViewById(R.id.iv_pk_arrow);
					holder.chakanquanwen = (LinearLayout) convertView
							.findViewById(R.id.chakanquanwen);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				CommentlistInfo.Data d = data.get(position);
				if (d != null) {
					holder.num_zhichi.setVisibility(View.GONE);
					holder.num_zhichi_new.setVisibility(View.GONE);
					holder.caozuo.setVisibility(View.GONE);
					holder.fandui.setVisibility(View.GONE);
					holder.info.setVisibility(View.VISIBLE);
					holder.info_long.setVisibility(View.GONE);
					holder.tv_show.setVisibility(View.VISIBLE);
					final String url = d.getAvatar();
					if (!Utils.isNullOrEmpty(url)) {
						loader.displayImage(url, holder.head, mOptions);
					} else {
						holder.head.setImageResource(R.drawable.pinglun_touxiang);
					}
					holder.time.setText(d.getPubdate());
					holder.name.setText(d.getUsername());
					// A comment with a quote shows it inline in both text views as content, "  ||
					// ", quoted user, "  :  ", quoted text.
					if(d.getQuote().getCommentid() != null){
						holder.info.setText(d.getContent() + "  || " +
								d.getQuote().getUsername() + "  :  " +
								d.getQuote().getContent());
						//改变引用内容文字颜色
						SpannableStringBuilder spb = new SpannableStringBuilder(holder.info.getText().toString());  
						ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#7D9FE0"));
						// Example: content "ab", quoted user "Li", quoted text "xyz" gives a
						// 17-character string. The span runs from 2+4=6 to 17-3-1=13, which colors
						// " Li  : ", the quoted name and its separators, and leaves "xyz" in the
						// default color.
						spb.setSpan(blueSpan,d.getContent().length() + 4, 
								holder.info.length() - 
									d.getQuote().getContent().length() - 1, 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.info.setText(spb);
						
						holder.info_long.setText(d.getContent() + "  || " +
								d.getQuote().getUsername() + "  :  " +
								d.getQuote().getContent());
						//改变引用内容文字颜色
						SpannableStringBuilder spb1 = new SpannableStringBuilder(holder.info_long.getText().toString());  
						ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.parseColor("#7D9FE0"));
						spb1.setSpan(blueSpan1,d.getContent().length() + 4, 
								holder.info_long.length() - 
									d.getQuote().getContent().length() - 1, 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.info_long.setText(spb1);
					} else {
						holder.info.setText(d.getContent());
						holder.info_long.setText(d.getContent());
					}
					// Both the short and the full text views take the size set by setSize.
					holder.info.setTextSize(size);
					holder.info_long.setTextSize(size);
					
					// Line count is known only after layout, so a one-shot global-layout listener
					// checks it. It removes itself on the first call and is added again on each
					// bind.
					ViewTreeObserver vto2 = holder.info.getViewTreeObserver();  
					final ViewHolder finalHolder = holder;
					vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							@SuppressWarnings("deprecation")
							ViewTreeObserver obs = finalHolder.info.getViewTreeObserver();  
					        obs.removeGlobalOnLayoutListener(this);  
					        // Rows longer than six lines show the read-more control; tapping it
					        // hides the short view and tv_show, shows info_long, and then hides
					        // the control itself.
					        if(finalHolder.info.getLineCount() > 6){
					        	finalHolder.chakanquanwen.setVisibility(View.VISIBLE);
					        	finalHolder.chakanquanwen.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										finalHolder.info.setVisibility(View.GONE);
										finalHolder.info_long.setVisibility(View.VISIBLE);
										finalHolder.tv_show.setVisibility(View.GONE);
										if(finalHolder.info_long.getVisibility() == View.VISIBLE){
											finalHolder.chakanquanwen.setVisibility(View.GONE);
										}
									}
					        	});
					        } else {
					        	finalHolder.chakanquanwen.setVisibility(View.GONE);
					        }
						}
					});
					
					
					holder.num.setText(d.getAgreenum());
					// kuang "1" opens this row's action bar; it is changed by the row listeners
					// and cleared by scrolling.
					if (d.getKuang().equals("1")) {
						holder.caozuo.setVisibility(View.VISIBLE);
					} else {
						holder.caozuo.setVisibility(View.GONE);
					}
					
					// isagree "1" shows the filled praise icon, otherwise the empty one.
					if (d.getIsagree().equals("1")) {
						holder.img_zhichi.setImageResource(R.drawable.zan02_new);
					} else {
						holder.img_zhichi.setImageResource(R.drawable.zan01_new);
					}
					if (d.getQuote().getCommentid() != null) {
						holder.quoteLayout.setVisibility(View.GONE);
						holder.quoteName.setText(d.getQuote().getUsername());
						holder.quoteTime.setText(d.getQuote().getPubdate());
						holder.quoteText.setText(d.getQuote().getContent());
					} else {
						holder.quoteLayout.setVisibility(View.GONE);
					}
					// Listeners are set again on every bind, so they capture this row's position;
					// this also replaces the bottom-bar listeners with ones bound here.
					setItemListener(holder, position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private AnimationSet set;
		/**
		 * A second support tap only shows a toast. The praise request is sent only when the
		 * network check passes, but the local change happens either way.
		 */
		private void support(final ViewHolder holder, final int position) {
			// isagree "0" means not yet supported. The flag is set at once; the count changes only
			// when the 500 ms animation ends, and neither is taken from the server reply.
			if (data.get(position).getIsagree().equals("0")) {
				data.get(position).setIsagree("1");
				holder.num_zhichi_new.setVisibility(View.VISIBLE);
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -50);
				AlphaAnimation ran = new AlphaAnimation(1.0f, 0.1f);
				set = new AnimationSet(true);
				set.addAnimation(animation);
				set.addAnimation(ran);
				set.setDuration(500);

				set.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						holder.num_zhichi_new.setVisibility(View.GONE);
						// agreenum is parsed as an integer and rewritten as a string: "7" becomes
						// "8".
						data.get(position)
								.setAgreenum(
										(Integer.valueOf(data.get(position)
												.getAgreenum()) + 1)
												+ "");
						data.get(position).setIsagree("1");
						notifyDataSetChanged();
					}
				});
				holder.num_zhichi_new.startAnimation(set);
				if (NetTool.checkNet(context)) {
					submitPraise(data.get(position).getCommentid());
				}
			} else if (data.get(position).getIsagree().equals("1")) {
				notifyDataSetChanged();
				Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT)
						.show();
			}
		}

		/**
		 * Row listeners use their captured position. The bottom-bar listeners set here replace
		 * those of earlier binds and act on pos, the row last chosen, not on the bound row.
		 */
		private void setItemListener(final ViewHolder holder,
				final int position) {
			
			// The support areas close this row's action bar before calling support, so the
			// notifyDataSetChanged inside support redraws the row closed.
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
			holder.img_zhichi.setOnClickListener(new View.OnClickListener() {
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
			// The options icon keeps at most one row open: tapping an open row closes it, and
			// tapping a closed row closes all others and opens this one.
			holder.xuanxiang.setOnClickListener(new View.OnClickListener() {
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
			// Row body tap: an open row closes; if another row is open, all close and this one
			// stays closed; only when none is open does this row open.
			holder.lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						pos = position;
						wapurl = data.get(position).getWapurl();
						if (data.get(position).getKuang().equals("1")) {
							data.get(position).setKuang("0");
						} else if(isShow()){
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
			
			// Closing the comment bar puts the keyboard down and saves the typed text as a draft
			// under "input", or under the replied-to comment id when is is true.
			bottom1.setLl_comment_bar(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					bottom1.setkeyDown();
					String info = bottom1.getCommentContent();
					String commentid = null;
					if(is == false){
						commentid = "input";
					}else if(is == true){
						commentid = data.get(pos).getCommentid();
					}
					commentsMap.put(commentid, info);
				}
			});

			bottom1.setOnEdt_input(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					bottom1.setkeybord();
					is = false;
					// Switching to a top-level comment clears the reply target, resets the hint
					// and restores the "input" draft when one exists.
					MyApplycation.commid = "";
					String info = bottom1.getCommentContent();
					bottom1.setCommentContent("说点什么吧");
					bottom1.setCommentContentText("");
					if(commentsMap.containsKey("input"))
						bottom1.setCommentContentText(commentsMap.get("input"));
				}
			});

			bottom1.setOnCommentCancelClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bottom1.setkeyDown();
					String info = bottom1.getCommentContent();
					String commentid = null;
					if(is == false){
						commentid = "input";
					}else if(is == true){
						commentid = data.get(pos).getCommentid();
					}
					commentsMap.put(commentid, info);
				}
			});

			holder.lay2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						is = true;
						// Starting a reply closes the row bar, sets the reply hint and target id,
						// then restores this comment's draft or clears the input.
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setkeybord();
						bottom1.setCommentContent("回复\t"
								+ data.get(position).getUsername() + ":");
						MyApplycation.commid = data.get(position).getCommentid();
						Set<String> keSet = commentsMap.keySet();
						Iterator<String> iterator = keSet.iterator();
						while(iterator.hasNext()){
							String string = iterator.next();
							System.out.println(string + " value: " + commentsMap.get(string));
						}
						if(commentsMap.containsKey(data.get(position).getCommentid())){
							bottom1.setCommentContentText(commentsMap.get(data.get(position).getCommentid()));
						}else{
							bottom1.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Closes the row bar and opens the share panel; the share buttons act on pos, which
			// the options icon or a row tap set earlier.
			holder.lay3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						data.get(position).setKuang("0");
						notifyDataSetChanged();
						bottom1.setShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The toast shows before the copy; copy trims the content before it reaches the
			// clipboard.
			holder.lay_fuzhi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
					copy(data.get(position).getContent(), CouncilReviewActivity.this);
				}
			});
			// These replace the share listeners from setListener with the same flow: share when
			// the platform is valid, else authorize and let handleMessage share on success.
			bottom1.setOnRenRenClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "renren";
						if (platRen.isValid()) {
							Intent intent = new Intent(CouncilReviewActivity.this,
									Share_renren.class);
							intent.putExtra("title", data.get(pos).getContent());
							intent.putExtra("wapurl", wapurl);
							intent.putExtra("summary", data.get(pos).getContent());
							intent.putExtra("img", "");
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						} else {
							platRen = ShareSDK.getPlatform(
									CouncilReviewActivity.this, Renren.NAME);
							authorize(platRen);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});
			bottom1.setOnShareSinaClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "weibo";
						if (platSina.isValid()) {
							ShareTool msp = new ShareTool(context);
							msp.share(platSina, data.get(pos).getContent(), wapurl,
									"#战略军事#", "");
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

			bottom1.setOnShareFriendClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------" + position);
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "w_friend";
						if (platChat.isValid()) {
							ShareTool msp = new ShareTool(context);
							msp.share(platChat, data.get(pos).getContent(), wapurl,
									data.get(pos).getContent(), "");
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
			bottom1.setOnShareQQClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						System.out.println(pos + "------------------");
						bottom1.setViewsVisible(View.VISIBLE, View.GONE,
								View.GONE, View.GONE);
						share = "qq_kongjian";
						if (platQQ.isValid()) {
							ShareTool msp = new ShareTool(context);
							msp.share(platQQ, data.get(pos).getContent(), wapurl,
									data.get(pos).getContent(), "");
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
		}

		/**
		 * True when any loaded row has its action bar open.
		 */
		private boolean isShow() {
			for(int i = 0; i < data.size(); i++){
				if(data.get(i).getKuang().equals("1")){
					return true;
				}
			}
			return false;
		}

		public void copy(String content, Context context) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Uses the text form of the android.content ClipboardManager, which replaces whatever
			// the clipboard held.
			cmb.setText(content.trim());
		}

		class ViewHolder {
			LinearLayout lay, lay1, lay2, lay3, zhichi, fandui, caozuo,
					lay_fuzhi, chakanquanwen;
			LinearLayout quoteLayout;
			CircleImageView head;
			TextView name, time, info, num, num_zhichi, num_zhichi_new,
					quoteName, quoteTime, quoteText, info_long, tv_show;
			ImageView xuanxiang, img_zhichi, img_fandui, iv_pk_arrow;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll movement closes every open row action bar.
		if(scrollState != SCROLL_STATE_IDLE && data != null){
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setKuang("0");
			}
			adapter.notifyDataSetChanged();
		}
		// The footer sits at index getCount(). For example, with 20 rows lastIndex is 20, so a
		// load starts only when the scroll stops with the footer as the last visible row. When the
		// footer has been removed, the last index is 19 and no load starts.
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex + 1;
		if (scrollState == SCROLL_STATE_IDLE) {
			if (lastVisualItem == lastIndex) {
				if (NetTool.checkNet(CouncilReviewActivity.this)) {
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.VISIBLE);
					initMoreData(lasttime);
				} else {
					Toast.makeText(CouncilReviewActivity.this, "请检查网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible child, including any footer, read when the scroll settles.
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
		// A right swipe counts when it moves more than 30 px right and drifts less than 100 px
		// vertically. The keyboard toggle runs first only while num is 0, then the bottom bar
		// resets and the screen closes.
		if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			if(num == 0){
				InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			bottom1.setViewsVisible(View.VISIBLE, View.GONE, View.GONE,
					View.GONE);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	private GestureDetector detector;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gestures reach the fling detector only while bottom1.setFlag() returns true; every event
		// still goes to super, so list scrolling and taps behave as usual.
		if(bottom1.setFlag()){
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}

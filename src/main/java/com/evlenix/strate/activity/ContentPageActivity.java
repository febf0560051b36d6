/*
 * Shows one news article. It reads a News object and a category code from the launching intent,
 * sets the header title, fetches the article body through AsyncLoader, and fills the ListView when
 * messageHandler receives code 611. The same handler reports comment-post results (812, 813) and
 * closes the screen on any other code. The star button toggles the article in a local DBhelper
 * store, and the share dialog starts background threads for WeChat or Sina Weibo. A left swipe,
 * the comment entry or the title's right button opens the comment page when Config reports a
 * logged-in account, and the login page otherwise.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ContentAdapter;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.NewsContent;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.db.DBhelper;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.share.Share;
import com.evlenix.strate.share.ShareDialog;
import com.evlenix.strate.share.ShareUtil;
import com.evlenix.strate.share.SinaSsoShare;
import com.evlenix.strate.share.Wechat;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;
import com.evlenix.strate.tools.StringTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 内容页
 */
public class ContentPageActivity extends Activity implements OnClickListener {
	private TextView newsTitle, newsDate, newsSrc, writeCommentTv, mySayTv;
	private View title;
	private TextView content, titleText;
	private Button titleLeftBtn, titleRigthBtn;
	private ImageButton shareIB, collectionIB, yesIB, noIB;
	private ListView listView;
	private ContentAdapter adapter;
	private NewsContent newsContent;
	private News news;
	private EditText inputET;
	/**
	 * Collects each NewsContent delivered by the handler; it is only added to and then cleared in
	 * onDestroy.
	 */
	private ArrayList<NewsContent> contents = new ArrayList<NewsContent>();
	// 收藏有关控件
	private DBhelper db;
	/**
	 * Mirrors whether the article is stored in the database; isCollect sets it, the star button
	 * flips it, and it decides which star drawable is shown.
	 */
	private boolean isCollection;
	// 评论有关
	private String userid = "";
	/**
	 * type is the category code from the intent, used for the header title, the content URL and
	 * the row saved on collect; comid is sent as "" unless it has been assigned elsewhere.
	 */
	private String type, comid = "";
	private UserInfo user = null;
	// 日志标签
	private static final String TAG = "ContentPageActivity";

	// 消息处理，若为获取内容页面信息，则初始化控件
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 611 matches the code string that getNews hands to AsyncLoader; 812 and 813 come
			// from submitCom's worker thread.
			switch (msg.what) {
			case (611):
				// A null payload leaves the page with only the title and no body or date.
				if (msg.obj != null) {
					newsContent = (NewsContent) msg.obj;
					contents.add(newsContent);

					newsDate.setText(newsContent.getPubdate() + "    " + "来源:"
							+ newsContent.getSource());
					adapter = new ContentAdapter(ContentPageActivity.this,
							newsContent.getContents());
					if (listView != null)
						listView.setAdapter(adapter);
				}
				break;
			case 614://暂未用
				break;
			case 812:
				Toast.makeText(ContentPageActivity.this, "发布成功",
						Toast.LENGTH_SHORT).show();
				// Reuses the cancel button's branch to hide the keyboard, restore the bottom bar
				// and clear the typed text after a successful post.
				onClick(noIB);
				break;
			case 813:
				Toast.makeText(ContentPageActivity.this, "评论内容不能为空",
						Toast.LENGTH_LONG).show();
				break;
			// Any code not listed, for example a failed load, shows the error toast and closes the
			// activity.
			default:
				Toast.makeText(ContentPageActivity.this,
						getString(R.string.erro_no_content), Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除Title和TeilBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contentpage);
		title = findViewById(R.id.content_title_in);
		// The extras must hold a serializable "news" and a non-null "type", or the lookups below
		// throw; an unrecognised type leaves the header text as laid out.
		if (getIntent() != null) {
			Bundle b = getIntent().getExtras();
			news = (News) b.getSerializable("news");
			titleText = (TextView) title.findViewById(R.id.title_text_tv);
			type = b.getString("type");
			if (type.equals("focus")) {
				titleText.setText(getString(R.string.news_foucs));
			} else if (type.equals("hot")) {
				titleText.setText(getString(R.string.news_hot));
			} else if (type.equals("mil")) {
				titleText.setText(getString(R.string.news_mil));
			} else if (type.equals("pol")) {
				titleText.setText(getString(R.string.news_pol));
			} else if (type.equals("his")) {
				titleText.setText(getString(R.string.news_his));
			} else if (type.equals("soc")) {
				titleText.setText(getString(R.string.news_soc));
			} else if (type.equals("com")) {
				titleText.setText(getString(R.string.news_dis));
			} else if (type.equals("collect")) {
				titleText.setText(getString(R.string.more_collect_news));
			}
		}
		// 初始化控件
		titleLeftBtn = (Button) title.findViewById(R.id.title_left_b);
		titleRigthBtn = (Button) title.findViewById(R.id.title_right_b);
		titleLeftBtn.setOnClickListener(this);
		titleRigthBtn.setOnClickListener(this);
		newsTitle = (TextView) findViewById(R.id.contentpage_title_tv);
		newsTitle.setText(news.getLongtitle());
		newsDate = (TextView) findViewById(R.id.contentpage_date_tv);
		newsSrc = (TextView) findViewById(R.id.contentpage_src_tv);
		writeCommentTv = (TextView) findViewById(R.id.contentpage_input_tv);
		mySayTv = (TextView) findViewById(R.id.contentpage_mysay_tv);
		shareIB = (ImageButton) findViewById(R.id.contentpage_share_ib);
		collectionIB = (ImageButton) findViewById(R.id.contentpage_collection_ib);

		writeCommentTv.setOnClickListener(this);
		shareIB.setOnClickListener(this);
		collectionIB.setOnClickListener(this);
		yesIB = (ImageButton) findViewById(R.id.contentpage_submit_yes_ib);
		noIB = (ImageButton) findViewById(R.id.contentpage_submit_no_ib);
		inputET = (EditText) findViewById(R.id.contentpage_input_et);
		yesIB.setOnClickListener(this);
		noIB.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.contentpage_content_lv);
		// Runs after listView is found, so a fast reply can attach the adapter; the handler also
		// checks listView for null.
		getNews(news.getNewsid());
		// isCollect needs both db and collectionIB, so it must stay after these two assignments.
		db = new DBhelper(this, "", null, 0);
		isCollect();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		user = Config.getInstance().getUserLogin(this);
		// 判断用户是否登陆，若登陆，直接评论
		if (user.getAcc() != null && !"".equals(user.getAcc())) {
			writeCommentTv.setText("我来说两句");
		}
	}

	/**
	 * X coordinate of the last ACTION_DOWN, compared at ACTION_UP to tell the swipe direction.
	 */
	float startX;

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// A rightward swipe does nothing. With down at x=300 and up at x=120 the swipe goes
			// left, and it opens the comment page if logged in or login otherwise. Equal x values
			// do nothing.
			if (event.getX() > startX) {

			} else if (event.getX() < startX) {
				UserInfo user = Config.getInstance().getUserLogin(this);
				if (user.getAcc() != null && !"".equals(user.getAcc())) {
					Intent intent = new Intent(this, CommentPageAcitiviyt.class);
					MobclickAgent.onEvent(this, "OnClick_reply");
					Bundle b = new Bundle();
					b.putSerializable("news", news);
					intent.putExtras(b);
					startActivity(intent);

				} else {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void isCollect() {
		// A non-empty id back from selNews counts as "collected"; null or "" counts as not
		// collected.
		String newsid = db.selNews(news.getNewsid());

		if (newsid != null && !"".equals(newsid)) {
			isCollection = true;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
		} else {
			isCollection = false;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void getNews(String newsid) {
		String url = InterfaceAddressV2.getNewsContent(type, news.getNewsid());
		// Formats to "611"; the %03d padding only matters for codes below 100.
		String s = String.format("%03d", 611);
		new AsyncLoader(messageHandler).execute(s, url);
	}

	@Override
	public void onClick(View v) {
		// Built for every click, but only the comment-entry and title-right branches start it;
		// both also log the reply event above.
		Intent intent = new Intent(this, CommentPageAcitiviyt.class);
		if (v.getId() == R.id.contentpage_input_tv
				|| v.getId() == R.id.title_right_b)
			MobclickAgent.onEvent(this, "OnClick_reply");
		Bundle b = new Bundle();
		b.putSerializable("news", news);
		intent.putExtras(b);

		switch (v.getId()) {
		// 关闭输入框，对评论提交按钮进行控制
		case R.id.contentpage_submit_no_ib:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state rather than forcing it closed.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			writeCommentTv.setVisibility(View.VISIBLE);
			collectionIB.setVisibility(View.VISIBLE);
			shareIB.setVisibility(View.VISIBLE);
			inputET.setVisibility(View.GONE);
			yesIB.setVisibility(View.GONE);
			noIB.setVisibility(View.GONE);
			inputET.setText("");
			break;
		case R.id.contentpage_submit_yes_ib:
			submitCom();
			break;
		// 判断是否登陆（内容页面）
		case R.id.contentpage_input_tv:
			UserInfo user = Config.getInstance().getUserLogin(this);
			if (user.getAcc() != null && !"".equals(user.getAcc())) {
				startActivity(intent);
			} else {
				Intent intent3 = new Intent(this, LoginActivity.class);
				startActivity(intent3);
			}
			break;
		case R.id.contentpage_collection_ib:
			// The flag, the drawable and the database row change together, so they stay in step
			// for later isCollect calls.
			if (isCollection) {
				Toast.makeText(this, "已取消收藏", Toast.LENGTH_LONG).show();
				isCollection = false;
				collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
				db.deletNews(news.getNewsid());
			} else {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
				isCollection = true;
				// The category type is stored with the article.
				db.insertNews(news, type);
				collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
			}
			break;
		case R.id.contentpage_share_ib:
			try {
				showShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.title_left_b:
			finish();
			break;
		case R.id.title_right_b:
			UserInfo user2 = Config.getInstance().getUserLogin(this);
			if (user2.getAcc() != null && !"".equals(user2.getAcc())) {
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(this, LoginActivity.class);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (contents != null)
			contents.clear();
	}

	/**
	 * Runs on a plain thread started from the share dialog, so the not-installed toast is posted
	 * back through runOnUiThread; it differs from wechatMomentsRunnable only in the "朋友" label.
	 */
	Runnable wechatSessionRunnable = new Runnable() {

		public void run() {
			Wechat we = new Wechat(ContentPageActivity.this);
			if (we.isAvilible(ContentPageActivity.this)) {
				we.shareWeathat(news.getWapurl(), "朋友", news.getLongtitle(),
						we.returnBitMap(news.getImage()), true);

			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ContentPageActivity.this, "请先安装微信软件",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		}

	};
	Runnable wechatMomentsRunnable = new Runnable() {

		public void run() {
			Wechat we = new Wechat(ContentPageActivity.this);
			if (we.isAvilible(ContentPageActivity.this)) {
				we.shareWeathat(news.getWapurl(), "朋友圈", news.getLongtitle(),
						we.returnBitMap(news.getImage()), true);

			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ContentPageActivity.this, "请先安装微信软件",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		}

	};
	Runnable sinaShareRunnable = new Runnable() {

		public void run() {
			// new Handler() needs a Looper on the current thread, so prepare must come first; each
			// share starts a fresh thread, so prepare is called once per thread.
			Looper.prepare();
			Handler handler = new Handler();
			new SinaSsoShare(ContentPageActivity.this, ShareUtil.path, news
					.getLongtitle() + news.getWapurl(), handler, false).oauth();
			// Sets the static Share.SHARE flag once oauth() has returned.
			Share.SHARE = true;
		}
	};

	// 创建一个dialog，并绑定事件
	private void showShare() {
		final ShareDialog iphone_dialog = new ShareDialog(this,
				R.style.iPone_dialogbg);
		Window win = iphone_dialog.getWindow();
		// A default LayoutParams replaces the dialog window's attributes.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		win.setAttributes(params);
		iphone_dialog.setCancelable(true);
		iphone_dialog.show();

		ImageButton weixin = (ImageButton) iphone_dialog
				.findViewById(R.id.weixin);
		weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					new Thread(wechatSessionRunnable).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
				iphone_dialog.dismiss();
			}
		});
		ImageButton sina = (ImageButton) iphone_dialog.findViewById(R.id.sina);
		sina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The install check runs on the UI thread; only the image download and save go
					// to a worker thread.
					if (ShareUtil.isAvilible(ContentPageActivity.this)) {
						new Thread(saveBitmapRunnable).start();

					} else {
						Toast.makeText(ContentPageActivity.this,
								"请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Failures are logged with this class's TAG and the dialog is still dismissed.
					Log.e(TAG, e.toString());
				}
				iphone_dialog.dismiss();
			}

		});
		ImageButton friend = (ImageButton) iphone_dialog
				.findViewById(R.id.friend);
		friend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					new Thread(wechatMomentsRunnable).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
				iphone_dialog.dismiss();
			}

		});

		Button cancel = (Button) iphone_dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iphone_dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 使用SSO授权必须添加如下代码
		 */
		if (SinaSsoShare.mSsoHandler != null) {
			// Forwards the SSO result to the static handler that SinaSsoShare keeps, so the Weibo
			// authorisation can finish.
			SinaSsoShare.mSsoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveBitmap(Bitmap p) {
		// The new file path is stored in the static ShareUtil.path before the image is written,
		// because sinaShareRunnable passes that same field to SinaSsoShare.
		ShareUtil.path = ShareUtil.PHOTO_DIR + File.separator
				+ ShareUtil.getPhotoFileName();
		System.out.println(ShareUtil.path);
		File f = new File(ShareUtil.PHOTO_DIR + File.separator);
		if (!f.exists()) {
			f.mkdirs();
		}
		File TempFile = new File(ShareUtil.path);
		// Any existing file at the path is removed so createNewFile starts from an empty file.
		if (TempFile.exists())
			TempFile.delete();

		OutputStream fOut = null;
		try {
			TempFile.createNewFile();
			fOut = new FileOutputStream(TempFile);
			// Writes at JPEG quality 100; the Sina thread starts only if compress returns without
			// throwing, so a null bitmap causes an exception here and no share is attempted.
			p.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			new Thread(sinaShareRunnable).start();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 执行finally代码块的情况有如下三种：
			// 1)不发生异常的情况下。
			// 2)发生了异常，并且这种异常在本函数中被捕获了。
			// 3)发生了异常，但是这种异常在本函数中没有被捕获。
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	// 新浪分享时需要图片，下载图片到本地。图片下载好后，开始创建微博。
	Runnable saveBitmapRunnable = new Runnable() {
		public void run() {
			// Runs off the UI thread so the download and the file write do not block the screen;
			// saveBitmap then starts the share.
			saveBitmap(ShareUtil.returnBitMap(news.getImage()));
		}
	};

	// 提交评论
	private void submitCom() {
		// Refreshes the login state on the UI thread before the worker thread reads user.
		user = Config.getInstance().getUserLogin(ContentPageActivity.this);
		if (user != null) {
			userid = user.getUserId();
		}
		new Thread() {
			public void run() {
				String content = StringTool
						.delStrSpace(inputET.getText().toString());
				comid = comid == null ? "" : comid;
				userid = user == null ? userid : user.getUserId();
				if (!"".equals(content)) {
					String url = InterfaceAddressV2.sendNewsComment();
					String[] key = new String[] { "newsid", "userid", "mod",
							"content", "comid", "token" };
					// mod is always "1"; the token comes from the logged-in user, so user must be
					// non-null here.
					String[] value = new String[] { news.getNewsid(), userid,
							"1", content, comid, user.getToken() };
					String result = HttpClient.HttpPost(url, key, value);
					Boolean b = false;
					try {
						// A JSONException leaves b false.
						b = JsonTool.commentSubmit(result);
					} catch (JSONException e) {
						Log.e("HttpClient", e.toString());
					}
					// Only a successful post sends a message; a rejected post or parse failure
					// gives no feedback and leaves the input open.
					if (b) {
						Message msg = new Message();
						msg.what = 812;
						messageHandler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 813;
					messageHandler.sendMessage(msg);
				}
			}
		}.start();
	}
}

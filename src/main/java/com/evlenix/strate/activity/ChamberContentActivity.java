/*
 * Shows one column entry that arrives as a serialized Chamber extra. onCreate reads the entry and
 * posts it to uiHandler, which fills the date line and the content list once the layout is bound.
 * Clicks go through onClick, which opens the comment page, toggles the favourite state kept in
 * both isCollection and the DBhelper table, or opens the share dialog. Each share target runs on
 * its own worker thread. The Sina path first saves the first content image as a JPEG, leaves its
 * location in the static ShareUtil.path for sinaShareTask, and onActivityResult passes the SSO
 * result back to SinaSsoShare.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ContentAdapter;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.db.DBhelper;
import com.evlenix.strate.share.Share;
import com.evlenix.strate.share.ShareDialog;
import com.evlenix.strate.share.ShareUtil;
import com.evlenix.strate.share.SinaSsoShare;
import com.evlenix.strate.share.Wechat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 专栏内容页面
 */
public class ChamberContentActivity extends Activity implements View.OnClickListener {

	private View title;
	private Button titleLeftBtn;
	private Button titleRigthBtn;
	private TextView titleText;

	private ListView listView;
	private TextView newsTitle;
	private TextView newsDate;

	private TextView newsSrc;

	private Button writeCommentIB;

	private ImageButton collectionIB;

	private ImageButton shareIB;

	private ContentAdapter adapter;

	/**
	 * Mirrors whether the chamber id has a row in the favourites table; isCollect sets it at
	 * start, and the collection button flips it together with that row.
	 */
	private boolean isCollection;

	private Chamber chamber;

	private DBhelper db;

	private static final String TAG = "ContentPageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chambercontentpage);
		title = (View) findViewById(R.id.chambercontent_title_in);
		titleText = (TextView) title.findViewById(R.id.title_text_tv);
		titleText.setText(R.string.tabs_chamber);
		if(getIntent() != null){
			chamber = (Chamber)getIntent().getExtras().getSerializable("chamber");
			Message msg = new Message();
			msg.what = 411;
			msg.obj = chamber;
			// sendMessage only queues the message on the main looper, so it is handled after
			// onCreate returns, when newsDate and listView below are already bound; handling it
			// inline here would reach views that are still null.
			uiHandler.sendMessage(msg);
		}
		titleLeftBtn = (Button) title.findViewById(R.id.title_left_b);
		titleRigthBtn = (Button) title.findViewById(R.id.title_right_b);
		titleLeftBtn.setOnClickListener(this);
		titleRigthBtn.setOnClickListener(this);

		newsTitle = (TextView) findViewById(R.id.chambercontentpage_title_tv);
		newsTitle.setText(chamber.getTitle());
		newsDate = (TextView) findViewById(R.id.chambercontentpage_date_tv);
		newsSrc = (TextView) findViewById(R.id.chambercontentpage_src_tv);

		writeCommentIB = (Button) findViewById(R.id.chambercontentpage_input_ib);
		shareIB = (ImageButton) findViewById(R.id.chambercontentpage_share_ib);
		collectionIB = (ImageButton) findViewById(R.id.chambercontentpage_collection_ib);
		writeCommentIB.setOnClickListener(this);
		shareIB.setOnClickListener(this);
		collectionIB.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.chambercontentpage_content_lv);
		db = new DBhelper(this, "", null, 0);
		// Must run after collectionIB is found, since it sets that button's icon.
		isCollect();
	}

	/**
	 * 友盟在onResume中调用，代表一次起始
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 根据数据库判断是否收藏
	 */
	public void isCollect() {
		String code = db.selChamber(chamber.getChamberid());
		// A null or empty code from selChamber means there is no stored row, so the entry counts
		// as not collected.
		if (code != null && !"".equals(code)) {
			isCollection = true;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
		} else {
			isCollection = false;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
		}
	}

	/**
	 * 友盟再onPause中调用，代表一次结束
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title's right button and the comment input are logged as a reply event; the
		// intent below is built on every click but is started only by those two buttons.
		if (v.getId() == R.id.title_right_b
				|| v.getId() == R.id.chambercontentpage_input_ib)
			MobclickAgent.onEvent(this, "OnClick_reply");
		Intent comtentIntent = new Intent(this, ChamberPageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("chamber", chamber);
		comtentIntent.putExtras(bundle);
		switch (v.getId()) {

		case R.id.title_left_b:
			finish();
			break;
		case R.id.title_right_b:
			startActivity(comtentIntent);
			break;
		case R.id.chambercontentpage_input_ib:

			startActivity(comtentIntent);

			break;

		case R.id.chambercontentpage_share_ib:
			try {
				showShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.chambercontentpage_collection_ib:

			// Flag, icon and database row change together so the next click and the next isCollect
			// agree; for example, a collected entry clicked once deletes its row and switches to
			// the collection_btn_n icon.
			if (isCollection) {
				Toast.makeText(this, "已取消收藏", Toast.LENGTH_LONG).show();
				isCollection = false;
				collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
				db.deletChamber(chamber.getChamberid());
			} else {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
				isCollection = true;
				db.insertChamber(chamber);
				collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
			}

			break;

		}
	}

	/**
	 * 显示分享
	 */
	private void showShare() {
		/* 初始化对话框架 */
		final ShareDialog shareDialog = new ShareDialog(
				ChamberContentActivity.this, R.style.iPone_dialogbg);
		Window window = shareDialog.getWindow();
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
		window.setAttributes(wl);
		shareDialog.setCancelable(true);
		shareDialog.show();

		// 微信分享
		ImageButton weixinBtn = (ImageButton) shareDialog
				.findViewById(R.id.weixin);
		weixinBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					new Thread(wechatFriendShare).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes at once while the share carries on in the thread just started.
				shareDialog.dismiss();

			}
		});
		// SINA分享
		ImageButton sinaBtn = (ImageButton) shareDialog.findViewById(R.id.sina);
		sinaBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					// Sina sharing needs the client app; without it only a toast is shown and no
					// image is saved.
					if (ShareUtil.isAvilible(ChamberContentActivity.this)) {
						new Thread(saveBitmapTask).start();
					} else {
						Toast.makeText(ChamberContentActivity.this,
								"请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}

				shareDialog.dismiss();

			}
		});

		// 朋友圈
		ImageButton friendBtn = (ImageButton) shareDialog
				.findViewById(R.id.friend);
		friendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					new Thread(wechatMomentsShare).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareDialog.dismiss();
			}
		});

		// 取消按钮
		Button completeBtn = (Button) shareDialog.findViewById(R.id.cancel);
		completeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				shareDialog.dismiss();
			}
		});
	}

	// 微信好友

	Runnable wechatFriendShare = new Runnable() {

		@Override
		public void run() {
			System.out.println("111111111111111111111");
			Wechat wechat = new Wechat(ChamberContentActivity.this);
			if (wechat.isAvilible(ChamberContentActivity.this)) {
				// The thumbnail comes from the first entry of the chamber's contents and is
				// fetched here on the worker thread, not the UI thread; the friend and moments
				// tasks differ only in the second argument.
				wechat.shareWeathat("http://news-app.example/touch/client", "朋友", chamber
						.getTitle(), wechat.returnBitMap(chamber.getContents()
						.get(0)), true);
			} else {
				// Toast 必须在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChamberContentActivity.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
	};

	// 微信朋友圈
	Runnable wechatMomentsShare = new Runnable() {

		@Override
		public void run() {
			Wechat wechat = new Wechat(ChamberContentActivity.this);

			if (wechat.isAvilible(ChamberContentActivity.this)) {
				wechat.shareWeathat("http://news-app.example/touch/client", "朋友圈", chamber
						.getTitle(), wechat.returnBitMap(chamber.getContents()
						.get(0)), true);
			} else {
				// Toast 必须在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChamberContentActivity.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
	};
	// sina微博分享

	Runnable sinaShareTask = new Runnable() {

		@Override
		public void run() {
			System.out.println("111111111111111111111");
			// Handler() needs a Looper on the calling thread and a plain worker thread has none,
			// so prepare must come before h is created.
			Looper.prepare();
			Handler h = new Handler();
			// The image is taken from ShareUtil.path, which saveBitmap sets before it starts this
			// task.
			SinaSsoShare sina = new SinaSsoShare(ChamberContentActivity.this,
					ShareUtil.path, chamber.getTitle() + "http://news-app.example/touch/client",
					h, false);
			sina.oauth();
			// Share.SHARE is raised only after oauth() returns without throwing.
			Share.SHARE = true;
		}
	};

	/**
	 * 用于界面更新的handler
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 614:
				break;
			case 411:

				// A null obj leaves the date and the list empty without closing the page.
				if (msg.obj != null) {
					Chamber news = (Chamber) msg.obj;
					newsDate.setText(news.getPubdate() + "    " + "来源:"
							+ news.getSource());
					adapter = new ContentAdapter(ChamberContentActivity.this,
							news.getContents());
					if (listView != null) {
						listView.setAdapter(adapter);
					}

				}
				break;
			// Any other message code is treated as an error: a toast is shown and the page closes.
			default:
				Toast.makeText(ChamberContentActivity.this,
						getString(R.string.erro_no_content), Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			}
		};
	};

	/**
	 * 接受sina回应
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded only when the static mSsoHandler is non-null; the default
		// handling runs after it either way.
		if (SinaSsoShare.mSsoHandler != null) {
			SinaSsoShare.mSsoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 转换bitmap为jpge格式的图片，保存后启动新浪微博分享
	 * 
	 * @param bm
	 *            bitmap
	 */
	private void saveBitmap(Bitmap bm) {
		// The path is stored in the static ShareUtil.path first because sinaShareTask, started
		// below, reads it from there; the file name comes from getPhotoFileName.
		ShareUtil.path = ShareUtil.PHOTO_DIR + File.separator + ShareUtil.getPhotoFileName();
		System.out.println(ShareUtil.path);
		File dirFile = null;

		dirFile = new File(ShareUtil.PHOTO_DIR + File.separator);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File myCaptureFile = new File(ShareUtil.path);
		// An existing file at that path is removed so that createNewFile starts from an empty
		// file.
		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
		}
		OutputStream fOut = null;
		try {

			try {
				myCaptureFile.createNewFile();
				fOut = new FileOutputStream(myCaptureFile);
				// Quality 100 is the highest JPEG setting; the share task starts only if compress
				// and the steps before it did not throw.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				new Thread(sinaShareTask).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// The stream is closed whether or not writing failed; fOut stays null if the file
			// could not be opened.
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	Runnable saveBitmapTask = new Runnable() {

		@Override
		public void run() {
			// Runs on the worker thread started by the Sina button: it loads the first content
			// image and hands it to saveBitmap.
			saveBitmap(ShareUtil.returnBitMap(chamber.getContents().get(0)));
		}
	};

}

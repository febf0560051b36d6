/*
 * Shows a photo set in a swipeable gallery with a caption panel, a page counter and actions for
 * comments, sharing, favourites and downloads. onCreate reads the PhotoData from the intent's
 * "list" bundle, starts an AsyncLoader for the set's details and checks the local database for a
 * favourite. The loaded PhotoNews list arrives in messageHandler, which builds the static adapter.
 * Selecting a gallery item stores its index in point and, after a delay, posts POSITION so the
 * handler updates the caption and counter. Download and share work runs on plain threads and
 * reports back through messageHandler or runOnUiThread; photoNews stays null until loading ends,
 * so share and download check it first.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.BodyGalleryAdapter2;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.PhotoNews;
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
import com.evlenix.strate.tools.StringTool;
import com.evlenix.strate.view.JellyGallery;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Acts as its own listener for clicks, gallery item clicks, gallery selections and touches, so
 * each callback dispatches on a view id or a motion action.
 */
public class PhotoBodyActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = "PhotoBodyActivity";// 调试
	/**
	 * beforeLenght holds the finger distance at the last applied zoom step, and afterLenght holds
	 * the latest distance measured in ACTION_MOVE.
	 */
	float beforeLenght = 0.0f;// 两触点距离
	float afterLenght = 0.0f;// 两触点距离
	boolean isScale = false;
	/**
	 * Accumulated zoom factor for the selected gallery view; it starts at 1 and each zoom step
	 * changes it by the distance change divided by screenHeight.
	 */
	float currentScale = 1.0f; // 当前比例
	public static int screenWidth;// 屏幕宽度
	public static int screenHeight;// 屏幕高度
	private PhotoData photo;
	private String id;// id
	private TextView imageTitleText;// 图集标题
	private View title;// 标题栏
	private JellyGallery gallery;// Gallery
	/**
	 * Static, so the adapter outlives this instance; onDestroy clears its cache and nulls it only
	 * while this screen's gallery still uses it.
	 */
	public static BodyGalleryAdapter2 adapter;// adapter
	private Button leftBtn;// 返回
	private TextView titleText;
	private Button rigthBtn;// 发表评论
	private Button writeCommentIB;// 写评论
	private ImageButton shareIB;// 分享
	private ImageButton collectionIB;// 收藏
	private boolean isCollection;// 是否收藏
	private DBhelper db;// 数据库
	private View contentView;// 文本框背景
	private TextView content;// 文本框
	private TextView count;// 计数
	private TextView text_num;// 总数
	private Button downLoadBtn;// 下载按钮
	private ArrayList<PhotoNews> photoNews;// 图片信息
	/**
	 * The what codes for messageHandler are POSITION as 0 and DOWNLOAD as 1, both distinct from
	 * the 615 load code.
	 */
	private static final int DOWNLOAD = 1;// 下载标示符
	private int photoSize;// 图片组个数
	private static final int POSITION = 0;// 图片所在位置
	private RelativeLayout text_info;
	private ImageView up_text;
	/**
	 * Index of the selected gallery item, used for the download URL and the first caption; it
	 * stays 0 until a selection arrives.
	 */
	private int point = 0;
	/**
	 * Caption toggle state: odd means the caption is shown, and onClick flips it between 0 and 1.
	 */
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_body);
		// 获取手机屏幕宽高
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// initView must run before the intent data is read, because imageTitleText is found there
		// and written just after.
		initView();
		// 接过传来的数据
		Bundle b = getIntent().getBundleExtra("list");
		if (b != null) {
			photo = (PhotoData) b.getSerializable("list");
			id = photo.getPicid();
			imageTitleText.setText(photo.getTitle());
		} else {
			// finish() only schedules the close, so the rest of onCreate still runs.
			finish();
		}
		getData();
		db = new DBhelper(this, "", null, 0);
		isCollect();
	}

	/**
	 * 是否收藏
	 */
	public void isCollect() {
		// selImagePath returns what is stored for this id; a null or empty result means the set is
		// not a favourite, and the button image follows that state.
		String newsid = db.selImagePath(id);
		if (newsid == null || "".equals(newsid)) {
			isCollection = false;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
		} else {
			isCollection = true;
			collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		UserInfo user = Config.getInstance().getUserLogin(this);
		
		// A non-empty account marks a logged-in user; only then is the comment button relabelled.
		if(user.getAcc() != null && !"".equals(user.getAcc())) {
			writeCommentIB.setText("我来说两句");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		/** 标题栏初始化 */
		title = findViewById(R.id.photo_body_in);
		titleText = (TextView) title.findViewById(R.id.title_text_tv);
		titleText.setText(getIntent().getStringExtra("name"));
		/** 图集标题 */
		imageTitleText = (TextView) findViewById(R.id.photo_body_title_tv);
		/** 返回 */
		leftBtn = (Button) title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		/** 发表评论 */
		rigthBtn = (Button) title.findViewById(R.id.title_right_b);
		rigthBtn.setOnClickListener(this);
		/** 写评论 */
		writeCommentIB = (Button) findViewById(R.id.photo_body_com_b);
		writeCommentIB.setOnClickListener(this);
		/** 分享 */
		shareIB = (ImageButton) findViewById(R.id.photo_body_share_ib);
		shareIB.setOnClickListener(this);
		/** 收藏 */
		collectionIB = (ImageButton) findViewById(R.id.photo_body_collection_ib);
		collectionIB.setOnClickListener(this);
		/*** gallery初始化 */
		gallery = (JellyGallery) findViewById(R.id.photo_body_gallery);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		/** 下载图片 */
		downLoadBtn = (Button) findViewById(R.id.photo_body_down_b);
		downLoadBtn.setOnClickListener(this);
		/** 文本信息背景*/
		contentView = findViewById(R.id.photo_body_content_rl);
		content = (TextView) findViewById(R.id.photo_body_content_tv);
		//滚动文本 
		content.setMovementMethod(new ScrollingMovementMethod());
		count = (TextView) findViewById(R.id.photo_body_count_tv);
		text_info = (RelativeLayout) findViewById(R.id.text_info);
		text_info.setOnClickListener(this);
		text_num = (TextView) findViewById(R.id.text_num);
		up_text = (ImageView) findViewById(R.id.up_text);
		
		//设置字体大小
		float size = Config.getInstance().getFontSize(this);
		// Only the exact stored values 20, 16 and 18 are applied as given; any other size falls
		// back to 14, so a stored 17 gives 14.
		if (size == 20.0f) {
			content.setTextSize(20.0f);
			imageTitleText.setTextSize(20.0f);
		} else if (size == 16.0f) {

			content.setTextSize(16.0f);
			imageTitleText.setTextSize(16.0f);

		} else if (size == 18.0f) {
			content.setTextSize(18.0f);
			imageTitleText.setTextSize(18.0f);
		} else {
			content.setTextSize(14.0f);
			imageTitleText.setTextSize(14.0f);
		}
		
	}

	/**
	 * 获取图片组信息
	 */
	private void getData() {
		String url = InterfaceAddressV2.getPhotoData(id);
		// Formats to the string "615", which matches the handler's 615 case that takes the loaded
		// list.
		String s = String.format("%03d", 615);
		new AsyncLoader(messageHandler).execute(s, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.text_info:
			// Tapping the caption bar toggles the caption: with num at 1 it hides the text and
			// resets num to 0, otherwise it shows the text and sets num to 1.
			if (num%2 != 0) {
				content.setVisibility(View.GONE);
				up_text.setImageResource(R.drawable.picture_shang);
				num = 0;
			} else {
				num = 1;
				content.setVisibility(View.VISIBLE);
				up_text.setImageResource(R.drawable.picture_xia);
			}
			break;
		/** 返回 */
		case R.id.title_left_b:
			finish();
			break;
		/** 发表评论 */
		case R.id.title_right_b:
			// The title-bar button and the bottom comment button act the same way: logged-in users
			// go to the comment page with this PhotoData, and everyone else goes to the login
			// screen.
			UserInfo user = Config.getInstance().getUserLogin(this);
			if(user.getAcc() != null && !"".equals(user.getAcc())) {
				Intent intent = new Intent(this, PhotoCommentPageActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("photo", photo);
				intent.putExtras(b);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		/** 写评论 */
		case R.id.photo_body_com_b:
			UserInfo user1 = Config.getInstance().getUserLogin(this);
			if(user1.getAcc() != null && !"".equals(user1.getAcc())) {
				Intent intent = new Intent(this, PhotoCommentPageActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("photo", photo);
				intent.putExtras(b);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		/** 分享 */
		case R.id.photo_body_share_ib:
			if (photoNews != null) {
				showShare();
			}
			break;
		/** 收藏 */
		case R.id.photo_body_collection_ib:
			try {
				// The button state flips before the database call; if the call throws, the
				// exception is only printed and the new state stays.
				if (isCollection) {
					Toast.makeText(this, "已取消收藏", Toast.LENGTH_LONG).show();
					isCollection = false;
					collectionIB.setBackgroundResource(R.drawable.collection_btn_n);
					db.deletImage(id);
				} else {
					Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
					isCollection = true;
					db.insertImage(photo);
					collectionIB.setBackgroundResource(R.drawable.collection_btn_s);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 下载图片 */
		case R.id.photo_body_down_b:
			if (photoNews == null) {
				break;
			}
			// Downloads the item at point, the last index that onItemSelected reported.
			final String imageUrl = photoNews.get(point).getImg(); // 图片的访问 url
			ProgressDialog m_Dialog = ProgressDialog.show(PhotoBodyActivity.this, "", "正在下载...", true);
			new Thread() {
				@Override
				public void run() {
					m_Dialog.show();
					Bitmap img = HttpClient.imageUrl2BitMap(imageUrl);
					String savePath = StringTool.getImageUrl2FileName(imageUrl);
					try {
						// insertImage adds the bitmap to the system image store with savePath as
						// its title; before KitKat a media-mounted broadcast asks the media
						// scanner to rescan external storage.
						String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), img, savePath, "");
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						}
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}
					m_Dialog.dismiss();
					Message msg = new Message();
					msg.what = DOWNLOAD;
					// The toast is posted through messageHandler so it shows on the main thread;
					// it is sent even when saving failed.
					messageHandler.sendMessage(msg);
				}

			}.start();
			break;
		}
	}

	/**
	 * Whether the title bar and caption panels are shown; each gallery item tap toggles all three
	 * together.
	 */
	private boolean isVisibility = true;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
		if (isVisibility) {
			title.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			//点击时隐藏
			text_info.setVisibility(View.GONE);
			isVisibility = false;
		} else {
			title.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			//点击时显示
			text_info.setVisibility(View.VISIBLE);
			isVisibility = true;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, final int i,
			long l) {
		// Every selection starts its own thread, so fast swipes queue one POSITION message each,
		// and the handler processes them in order.
		point = i;
		// 延迟 500 毫秒后通知更新当前图片的文本信息
		new Thread() {
			public void run() {
				try {
					sleep(500);
					Message msg = new Message();
					msg.what = POSITION;
					msg.obj = i;
					messageHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					Log.e(TAG, e.toString());
				}
			};
		}.start();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				// 获取图片组信息
				case 615:
					// The unchecked cast expects an ArrayList of PhotoNews. point is still 0
					// unless a selection has already happened, so the first caption usually comes
					// from item 0 and the counter starts at 1.
					photoNews = (ArrayList<PhotoNews>) msg.obj;
					photoSize = photoNews.size();
					content.setText(photoNews.get(point).getInfo());
					count.setText(1 + "");
					text_num.setText("/" + photoSize);
					adapter = new BodyGalleryAdapter2(PhotoBodyActivity.this,
							photoNews);
					gallery.setAdapter(adapter);
					break;
				// 滑动监听
				case POSITION:
					int i = (Integer) msg.obj;
					// 监听到图片位置改变，改变文本信息
					String contentStr = photoNews.get(i).getInfo();
					// An empty caption keeps the previous text; a null caption passes this check
					// and is set.
					if (!"".equals(contentStr)) {
						content.setText(contentStr);
					}
					// ++i turns the 0-based index into the 1-based counter, so index 2 shows 3;
					// the incremented value is also what removeBitmap receives.
					count.setText((++i)+"");
					text_num.setText("/" + photoSize);
					if (adapter != null) {
						adapter.removeBitmap(i);
					}
					break;
				// 下载图片
				case DOWNLOAD:
					Toast.makeText(PhotoBodyActivity.this, "已下载到相册", Toast.LENGTH_LONG)
							.show();
					break;

				default:
					break;
				}
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is static: its bitmap cache is cleared here, and the reference is dropped when
		// it is this screen's gallery adapter.
		if (adapter != null) {
			adapter.clearCache();
			if (gallery.getAdapter() == adapter) {
				adapter = null;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer index, so the multi-touch down and up events
		// match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLenght = spacing(event);
			// Zoom arms only when the second finger lands more than 5 px from the first.
			if (beforeLenght > 5f) {
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			isScale = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				float gapLenght = 0.0f;
				afterLenght = spacing(event);
				if (afterLenght < 5f) {
					break;
				}
				gapLenght = afterLenght - beforeLenght;
				if (gapLenght == 0) {
					break;
				}
				// If the fingers spread by 108 px on a screen 1080 px tall, scaleRate is 0.1,
				// currentScale goes from 1.0 to 1.1 and the selected view is resized to 1.1 times
				// the screen size; beforeLenght then moves to the new distance so the next step
				// measures from there.
				if (Math.abs(gapLenght) > 5f) {
					float scaleRate = gapLenght / screenHeight;
					Animation myAnimation_Scale = new ScaleAnimation(
							currentScale, currentScale + scaleRate,
							currentScale, currentScale + scaleRate,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					currentScale += scaleRate;
					gallery.getSelectedView()
							.setLayoutParams(
									new Gallery.LayoutParams(
											(int) (screenWidth * currentScale),
											(int) (screenHeight * currentScale)));
					beforeLenght = afterLenght;
				}
				// Returning true consumes move events while scaling, so the default handling does
				// not see them.
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Euclidean distance between the first two pointers; it is called only after a second pointer
	 * has gone down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 分享
	private void showShare() {
		// 提示框，选择分享方式
		final ShareDialog iphone_dialog = new ShareDialog(this, R.style.iPone_dialogbg);
		// Each share button starts its own thread and closes the dialog at once; the two WeChat
		// buttons differ only in the target label they pass to shareWeathat.
		Window win = iphone_dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		win.setAttributes(params);// 生效
		iphone_dialog.setCancelable(true);
		iphone_dialog.show();
		ImageButton weixin = (ImageButton) iphone_dialog.findViewById(R.id.weixin);
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new Thread(wechatFriendRunnable).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				iphone_dialog.dismiss();
			}
		});
		ImageButton sina = (ImageButton) iphone_dialog.findViewById(R.id.sina);
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sina sharing first writes the first image to a file through saveRunnable and
					// saveBitmap, and saveBitmap then starts sinaRunnable.
					if (ShareUtil.isAvilible(PhotoBodyActivity.this)) {
						new Thread(saveRunnable).start();
					} else {
						Toast.makeText(PhotoBodyActivity.this, "请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				iphone_dialog.dismiss();
			}
		});
		ImageButton friend = (ImageButton) iphone_dialog.findViewById(R.id.friend);
		friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new Thread(wechatCircleRunnable).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				iphone_dialog.dismiss();
			}
		});
		Button cancel = (Button) iphone_dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iphone_dialog.dismiss();
			}
		});
	}
	
	//新浪回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the static SSO handler so the Sina login started by sinaRunnable
		// can complete.
		if (SinaSsoShare.mSsoHandler != null) {
			SinaSsoShare.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Runnable sinaRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("111111111111111111111");
			// Looper.prepare is required before a Handler can be created on this worker thread,
			// and SinaSsoShare receives that Handler.
			Looper.prepare();
			Handler loopHandler = new Handler();
			// Shares the file whose path saveBitmap stored in ShareUtil.path, with the title
			// followed directly by the wap URL as the text.
			SinaSsoShare ss = new SinaSsoShare(PhotoBodyActivity.this, ShareUtil.path, photo.getTitle()+photo.getWapurl(), loopHandler, false);
			ss.oauth();
			Share.SHARE = true;
		}
	};

	Runnable wechatFriendRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("111111111111111111111");
			Wechat we = new Wechat(PhotoBodyActivity.this);
			if(we.isAvilible(PhotoBodyActivity.this)){
				// Both WeChat runnables share the set's wap URL and title, with a thumbnail built
				// from the first image rather than the selected one.
				we.shareWeathat(photo.getWapurl(), "朋友", photo.getTitle(), we.returnBitMap(photoNews.get(0).getImg()), true);
			}else{
				// The toast goes through runOnUiThread because this code runs on a worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(PhotoBodyActivity.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	Runnable wechatCircleRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("111111111111111111111");
			Wechat we = new Wechat(PhotoBodyActivity.this);
			if(we.isAvilible(PhotoBodyActivity.this)){
				we.shareWeathat(photo.getWapurl(), "朋友圈", photo.getTitle(), we.returnBitMap(photoNews.get(0).getImg()), true);
			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(PhotoBodyActivity.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	Runnable saveRunnable = new Runnable() {
		@Override
		public void run() {
			// Builds the bitmap from the first image's URL off the main thread, then hands it to
			// saveBitmap.
			Bitmap bitmap = ShareUtil.returnBitMap(photoNews.get(0).getImg());
			saveBitmap(bitmap);
		}
	};

	// 保存图片后分享到新浪微博
	private void saveBitmap(Bitmap bitmap) {
		// ShareUtil.path is static and is set here before sinaRunnable reads it, so each share
		// picks a file name from getPhotoFileName.
		ShareUtil.path = ShareUtil.PHOTO_DIR + File.separator + ShareUtil.getPhotoFileName();
		System.out.println(ShareUtil.path);
		File folderFile = new File(ShareUtil.PHOTO_DIR + File.separator);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		File file = new File(ShareUtil.path);
		// A file already at that path is deleted and recreated, so the JPEG is written to an empty
		// file.
		if (file.exists()) {
			file.delete();
		}
		OutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			// 把位图输出到指定的文件中
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			new Thread(sinaRunnable).start();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Shows a debate's vote split between its two sides and lets the user comment on a side or share
 * the debate. onCreate reads the Debate from the launching Intent, sizes two bars and fills two
 * percentage labels from its vote counts. Share buttons open a ShareDialog whose entries start one
 * of the Runnable fields on a new Thread. For the Sina path, runnable2 downloads and saves the
 * image, saveBitmap then starts runnable3, and onActivityResult forwards the SSO result to
 * SinaSsoShare.mSsoHandler.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.share.Share;
import com.evlenix.strate.share.ShareDialog;
import com.evlenix.strate.share.ShareUtil;
import com.evlenix.strate.share.SinaSsoShare;
import com.evlenix.strate.share.Wechat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class DebateVoteWin extends Activity implements View.OnClickListener {

	/**
	 * Log tag used by the sina button's error handler in showShare.
	 */
	private String TAG = "DebateVoteWin";
	
	/**
	 * Debate read from the Intent extra "pk"; the share runnables read its title, image URL and
	 * synopsis, and the comment buttons pass it on to DebateComment.
	 */
	private Debate pk;
	
	private TextView agreeTv;
	
	private TextView opposTv;
	
	private View agreeView;
	
	private View opposView;
	
	private TextView agreeVoteTv;
	
	private TextView opposVoteTv;
	
	private ImageButton agreeIb;
	
	private ImageButton opposIb;
	
	private ImageButton agreeShare;
	
	private ImageButton opposShare;
	//微信分享
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread started from showShare, so the image fetch in
				// returnBitMap stays off the UI thread.
				Wechat we = new Wechat(DebateVoteWin.this);
				if(we.isAvilible(DebateVoteWin.this)){
				we.shareWeathat("http://wap.newsapp.example/touch/client",
						"朋友", pk.getTitle(), we.returnBitMap(pk.getImgurl()),true);
				}else {
					// The toast is posted with runOnUiThread because this Runnable runs on a
					// background thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DebateVoteWin.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		//朋友圈
		Runnable runnable1 = new Runnable() {
			@Override
			public void run() {
				Wechat we = new Wechat(DebateVoteWin.this);
				if(we.isAvilible(DebateVoteWin.this)){
				we.shareWeathat("http://wap.newsapp.example/touch/client",
						"朋友圈", pk.getTitle(), we.returnBitMap(pk.getImgurl()),true);
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DebateVoteWin.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};	
	//微博分享
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			System.out.println("111111111111111111111");
			// This code runs on a plain worker thread, which has no Looper; new Handler() on the
			// next line throws without this call.
			Looper.prepare();
			Handler handler = new Handler();
			// The text is the title in brackets plus at most the first 100 characters of the
			// synopsis: a 250-character synopsis is cut to 100, and a 40-character one is kept
			// whole. ShareUtil.path was just set by saveBitmap, which starts this Runnable.
			SinaSsoShare ssoshare = new SinaSsoShare(DebateVoteWin.this, ShareUtil.path, "【" + pk.getTitle() + "】" + pk.getSynopsis().substring(0, Math.min(100, pk.getSynopsis().length())) 
					+ "......" + "http://wap.newsapp.example/touch/client", handler, false);
			ssoshare.oauth();
			Share.SHARE = true;
		}
	};
	Runnable runnable2 =new Runnable() {
		@Override
		public void run() {
			// Downloads the debate image on this worker thread; saveBitmap then writes it and
			// starts runnable3.
			Bitmap bitmap = ShareUtil.returnBitMap(pk.getImgurl());
			// 调用保存方法写入手机在弹出微博客户端
			saveBitmap(bitmap);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.debatevotewin);
		initView();
		// Assumes the Intent carries extras; the bars and labels are only filled when "pk" holds a
		// Debate.
		pk = (Debate) getIntent().getExtras().getSerializable("pk");
		if(pk != null)
		{
			agreeTv.setText(pk.getSquare());
			opposTv.setText(pk.getOpposition());
			
			// Vote counts arrive as strings; a non-numeric value throws NumberFormatException. If
			// both counts are 0, each bar's ratio is NaN and (int)NaN gives width 0; the labels
			// then show 0%.
			float pvote = Float.parseFloat(pk.getAgreevote()); 
			float nvote = Float.parseFloat(pk.getOpposevote());
			float vote = pvote + nvote;
			
			ViewGroup.LayoutParams params = agreeView.getLayoutParams();   
	        // Each bar gets its share of 200 width units: with 30 agree votes and 10 against, vote
	        // is 40, so this bar is 150 wide and the opposing bar is 50.
	        params.width = (int)(pvote/vote*200);    
	        agreeView.setLayoutParams(params);
			
	        ViewGroup.LayoutParams params2 = opposView.getLayoutParams();   
	        params2.width = (int)(nvote/vote*200);    
	        opposView.setLayoutParams(params2);
			
			// "###.#" keeps at most one decimal: 2 of 3 votes gives 66.666…, shown as "66.7%", and
			// 30 of 40 gives "75%".
			DecimalFormat df = new DecimalFormat("###.#");
			
			// The vote == 0 check shows "0%" instead of formatting NaN.
			agreeVoteTv.setText(df.format(vote == 0 ? 0 : pvote/vote*100)+"%");
			opposVoteTv.setText(df.format(vote == 0 ? 0 : nvote/vote*100)+"%");
		}
	}

	
	private void initView()
	{
		agreeTv = (TextView) findViewById(R.id.debatevotewin_agree_tv);
		opposTv = (TextView) findViewById(R.id.debatevotewin_oppos_tv);
		
		agreeView = findViewById(R.id.debatevotewin_agree_v);
		opposView = findViewById(R.id.debatevotewin_oppos_v);
		
		agreeVoteTv = (TextView) findViewById(R.id.debatevotewin_agree_vote_tv);
		opposVoteTv = (TextView) findViewById(R.id.debatevotewin_oppos_vote_tv);
		
		agreeIb = (ImageButton) findViewById(R.id.debatevotewin_agree_com_ib);
		opposIb = (ImageButton) findViewById(R.id.debatevotewin_oppos_com_ib);
		
		agreeIb.setOnClickListener(this);
		opposIb.setOnClickListener(this);
		
		agreeShare = (ImageButton) findViewById(R.id.debatevotewin_agree_share_ib);
		opposShare = (ImageButton) findViewById(R.id.debatevotewin_oppos_share_ib);
		
		agreeShare.setOnClickListener(this);
		opposShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both share buttons fall through to the same dialog; the side that was tapped is not
		// passed on.
		case R.id.debatevotewin_agree_share_ib:		
		case R.id.debatevotewin_oppos_share_ib:
			this.showShare();
			break;
		case R.id.debatevotewin_agree_com_ib:
			// Opens DebateComment with type "0" for the agreeing side (the oppose button sends
			// "1") and closes this screen, so Back does not come back here.
			Intent intent1 = new Intent(DebateVoteWin.this, DebateComment.class);
			Bundle b = new Bundle();
			b.putSerializable("pk", pk);
			b.putString("type", "0");
			intent1.putExtras(b);
			startActivity(intent1);
			this.finish();
			break;
		case R.id.debatevotewin_oppos_com_ib:
			Intent intent2 = new Intent(DebateVoteWin.this, DebateComment.class);
			Bundle b2 = new Bundle();
			b2.putSerializable("pk", pk);
			b2.putString("type", "1");
			intent2.putExtras(b2);
			startActivity(intent2);
			this.finish();
			break;
		default:
			break;
		}
		
	}
	
	private void showShare()
	{
		// Each dialog entry starts its Runnable on a new Thread and then dismisses the dialog;
		// cancel only dismisses it.
		final ShareDialog iphone_dialog = new ShareDialog(this,R.style.iPone_dialogbg);
		Window win = iphone_dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Replaces the dialog window's attributes with a default WindowManager.LayoutParams.
		win.setAttributes(params);
		iphone_dialog.setCancelable(true);
		iphone_dialog.show();
		
		ImageButton weixin = (ImageButton) iphone_dialog.findViewById(R.id.weixin);
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new Thread(runnable).start();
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
					// Unlike the Wechat entries, the client check for this entry runs here on the
					// UI thread, before any thread is started.
					if(ShareUtil.isAvilible(DebateVoteWin.this)){
						new Thread(runnable2).start();
					}else{
						Toast.makeText(DebateVoteWin.this,
								"请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
						}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
				iphone_dialog.dismiss();
			}
		});
		ImageButton friend = (ImageButton) iphone_dialog.findViewById(R.id.friend);
		friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new Thread(runnable1).start();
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActiviyResult
		if (SinaSsoShare.mSsoHandler != null) {
			// Forwards the result so that the authorization begun by ssoshare.oauth() in runnable3
			// can finish; the null check skips this when no Sina share has been started.
			SinaSsoShare.mSsoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveBitmap(Bitmap bitmap) {
		// Each call builds a new file name from ShareUtil.getPhotoFileName and stores it in the
		// shared static ShareUtil.path, which runnable3 then reads.
		ShareUtil.path = ShareUtil.PHOTO_DIR + File.separator
				+ ShareUtil.getPhotoFileName();
		System.out.println(ShareUtil.path);
		File dir = new File(ShareUtil.PHOTO_DIR + File.separator);
		if (!dir.exists()) {
			dir.mkdirs(); // 如果不存在该目录的话需要创建目录
		}
		File temp = new File(ShareUtil.path);
		if (temp.exists()) {
			// 存在
			temp.delete();
		}
		OutputStream output = null;
		try {
			temp.createNewFile();
			output = new FileOutputStream(temp);
			// Writes a JPEG at quality 100. If file creation, opening the stream or compress
			// throws (for example on a null bitmap), the exception is printed and runnable3 is not
			// started.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			new Thread(runnable3).start();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Shows one PK debate: its title, date and synopsis, the first few comments, a vote box, and
 * favourite, share and comment-page buttons. onCreate must bind views through initListView before
 * anything else, because that call also reads the chosen side into vote, which the comment request
 * and the comment-page links use. Vote replies reach the main-thread Handler h as code 311, and
 * the comment loader is started with code 312, the code under which h takes the comment list. The
 * local database decides whether the vote box or the comment input is shown, and whether the
 * debate is a favourite.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.DebateVoteResult;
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
import com.evlenix.util.MyListView;
import com.evlenix.strate.tools.StringTool;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Activity that reads a Debate from the "pk" extra and a side, "0" or "1", from the "type" extra;
 * it shows a toast and finishes at once when no Debate is passed.
 */
public class DebateContent extends Activity implements View.OnClickListener {

	private static final String TAG = "DebateContent";
	private View title;
	private TextView titleTv;
	private Button leftBtn;
	private Button rightBtn;
	private MyListView contentLv;
	private TextView debateTitleTv;// 标题
	private TextView dateTv;// 日期
	private TextView contentTV;
	/**
	 * lay is a one-time hint shown beside the vote box; vote_lay holds the yes and no buttons.
	 */
	private LinearLayout lay, vote_lay;// 投票箱
	private ImageButton contentpage_share_ib;
	private ImageButton contentpage_collection_ib;
	private TextView contentpage_input_tv;
	private Button item_debate_square_ib;
	private Button item_debate_opposition_ib;
	private Button yes_ib;
	private Button no_ib;
	/**
	 * The comments the adapter shows: at most six, taken from the last list loaded.
	 */
	ArrayList<Comment> comments_data;
	private RelativeLayout debateContentHead;

	private DebateCommentAdapter adapter;
	/**
	 * Side of the debate: "0" for the square side and anything else for the opposition. It is set
	 * first from the intent, then by the yes or no button before a vote is sent.
	 */
	private String vote;
	private Debate debate;
	private DBhelper db;
	/**
	 * Mirrors whether the debate is in the favourites table, so the collection button knows
	 * whether to delete or insert.
	 */
	private boolean isCollection;
	private ProgressDialog mProgressDialog;
	private TextView srcTv;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.debatecontent);
		title = findViewById(R.id.debatecontent_title_in);
		titleTv = (TextView) title.findViewById(R.id.title_text_tv);
		leftBtn = (Button) title.findViewById(R.id.title_left_b);
		rightBtn = (Button) title.findViewById(R.id.title_right_b);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		lay = (LinearLayout) findViewById(R.id.lay);
		contentpage_input_tv = (TextView) findViewById(R.id.contentpage_input_tv);
		contentpage_collection_ib = (ImageButton) findViewById(R.id.contentpage_collection_ib);
		contentpage_share_ib = (ImageButton) findViewById(R.id.contentpage_share_ib);
		contentpage_share_ib.setOnClickListener(this);
		contentpage_collection_ib.setOnClickListener(this);
		contentpage_input_tv.setOnClickListener(this);

		vote_lay = (LinearLayout) findViewById(R.id.vote_lay);
		yes_ib = (Button) findViewById(R.id.yes);
		no_ib = (Button) findViewById(R.id.no);

		yes_ib.setOnClickListener(this);
		no_ib.setOnClickListener(this);
		initListView();
		// Only the sizes 16, 18 and 20 are used as given; any other stored value, such as 17,
		// falls back to 14.
		float size = Config.getInstance()
				.getFontSize(this);
		if (size == 20) {
			contentTV.setTextSize(20);
		} else if (size == 16) {
			contentTV.setTextSize(16);
		} else if (size == 18) {
			contentTV.setTextSize(18);
		} else {
			contentTV.setTextSize(14);
		}
		// Precondition: the starting intent carries a bundle. A missing Debate under "pk" is
		// checked just below and closes the screen.
		debate = (Debate) getIntent().getExtras().getSerializable("pk");

		if (debate != null) {
			titleTv.setText("PK台");
			debateTitleTv.setText(debate.getTitle());
			dateTv.setText(debate.getPubdate());
			contentTV.setText(debate.getSynopsis());
		} else {
			Toast.makeText(this, "打开失败", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Runs after initListView because the comment request is filtered by vote, which
		// initListView reads from the "type" extra.
		getDebateMinute();

		// The comment reply path does not touch db, so the comment request can be sent before the
		// database is opened.
		db = new DBhelper(this, "", null, 0);
		isCollect();
		// A stored vote for this debate decides the layout. With no record, or a record whose
		// votes are null or empty, the vote box is shown and the comment input hidden; otherwise
		// the box and hint are hidden and the comment input is shown.
		try {
			Debate debate_db = db.selPk(debate.getDebateid());
			if (debate_db != null){
				if (debate_db.getVotes() == null||"".equals(debate_db.getVotes())){
					vote_lay.setVisibility(View.VISIBLE);
					contentpage_input_tv.setVisibility(View.GONE);
					SharedPreferences shared = getSharedPreferences("debatecontent", 
							Context.MODE_PRIVATE);
					
					// The hint shows until the user taps it once. The "flag" preference defaults
					// to true, and in this class it is only set to false by the listener below.
					if (shared.getBoolean("flag", true)) {
						lay.setVisibility(View.VISIBLE);
					} else {
						lay.setVisibility(View.GONE);
					}
					
				}else {
					vote_lay.setVisibility(View.GONE);
					lay.setVisibility(View.GONE);
					contentpage_input_tv.setVisibility(View.VISIBLE);
				}
			}else {
				vote_lay.setVisibility(View.VISIBLE);
				contentpage_input_tv.setVisibility(View.GONE);
				SharedPreferences shared = getSharedPreferences("debatecontent", 
						Context.MODE_PRIVATE);
				
				if (shared.getBoolean("flag", true)) {
					lay.setVisibility(View.VISIBLE);
				} else {
					lay.setVisibility(View.GONE);
				}
			}
			// Tapping the hint stores flag=false with a synchronous commit, so the hint stays
			// hidden on later visits, then hides it now.
			lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences shared = getSharedPreferences("debatecontent", Context.MODE_PRIVATE);
					Editor editor = shared.edit();
					editor.putBoolean("flag", false);
					editor.commit();
					lay.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds the header and list views and reads the side into vote. onCreate calls this before it
	 * sets the font size and fills the header, because both need contentTV and the other header
	 * views bound here.
	 */
	public void initListView() {
		vote = getIntent().getStringExtra("type");
		contentLv = (MyListView) findViewById(R.id.debatecontent_content_lv);
		debateTitleTv = (TextView) findViewById(R.id.debatecontent_head_title_tv);
		dateTv = (TextView) findViewById(R.id.debatecontent_head_date_tv);
		contentTV = (TextView) findViewById(R.id.debatecontent_head_content_tv);
		item_debate_square_ib = (Button) findViewById(R.id.item_debate_square_ib);
		item_debate_opposition_ib = (Button) findViewById(R.id.item_debate_opposition_ib);
		// The side picked is highlighted with its selected drawable: "0" marks the square button,
		// any other value the opposition button.
		if (vote.equals("0")) {
			item_debate_square_ib.setBackgroundResource(R.drawable.pk_squ_btn_s);
		} else {
			item_debate_opposition_ib
					.setBackgroundResource(R.drawable.pk_opp_btn_s);
		}

		item_debate_opposition_ib.setOnClickListener(this);
		item_debate_square_ib.setOnClickListener(this);
	}
	/**
	 * Shows a progress dialog and starts loading comments for this debate, filtered by the current
	 * vote. The dialog is dismissed in the handler's 312 branch once the adapter is set.
	 */
	private void getDebateMinute() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("数据加载中");
		mProgressDialog.show();
		String url1 = InterfaceAddressV2.getDebateComment(debate.getDebateid(), "", vote);
		// %03d pads to three digits; 312 already has three, so what1 is "312".
		String what1 = String.format("%03d", 312);
		new AsyncLoader(this.h).execute(what1, url1);

	}

	/**
	 * 判断是否收藏。显示收藏图标的背景图片
	 */
	public void isCollect() {
		// selDebateid gives the stored id for a favourite; null or an empty string counts as not
		// collected. isCollection and the icon are set to match.
		String newsid = db.selDebateid(debate.getDebateid());
		if (newsid != null && !"".equals(newsid)) {

			isCollection = true;
			contentpage_collection_ib
					.setBackgroundResource(R.drawable.collection_btn_s);

		} else {

			isCollection = false;
			contentpage_collection_ib
					.setBackgroundResource(R.drawable.collection_btn_n);
		}
	}

	@Override
	public void onClick(View v) {
		// Every route to DebateComment passes the Debate under "pk" and a side under "type". The
		// input field and the title's right button pass the current vote; the two side buttons
		// pass a fixed "0" or "1".
		switch (v.getId()) {
		case R.id.contentpage_input_tv:
			if (debate != null) {
				Intent intent = new Intent(this, DebateComment.class);
				Bundle b = new Bundle();
				b.putSerializable("pk", debate);
				b.putString("type", vote);
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		case R.id.contentpage_collection_ib:
			// Toggles the favourite: when collected it removes the row by debate id, otherwise it
			// inserts the whole Debate, keeping isCollection and the icon in step.
			try {
				if (isCollection) {
					Toast.makeText(this, "已取消收藏", Toast.LENGTH_LONG).show();
					isCollection = false;
					contentpage_collection_ib
							.setBackgroundResource(R.drawable.collection_btn_n);
					db.deletDebate(debate.getDebateid());

				} else {
					Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
					isCollection = true;
					db.insertDebateid(debate);
					contentpage_collection_ib
							.setBackgroundResource(R.drawable.collection_btn_s);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.contentpage_share_ib:
			showShare();
			break;
		case R.id.item_debate_square_ib:
			if (debate != null) {
				Intent intent = new Intent(this, DebateComment.class);
				Bundle b = new Bundle();
				b.putSerializable("pk", debate);
				b.putString("type", "0");
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		case R.id.item_debate_opposition_ib:
			if (debate != null) {
				Intent intent = new Intent(this, DebateComment.class);
				Bundle b = new Bundle();
				b.putSerializable("pk", debate);
				b.putString("type", "1");
				intent.putExtras(b);
				startActivity(intent);
			}
			break;

		// vote is set before the request so that the handler's 311 branch, which reads vote,
		// records and highlights the side that was actually sent.
		case R.id.yes:
			try {
				vote = "0";
				sendRequest(vote);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.no:
			try {
				vote = "1";

				sendRequest(vote);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.title_left_b:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.title_right_b:
			if (debate != null) {
				Intent intent = new Intent(this, DebateComment.class);
				Bundle b = new Bundle();
				b.putSerializable("pk", debate);
				b.putString("type", vote);
				intent.putExtras(b);
				startActivity(intent);
			} 
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the vote off the main thread and reports back through h. A success sends a parsed
	 * DebateVoteResult with what 311; any exception sends an empty Message whose null obj the
	 * handler ignores.
	 */
	private void sendRequest(final String flag) {

		new Thread() {
			public void run() {
				// Form fields sent to I_BASE + "submitdebatevote": the debate id and the side, "0"
				// or "1".
				String[] key = { "debateid", "vote" };
				String[] value = { debate.getDebateid(), flag };
				try {
					String add = InterfaceAddressV2.I_BASE
							+ "submitdebatevote";
					String str = HttpClient.HttpPost(add, key, value);
					DebateVoteResult dv = JsonTool.parseVote(str);
					Message msg = new Message();
					msg.obj = dv;
					msg.what = 311;
					h.sendMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					h.sendMessage(new Message());
				}
			};
		}.start();
	}

	/**
	 * Created in a field initializer, so it is bound to the main thread and may touch views and
	 * the adapter. Messages with a null obj are dropped, which covers failed votes.
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.obj != null) {
				switch (msg.what) {

				case 311:

					// A result of "0" marks an accepted vote; any other result leaves the screen
					// unchanged.
					if ("0".equals(((DebateVoteResult) msg.obj).getResult())) {

						// Saves the vote locally together with the debate's current counts and
						// sides. onCreate checks this record on later visits to hide the vote box.
						if (vote.equals("0")) {

							db.insertPk(debate.getDebateid(), "0",
									debate.getAgreevote(),
									debate.getOpposevote(),
									debate.getSquare(), debate.getOpposition());

							item_debate_square_ib
									.setBackgroundResource(R.drawable.pk_squ_btn_s);
							item_debate_opposition_ib
									.setBackgroundResource(R.drawable.pk_opp_btn_n);

						}

						else {
							db.insertPk(debate.getDebateid(), "1",
									debate.getAgreevote(),
									debate.getOpposevote(),
									debate.getSquare(), debate.getOpposition());

							item_debate_square_ib
									.setBackgroundResource(R.drawable.pk_squ_btn_n);
							item_debate_opposition_ib
									.setBackgroundResource(R.drawable.pk_opp_btn_s);
						}

						// After a vote, the box and hint are hidden and the comment input appears,
						// matching the layout onCreate gives when a vote is stored.
						vote_lay.setVisibility(View.GONE);
						lay.setVisibility(View.GONE);
						contentpage_input_tv.setVisibility(View.VISIBLE);
						Toast.makeText(DebateContent.this,
								R.string.pk_vote_success, Toast.LENGTH_LONG).show();
						// Reloads the comments, now filtered by the side just voted.
						getDebateMinute();
					}
					break;
				case 312:
					try {
						ArrayList<Comment> comments = (ArrayList<Comment>) msg.obj;
						comments_data = new ArrayList<Comment>();
						// Keeps only the first six comments; a list of six or fewer is used as is.
						// For example, ten comments give six rows and four give four.
						if (comments.size() > 6) {
							for (int i = 0; i < 6; i++) {
								comments_data.add(comments.get(i));
							}
						}else {
							comments_data = comments;
						}
						// Passing flag "1" makes every row hide its reply area, ray.
						adapter = new DebateCommentAdapter(DebateContent.this,
								comments_data, debate.getDebateid(), "1");
						contentLv.setAdapter(adapter);
						mProgressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}

			}
		}
	};

	/**
	 * List adapter over a comment list. Each row shows a reply (username, date, content) and, when
	 * the comment has a name, the quoted issue above it.
	 */
	public class DebateCommentAdapter extends BaseAdapter {

		private ArrayList<Comment> comments;
		private Activity act;
		private String id;
		private DebateCommentView cv;
		private String flag;

		public DebateCommentAdapter(Activity act, ArrayList<Comment> cs,
				String id, String flag) {
			this.act = act;
			this.comments = cs;
			this.id = id;
			this.flag = flag;
		}

		/**
		 * Appends to the same list the adapter holds; a null argument is ignored.
		 */
		public void addData(ArrayList<Comment> com) {
			if (com != null)
				comments.addAll(com);
		}

		@Override
		public int getCount() {

			return comments != null ? comments.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup group) {
			// A fresh row and a new holder are made on every call; convertView is not reused.
			View view = LayoutInflater.from(act).inflate(
					R.layout.item_debate_comment, null);

			if (comments != null && comments.size() > 0) {

				cv = new DebateCommentView();
				final Comment c = comments.get(position);
				// The issue block is made visible and filled only when the name is not empty;
				// otherwise it keeps the visibility the row layout gives it.
				if (!"".equals(c.getName())) {
					view.findViewById(R.id.item_debate_comment_issue_ll)
							.setVisibility(View.VISIBLE);
					cv.issueName = (TextView) view
							.findViewById(R.id.item_debate_comment_issuename_tv);
					cv.issueDate = (TextView) view
							.findViewById(R.id.item_debate_comment_issuedate_tv);
					cv.issueContent = (TextView) view
							.findViewById(R.id.item_debate_comment_issuecontent_tv);

					cv.issueName.setText(c.getName());
					cv.issueDate.setText(c.getTime());
					cv.issueContent.setText(StringTool.deleltFace(c.getUcontent()));

				}
				cv.ray = (RelativeLayout) view.findViewById(R.id.ray);
				// Any flag other than "1" leaves ray as the layout sets it.
				if (flag.equals("1")) {

					cv.ray.setVisibility(View.GONE);
				}
				cv.replyName = (TextView) view
						.findViewById(R.id.item_debate_comment_replyname_tv);
				cv.replyContent = (TextView) view
						.findViewById(R.id.item_debate_comment_replycontent_tv);
				cv.replyDate = (TextView) view
						.findViewById(R.id.item_debate_comment_datetime_tv);
				cv.replyName.setText(c.getUsername());
				cv.replyDate.setText(c.getCompubdate());
				cv.replyContent.setText(StringTool.deleltFace(c.getContent())); 
			}
			return view;
		}

	}

	/**
	 * Holder for one row's views; getView fills the reply and issue fields.
	 */
	class DebateCommentView {
		public RelativeLayout ray;
		public TextView replyName;
		public TextView replyContent;
		public TextView replyDate;
		public TextView good;
		public TextView bad;
		public TextView issueContent;
		public TextView issueDate;
		public TextView issueName;
		public ImageButton replyBtn;

	}

	/**
	 * Opens the share dialog with three share buttons and a cancel button. Each share button
	 * starts its work on a new thread, because fetching the image is network work, and then closes
	 * the dialog.
	 */
	private void showShare() {
		final ShareDialog iphone_dialog = new ShareDialog(DebateContent.this,
				R.style.iPone_dialogbg);
		Window win = iphone_dialog.getWindow();

		// A default LayoutParams replaces the window's attributes.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		win.setAttributes(params);

		iphone_dialog.setCancelable(true);
		iphone_dialog.show();
		ImageButton weixin = (ImageButton) iphone_dialog
				.findViewById(R.id.weixin);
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
					// The Sina share starts only when ShareUtil.isAvilible reports the client;
					// otherwise a toast asks the user to install it.
					if (ShareUtil.isAvilible(DebateContent.this)) {
						new Thread(runnable2).start();
					} else {
						Toast.makeText(DebateContent.this, "请先安装新浪微博客户端",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}

				iphone_dialog.dismiss();
			}
		});
		ImageButton friend = (ImageButton) iphone_dialog
				.findViewById(R.id.friend);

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

	/**
	 * Hands the result to the Sina SSO handler when one exists, so the authorisation started by
	 * runnable3 can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 调用新浪SSO，将调用结果返回给SSO接口
		if (SinaSsoShare.mSsoHandler != null) {
			SinaSsoShare.mSsoHandler.authorizeCallBack(requestCode, resultCode,
					data);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * WeChat share to a friend. It runs on a background thread, so the toast for a missing app is
	 * posted through runOnUiThread.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Wechat we = new Wechat(DebateContent.this);
			if (we.isAvilible(DebateContent.this)) {
				// Downloads the debate image with returnBitMap, then shares it with the wap link
				// and the title.
				we.shareWeathat(debate.getWapurl(), "朋友",
						debate.getTitle(),
						we.returnBitMap(debate.getImgurl()), true);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DebateContent.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};
	/**
	 * Same as runnable, but it targets "朋友圈" instead of "朋友".
	 */
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			Wechat we = new Wechat(DebateContent.this);
			if (we.isAvilible(DebateContent.this)) {
				we.shareWeathat(debate.getWapurl(), "朋友圈",
						debate.getTitle(),
						we.returnBitMap(debate.getImgurl()), true);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DebateContent.this, "请先安装微信软件", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/**
	 * Writes the bitmap as a JPEG at quality 100 to a new file in ShareUtil.PHOTO_DIR, then starts
	 * runnable3. runnable3 reads the file path from the static ShareUtil.path set here.
	 */
	private void saveBitmap(Bitmap bitmap) {
		ShareUtil.path = ShareUtil.PHOTO_DIR + File.separator
				+ ShareUtil.getPhotoFileName();
		System.out.println(ShareUtil.path);
		File f = new File(ShareUtil.PHOTO_DIR + File.separator);
		// Creates the photo directory on first use.
		if (!f.exists()) {
			f.mkdirs();
		}

		File TempFile = new File(ShareUtil.path);
		// Any file already at the new path is deleted so that createNewFile starts from an empty
		// file.
		if (TempFile.exists()) {
			TempFile.delete();
		}
		OutputStream fOut = null;
		try {
			TempFile.createNewFile();
			fOut = new FileOutputStream(TempFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			// runnable3 is started inside the try, so it runs only if the file was created and the
			// bitmap compressed without an exception.
			new Thread(runnable3).start();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the Sina SSO share. Looper.prepare lets a Handler be built on this worker thread, and
	 * the message is the title followed directly by the wap url, with no separator.
	 */
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			Handler handler = new Handler();
			SinaSsoShare svSso2 = new SinaSsoShare(DebateContent.this,
					ShareUtil.path, new StringBuilder(
							String.valueOf(debate.getTitle())).append(debate.getWapurl())
							.toString(), handler, false);
			svSso2.oauth();
			// Share.SHARE is set only after oauth() returns.
			Share.SHARE = true;
		}
	};
	/**
	 * Entry point of the Sina share: it downloads the image on its worker thread, then saveBitmap
	 * writes the image and starts runnable3.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Bitmap b = ShareUtil.returnBitMap(debate.getImgurl());
			saveBitmap(b);
		}

	};

}

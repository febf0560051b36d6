/*
 * Shows one chamber's comment list with paging and pull-to-refresh, and lets the user like a
 * comment, reply to one, or post a new comment. Loading and liking both go through AsyncLoader
 * with handler h, whose message code picks between replacing the list, appending a page, or
 * bumping a like count. The haveFootView flag decides whether a loaded batch is appended or
 * replaces the adapter, and LastTime carries the paging cursor between requests. Posting runs in
 * its own AsyncTask and, on success, reloads from the first page through runnable2. A resize
 * listener tracks keyboard state in num, which gates the cancel button.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;
import com.evlenix.strate.tools.StringTool;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.refreshview.RefreshView.RefreshListener;
import com.evlenix.strate.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class ChamberPageActivity extends Activity implements OnClickListener, RefreshListener {

	private TextView titleText;
	private LinearLayout loadProgressBar;
	private ProgressDialog mProgressDialog;
	/**
	 * Stays "" in the code shown, so the first load in onCreate always requests from the start.
	 */
	private String lastTime = "";

	private ListView listView;
	private RefreshView mRefreshView;
	private CommentAdapter adapter;

	// 包含新闻id
	private Chamber news;

	// 最后一条新闻新闻的时间
	private String LastTime = null;
	// 評論Id
	public static String comid = "";
	private Button leftBtn;

	private Button rightBtn;

	private View title;
	private ArrayList<Chamber> comments;
	private View next20View;
	// 是否有加载更多
	private boolean haveFootView = false;
	private Button next_20_button;
	private EditText inputET;
	private String userid = "";
	/**
	 * Receives load and like results; msg.obj null means no data, and any non-null obj under an
	 * unknown code is treated as "no more comments".
	 */
	private Handler h = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {
				// Page result: LastTime becomes the last item's time, e.g. a batch ending at
				// "12:30" makes the next "load more" ask for comments after that point.
				case 412:
					comments = (ArrayList<Chamber>) msg.obj;
					LastTime = comments.get(comments.size() - 1).getComtime();
					// Append path, taken only after the footer button was pressed and an adapter
					// already exists.
					if (haveFootView && adapter != null) {
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(comments);
						adapter.notifyDataSetChanged();
					} else {
						// A first page shorter than 10 items hides the footer button, e.g. 7
						// comments means nothing more to fetch.
						if (comments.size() < 10)
							next_20_button.setVisibility(View.GONE);
						// The old adapter's list is emptied before a fresh adapter takes the new
						// batch.
						if (adapter != null)
							adapter.clear();

						adapter = new CommentAdapter(ChamberPageActivity.this,
								comments, news.getChamberid());
						listView.setAdapter(adapter);
					}
					mProgressDialog.dismiss();
					break;
				// Like result: obj is a Boolean; on true the count at position is parsed and
				// rewritten as a string, e.g. "5" becomes "6".
				case 321:

					try {
						boolean issucess = (Boolean) msg.obj;

						if (issucess) {
							comments.get(position).setGood(
									(Integer.parseInt(comments.get(position)
											.getGood())+1)+"");
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ChamberPageActivity.this, "提交失败",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				default:
					Toast.makeText(ChamberPageActivity.this, "无更多评论",
							Toast.LENGTH_LONG).show();
					next_20_button.setVisibility(View.GONE);
					if (mProgressDialog.isShowing())
						mProgressDialog.dismiss();
					break;
				}
			} else {
				Toast.makeText(ChamberPageActivity.this, "没有评论",
						Toast.LENGTH_LONG).show();
				if (listView != null && next20View != null)
				{
					next20View.setVisibility(View.GONE);
				}
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
			}
			// Runs for every message, null or not, so a pull-to-refresh spinner always stops.
			mRefreshView.finishRefresh();
		};
	};
	private TextView contentTitle;
	private ImageButton yesIB;
	private ImageButton noIB;
	private TextView contentpage_mysay_tv;
	private LinearLayout lay_input;
	private RelativeLayout relativeLayout1;
	private TextView edt_input;
	private UserInfo user;
	private String token;
	private static final int HEIGHT_THREADHOLD = 30;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private static final int MSG_RESIZE = 1;
	/**
	 * 1 when the last resize grew the layout, 0 when it shrank; set by InputHandler from resize
	 * events.
	 */
	private int num = 1;
	private LinearLayout lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment);
		comid = "";

		// 生成刷新View
		initRefreshView();
		// 生成带有加载更多功能和下拉刷新功能的ListView
		initListView();

		// The chamber comes from the "chamber" extra; if it is null no dialog is shown and no load
		// starts.
		news = (Chamber) getIntent().getExtras().get("chamber");
		if (news != null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			// 异步读取评论
			getCommentData(news.getChamberid(), lastTime);
		}
		ResizeLayout layout = (ResizeLayout) findViewById(R.id.root_layout);
		layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change = BIGGER;
				// A drop in height, e.g. 1200 to 700 when the soft keyboard opens, is reported as
				// SMALLER; any other change as BIGGER.
				if (h < oldh) {
					change = SMALLER;
				}

				Message msg = new Message();
				// MSG_RESIZE is the only what mHandler acts on.
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);

			}
		});
	}

	/**
	 * Binds the title bar, input controls and list, and adds the "load more" footer; it must run
	 * before any result reaches h, which touches these views.
	 */
	private void initListView() {
		contentpage_mysay_tv = (TextView) findViewById(R.id.contentpage_mysay_tv);
		contentpage_mysay_tv.setOnClickListener(this);

		title = findViewById(R.id.comment_title_in);
		titleText = (TextView) title.findViewById(R.id.title_text_tv);
		titleText.setText("评  论");
		
		lay = (LinearLayout) findViewById(R.id.lay);
		yesIB = (ImageButton) findViewById(R.id.contentpage_submit_yes_ib);
		noIB = (ImageButton) findViewById(R.id.contentpage_submit_no_ib);
		inputET = (EditText) findViewById(R.id.contentpage_input_et);
		yesIB.setOnClickListener(this);
		noIB.setOnClickListener(this);

		leftBtn = (Button) findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.title_right_b);
		rightBtn.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.comment_list_lv);

		next20View = LayoutInflater.from(this).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		// Hides the button and shows the footer progress, then sets haveFootView so the coming
		// batch is appended rather than replacing the list.
		next_20_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				// 点击加载更多的时候，启动一个新的线程来获取数据
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Skipped until LastTime has been set by a first loaded batch.
						if (LastTime != null)
							getCommentData(news.getChamberid(), LastTime);
					}
				}).start();

			}
		});
		lay_input = (LinearLayout) findViewById(R.id.lay_input);
		edt_input = (TextView) findViewById(R.id.edt_input);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		// Starts with the full input area shown and the collapsed bar hidden.
		relativeLayout1.setVisibility(View.VISIBLE);
		lay_input.setVisibility(View.GONE);
		edt_input.setOnClickListener(this);

		listView.addFooterView(next20View);
	}

	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.comment_list_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on each resume so a login done on another screen is used by the next submit.
		user = Config.getInstance().getUserLogin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取评论列表
	 * 
	 * @param newsid
	 * @param lastTime
	 */
	private void getCommentData(String newsid, String lastTime) {
		// The code string "412" from String.format("%03d", 412) matches the page case in h.
		String url = InterfaceAddressV2.getChamberComment(newsid, lastTime);
		String s = String.format("%03d", 412);
		new AsyncLoader(h).execute(s, url);
	}

	/**
	 * Row index of the last like tapped; set by the adapter listeners before getComregood and read
	 * by the 321 case in h.
	 */
	private int position;

	/**
	 * 评论支持
	 * 
	 * @param gid 评论id
	 * @param flag
	 */
	private void getComregood(String gid, String flag) {

		String url = InterfaceAddressV2.getComregood(gid, flag);
		// "321" here matches the like case in h.
		String s = String.format("%03d", 321);
		new AsyncLoader(h).execute(s, url);
	}

	// 评论Adapter
	public class CommentAdapter extends BaseAdapter {

		/**
		 * Keeps the list passed in rather than a copy, so addData and clear change the caller's
		 * list too.
		 */
		private ArrayList<Chamber> comments;
		private Activity act;
		private String id;

		public CommentAdapter(Activity act, ArrayList<Chamber> cs, String id) {
			this.act = act;
			this.comments = cs;
			this.id = id;
		}

		public void addData(ArrayList<Chamber> newComments) {
			// 是否有数据
			if (newComments != null)
				comments.addAll(newComments);
		}

		@Override
		public int getCount() {
			return comments != null ? comments.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return comments.get(i);
		}

		@Override
		public long getItemId(final int i) {
			return i;
		}

		/**
		 * Holder rebuilt for every getView call; it holds only the most recently bound row.
		 */
		private DebateCommentView cv;

		@Override
		public View getView(final int i, View row, ViewGroup arg2) {
			// 评论条目视图
			View v = row;
			try {
				v = LayoutInflater.from(act).inflate(
						R.layout.item_debate_comment, null);
				if (comments != null && comments.size() > 0) {
					cv = new DebateCommentView();
					final Chamber c = comments.get(i);
					// 是否有引用内容
					if (!"".equals(c.getName())) {
						v.findViewById(R.id.item_debate_comment_issue_ll)
								.setVisibility(View.VISIBLE);
						cv.issueName = (TextView) v
								.findViewById(R.id.item_debate_comment_issuename_tv);
						cv.issueDate = (TextView) v
								.findViewById(R.id.item_debate_comment_issuedate_tv);
						cv.issueContent = (TextView) v
								.findViewById(R.id.item_debate_comment_issuecontent_tv);
						cv.issueName.setText(c.getName());
						cv.issueDate.setText(c.getTime());
						cv.issueContent.setText(StringTool.deleltFace(c
								.getUcontent()));
					}

					cv.ray = (RelativeLayout) v.findViewById(R.id.ray);
					cv.replyName = (TextView) v
							.findViewById(R.id.item_debate_comment_replyname_tv);
					cv.replyContent = (TextView) v
							.findViewById(R.id.item_debate_comment_replycontent_tv);
					cv.replyDate = (TextView) v
							.findViewById(R.id.item_debate_comment_datetime_tv);
					cv.good = (TextView) v
							.findViewById(R.id.item_debate_comment_zhichi_tv);
					cv.bad = (TextView) v
							.findViewById(R.id.item_debate_comment_fandui_tv);

					cv.item_debate_comment_fandui_ib = (ImageButton) v
							.findViewById(R.id.item_debate_comment_fandui_ib);
					cv.item_debate_comment_zhichi_ib = (ImageButton) v
							.findViewById(R.id.item_debate_comment_zhichi_ib);
					cv.replyName.setText(c.getUsername());
					cv.replyDate.setText(c.getCompubdate());
					cv.replyContent.setText(StringTool.deleltFace(c
							.getContent()));
					cv.good.setText("支持  " + c.getGood());
					// The oppose count and its button are always hidden, so only support can be
					// tapped.
					cv.bad.setVisibility(View.GONE);
					cv.item_debate_comment_fandui_ib.setVisibility(View.GONE);
					// 点击后回复，进入评论界面
					cv.replyBtn = (ImageButton) v
							.findViewById(R.id.item_debate_comment_reply_ib);
					cv.replyBtn.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							// comid is static and stays set until a post succeeds or the screen is
							// opened again, which resets it to empty. The next submit sends it as
							// the comid field.
							comid = c.getId();

							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);

							relativeLayout1.setVisibility(View.VISIBLE);
							lay_input.setVisibility(View.GONE);

							inputET.requestFocus();
						}
					});

					// Both the count text and the support button send flag "1" for this comment.
					cv.good.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							// 支持
							position = i;
							
							getComregood(c.getId(), "1");

						}
					});
					cv.item_debate_comment_zhichi_ib
							.setOnClickListener(new OnClickListener() {

								public void onClick(View v) {
									// 支持
									position = i;
									
									getComregood(c.getId(), "1");

								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}

		public void clear() {
			comments.clear();
		}
	}

	class DebateCommentView {
		// 被评论者名字
		public TextView issueName;
		// 被时评论时间
		public TextView issueDate;
		// 被评论的内容
		public TextView issueContent;
		// 评论的人名字
		public TextView replyName;
		// 评论的人的评论内容
		public TextView replyContent;
		// 评论时间
		public TextView replyDate;
		// 支持
		public TextView good;
		// 反对
		public TextView bad;

		public RelativeLayout ray;
		public ImageButton replyBtn;
		public ImageButton item_debate_comment_fandui_ib;
		public ImageButton item_debate_comment_zhichi_ib;
	}

	/**
	 * Run on a worker thread after a successful post: waits one second, clears haveFootView so the
	 * reload replaces the list, hides the footer progress on the UI thread through post, then
	 * loads from the first page.
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			try {
				new Thread();
				Thread.sleep(1000);
				haveFootView = false;
				loadProgressBar.post(new Runnable() {
					@Override
					public void run() {
						loadProgressBar.setVisibility(View.GONE);
					}
				});
				getCommentData(news.getChamberid(), "");
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping the collapsed bar toggles the keyboard and switches back to the full input area
		// with focus on the text field.
		case R.id.edt_input:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);

			relativeLayout1.setVisibility(View.VISIBLE);
			lay_input.setVisibility(View.GONE);

			inputET.requestFocus();
			break;
		case R.id.contentpage_submit_yes_ib:

			try {

				// Text goes through StringTool.delStrSpace before posting.
				String content = StringTool.delStrSpace(inputET.getText()
						.toString());
				if (comid == null) {
					comid = "";
				}
				// With no logged-in user, userid and token are sent as empty strings.
				if(user!=null)
				{
					userid = user.getUserId();
					token = user.getToken();
				}
				else
				{
					userid = "";
					token = "";
				}
				
				// A new dialog replaces the field; on success it stays open until the reload
				// result reaches h, otherwise putInfo dismisses it.
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("数据加载中");
				mProgressDialog.show();
				System.out.println(userid + "---------------" + comid);
				putInfo(userid, comid, content, token);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.contentpage_submit_no_ib:
			System.out.println(num);

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			boolean isopen = imm.isActive();

			System.out.println(isopen);

			// Acts only when the last resize grew the layout; it then collapses the input and
			// copies the typed text into the bar.
			if (num == 1) {

				InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager1.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

				relativeLayout1.setVisibility(View.GONE);
				lay_input.setVisibility(View.VISIBLE);
				edt_input.setText(inputET.getText().toString());

			}
			break;

		case R.id.title_left_b:
			finish();
			break;
		}
	}

	/**
	 * Turns resize events into num: arg1 BIGGER sets 1, any other value sets 0.
	 */
	class InputHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				switch (msg.arg1) {
				case BIGGER:
					num = 1;
					break;

				default:
					num = 0;
					break;
				}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private InputHandler mHandler = new InputHandler();

	@Override
	public void onRefresh(RefreshView view) {
		// Clearing the flag makes the coming batch replace the adapter instead of being appended.
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getCommentData(news.getChamberid(), "");
	}

	/**
	 * 提交信息
	 * 
	 * @param userid
	 * @param comid
	 * @param content
	 * @param token
	 */
	private void putInfo(final String userid, final String comid,
			final String content, final String token) {

		// The post runs on a background thread; any exception there is swallowed and leaves result
		// null, which onPostExecute reports as a network timeout.
		new AsyncTask<Void, Void, String>() {

			protected String doInBackground(Void... params) {
				String result = null;
				try {
					String url = InterfaceAddressV2
							.sendsubmitchambercom();
					// Sends six fields, with mod fixed to "1" and comid left empty for a top-level
					// comment.
					String[] key = { "chamberid", "userid", "mod", "content", "comid","token"};
					String[] value = { news.getChamberid(), userid, "1", content, comid, token };
					result = HttpClient.HttpPost(url, key, value);
				} catch (Exception e) {
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected void onPostExecute(String result) {
				try {
					if (result != null) {
						Boolean o = false;
						try {
							// JsonTool.commentSubmit reads the server's answer; a JSONException
							// lands in the same failure branch as a false result.
							o = JsonTool.commentSubmit(result);
							Boolean isSubmit = o;
							if (isSubmit) {// 如果提交成功 
								// On success the input is emptied and comid reset, so the next
								// post is not sent as a reply; edt_input then receives the
								// now-empty text.
								inputET.setText("");
								ChamberPageActivity.comid = "";
								Toast.makeText(ChamberPageActivity.this,
										"发布成功", Toast.LENGTH_LONG).show();
								InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMethodManager.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
								relativeLayout1.setVisibility(View.GONE);
								lay_input.setVisibility(View.VISIBLE);
								edt_input.setText(inputET.getText().toString());
								new Thread (runnable2).start();
								
							} else {
								Toast.makeText(ChamberPageActivity.this,
										"发布失败", Toast.LENGTH_LONG).show();
								mProgressDialog.dismiss();
							}
						} catch (JSONException e) {
							Log.e("HttpClient", e.toString());
							Toast.makeText(ChamberPageActivity.this,
									"发布失败", Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						}

					} else {						
						Toast.makeText(ChamberPageActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				super.onPostExecute(result);
			}

		}.execute();

	}

}

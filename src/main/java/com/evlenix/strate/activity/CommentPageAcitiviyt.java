/*
 * Shows the comment list for the News item passed in the launching intent and lets the user post a
 * comment or a reply to it. Comment pages are requested through getCommentData, and the results
 * arrive in handler, which either builds a new CommentAdapter or appends to the current one
 * depending on haveFootView. Posting goes through putInfo, an AsyncTask that sends the text
 * together with the static comid. When a post succeeds, runnable2 clears the list and reloads the
 * first page. A ResizeLayout callback routes height changes through mHandler into num, and the
 * cancel button reads num to decide whether to collapse the input bar.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.Config;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;
import com.evlenix.strate.tools.StringTool;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 评论页面界面
 * 评论、回复逻辑
 */
public class CommentPageAcitiviyt extends Activity implements View.OnClickListener,RefreshView.RefreshListener {


	private TextView contentTitle;
	/**
	 * Shared across instances. Empty means the next post is a new comment; the reply button sets
	 * it to that comment's id, and opening the screen or a successful post resets it to empty.
	 */
	public static String comid = "";			//评论、回复标识id
	private LinearLayout loadProgressBar;
	private RefreshView mRefreshView;
	private ListView listView;
	private CommentAdapter adapter;
	private Button next_20_button ,leftBtn,rightBtn;
	/**
	 * Cursor for the first request; empty asks the server for the newest page.
	 */
	private String lastTime = "";
	private News news;
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private TextView edt_input,titleText;
	private EditText inputET;
	private ImageButton yesIB ,noIB;
	private LinearLayout lay_input,lay ;
	private RelativeLayout relativeLayout1;
	/**
	 * Paging cursor for "load more": stays null until a page has arrived, then holds the comtime
	 * of that page's last comment.
	 */
	private String LastTime = null;
	private ProgressDialog mProgressDialog;
	private View next20View,title;
	/**
	 * When true, the next comment page is appended to the current adapter instead of replacing it;
	 * the load-more click sets it, while pull-to-refresh and a successful post clear it.
	 */
	private boolean haveFootView=false;
	private TextView contentpage_mysay_tv;
	private UserInfo user;
	private String userid="",token;
	/**
	 * Becomes 1 when the root layout last grew or kept its height, and 0 when it shrank; it starts
	 * at 1.
	 */
	private int num = 1; //判断是否显示输入框的标识
	private static final int MSG_RESIZE = 1;
	// 输入框伸缩状态
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	// 高度阈值
	private final static int HEIGHT_THREADHOLD = 30;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment);
		// Because comid is static, a reply target left over from an earlier screen would otherwise
		// carry into this one.
		comid = "";
		initRefreshView();
		initListView();
		// The dialog is shown and the first page requested only when a News extra is present.
		news = (News) getIntent().getExtras().get("news");
		if(news != null){
			mProgressDialog  = new ProgressDialog(this);
			this.mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			getCommentData(news.getNewsid(),lastTime);
		}
		
		ResizeLayout rootLayout = (ResizeLayout) findViewById(R.id.root_layout);
		rootLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// Equal heights also count as BIGGER. For example, if the keyboard opens and the
				// height drops from 800 to 500, SMALLER is sent and num becomes 0.
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}
				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void initListView() {
		contentpage_mysay_tv = (TextView)findViewById(R.id.contentpage_mysay_tv);
		contentpage_mysay_tv.setOnClickListener(this);
		//头部标题
		title = (View) findViewById(R.id.comment_title_in);
		titleText = (TextView)title.findViewById(R.id.title_text_tv);
		titleText.setText("评  论");
		//评论部分
		lay = (LinearLayout)findViewById(R.id.lay);
		yesIB = (ImageButton)findViewById(R.id.contentpage_submit_yes_ib);
		noIB = (ImageButton)findViewById(R.id.contentpage_submit_no_ib);
		inputET = (EditText)findViewById(R.id.contentpage_input_et);
		yesIB.setOnClickListener(this);
		noIB.setOnClickListener(this);
		//标题栏按钮及列表
		leftBtn = (Button)findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button)findViewById(R.id.title_right_b);
		rightBtn.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.comment_list_lv);
		//加载更多数据的点击更多加载更多数据
		next20View = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the button for the spinner and marks the next result for appending before
				// the request starts.
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable() {
					public void run() {
						// Without a cursor from an earlier page, nothing is requested and the
						// spinner stays visible.
						if(LastTime!=null){
								getCommentData(news.getNewsid(),LastTime);
						}
					}
				}).start();
			}
		});
		
		lay_input = (LinearLayout)findViewById(R.id.lay_input);
		edt_input = (TextView)findViewById(R.id.edt_input);
		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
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
	public void onResume(){
		super.onResume();
		user = Config.getInstance().getUserLogin(this);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void getCommentData(String newsid,String lastTime){
		String url = InterfaceAddressV2.getComment(newsid, lastTime);
		// Formats to "811", the same value the handler switches on for comment-list results.
		String mark = String.format("%03d", 811);
		new AsyncLoader(handler).execute(mark,url);
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.obj != null){
			switch(msg.what){
			
			case 811:
				//评论列表数据
				comments = (ArrayList<Comment>) msg.obj;
				// The last comment's time becomes the cursor for the next "load more".
				LastTime = comments.get(comments.size()-1).getComtime();
				// Appending happens only when an adapter already exists, so a load-more result
				// that arrives first still builds a new adapter.
				if (haveFootView && adapter != null) {
					next_20_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
					adapter.addData(comments);
					adapter.notifyDataSetChanged();
				} else {
					// A page with fewer than 20 comments is taken to be the last one, so the
					// footer is hidden.
					if(comments.size()<20){
						next20View.setVisibility(View.GONE);
					}
					// Empties the old adapter's list before it is replaced. That list may be the
					// one the field held before this page arrived.
					if(adapter!=null){
						adapter.clear();
					}
					adapter = new CommentAdapter(CommentPageAcitiviyt.this, comments,news.getNewsid());
					listView.setAdapter(adapter);
				}
				mProgressDialog.dismiss();
				break;
			//没有更多数据
			default:
				Toast.makeText(CommentPageAcitiviyt.this, "无更多评论", Toast.LENGTH_LONG).show();
				next_20_button.setVisibility(View.GONE);
				if (mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				break;
			}
			//没有评论数据
			}else{
				Toast.makeText(CommentPageAcitiviyt.this, "没有评论", Toast.LENGTH_LONG).show();
					if(listView != null&&next20View!=null){
						next20View.setVisibility(View.GONE);
					}
				if (mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				
			}
			// Runs for every message, so the pull-to-refresh indicator stops whichever branch was
			// taken.
			mRefreshView.finishRefresh();
		};
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		// Tapping the collapsed input bar toggles the keyboard and shows the full editor with
		// focus.
		case R.id.edt_input:
			InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			relativeLayout1.setVisibility(View.VISIBLE);
			lay_input.setVisibility(View.GONE);
			inputET.requestFocus();
			break;		
		// The text is trimmed and sent together with the current reply target. An empty comid
		// posts a new comment.
		case R.id.contentpage_submit_yes_ib:
			try{
				String content=StringTool.delStrSpace(inputET.getText().toString());//去首尾空格
				if(comid == null){
					comid="";
				}
				// With no logged-in user, empty id and token are sent.
				if(user !=null){
					userid = user.getUserId();
					token = user.getToken();					
				}else {
					userid = "";	
					token = "";
				}
				
				mProgressDialog  = new ProgressDialog(this);
				this.mProgressDialog.setMessage("数据加载中");
				mProgressDialog.show();
				System.out.println(userid+"---------------"+comid);
				putInfo(userid ,comid,content, token);//发送评论

			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		// The editor collapses back to the single-line bar only while num is 1, that is, when the
		// layout did not last shrink; the draft text is copied into the bar.
		case R.id.contentpage_submit_no_ib:
			System.out.println(num);
			InputMethodManager input = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			boolean isopen = input.isActive();
			System.out.println(isopen);
			if(num ==1 ){
				InputMethodManager hideManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
				hideManager.toggleSoftInput(0,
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

	@Override
	public void onRefresh(RefreshView view) {
		// A refresh always replaces the list with the newest page rather than appending.
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getCommentData( news.getNewsid(), "");		
	}
	
	
	/**
	 * Runs on the main thread and turns the resize direction posted by the layout listener into
	 * num.
	 */
	class InputHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				if (msg.arg1 == BIGGER) {
					num = 1;
				} else {
					num = 0;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	private InputHandler mHandler = new InputHandler();
	
	/**
	 * Posts newsid, userid, mod "1", content, comid and token. Any exception during the request
	 * leaves the result null, which onPostExecute reports as a network timeout.
	 */
	private void putInfo(String userid,String comid,String content,String token){
		
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				String S = null;
				try {
					String METHOD_NAME = InterfaceAddressV2.sendNewsComment();
					String[] petKey = new String[]{"newsid","userid","mod","content","comid","token"};
					String[] petVal = new String[]{news.getNewsid(),userid,"1",content,comid,token};
					S = HttpClient.HttpPost(METHOD_NAME, petKey, petVal);
				} catch (Exception e) {
				}
				return S;
			};

			protected void onPreExecute() {
				super.onPreExecute();
			};

			protected void onPostExecute(String result) {
				try {
					if (result != null) {
						Boolean bl = false;
						try {
							bl=JsonTool.commentSubmit(result);
							// On success the dialog is left open. The reload started through
							// runnable2 dismisses it when the handler receives its result.
							if (bl) {
								inputET.setText("");
								// Resetting the static field means the next post is a new comment
								// unless the reply button is pressed again.
								CommentPageAcitiviyt.comid = "";
								Toast.makeText(CommentPageAcitiviyt.this, "发布成功", Toast.LENGTH_LONG).show();
								InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
								imm.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
								relativeLayout1.setVisibility(View.GONE);
								lay_input.setVisibility(View.VISIBLE);

								// inputET was cleared just above, so the collapsed bar ends up
								// empty.
								edt_input.setText(inputET.getText().toString());
								new Thread(runnable2).start();
							} else {
								Toast.makeText(CommentPageAcitiviyt.this, "发布失败", Toast.LENGTH_LONG).show();
								mProgressDialog.dismiss();
							}
							
						} catch (JSONException e) {
							Log.e("HttpClient", e.toString());
							Toast.makeText(CommentPageAcitiviyt.this, "发布失败", Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						}

					} else {
						Toast.makeText(CommentPageAcitiviyt.this, "网络连接超时", Toast.LENGTH_SHORT).show();								
						mProgressDialog.dismiss();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			};
		}.execute();
	
	}
	
	/**
	 * Runs on a worker thread. It waits 500 ms, turns off appending, clears the list on the UI
	 * thread through post, and then requests the first page again.
	 */
	Runnable runnable2 = new Runnable() {
		public void run() {
			try {
				new Thread();
				Thread.sleep(500);
				haveFootView = false;
				loadProgressBar.post(new Runnable() {
					@Override
					public void run() {
						loadProgressBar.setVisibility(View.GONE);
						comments.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
				getCommentData(news.getNewsid(), "");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	};
	
	@Override
	public void onBackPressed() {
		// Resets num to its starting value before the activity closes.
		num = 1;
		this.finish();
	}
	
	
	/**
	 * Keeps a reference to the list it is given, so clear and addData change that same list, which
	 * is also the activity's comments field after a fresh load.
	 */
	public class CommentAdapter extends BaseAdapter {
		private Activity act;
		private ArrayList<Comment> comments;
		private String id;
		
		public CommentAdapter(Activity act, ArrayList<Comment> list,String id) {
			this.act = act;
			this.comments = list;
			this.id=id;
		}
		
		/**
		 * 添加数据，在拖动加载更多数据时有用
		 * 
		 * @param newComments
		 *            增加新的
		 */
		public void addData(ArrayList<Comment> newComments) {
			// A null page is ignored; otherwise its comments are added after the existing ones.
			if (newComments != null) {
				comments.addAll(newComments);
			}
		}
		
		public void clear(){
			comments.clear();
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
		public long getItemId(int i) {
			// Uses the position as the id, so ids follow list order rather than comment identity.
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			try{
			// A new row is inflated on every call and the recycled view is not reused.
			view = LayoutInflater.from(act).inflate(R.layout.item_comment, null);
			if (this.comments.size() != 0) {
				// 初始化元素
				final Comment c = comments.get(i);
				TextView issueName ,issueDate ,issueContent;
				// The block for the comment being replied to is shown only when the comment
				// carries a non-empty name.
				if(!"".equals(c.getName()) && c.getName() != null){
					view.findViewById(R.id.item_comment_issue_ll).setVisibility(View.VISIBLE);
					issueName = (TextView) view.findViewById(R.id.item_comment_issuename_tv);
					issueDate = (TextView) view.findViewById(R.id.item_comment_issuedate_tv);
					issueContent = (TextView) view.findViewById(R.id.item_comment_issuecontent_tv);
					issueName.setText(c.getName()); 
					issueDate.setText(c.getPubdate());
					issueContent.setText(c.getUcontent());
				}
				
				TextView replyName ,replyContent ,replyDate ;
				replyName = (TextView)view.findViewById(R.id.item_comment_replyname_tv);
				replyContent = (TextView)view.findViewById(R.id.item_comment_replycontent_tv);
				replyDate = (TextView)view.findViewById(R.id.item_comment_datetime_tv);
				ImageButton replyBtn  = (ImageButton)view.findViewById(R.id.item_comment_reply_ib);
				replyName.setText(c.getUsername());
				replyDate.setText(c.getCompubdate());
				// Emoticon markup is removed from the text before it is displayed.
				replyContent.setText(StringTool.deleltFace(c.getContent()));
				replyBtn.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Sets the shared comid to this comment's id so the next submit posts a
						// reply to it, then opens the editor.
						comid=c.getId();
							InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
							relativeLayout1.setVisibility(View.VISIBLE);
							lay_input.setVisibility(View.GONE);
							inputET.requestFocus();
					}
				});
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			return view;
		}
	}
}

/*
 * Shows the comments on one debate for the side picked by the caller, lets the user switch sides,
 * page further back, vote comments up or down, and post or reply. Loads go through getCommentData
 * and getComregood, which hand the shared handler a request code: 312 for a comment page and 321
 * for a vote result. The handler either builds a new adapter or appends to the current one,
 * depending on haveFootView. Posting runs in an AsyncTask and then reloads the first page after a
 * one-second delay. Soft-keyboard state reaches the input toggle through ResizeLayout,
 * InputHandler and the num field.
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
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.bean.Debate;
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

public class DebateComment extends Activity implements OnClickListener,RefreshListener{
	private static final String TAG = "DebateComment";
	/**
	 * Sent by the resize listener in onCreate to InputHandler, with arg1 set to BIGGER or SMALLER.
	 */
	private static final int MSG_RESIZE = 0x01;//当软键盘的高度改变时的update消息
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private ListView commentLv;
	private ArrayList<Comment> comments;
	private DebateCommentAdapter adapter;
	private Debate pk;
	/**
	 * Side codes sent as the mod argument of a first-page load when the side buttons are tapped:
	 * "0" for one side and "1" for the other, matching the values type can hold.
	 */
	private String squMark = "0";//是否是支持
	private String oppMark = "1";//是否是支持
	/**
	 * Vote direction of the last tapped vote control, "1" for good and "-1" for bad; the 321
	 * branch reads it to choose which count to raise.
	 */
	private String comregood;

	/**
	 * Comment time of the last row loaded, sent as the comtime cursor when the next page is
	 * requested.
	 */
	private String LastTime = "";
	private View next20View;
	private View title;
	private ProgressDialog mProgressDialog;
	private Button leftBtn;
	private Button rightBtn;
	private Button squBtn;
	private Button oppBtn;
	private Button next_20_button;
	private LinearLayout loadProgressBar;
	private LinearLayout lay_input,lay;
	private RelativeLayout relativeLayout1;
	private ImageButton yesIB,noIB,oppIb,squIb;
	private TextView edt_input;
	private TextView contentpage_mysay_tv;
	private EditText inputET;
	/**
	 * True while a next-page load is pending, so the 312 branch appends to the adapter; every
	 * first-page load sets it back to false so the list is rebuilt.
	 */
	private boolean haveFootView = false;
	private String type;
	private int position;//记录点赞反对的点击
	private String id;
	private UserInfo user;
	private String token;
	private String userid;

	public static String comid;
	private InputHandler mHandler = new InputHandler();
	/**
	 * Set by InputHandler: 1 after the root layout last grew or kept its height, 0 after it
	 * shrank. The collapse button only acts when it is 1.
	 */
	private int num=1;

	/**
	 * Runs on the main thread and handles every load result. It always ends the pull-to-refresh
	 * animation, whatever the message was.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				switch (msg.what) {
				case 312:
					// The new page. When appending, this replaces the field, and the rows are
					// copied into the adapter's own list through addData.
					comments = (ArrayList<Comment>)msg.obj;
					// For example, if a page's last comment has comtime T, the next "more" tap
					// requests comments from T onward.
					LastTime = comments.get(comments.size()-1).getComtime();

					if(haveFootView && adapter != null){
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(comments);
					}else{
						// A first load follows an earlier removal of the footer, so the footer is
						// added again here before a fresh adapter is attached.
						if(commentLv.getFooterViewsCount() == 0){
							commentLv.addFooterView(next20View);
						}
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter = new DebateCommentAdapter(DebateComment.this,comments,id,"2");
						commentLv.setAdapter(adapter);
						// A first page of fewer than 8 rows is taken to mean there are no older
						// comments, so the "more" footer is dropped.
						if(comments.size() < 8){
							commentLv.removeFooterView(next20View);
						}
					}
					mProgressDialog.dismiss();
					break;
				// Vote result: on success, the tapped row's count is raised by one on the client
				// side and the list is redrawn, without reloading.
				case 321:
					try {
						boolean issucess = (Boolean)msg.obj;
						if(issucess){
							// position indexes the whole list shown by the adapter
							Comment clicked = (Comment) adapter.getItem(position);
							if(comregood.equals("1")){
								clicked.setGood((Integer.parseInt(clicked.getGood())+1)+"");
							}
							else{
								clicked.setBad((Integer.parseInt(clicked.getBad())+1)+"");
							}
							
							adapter.notifyDataSetChanged();
							
						}else{
							Toast.makeText(DebateComment.this, "提交失败", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				// Any other request code ends up here. It hides the "more" button, shows "no more
				// content", and closes the loading dialog if it is still open.
				default:
					Toast.makeText(DebateComment.this, "没有更多内容", Toast.LENGTH_SHORT).show();
					next_20_button.setVisibility(View.GONE);
					loadProgressBar.setVisibility(View.GONE);
					if(mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					break;
				}
			}
			mRefreshView.finishRefresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.debatecomment);
		comid = "";

		// The launcher must supply a Serializable Debate under "pk" and a side code under "type";
		// without them these lines throw.
		Bundle b = getIntent().getExtras();
		pk = (Debate)b.getSerializable("pk");
		id = pk.getDebateid();
		type = b.getString("type");

		initRefreshView();
		initListView();

		// Highlights the side button that matches the starting type. Any value other than "0"
		// selects the second side.
		if("0".equals(type)){
			squBtn.setBackgroundResource(R.drawable.pk_squ_btn_s);
			oppBtn.setBackgroundResource(R.drawable.pk_opp_btn_n);
		}else{
			squBtn.setBackgroundResource(R.drawable.pk_squ_btn_n);
			oppBtn.setBackgroundResource(R.drawable.pk_opp_btn_s);
		}
		mProgressDialog = new ProgressDialog(DebateComment.this);
		mProgressDialog.setMessage("数据加载中");
		mProgressDialog.show();
		getCommentData(id,"",type);
		
		ResizeLayout layout = (ResizeLayout) findViewById(R.id.root_layout);
		// When the keyboard opens, the root layout shrinks, and this listener reports that through
		// InputHandler.
		layout.setOnResizeListener(new ResizeLayout.OnResizeListener(){

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change =BIGGER;
				// A height that does not change counts as BIGGER, so num becomes 1.
				if(h<oldh){
				    change =SMALLER;
				}
				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}});
	}


	/**
	 * An empty comtime asks for the first page. A later page passes LastTime. The result comes
	 * back to the handler as request code 312.
	 */
	private void getCommentData(String id,String comtime,String mod) {
		String url = InterfaceAddressV2.getDebateComment(id,comtime,mod);
		final String s = String.format("%03d", 312);
		new AsyncLoader(handler).execute(s,url);
	}

	/**
	 * The second argument is the vote value ("1" or "-1") from the row listeners, not a user id.
	 * The result comes back as request code 321.
	 */
	private void getComregood(String newsid,String uid) {
		String url = InterfaceAddressV2.getComregood(newsid,uid);
		final String s = String.format("%03d", 321);
		new AsyncLoader(handler).execute(s,url);
	}


	/**
	 * 初始化刷新控件
	 */
	private RefreshView mRefreshView;
	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.debatecomment_refresh);
		// 设置监听器
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		this.user = Config.getInstance().getUserLogin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds the title bar, the two input bars, the list header with the side buttons and the
	 * "more" footer. Only the compact bar, relativeLayout1, starts visible.
	 */
	private void initListView() {

		title = (View) findViewById(R.id.debatecomment_in);
		((TextView)title.findViewById(R.id.title_text_tv)).setText("PK台");
		leftBtn = (Button)title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button)title.findViewById(R.id.title_right_b);
		rightBtn.setVisibility(View.GONE);
		
		lay = (LinearLayout) findViewById(R.id.lay);
		yesIB = (ImageButton)findViewById(R.id.contentpage_submit_yes_ib);
		noIB = (ImageButton)findViewById(R.id.contentpage_submit_no_ib);
	
		inputET = (EditText)findViewById(R.id.contentpage_input_et);
		yesIB.setOnClickListener(this);
		noIB.setOnClickListener(this);
		contentpage_mysay_tv = (TextView)findViewById(R.id.contentpage_mysay_tv);
		contentpage_mysay_tv.setOnClickListener(this);
		
		commentLv = (ListView)findViewById(R.id.debatecomment_com_lv);
		View headView = LayoutInflater.from(this).inflate(R.layout.debate_com_head, null);
		squBtn = (Button)headView.findViewById(R.id.debate_com_head_squ_b);
		oppBtn = (Button)headView.findViewById(R.id.debate_com_head_opp_b);
		squBtn.setOnClickListener(this);
		oppBtn.setOnClickListener(this);
		commentLv.addHeaderView(headView);

		// The footer swaps its button for a progress bar while a page loads, and the 312 or
		// default branch of the handler swaps them back.
		next20View = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout)next20View.findViewById(R.id.load_id);
		next_20_button = (Button)next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;
				new Thread(new Runnable(){
					public void run() {
						// LastTime starts as an empty string, so before any page arrives this
						// requests with an empty cursor, which is the same as a first-page load.
						if(LastTime != null){
							getCommentData(id,LastTime,type);
						}
					}	
				}).start();
			}
		});
		lay_input = (LinearLayout) findViewById(R.id.lay_input);
		edt_input = (TextView) findViewById(R.id.edt_input);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayout1.setVisibility(View.VISIBLE);
		lay_input.setVisibility(View.GONE);
		edt_input.setOnClickListener(this);
		commentLv.addFooterView(next20View);
		
	}
	/**
	 * Dispatches taps on the title back button, the two input bars, the side buttons and the send
	 * button. Row controls have their own listeners in the adapter.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		// Collapse: only when the layout last grew (num is 1), it toggles the keyboard, shows the
		// preview bar lay_input and copies the typed text into it.
		case R.id.contentpage_submit_no_ib:
			System.out.println(num);
			InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			boolean isOpen=imm.isActive();
			System.out.println(isOpen);
			if(num == 1){
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
				relativeLayout1.setVisibility(View.GONE);
				lay_input.setVisibility(View.VISIBLE);
				edt_input.setText(inputET.getText().toString());

			}
			break;
		case R.id.contentpage_submit_yes_ib:
			try{
				String content = StringTool.delStrSpace(inputET.getText().toString());
				// comid is static, so it is shared by every instance of this screen. It is empty
				// for a top-level comment and holds a comment id after a row's reply button is
				// tapped. It is cleared when the screen opens and after a successful post.
				if(comid == null){
					comid = "";
				}
				if(user != null){
					userid = user.getUserId();
					token = user.getToken();
				}else{
					userid = "";
					token = "";
				}
				// delSpace output is compared with "" first, so the null check after it never
				// protects that call.
				if(content.equals("") || content == null){
					Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_LONG).show();
				}else{
					// The dialog opened here is closed by putInfo on failure, or by the handler
					// once the reload that follows a successful post arrives.
					mProgressDialog = new ProgressDialog(DebateComment.this);
					mProgressDialog.setMessage("数据加载中");
					mProgressDialog.show();
					putInfo(userid,comid,content,token);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;

		// Switching sides throws away paging state and reloads the first page. type is updated
		// too, so later pages, refreshes and posts use the new side.
		case R.id.debate_com_head_squ_b:
			haveFootView  = false;
			type = "0";
			squBtn.setBackgroundResource(R.drawable.pk_squ_btn_s);
			oppBtn.setBackgroundResource(R.drawable.pk_opp_btn_n);
			mProgressDialog = new ProgressDialog(DebateComment.this);
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			getCommentData(id,"",squMark);
			break;
		case R.id.debate_com_head_opp_b:
			haveFootView = false;
			type = "1";
			squBtn.setBackgroundResource(R.drawable.pk_squ_btn_n);
			oppBtn.setBackgroundResource(R.drawable.pk_opp_btn_s);
			mProgressDialog = new ProgressDialog(DebateComment.this);
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			getCommentData(id,"",oppMark);
			break;

		case R.id.title_left_b:
			finish();
			break;
		// Tapping the preview reverses the collapse: the full input bar comes back with focus, and
		// the keyboard is toggled again.
		case R.id.edt_input:
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
			relativeLayout1.setVisibility(View.VISIBLE);
			lay_input.setVisibility(View.GONE);
			inputET.requestFocus();
			break;
		}
	}


	/**
	 * 延迟刷新页面线程
	 */
	Runnable delayRefresh = new Runnable() {
		public void run() {
			try {
				new Thread();
				Thread.sleep(1000);
				haveFootView = false;
				getCommentData(id,"",type);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Holds the comment list passed in, which at first is the same list the activity's comments
	 * field points to. A new row view is inflated on every getView call, and no view is reused.
	 */
	public class DebateCommentAdapter extends BaseAdapter{

		private Activity act;
		private DebateCommentView cv;
		private String id;
		/**
		 * "1" hides the ray block in each row. This screen always passes "2", so the block stays
		 * visible here.
		 */
		private String flag;
		private ArrayList<Comment> comments;
		public DebateCommentAdapter(Activity act, ArrayList<Comment> cs,String id,String flag){
			this.act = act;
			this.comments = cs;
			this.id = id;
			this.flag = flag;
		
		}
		/**
		 * Appends in place, so the next notify or redraw shows the older comments under the ones
		 * already loaded.
		 */
		public void addData(ArrayList<Comment> com){
			if(com != null){
				this.comments.addAll(com);
			}
		}

		public int getCount() {
			return comments != null ? comments.size() : 0;
		}

		public Object getItem(int i) {
			return comments.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(final int i, View v, ViewGroup vg) {
			try {
				v = LayoutInflater.from(act).inflate(R.layout.item_debate_comment, null);
				if(comments != null && comments.size()>0){
					cv = new DebateCommentView();
					final Comment c = comments.get(i);
					// The quoted comment block is shown only when the quoted name is not empty.
					// Otherwise it keeps whatever visibility the layout gives it.
					if(!"".equals(c.getName())){
						v.findViewById(R.id.item_debate_comment_issue_ll).setVisibility(View.VISIBLE);
						cv.issueName = (TextView)v.findViewById(R.id.item_debate_comment_issuename_tv);
						cv.issueDate = (TextView)v.findViewById(R.id.item_debate_comment_issuedate_tv);
						cv.issueContent = (TextView)v.findViewById(R.id.item_debate_comment_issuecontent_tv);
						cv.issueName.setText(c.getName());
						cv.issueDate.setText(c.getTime());
						cv.issueContent.setText(StringTool.deleltFace(c.getUcontent()));
					}
					cv.ray = (RelativeLayout)v.findViewById(R.id.ray);
					if(flag.equals("1")){
						cv.ray.setVisibility(View.GONE);
					}
					cv.replyName = (TextView)v.findViewById(R.id.item_debate_comment_replyname_tv);
					cv.replyContent = (TextView)v.findViewById(R.id.item_debate_comment_replycontent_tv);
					cv.replyDate = (TextView)v.findViewById(R.id.item_debate_comment_datetime_tv);
					cv.good = (TextView)v.findViewById(R.id.item_debate_comment_zhichi_tv);
					cv.bad = (TextView)v.findViewById(R.id.item_debate_comment_fandui_tv);
					cv.item_debate_comment_fandui_ib= (ImageButton)v.findViewById(R.id.item_debate_comment_fandui_ib);
					cv.item_debate_comment_zhichi_ib=(ImageButton)v.findViewById(R.id.item_debate_comment_zhichi_ib);
					cv.replyName.setText(c.getUsername());
					cv.replyDate.setText(c.getCompubdate());
					cv.replyContent.setText(StringTool.deleltFace(c.getContent()));
					cv.good.setText("支持  "+c.getGood());
					cv.bad.setText("反对  "+c.getBad());
					cv.replyBtn = (ImageButton)v.findViewById(R.id.item_debate_comment_reply_ib);
					
					// Reply stores this row's id in the static comid. The next send then posts as
					// a reply, until a successful post clears it.
					cv.replyBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
					    	DebateComment.comid = c.getId();
							((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
							relativeLayout1.setVisibility(View.VISIBLE);
							lay_input.setVisibility(View.GONE);
							inputET.requestFocus();
						}});
					
					// The count text and the icon next to it do the same thing. Each records the
					// row index and direction for the 321 branch, then sends the vote.
					cv.good.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							position = i;
							comregood = "1";
							getComregood(c.getId(),comregood);
							
						}});
					cv.item_debate_comment_zhichi_ib.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							position = i;
							comregood = "1";
							getComregood(c.getId(),comregood);
							
						}
					});
					cv.bad.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							position = i;
							comregood = "-1";
							getComregood(c.getId(),comregood);
						}});
					cv.item_debate_comment_fandui_ib.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							position = i;
							comregood = "-1";
							getComregood(c.getId(),comregood);
							
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}

	}

	class DebateCommentView{
		public RelativeLayout ray;
		public TextView issueName;
		public TextView issueDate;
		public TextView issueContent;
		public TextView replyName;
		public TextView replyDate;
		public TextView replyContent;
		public TextView good;
		public TextView bad;
		public ImageButton replyBtn,item_debate_comment_zhichi_ib,item_debate_comment_fandui_ib;
	}

	@Override
	public void onRefresh(RefreshView view) {
		haveFootView = false;
		getCommentData(id,"",type);
	}
	/**
	 * The parameters hide the fields with the same names, so the values captured when send was
	 * tapped are the ones posted. type is read when the task runs.
	 */
	private void putInfo(final String userid,final String comid,final String content, final String token) {
		AsyncTask<Void,Void,String> task = new AsyncTask<Void,Void,String>(){

			@Override
			protected String doInBackground(Void... params) {
				String resultStr = null;
				try {
					System.out.println(type+"--------8888888888888888888888888");
					String  url = InterfaceAddressV2.sendDebateComment();
					// Form fields are paired with values by position, so both arrays must keep the
					// same order and length. vote carries the current side, and mod is always "1".
					String[] key = new String[]{
							"debateid","vote","userid","mod","content","comid","token"
					};
					String[] value = new String[]{
							pk.getDebateid(),type,userid,"1",content,comid,token
					};

					resultStr = HttpClient.HttpPost(url, key, value);
				} catch (Exception e) {
				}
				return resultStr;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if(result != null){
						Boolean bool = false;
						try {
							bool = JsonTool.commentSubmit(result);
							// On success it clears the text and the reply target, collapses to the
							// preview bar and starts the delayed reload. The dialog stays open
							// until the reload's result reaches the handler.
							if(bool){
								inputET.setText("");
								DebateComment.comid = "";
								Toast.makeText(DebateComment.this, "发布成功", Toast.LENGTH_LONG).show();

								((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
								relativeLayout1.setVisibility(View.GONE);
								lay_input.setVisibility(View.VISIBLE);
								edt_input.setText(inputET.getText().toString());
								new Thread(delayRefresh).start();
							}else{
								Toast.makeText(DebateComment.this, "发布失败", Toast.LENGTH_LONG).show();
								mProgressDialog.dismiss();
							}
						} catch (JSONException e) {
							Log.e("HttpClient",e.toString());
							Toast.makeText(DebateComment.this, "发布失败", Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						}
					}else{
						Toast.makeText(DebateComment.this, "网络连接超时", Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		};
		task.execute();
	}
	/**
	 * Turns resize reports into the num flag that the collapse button checks.
	 */
	class InputHandler extends Handler{
	
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_RESIZE:
				if(msg.arg1 == BIGGER){
				    //view被放大;点击相应的editetxt的时候view放大;
					num = 1;
					
				}else{
					 num = 0;
				    //view被缩小;弹出输入法的时候view缩小;
				}
				break;
			}
			super.handleMessage(msg);
		}

	}

}

/*
 * Shows the comments on a photo passed in the intent extra "photo", and lets the user post a new
 * comment or a reply. Comment pages are requested through AsyncLoader into handler h, which
 * appends a page on load more or replaces the adapter otherwise. Pull-to-refresh and a successful
 * post both reload the first page. Posting sends the text, user id, token and the static comid
 * (the comment being replied to) in an HTTP POST from an AsyncTask. A resize listener records in
 * num whether the window last grew or shrank, and the cancel button uses num to decide whether to
 * collapse the input area.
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
import com.evlenix.strate.bean.PhotoData;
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
* 图片评论
*/
public class PhotoCommentPageActivity extends Activity implements View.OnClickListener, RefreshView.RefreshListener{
		
	
	private static final String TAG="CommentPageAcitiviyt";
	private ListView listView;
	private CommentAdapter adapter;

	//记录时间
	private String lastTime = "";
	/**
	 * Cursor for load more, taken from the last comment of each page that arrives; null until
	 * then.
	 */
	private String LastTime = null;
	//是否为加载更多
	private boolean haveFootView = false;
	private View next20View;
	private Button next_20_button;
	private LinearLayout loadProgressBar;

	private PhotoData photo;
	
	/**
	 * 登录信息
	 * */
	private UserInfo user;
	/**
	 * 用户id
	 * */
	private String userid = "";
	/**
	 * 防伪令牌
	 * */
	private String token;
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleText;
	private View title;
	private ArrayList<Comment> comments;
	private RefreshView mRefreshView;
	/**进度条**/
	private ProgressDialog mProgressDialog;
	
	//评论内容编辑框
	private EditText inputET;
	/**
	 * Static, so the id being replied to outlives this activity instance. It is reset to "" in
	 * onCreate and after a successful post ("" = top-level comment).
	 */
	public static String comid="";
	private TextView edt_input;
	private RelativeLayout relativeLayout1;
	private LinearLayout lay_input;
	private ImageButton yesIB;
	private ImageButton noIB;
	private LinearLayout lay;
	private TextView contentpage_mysay_tv;
	
	/***************************处理焦点弹下键盘***********************************/
	private InputHandler mHandler = new InputHandler();
	
	/**
	 * 1 at start and after the root layout grows or keeps its height, 0 after it shrinks; the
	 * cancel button only acts while it is 1.
	 */
	private int num = 1;
	 
	private static final int MSG_RESIZE = 1 ;      
	private static final int BIGGER = 1 ;      
	private static final int SMALLER = 2 ;
	private static final int HEIGHT_THREADHOLD = 30;
	
	/***************************处理焦点弹下键盘***********************************/
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment);
		// Clears any reply target left in the static field, so a new screen starts with a
		// top-level comment.
		comid = "";
		// The refresh view is set up first because the handler calls finishRefresh on it after
		// every reply.
		initRefreshView();
		initListView();
		photo = (PhotoData)getIntent().getExtras().get("photo");
		// Without a photo, no dialog is shown and no comments are requested.
		if(photo!=null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			//进行加载动作
			getPhotoComment(photo.getPicid(), lastTime);
		}
		/***************************处理焦点弹下键盘***********************************/
		ResizeLayout reLayout = (ResizeLayout) findViewById(R.id.root_layout) ;
		reLayout.setOnResizeListener(new ResizeLayout.OnResizeListener(){

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				
				// Only a strictly smaller height counts as SMALLER. For example, oldh 1200 and h
				// 700 give SMALLER, so num becomes 0, while equal heights count as BIGGER.
				int change = BIGGER ;
				if(h<oldh){
					change = SMALLER ;
				} 
				Message msg =new Message() ;
				msg.what = MSG_RESIZE ;
				msg.arg1 = change ;
				mHandler.sendMessage(msg) ;
				
			}
		});
		/***************************end***********************************/
	}
	
	/**
	 * 处理评论加载结果
	 * 
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {
				
				
				case 811:// 获取评论
					
					
					comments = (ArrayList<Comment>) msg.obj;
					// The new page's last comment becomes the cursor before the mode is chosen, in
					// both append and replace mode.
					LastTime = comments.get(comments.size()-1).getComtime();
				
					// haveFootView true with an existing adapter appends; anything else rebuilds
					// the list from this page.
					if (haveFootView && adapter != null) {
						next_20_button.setVisibility(View.VISIBLE);
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(comments);
						adapter.notifyDataSetChanged();
						
					} else {

						// 20 is taken as the page size, so a first page with fewer comments (for
						// example 12) hides the footer, since no further page is expected.
						if (comments.size() < 20) {

							next20View.setVisibility(View.GONE);
						}
                        if(adapter!=null){
                        	adapter.clear();
                        }
						adapter = new CommentAdapter(PhotoCommentPageActivity.this, comments,
								photo.getPicid());
						listView.setAdapter(adapter);

						
					}
					// Dismisses the dialog shown in onCreate or in the submit handler. After a
					// post, the dialog stays up until this reload arrives.
					mProgressDialog.dismiss();
			       
					break;

				default:
					Toast.makeText(PhotoCommentPageActivity.this,
							"无更多评论", Toast.LENGTH_LONG).show();
					// The button is hidden rather than restored, so no further load more can be
					// started from it.
					next_20_button.setVisibility(View.GONE);
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					break;
				}
			} else {

				Toast.makeText(PhotoCommentPageActivity.this, "没有评论", Toast.LENGTH_LONG).show();
				if (listView != null && next20View != null) {

					next20View.setVisibility(View.GONE);
				}
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
			// Runs after every reply, whichever branch handled it.
			mRefreshView.finishRefresh();

		}
	};
	
	private void initListView() {
		title = (View)findViewById(R.id.comment_title_in);
		titleText = (TextView)title.findViewById(R.id.title_text_tv);
		titleText.setText("评  论");
		contentpage_mysay_tv = (TextView)findViewById(R.id.contentpage_mysay_tv);
		contentpage_mysay_tv.setOnClickListener(this);
		lay = (LinearLayout)findViewById(R.id.lay);
		yesIB = (ImageButton)findViewById(R.id.contentpage_submit_yes_ib);
		noIB = (ImageButton)findViewById(R.id.contentpage_submit_no_ib);
		inputET = (EditText)findViewById(R.id.contentpage_input_et);
		yesIB.setOnClickListener(this);
		noIB.setOnClickListener(this);
		leftBtn = (Button)findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button)findViewById(R.id.title_right_b);
		rightBtn.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.comment_list_lv);
		
		// 加入加载更多
		next20View = (View) LayoutInflater.from(PhotoCommentPageActivity.this)
				.inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next_20_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				haveFootView = true;

				new Thread(new Runnable() {
					@Override
					public void run() {
						// Only pages after the first are requested; if no page has arrived yet,
						// nothing is sent and the progress bar stays visible.
						if(LastTime!=null){
							getPhotoComment(photo.getPicid(), LastTime);
						}
						
					}
				}).start();
			}
		});
		
		
		/**********************判断键盘在acticity上的处理及操作**********************/
		lay_input = (LinearLayout)findViewById(R.id.lay_input);
		edt_input = (TextView)findViewById(R.id.edt_input);
		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		// Starts with the full input row shown and the collapsed row hidden; the click handlers
		// swap these two states.
		relativeLayout1.setVisibility(View.VISIBLE);
		lay_input.setVisibility(View.GONE);
		edt_input.setOnClickListener(this);
		/**********************判断键盘在acticity上的处理及操作**********************/
		listView.addFooterView(next20View);

	}
	
	private void initRefreshView() {
		
		mRefreshView = (RefreshView) findViewById(R.id.comment_list_refresh);
		mRefreshView.setRefreshListener(this);
	}
	
	@Override
	public void onResume() {

		super.onResume();
		// Reread on each resume, so a login made in another screen is used by the next post.
		user = Config.getInstance().getUserLogin(this);
		MobclickAgent.onResume(this);

	}
	

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	/**
	 * 获取评论
	 * @param newsid 要获取评论的id
	 * @param lastTime 要获的更多的此id后面的评论，若为空则获取前20条评论
	 * */
	private void getPhotoComment(String newsid,String lastTime){
		String url = InterfaceAddressV2.getPicComment(newsid, lastTime);
		String tag = String.format("%03d", 811);
		new AsyncLoader(h).execute(new String[] { tag, url });
	}
	
    /***************************************adapter****************************************************/
	public class CommentAdapter extends BaseAdapter{

		private String id;
		private ArrayList<Comment> comments;
		private Activity act;
		/**
		 * 
		 * @param act
		 * @param cs
		 * @param id 图片id
		 */
		public CommentAdapter(Activity act, ArrayList<Comment> cs,String id) {
			
			this.act = act;
			// Keeps the list it is given, so addData and clear change that same list.
			comments = cs;
			this.id = id;
		}

		public void addData(ArrayList<Comment> com) {

			if (com != null) {
				comments.addAll(com);
			}
		}

		public void clear() {

			comments.clear();
		}

		@Override
		public int getCount() {
			return comments!=null?comments.size():0;
		}

		@Override
		public Object getItem(int i) {
			return comments.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}


		@Override
		public View getView(final int i, View v, ViewGroup vg) {
			try {
				TextView issueName;
				TextView issueDate;
				TextView issueContent;
				
				LayoutInflater inflater = LayoutInflater
				.from(act);
				
				// Inflates a fresh row on every call and ignores the recycled view passed in.
				v = inflater.inflate(R.layout.item_comment,
						null);
				
				if(comments!=null){
					final Comment c = comments.get(i);
					  // The quoted comment block is shown only when the replied-to name is
					  // non-null and non-empty.
					  if(!"".equals(c.getName())&&c.getName()!=null){
					  
					  //有被回复的评论才显示
					  v.findViewById(R.id.item_comment_issue_ll).setVisibility(View.VISIBLE);
					  
					  /* 取得被回复的评论 */
					  issueName = (TextView) v.findViewById(R.id.item_comment_issuename_tv);
					  issueDate = (TextView) v.findViewById(R.id.item_comment_issuedate_tv);
					  issueContent = (TextView) v.findViewById(R.id.item_comment_issuecontent_tv);
					  issueName.setText(c.getName());
					  issueDate.setText(c.getPubdate());
					  issueContent.setText(c.getUcontent());
					  }
					TextView replyName = (TextView) v.findViewById(R.id.item_comment_replyname_tv);
					TextView replyContent = (TextView) v.findViewById(R.id.item_comment_replycontent_tv);
					TextView replyDate = (TextView) v.findViewById(R.id.item_comment_datetime_tv);
					replyName.setText(c.getUsername());
					replyDate.setText(c.getCompubdate());
					replyContent.setText(StringTool.deleltFace(c.getContent()));
					
					
				
					/**********************回复按钮******************************/
					ImageButton replyBtn = (ImageButton) v.findViewById(R.id.item_comment_reply_ib);
					replyBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records this comment's id as the reply target, then toggles the
							// keyboard and shows the full input row focused on the text field.
							comid = c.getId();
							
							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							relativeLayout1.setVisibility(View.VISIBLE);
							lay_input.setVisibility(View.GONE);
							inputET.requestFocus();
						}
					});
					
					/************************回复按钮************************************/
				}
				
				return v;
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Reached only when an exception was caught; returns whatever v held at that moment.
			return v;

		}
	}
	/***************************************adapter****************************************************/
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.contentpage_submit_no_ib:
			System.out.println(num);
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			boolean isOpen = imm.isActive();
			System.out.println(isOpen);
			// Acts only when the window last grew (num == 1): it toggles the keyboard, switches to
			// the collapsed row, and copies the typed text into it.
			if(num ==1){
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				relativeLayout1.setVisibility(View.GONE);
				lay_input.setVisibility(View.VISIBLE);
				edt_input.setText(inputET.getText().toString());

			}
			
			break;
		case R.id.contentpage_submit_yes_ib:
				try{
					String content = StringTool.delStrSpace(inputET.getText()
							.toString());
					// A null reply target is sent as "", which marks a top-level comment.
					if(comid==null){
						comid = "";
					}
					// With no logged-in user, empty id and token are still posted, and the server
					// reply decides the outcome.
					if (user != null) {
						userid = user.getUserId();
						token = user.getToken();
					} else {
						userid = "";
						token = "";
					}
					
					System.out.println(userid+"---------------"+comid); 
					mProgressDialog = new ProgressDialog(this);
					mProgressDialog.setMessage("数据加载中");
					mProgressDialog.show();
					putInfo(userid, comid, content, token);
				}catch (Exception e) {
					e.printStackTrace();
				}
			
			break;
		case R.id.edt_input:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			 relativeLayout1.setVisibility(View.VISIBLE);
			 lay_input.setVisibility(View.GONE);
			 inputET.requestFocus();
			
			break;
			
		case R.id.title_left_b:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshView view) {
		
		// Resets to replace mode and requests the first page with an empty cursor.
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getPhotoComment(photo.getPicid(), "");
		
	}

	
		/******************************提交发表评论*****************************************/
	private void putInfo(final String userid, final String comid,
			final String content, final String token) {
		  
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				
				// Any exception leaves result null, which onPostExecute reports as a network
				// timeout.
				String result = null;

				try {
					System.out.println(photo.getPicid()+"------------------");
					String Geturl = InterfaceAddressV2.submitpicturecom();
					// 上传内容
					String[] paramName = { "picid",
							"userid",
							"mod",
							"content",
							"comid",
							"token", };

					// Values line up by position with paramName; "1" is sent for "mod".
					String[] dataURL = { photo.getPicid(), userid, "1",
							content, comid, token };
					result = HttpClient.HttpPost(Geturl, paramName, dataURL);

					return result;
				} catch (Exception e) {
					
				}

				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if (result != null) {

						Boolean sussce = false;
						try {

							sussce = JsonTool.commentSubmit(result);
							// On success, the text and the static comid are cleared and the input
							// collapses. The dialog stays open, and runnable2 reloads the list,
							// which dismisses it in the handler.
							if (sussce) {

								inputET.setText("");
								PhotoCommentPageActivity.comid = "";
								Toast.makeText(PhotoCommentPageActivity.this, "发布成功",
										Toast.LENGTH_LONG).show();
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
								 relativeLayout1.setVisibility(View.GONE);
								 lay_input.setVisibility(View.VISIBLE);
								 // Runs after inputET is cleared, so the collapsed field is
								 // emptied too.
								 edt_input.setText(inputET.getText().toString());
								new Thread(runnable2).start();
							} else {

								Toast.makeText(PhotoCommentPageActivity.this, "发布失败",
										Toast.LENGTH_LONG).show();
								mProgressDialog.dismiss();
							}
						} catch (JSONException e) {
							Log.e("HttpClient", e.toString());
							Toast.makeText(PhotoCommentPageActivity.this, "发布失败",
									Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						}

					} else {
						Toast.makeText(PhotoCommentPageActivity.this,
								"网络连接超时", Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				super.onPostExecute(result);
			}

		}.execute();

	}
	
	/**
	 * Runs on a worker thread started after a successful post: it waits, switches to replace mode,
	 * hides the footer progress on the UI thread, and reloads the first page.
	 */
	Runnable runnable2 = new Runnable() {
		  @Override
		   public void run() {
		   try {
		      Thread t = new Thread();
		      // sleep is static, so this pauses the calling worker thread for 1000 ms; the new
		      // Thread object is never started.
		      t.sleep(1000);
		      haveFootView = false;
			loadProgressBar.post(new Runnable() {
				@Override
				public void run() {
					loadProgressBar.setVisibility(View.GONE);
				}
			});
		     getPhotoComment(photo.getPicid(), "");
		      
		   } catch (InterruptedException e) {
		    e.printStackTrace();
		   }
		  }
		 };
		 /******************************提交发表评论*****************************************/
		 
		 /******************************处理焦点弹下键盘*****************************************/
		 class InputHandler extends Handler{
			 
			 @Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MSG_RESIZE:
					if(msg.arg1 == BIGGER){
						num = 1;

					}else{
						
						num = 0;
					}
				break;
				}
				super.handleMessage(msg);
			}
			
		 }
		 /******************************处理焦点弹下键盘***********************************************/
}

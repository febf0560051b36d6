/*
 * Shows the logged-in user's received comments as a paged list and lets the user reply to a
 * selected comment. onCreate builds the views, then initData fetches pages keyed by a lasttime
 * cursor that starts at "0" and moves to the last item of each page; a "next 20" footer appears
 * only after a full page of 20. A reply typed into urbbv is routed by the selected row's
 * source_type to one of four submit methods. Each posts to its own endpoint and, on result "1",
 * opens the matching detail screen for that row's source_id. Every row lookup uses relCommResults
 * at the index UserReceiveCommAdapter.mypositon, both when sending and again when the response
 * arrives, and a single CustomDialog field is shared by all requests.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.UserReceiveCommAdapter;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.bean.UserReceiveComm;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.UserReplayView;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @title  收到的评论
 * @ClassName: UserReceiveCommActivity.java
 */
public class UserReceiveCommActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout back;
	private KeyboardLayout keyboardLayout1;
	private ImageView me_image;
	private ListView lv_receive_common;
	private TextView tv_no_receive;
	private UserReplayView  urbbv;
	
	/**
	 * Logged-in user, read once in onCreate; its user id drives every page request, while replies
	 * read the login again from Config each time.
	 */
	private UserInfo.UserInfoResult userInfo;
	/**
	 * The page most recently parsed by initData, replaced on every successful response.
	 */
	private List<UserReceiveComm.UserReceiveCommResult> commResults;
	/**
	 * Backing list of the adapter: the first non-empty page becomes this list and later pages are
	 * appended to it, so row indexes such as mypositon point into it.
	 */
	private List<UserReceiveComm.UserReceiveCommResult> relCommResults;
	private UserReceiveCommAdapter uRCommAdapter;
	
	/**
	 * Button and progress row live inside nextMatchView, the footer inflated from
	 * general_next_20_layout, which is attached to the list only while the last page was full.
	 */
	private Button nextMatchButton;
	private LinearLayout loadMatchProgressBar;
	private View nextMatchView;
	/**
	 * netlasttime is the paging cursor: "0" for the first request, then the lasttime of the last
	 * item received so far.
	 */
	private String netlasttime = "0", sourceType ,sourceMod;
	private int num;
	/**
	 * Shared by every request; each new request replaces the reference, so later dismiss calls act
	 * on the most recent dialog.
	 */
	private CustomDialog dialog;
	private String pageName;
	private TextView fujin,haoyou;
	private RelativeLayout titleBar;
	private Boolean Tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_common);
		userInfo = Config.getInstance().getUserLogin(UserReceiveCommActivity.this);
		pageName = this.getClass().getSimpleName();
		// initView must run before initData, because the response handler uses the list, the
		// footer views and urbbv that initView assigns.
		initView();
		initData(userInfo.getUserid(),netlasttime);
	}

	// 获取数据
	private void initData(String userid,String lasttime){
		// Requests one page with a GET that carries userid and lasttime in the query string,
		// showing the loading dialog until a response or failure. Example: the first call sends
		// lasttime=0; a 20-item reply sets netlasttime to the 20th item's lasttime, adds the
		// footer and creates the adapter; pressing next sends that cursor, and a 7-item reply
		// removes the footer and appends, leaving 27 rows.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		HttpUtil.get(Tool.url_pk_replylist+"?userid="+userid+"&lasttime="+lasttime, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A null or empty body only dismisses the dialog; the list, cursor and footer stay
				// as they were.
				if(!(content==null || content.equals(""))){
					UserReceiveComm uRcomm = FastJsonTools.parseObject(content,
							UserReceiveComm.class);
					if(uRcomm!=null){
						if(uRcomm.getResult().equals("1")){
							commResults = uRcomm.getData();
							if(commResults!=null && commResults.size()>0){
									// The cursor moves to the last item's lasttime so the next
									// request continues after it.
									netlasttime = commResults.get(commResults.size()-1).getLasttime();
									if(commResults.size()==20){
										//获取20的数据
										if(lv_receive_common.getFooterViewsCount()==0){
											// Exactly 20 items counts as a full page, meaning more
											// may follow; the footer-count guard keeps the footer
											// from being added twice over successive full pages.
											lv_receive_common.addFooterView(nextMatchView);
										}
										nextMatchButton.setVisibility(View.VISIBLE);
										loadMatchProgressBar.setVisibility(View.GONE);
									}else{
										// Fewer than 20 items marks the last page, so the footer
										// is taken off.
										lv_receive_common.removeFooterView(nextMatchView);
									}
									//传递给适配器
									if(uRCommAdapter==null){
										// The first non-empty page creates the adapter over this
										// very list; later pages are appended to it and pushed
										// through updateListView.
										relCommResults = commResults;
										uRCommAdapter = new UserReceiveCommAdapter(
												UserReceiveCommActivity.this, relCommResults,urbbv);
										lv_receive_common.setAdapter(uRCommAdapter);
									}else{
										 relCommResults.addAll(commResults);
										 uRCommAdapter.updateListView(relCommResults);
									}
							}else{
								//没获取到任何消息，那把footer移除
								if(lv_receive_common.getFooterViewsCount()>0){
									lv_receive_common.removeFooterView(nextMatchView);
								}
							}
						}else{
							// A result other than "1" brings the next button back so the same
							// cursor can be retried, then shows the server's error text.
							nextMatchButton.setVisibility(View.VISIBLE);
							loadMatchProgressBar.setVisibility(View.GONE);
							Toast.makeText(UserReceiveCommActivity.this, uRcomm.getError(), Toast.LENGTH_SHORT).show();
						}
					}else{
						// A body that parses to null gets the same retry state as a failed
						// request.
						nextMatchButton.setVisibility(View.VISIBLE);
						loadMatchProgressBar.setVisibility(View.GONE);
						Toast.makeText(UserReceiveCommActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// On transport failure the cursor is unchanged, so pressing next again repeats the
				// same request.
				nextMatchButton.setVisibility(View.VISIBLE);
				loadMatchProgressBar.setVisibility(View.GONE);
				Toast.makeText(UserReceiveCommActivity.this, "网络异常", Toast.LENGTH_SHORT)
				.show();
			}
		});
	}
	
	/**
	 * Looks up the views and wires the back button, the footer button and both reply-submit hooks
	 * on urbbv. The footer is only inflated here; initData decides when it is on the list.
	 */
	private void initView() {
		// 监听输入法是否弹出
		keyboardLayout1 = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		keyboardLayout1
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
					@Override
					public void onKeyBoardStateChange(int state) {
					}
				});
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		tv_no_receive = (TextView)findViewById(R.id.tv_no_receive);
		me_image = (ImageView)findViewById(R.id.me_image);
		// Inflated without a parent so it can be added to and removed from the list as a footer.
		nextMatchView = LayoutInflater.from(this).inflate(
				R.layout.general_next_20_layout, null);
		loadMatchProgressBar = (LinearLayout) nextMatchView
				.findViewById(R.id.load_id);
		nextMatchButton = (Button) nextMatchView.findViewById(R.id.next_20);
		nextMatchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is hidden and the progress row shown until the next page arrives.
				// initData restores them when a full page comes back or the request fails.
				nextMatchButton.setVisibility(View.GONE);
				loadMatchProgressBar.setVisibility(View.VISIBLE);
				initData(userInfo.getUserid(), netlasttime);
			}
		});
		lv_receive_common = (ListView) findViewById(R.id.lv_receive_common);
		lv_receive_common.setEmptyView(tv_no_receive);
		lv_receive_common.setEmptyView(me_image);
		if(lv_receive_common!=null){
			tv_no_receive.setVisibility(View.GONE);
		}
		urbbv = (UserReplayView) findViewById(R.id.urbbv);
		// Blank input gets a toast and nothing is sent. Otherwise the reply is dispatched by the
		// selected row's source_type: "1" news, "2" image, "3" council, and any other non-empty
		// value PK. A null or empty source_type sends nothing and shows nothing.
		urbbv.setOnCommentSubmitClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String commentContentString = urbbv.getCommentContent().trim();
				if (commentContentString != null
						&& commentContentString.length() > 0) {
					// The row comes from the adapter's static mypositon, which must be a valid
					// index into relCommResults before submit. Every branch passes the row's
					// source_id and its commentid as the comment being replied to, plus the
					// current login's user id and token.
					String type = relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_type();
					if(type!=null && !type.equals("")){
						if(type.equals("1")){
							 submitNewsComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
									 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
									"1",commentContentString,
									relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
									Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
						}else if(type.equals("2")){
							 submitImageReviewComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
									 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
									"1",commentContentString,
									relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
									Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
						}else if(type.equals("3")){
							submitCouncilReviewComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
									 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
									"1",commentContentString,
									relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
									Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
						}else{
							// PK replies also pass the row's source_mod, which lands in
							// submitPKComment's vote parameter, with "1" as its mode.
							submitPKComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
									 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
									 relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_mod(),
									"1",commentContentString,
									relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
									Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
						}
					}
				} else {
					Toast.makeText(UserReceiveCommActivity.this, "评论不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
		});
		//回复点击
		urbbv.setOnCommentSubmitClickListener_new(new View.OnClickListener() {
			// Second submit hook on urbbv with the same dispatch as the one above, so any change
			// to the routing has to be made in both.
			@Override
			public void onClick(View v) {
				String commentContentString = urbbv.getCommentContent().trim();
				if (commentContentString != null
						&& commentContentString.length() > 0) {
					String type = relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_type();
					if(type!=null && !type.equals("")){
							if(type.equals("1")){
								 submitNewsComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
										 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
										"1",commentContentString,
										relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
										Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
							}else if(type.equals("2")){
								 submitImageReviewComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
										 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
										"1",commentContentString,
										relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
										Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
							}else if(type.equals("3")){
								submitCouncilReviewComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
										 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
										"1",commentContentString,
										relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
										Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
							}else{
								submitPKComment(relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id(),
										 Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getUserid(),
										 relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_mod(),
										"1",commentContentString,
										relCommResults.get(UserReceiveCommAdapter.mypositon).getCommentid(),
										Config.getInstance().getUserLogin(UserReceiveCommActivity.this).getToken());
							}
						
						}
	          } else {
						Toast.makeText(UserReceiveCommActivity.this, "评论不能为空", Toast.LENGTH_SHORT)
								.show();
						return;
				  }
			}
		});
		
	}

	@Override
	public void onClick(android.view.View v) {
		// Back finishes the screen; overridePendingTransition right after finish gives the exit
		// its slide-right animation.
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start and end are paired across onResume and onPause under pageName, the
		// class's simple name.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 提交新闻评论
	 *
	 * @param newsid
	 * @param userid
	 * @param mod
	 * @param content
	 * @param commentid
	 * @param token
	 */
	private void submitNewsComment(String newsid, String userid,String mod, String content,
			String commentid, String token) {
		// Posts a reply to a news item, with mod sent as the literal "1". On result "1" it clears
		// the input and opens NewsPingLunActivity for the selected row's source_id. Any non-empty
		// body ends with urbbv.setkeyDown(), and onFinish dismisses the dialog after either
		// outcome.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("newsid", newsid);
		params.put("userid",userid);
		params.put("mod", "1");
		params.put("content", content);
		params.put("commentid",commentid);
		params.put("token", token);

		HttpUtil.post(Tool.url_news_comment, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (!Utils.isNullOrEmpty(content)) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (successInfo != null) {
									if (successInfo.getResult().equals("1")) {
										urbbv.clearCommentContent();
										// 跳转页面
										Toast.makeText(
												UserReceiveCommActivity.this,
												"评论成功！",Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(UserReceiveCommActivity.this, NewsPingLunActivity.class);
										// The row is read again when the response arrives, so it
										// follows mypositon as it stands then, not as it was when
										// the reply was sent.
										intent.putExtra("newsid",relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id());
										startActivity(intent);
									} else {
										Toast.makeText(
												UserReceiveCommActivity.this,
												successInfo.getError(),
												Toast.LENGTH_SHORT).show();
									}
								}
								urbbv.setkeyDown();
							} else {
								Toast.makeText(UserReceiveCommActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Errors thrown while handling the response are printed and go no
							// further; the dialog still closes in onFinish.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UserReceiveCommActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					// onFinish runs after both success and failure, so the dialog closes on every
					// outcome.
					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 图片评论提交
	 * 
	 * @param picid
	 * @param userid
	 * @param mod
	 * @param content
	 * @param commentid
	 * @param token
	 */
	private void submitImageReviewComment(String picid, String userid,String mod,
			String content, String commentid, String token) {
		// Same flow as submitNewsComment against the picture comment endpoint, with the id sent
		// under picid and mod as "1". Success clears the input and opens ImageReviewActivity for
		// the selected row's source_id.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("picid", picid);
		requestParams.put("userid", userid);
		requestParams.put("mod", "1");
		requestParams.put("content", content);
		requestParams.put("commentid", commentid);
		requestParams.put("token", token);
		
		HttpUtil.post(Tool.url_pic_comment, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (!Utils.isNullOrEmpty(content)) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (successInfo != null) {
									if (successInfo.getResult().equals("1")) {
										urbbv.clearCommentContent();
										Toast.makeText(
												UserReceiveCommActivity.this,
												"评论成功！",Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(UserReceiveCommActivity.this, ImageReviewActivity.class);
										intent.putExtra("picid",relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id());
										startActivity(intent);
									} else {
										Toast
												.makeText(
														UserReceiveCommActivity.this,
														successInfo
																.getError(),
														Toast.LENGTH_SHORT)
												.show();
									}
								}
								urbbv.setkeyDown();
							} else {
								Toast.makeText(UserReceiveCommActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UserReceiveCommActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

	}

	/**
	 * 提交理事会评论
	 * 
	 * @param conferenceid
	 * @param userid
	 * @param mod
	 * @param content
	 * @param commentid
	 * @param token
	 */
	private void submitCouncilReviewComment(String conferenceid,String userid, String mod,
			String content, String commentid, String token) {
		// Same flow as submitNewsComment against the conference comment endpoint, with the id
		// under conferenceid and mod as "1". The empty-body check is written inline, and success
		// opens CouncilActivity for the selected row's source_id.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("conferenceid", conferenceid);
		requestParams.put("userid", userid);
		requestParams.put("mod", "1");
		requestParams.put("content", content);
		requestParams.put("commentid", commentid);
		requestParams.put("token", token);

		HttpUtil.post(Tool.url_conference_comment, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							if (!(content == null || content.equals(""))) {
								SuccessInfo successInfo = FastJsonTools
										.parseObject(content, SuccessInfo.class);
								if (successInfo != null) {
									if (successInfo.getResult().equals("1")) {
										urbbv.clearCommentContent();
										Toast.makeText(
												UserReceiveCommActivity.this,
												"评论成功！",Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(UserReceiveCommActivity.this, CouncilActivity.class);
										intent.putExtra("conferenceid",relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id());
										startActivity(intent);
									} else {
										Toast
												.makeText(
														UserReceiveCommActivity.this,
														successInfo
																.getError(),
														Toast.LENGTH_SHORT)
												.show();
									}
								}
								urbbv.setkeyDown();
							} else {
								Toast.makeText(UserReceiveCommActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UserReceiveCommActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

	}

	/**
	 * PK评论
	 * 
	 * @param pkid
	 * @param userid
	 * @param vote
	 * @param mode
	 * @param content
	 *            评论内容
	 * @param replyid
	 * @param token
	 */
	private void submitPKComment(String pkid, String userid, String vote,String mode, String content,
			String replyid, String token) {

		// Posts a PK reply with vote and mod taken from the arguments. Unlike the other three
		// submitters, this handler has no try/catch, and the input is cleared after every success
		// callback. setkeyDown runs only on result "1" or on failure. Success opens
		// PKCommentActivity with the selected row's source_id as pkid and its source_mod as mod.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("pkid", pkid);
		params.put("userid",userid);
		params.put("vote", vote);
		params.put("mod",mode);
		params.put("content", content);
		params.put("commentid", replyid);
		params.put("token", token);
		HttpUtil.post(Tool.url_pk_comment, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!(content == null || content.equals(""))) {
							SuccessInfo successInfo = FastJsonTools
									.parseObject(content, SuccessInfo.class);
							if (successInfo != null) {
								String result = successInfo.getResult();
								if (!(result == null || result.equals("")) && result.equals("1")) {
									Toast.makeText(
											UserReceiveCommActivity.this,
											"评论成功", Toast.LENGTH_SHORT).show();
									
									Intent intent = new Intent(UserReceiveCommActivity.this, PKCommentActivity.class);
									intent.putExtra("pkid",relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_id());
									intent.putExtra("mod",relCommResults.get(UserReceiveCommAdapter.mypositon).getSource_mod());
									startActivity(intent);
									urbbv.setkeyDown();
								} else {
									Toast.makeText(
											UserReceiveCommActivity.this,
											successInfo.getError(),Toast.LENGTH_SHORT).show();
								}
							}
						}
							// Runs on every success callback, whatever the result, so the typed
							// text is cleared even when the server returns an error.
							urbbv.clearCommentContent();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UserReceiveCommActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
						// On failure the input is also cleared and setkeyDown is called, as after
						// a successful PK reply.
						urbbv.clearCommentContent();
						urbbv.setkeyDown();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

}

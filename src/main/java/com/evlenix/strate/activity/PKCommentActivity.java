/*
 * Shows the comments of one PK in two lists, fetched from the same comment-list endpoint with mod
 * "1" or "2", and lets the user post a comment, resize row text or switch a night brightness mode
 * from a bottom bar. The intent supplies pkid and mod, and mod picks which list is shown and
 * fetched first; the radio group switches lists later. Each list pages with a lasttime cursor
 * taken from the last row of each page. A full page of 20 adds a loading footer, and scrolling
 * onto that footer fetches the next page. Pull-to-refresh sends "0" and replaces the rows, posting
 * refreshes the list the comment went to, and a right fling finishes the activity.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.PKCommentAdapter;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CommentBottomBarView;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.ScreenBrightnessTool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PKCommentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GestureDetector.OnGestureListener{
	
	/**
	 * Last parsed response for the support list. It stays null until a support response parses,
	 * and onCheckedChanged uses that null to decide whether switching tabs must fetch.
	 */
	private CommentlistInfo supportinfo;
	/**
	 * Last parsed response for the unsupport list, null until one parses; it plays the same role
	 * for onCheckedChanged.
	 */
	private CommentlistInfo unsupportinfo;
	
	/**
	 * PK id from the intent, sent with every list fetch and every posted comment.
	 */
	private String pkid;
	/**
	 * Chooses the opening side: "1" shows and fetches the support list, and any other value shows
	 * the unsupport list. Only "2" also checks the unsupport radio button.
	 */
	private String mod;
	
	private RelativeLayout titleBar;
	private LinearLayout back;
	private TextView title_name;
	
	private RadioGroup rg_pk_comment;
	private RadioButton rb_comment_support, rb_comment_upsupport;
	private TextView tv_comment_empty;
	
	private ListView lv_comment_support;
	private RefreshView rv_comment_support;
	private PKCommentAdapter supportAdapter;
	
	private ListView lv_comment_unsupport;
	private RefreshView rv_comment_unsupport;
	private PKCommentAdapter unSupportAdapter;
	
	/**
	 * Set by each list's onScroll to the index of its last visible row. The footer counts as a
	 * row, so this equals the adapter count exactly when the footer is in view.
	 */
	private int visibleSupportItemCount,visibleSupportLastIndex, visibleUnSupportItemCount, visibleUnSupportLastIndex;
	/**
	 * Footer rows inflated once per list from the same layout. Each is added after a page of
	 * exactly 20 rows and removed after a shorter or empty page.
	 */
	private View nextSupportView;
	private Button next_support_button;
	private LinearLayout loadSupportProgressBar;
	private View nextUnSupportView;
	private Button next_upsupport_button;
	private LinearLayout loadUnSupportProgressBar;
	
	/**
	 * The page just received for each side, before it is merged into the shown rows.
	 */
	private List<CommentlistInfo.Data> supportData;
	private List<CommentlistInfo.Data> unSupportData; 
	/**
	 * Rows each adapter shows. After the first successful page this is that page's list object
	 * itself. Later pages are appended with addAll, and a refresh clears the list first.
	 */
	private List<CommentlistInfo.Data> relSupportData;
	private List<CommentlistInfo.Data> relUnSupportData;
	
	private CommentBottomBarView cbb;
	private KeyboardLayout kl_main;
	
	private GestureDetector detector;
	
	/**
	 * Font size for rows. It starts from the saved size, changes with the seek bar, and is saved
	 * only when the font confirm button is clicked.
	 */
	private int text_size;
	
	private UserInfo.UserInfoResult userInfo;
	
	/**
	 * Becomes 0 when the keyboard listener reports state -3 and 1 when it reports -2; it starts at
	 * 1. It is passed to the bottom bar, and the back handler toggles the soft input only when it
	 * is 0.
	 */
	private int num = 1;
	/**
	 * Paging cursors, "0" for the first page. Each non-empty page replaces the cursor with its
	 * last row's lasttime. Refreshes pass "0" directly, and the refreshed page then overwrites the
	 * cursor.
	 */
	private String netSupportLastime = "0";
	private String netUnSupportLasttime = "0";
	
	private TextView tv_net_error;
	
	// 自定义对话框
	private CustomDialog dialog;
	/**
	 * Each fetch or post creates a new dialog and overwrites its field, so a response handler
	 * dismisses whichever dialog was created last for that slot.
	 */
	private CustomDialog dialog2;
	private CustomDialog dialog3;
	
	/**
	 * Set before a refresh fetch so the response handler clears the old rows before appending,
	 * then stops the refresh animation, clears the selection and resets the flag to false.
	 */
	private boolean isSupportRefresh = false;
	private boolean isUnSupportRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_comment);
		Intent intent = getIntent();
		pkid = intent.getStringExtra("pkid");
		mod = intent.getStringExtra("mod");
		
		Config config = Config.getInstance();
		userInfo = config.getUserLogin(this);
		text_size = Config.getInstance().getFontSize(PKCommentActivity.this);
		
		findViewById(R.id.pinglun_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// initView must run first, because the fetch callbacks use the lists, footers and empty
		// label it looks up.
		initView();
		
		// Only the opening side is fetched here. The other side loads the first time its radio
		// button is checked.
		if (mod.equals("1")) {
			rv_comment_support.setVisibility(View.VISIBLE);
			rv_comment_unsupport.setVisibility(View.GONE);
			initSupportData(pkid, "1", netSupportLastime);
		} else {
			rv_comment_support.setVisibility(View.GONE);
			rv_comment_unsupport.setVisibility(View.VISIBLE);
			initUnSupportData(pkid, "2", netUnSupportLasttime);
		}
	}
	
	private void initView() {
		// The activity is the detector's listener; dispatchTouchEvent feeds it, and only onFling
		// acts on a gesture.
		detector = new GestureDetector(this);
		titleBar = (RelativeLayout)findViewById(R.id.about_title);
		back = (LinearLayout)titleBar.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView)titleBar.findViewById(R.id.title_name);
		title_name.setText("评论");
		
		rg_pk_comment = (RadioGroup)findViewById(R.id.rg_pk_comment);
		rb_comment_support = (RadioButton)findViewById(R.id.rb_comment_support);
		rb_comment_upsupport = (RadioButton)findViewById(R.id.rb_comment_upsupport);
		tv_comment_empty = (TextView)findViewById(R.id.tv_comment_empty);
		tv_net_error = (TextView)findViewById(R.id.tv_net_error);
		tv_net_error.setOnClickListener(this);
		
		// The banner shows when there is no network at start. Tapping it retries the fetch for the
		// checked side.
		if (NetTool.checkNet(this)) {
			tv_net_error.setVisibility(View.GONE);
		} else {
			tv_net_error.setVisibility(View.VISIBLE);
		}
		
		// The button is checked before the listener is attached, so this check does not reach
		// onCheckedChanged and fetch a second time; onCreate does the first fetch.
		if (mod.equals("1")) {
			rb_comment_support.setChecked(true);;
		} else if (mod.equals("2")) {
			rb_comment_upsupport.setChecked(true);
		}
		rg_pk_comment.setOnCheckedChangeListener(this);
		
		// 支持方的下拉刷新
		rv_comment_support = (RefreshView)findViewById(R.id.rv_comment_support);
		rv_comment_support.setRefreshListener(new RefreshView.RefreshListener() {
			@Override
			public void onRefresh(RefreshView view) {
				// The "0" cursor asks for the first page, and isSupportRefresh makes the handler
				// replace the rows instead of appending. Without network no response will come, so
				// the refresh animation is stopped here.
				if (NetTool.checkNet(PKCommentActivity.this)) {
					isSupportRefresh = true;
					initSupportData(pkid, "1", "0");
				} else {
					Toast.makeText(PKCommentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					rv_comment_support.finishRefresh();
				}
			}
		});
		
		lv_comment_support = (ListView)findViewById(R.id.lv_comment_support);
		lv_comment_support.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any state other than idle resets the adapter's num_flag to 0 and its selection
				// to -1, then redraws.
				if(scrollState!= SCROLL_STATE_IDLE) {
					supportAdapter.num_flag = 0;
					supportAdapter.selectItemPosition(-1);
					supportAdapter.notifyDataSetChanged();
				}
				// Example: with 20 rows and the footer, count is 20 and lastIndex is 20. If
				// onScroll reported first 12 and 9 visible, 12+9-1 is 20, so stopping there loads
				// the next page. Without a footer the highest index is 19, so this never fires.
				int itemsLastIndex = supportAdapter.getCount()-1;    //数据集最后一项的索引
				int lastIndex = itemsLastIndex + 1;                  //加上底部的loadMoreView项  
				if(scrollState == SCROLL_STATE_IDLE && visibleSupportLastIndex == lastIndex) {
					//如果是自动加载,可以在这里放置异步加载数据的代码
					if (NetTool.checkNet(PKCommentActivity.this)) {
						next_support_button.setVisibility(View.GONE);
						loadSupportProgressBar.setVisibility(View.VISIBLE);
						initSupportData(pkid, "1", netSupportLastime);
					} else {
						Toast.makeText(PKCommentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				visibleSupportItemCount = visibleItemCount;
				visibleSupportLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		//listview 自动加载 与 手动加载 
		nextSupportView = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadSupportProgressBar = (LinearLayout)nextSupportView.findViewById(R.id.load_id);
		next_support_button = (Button)nextSupportView.findViewById(R.id.next_20);
		next_support_button.setVisibility(View.GONE); 
		
		// 反对方下拉刷新
		rv_comment_unsupport = (RefreshView)findViewById(R.id.rv_comment_unsupport);
		rv_comment_unsupport.setRefreshListener(new RefreshView.RefreshListener() {
			@Override
			public void onRefresh(RefreshView view) {
				if (NetTool.checkNet(PKCommentActivity.this)) {
					isUnSupportRefresh = true;
					initUnSupportData(pkid, "2", "0");
				} else {
					Toast.makeText(PKCommentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					rv_comment_unsupport.finishRefresh();
				}
			}
		});
		
		lv_comment_unsupport = (ListView)findViewById(R.id.lv_comment_unsupport);
		lv_comment_unsupport.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState!= SCROLL_STATE_IDLE) {
					unSupportAdapter.num_flag = 0;
					unSupportAdapter.selectItemPosition(-1);
					unSupportAdapter.notifyDataSetChanged();
				}
				int itemsLastIndex = unSupportAdapter.getCount()-1;    //数据集最后一项的索引
				int lastIndex = itemsLastIndex + 1;                  //加上底部的loadMoreView项  
				if(scrollState == SCROLL_STATE_IDLE && visibleUnSupportLastIndex == lastIndex) {
					//如果是自动加载,可以在这里放置异步加载数据的代码
					if (NetTool.checkNet(PKCommentActivity.this)) {
						next_upsupport_button.setVisibility(View.GONE);
						loadUnSupportProgressBar.setVisibility(View.VISIBLE);
						initUnSupportData(pkid, "2", netUnSupportLasttime);
					} else {
						Toast.makeText(PKCommentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				visibleUnSupportItemCount = visibleItemCount;
				visibleUnSupportLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		//listview 自动加载 与 手动加载 
		nextUnSupportView = LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadUnSupportProgressBar = (LinearLayout)nextUnSupportView.findViewById(R.id.load_id);
		next_upsupport_button = (Button)nextUnSupportView.findViewById(R.id.next_20);
		next_upsupport_button.setVisibility(View.GONE);
		
		cbb = (CommentBottomBarView)findViewById(R.id.cbb);
		cbb.setNum(num);
		
		// 判断软键盘是否弹起
		kl_main = (KeyboardLayout)findViewById(R.id.kl_main);
		kl_main.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				// Only states -3 and -2 change num; the listener ignores any other state.
				switch (state) {
				case -3:
					num = 0;
					cbb.setNum(num);
					break;
				case -2:
					num = 1;
					cbb.setNum(num);
					break;
				}
			}
		});
		
		cbb.setOnCommentSubmitClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text that is empty after trimming is refused with a toast and not sent.
				String content = cbb.getCommentContent().trim();
				if (content == null || content.length() <= 0) {
					Toast.makeText(PKCommentActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// A null or "0" user id opens the login screen instead of posting. userInfo is
					// read only once, in onCreate.
					if (userInfo.getUserid() == null || userInfo.getUserid().equals("0")) {
						Intent intent = new Intent(PKCommentActivity.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// 判断支持的还是反对的
						if (rv_comment_support.getVisibility() == View.VISIBLE) {
							submitComment(pkid, userInfo.getUserid(), "1", "1", content, supportAdapter.commentid, userInfo.getToken());
						} else {
							submitComment(pkid, userInfo.getUserid(), "2", "1", content, unSupportAdapter.commentid, userInfo.getToken());
						}
					}
				}
			}
		});

		cbb.setOnNightModeCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				try {
					Context mContext = PKCommentActivity.this;
					boolean isAuto;
					// Checked saves night mode, stops automatic brightness if it is on, then sets
					// and saves brightness 25. Unchecked saves day mode, starts automatic
					// brightness if it is off, then sets and saves 130. Exceptions are printed so
					// the listener does not throw.
					if (isChecked) {// 勾选
						Config.getInstance().setMode(mContext, true);
						isAuto = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (isAuto) {
							ScreenBrightnessTool.stopAutoBrightness(mContext);
						}
						ScreenBrightnessTool.setBrightness(mContext,
								25);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 25);
					} else {// 非夜间模式
						Config.getInstance().setMode(mContext, false);
						isAuto = ScreenBrightnessTool
								.isAutoBrightness(getContentResolver());
						if (!isAuto) {
							ScreenBrightnessTool.startAutoBrightness(mContext);
						}
						ScreenBrightnessTool.setBrightness(mContext,
								130);
						ScreenBrightnessTool.saveBrightness(
								getContentResolver(), 130);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		cbb.setOnFontSizeSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					// Snaps the seek bar to four sizes. For example, progress 12 gives size 16 and
					// moves the thumb to 10. setProgress calls back here with the snapped value,
					// which lands in the same range. 30 falls in the last range and gives size 20.
					if (progress >= 0 && progress < 5) {
						text_size = 14;
						seekBar.setProgress(0);
					} else if (progress >= 5 && progress < 15) {
						text_size = 16;
						seekBar.setProgress(10);
					} else if (progress >= 15 && progress < 25) {
						text_size = 18;
						seekBar.setProgress(20);
					} else if (progress >= 25 && progress <= 30) {
						text_size = 20;
						seekBar.setProgress(30);
					}
					
					// Only the visible side's rows are resized. The other side keeps its size
					// until new pages arrive, and those take the saved font size.
					if (rv_comment_support.getVisibility() == View.VISIBLE) {
						// The adapter is notified once per row inside the loop.
						for(int i=0; i<relSupportData.size();i++){
							relSupportData.get(i).setSize("" + text_size);
							supportAdapter.notifyDataSetChanged();
						}
					} else {
						for(int i=0; i<relUnSupportData.size();i++){
							relUnSupportData.get(i).setSize("" + text_size);
							unSupportAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		cbb.setOnFontSizeConfrimClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm shows only the bar's first view and saves text_size, which later page
				// loads then read.
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				Config.getInstance().setFont(PKCommentActivity.this, text_size);
			}
		});
	}
	
	/**
	 * Fetches one support page for the given mod and cursor with a GET whose query string is built
	 * by concatenation. Each call shows a new loading dialog.
	 */
	private void initSupportData(String pkid, String mod, String lasttime){
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog.show();
		HttpUtil.get(Tool.url_pk_commentlist + "?pkid=" + pkid + "&mod=" + mod + "&lasttime=" + lasttime, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A null or empty body shows the network toast. A body that parses to null shows
				// nothing. A result of "1" is success, and any other result shows the server's
				// error text.
				if (content != null && !content.equals("")) {
					supportinfo = FastJsonTools.parseObject(content, CommentlistInfo.class);
					if (supportinfo != null) {
						String result = supportinfo.getResult();
						if (result != null && result.equals("1")) {
							tv_net_error.setVisibility(View.GONE);
							supportData = supportinfo.getData();
							if (supportData != null && supportData.size() > 0) {
								tv_comment_empty.setVisibility(View.GONE);
								// The cursor moves to the last row's lasttime before merging, so
								// the next scroll load continues after this page.
								netSupportLastime = supportData.get(supportData.size() - 1).getLasttime();
								
								// Exactly 20 rows means more may follow. The footer count check
								// stops the footer from being added twice, and any other size
								// removes the footer, which ends auto-loading.
								if(supportData.size() == 20){
									if(lv_comment_support.getFooterViewsCount() == 0)
										lv_comment_support.addFooterView(nextSupportView);
									next_support_button.setVisibility(View.GONE); 
									loadSupportProgressBar.setVisibility(View.VISIBLE);
								}else{
									lv_comment_support.removeFooterView(nextSupportView);
								}
								// Each new row gets the saved font size and the image key
								// "zhichi_no". Rows already in the list keep their values.
								int size = Config.getInstance().getFontSize(PKCommentActivity.this);
								
								for(int i=0; i<supportData.size();i++){
									supportData.get(i).setSize("" + size);
									supportData.get(i).setZhichi_img("zhichi_no");
								}
								
								// On refresh the old rows are cleared before appending, so the
								// list ends up holding only this page.
								if (isSupportRefresh && relSupportData != null) {
									relSupportData.clear();
								}
								
								// The first page creates the adapter around the page list itself.
								// Later pages are appended to that same list and passed to
								// updateListView.
								if (supportAdapter == null) {
									relSupportData = supportData;
									supportAdapter = new PKCommentAdapter(PKCommentActivity.this, relSupportData, cbb);
									lv_comment_support.setAdapter(supportAdapter);
								}else {
									relSupportData.addAll(supportData);
									supportAdapter.updateListView(relSupportData);
								}
							} else {
								// An empty page ends paging: the footer goes, the rows and cursor
								// stay, and the shared empty label shows only over an empty list.
								lv_comment_support.removeFooterView(nextSupportView);
								if (relSupportData == null || relSupportData.isEmpty()) {
									tv_comment_empty.setVisibility(View.VISIBLE);
								}
							}
						} else {
							Toast.makeText(PKCommentActivity.this, supportinfo.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(PKCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				// This runs whatever the response held, so the pull indicator closes after every
				// answer, and the selection is cleared.
				if(rv_comment_support != null && isSupportRefresh){
					rv_comment_support.finishRefresh();
					isSupportRefresh = false;
					if (supportAdapter != null) {
						supportAdapter.selectItemPosition(-1);
						supportAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(PKCommentActivity.this, "网络异常", Toast.LENGTH_SHORT)
				.show();
				if(rv_comment_support != null && isSupportRefresh) {
					rv_comment_support.finishRefresh();
					isSupportRefresh = false;
					if (supportAdapter != null) {
						supportAdapter.selectItemPosition(-1);
						supportAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Same flow as initSupportData for the unsupport side, using dialog2, unsupportinfo,
	 * unSupportData, relUnSupportData and that side's cursor, footer and refresh flag. It shares
	 * tv_comment_empty and tv_net_error with the support side.
	 */
	private void initUnSupportData(String pkid, String mod, String lasttime){
		dialog2 = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog2.show();
		HttpUtil.get(Tool.url_pk_commentlist + "?pkid=" + pkid + "&mod=" + mod + "&lasttime=" + lasttime, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (dialog2 != null && dialog2.isShowing()) {
					dialog2.dismiss();
				}
				if (content != null && !content.equals("")) {
					unsupportinfo = FastJsonTools.parseObject(content, CommentlistInfo.class);
					if (unsupportinfo != null) {
						String result = unsupportinfo.getResult();
						if (result != null && result.equals("1")) {
							tv_net_error.setVisibility(View.GONE);
							unSupportData = unsupportinfo.getData();
							if (unSupportData != null && unSupportData.size() > 0) {
								tv_comment_empty.setVisibility(View.GONE);
								netUnSupportLasttime = unSupportData.get(unSupportData.size() - 1).getLasttime();
								
								if(unSupportData.size() == 20){
									if(lv_comment_unsupport.getFooterViewsCount() == 0)
										lv_comment_unsupport.addFooterView(nextUnSupportView);
									next_upsupport_button.setVisibility(View.GONE); 
									loadUnSupportProgressBar.setVisibility(View.VISIBLE);
								}else{
									lv_comment_unsupport.removeFooterView(nextUnSupportView);
								}
								int size = Config.getInstance().getFontSize(PKCommentActivity.this);
								
								for(int i=0; i<unSupportData.size();i++){
									unSupportData.get(i).setSize("" + size);
									unSupportData.get(i).setZhichi_img("zhichi_no");
								}
								
								if (isUnSupportRefresh && relUnSupportData != null) {
									relUnSupportData.clear();
								}
								
								if (unSupportAdapter == null) {
									relUnSupportData = unSupportData;
									unSupportAdapter = new PKCommentAdapter(PKCommentActivity.this, relUnSupportData, cbb);
									lv_comment_unsupport.setAdapter(unSupportAdapter);
								}else {
									relUnSupportData.addAll(unSupportData);
									unSupportAdapter.updateListView(relUnSupportData);
								} 
							} else {
								lv_comment_unsupport.removeFooterView(nextUnSupportView);
								if (relUnSupportData == null || relUnSupportData.isEmpty()) {
									tv_comment_empty.setVisibility(View.VISIBLE);
								}
							}
						} else {
							Toast.makeText(PKCommentActivity.this, unsupportinfo.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(PKCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				if(rv_comment_unsupport != null && isUnSupportRefresh) {
					rv_comment_unsupport.finishRefresh();
					isUnSupportRefresh = false;
					if (unSupportAdapter != null) {
						unSupportAdapter.selectItemPosition(-1);
						unSupportAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (dialog2 != null && dialog2.isShowing()) {
					dialog2.dismiss();
				}
				Toast.makeText(PKCommentActivity.this, "网络异常", Toast.LENGTH_SHORT)
				.show();
				if(rv_comment_unsupport != null && isUnSupportRefresh) {
					rv_comment_unsupport.finishRefresh();
					isUnSupportRefresh = false;
					if (unSupportAdapter != null) {
						unSupportAdapter.selectItemPosition(-1);
						unSupportAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Posts the comment as form fields. vote picks the side, and mode is sent under the key "mod".
	 */
	private void submitComment(final String pkid, String userid, final String vote, final String mode, String content, String commentid, String token) {
		dialog3 = new CustomDialog(this, 220, 160, R.layout.dialog,
				R.style.MyDialogStyle);
		dialog3.show();
		RequestParams params = new RequestParams();
		params.put("pkid", pkid);
		params.put("userid", userid);
		params.put("vote", vote);
		params.put("mod", mode);
		params.put("content", content);
		params.put("commentid", commentid);
		params.put("token", token);

		HttpUtil.post(Tool.url_pk_comment, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (dialog3 != null && dialog3.isShowing()) {
					dialog3.dismiss();
				}
				if (content != null && !content.equals("")) {
					SuccessInfo successInfo = FastJsonTools.parseObject(content, SuccessInfo.class);
					if (successInfo != null) {
						String result = successInfo.getResult();
						// On result "1" it shows a toast, waits 500 ms on the callback thread,
						// then refetches the first page of the side voted on with its refresh flag
						// set, so the list is replaced with fresh rows.
						if (result != null && !result.equals("") && result.equals("1")) {
							Toast.makeText(PKCommentActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (vote.equals("1")) {
								isSupportRefresh = true;
								initSupportData(pkid, "1", "0");
							} else {
								isUnSupportRefresh = true;
								initUnSupportData(pkid, "2", "0");
							}
						} else {
							Toast.makeText(PKCommentActivity.this, successInfo.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Whatever the server answered, the input is cleared, supportAdapter's commentid
				// is set to "", num 1 is passed to the bar and setkeyDown is called.
				cbb.clearCommentContent();
				supportAdapter.commentid = "";
				cbb.setNum(1);
				cbb.setkeyDown();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(PKCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				if (dialog3 != null && dialog3.isShowing()) {
					dialog3.dismiss();
				}
				cbb.clearCommentContent();
				// Failure also resets the bar to show only its first view.
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				supportAdapter.commentid = "";
				cbb.setkeyDown();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Back hides the keyboard only when num is 0, resets the bar, sets RESULT_OK and finishes
		// with the right-slide animation.
		switch (v.getId()) {
		case R.id.back:
			if (num == 0) {
				InputMethodManager imm = (InputMethodManager)PKCommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			cbb.setkeyDown();
			setResult(RESULT_OK);
			PKCommentActivity.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.tv_net_error:
			// The banner retry uses the checked side's current cursor, so paging resumes where it
			// stopped, or starts at the first page if nothing has loaded.
			if (rb_comment_support.isChecked()) {
				initSupportData(pkid, "1", netSupportLastime);
			} else {
				initUnSupportData(pkid, "2", netUnSupportLasttime);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reports resume and pause to the analytics agent.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Shows the chosen side and fetches only if that side has no parsed response yet. After a
		// failed first fetch the info stays null, so switching back retries, while a loaded side
		// keeps its rows.
		if (checkedId == rb_comment_support.getId()) {
			rv_comment_support.setVisibility(View.VISIBLE);
			rv_comment_unsupport.setVisibility(View.GONE);
			if (supportinfo == null) {
				initSupportData(pkid, "1", netSupportLastime);
			}
		} else if (checkedId == rb_comment_upsupport.getId()) {
			rv_comment_support.setVisibility(View.GONE);
			rv_comment_unsupport.setVisibility(View.VISIBLE);
			if (unsupportinfo == null) {
				initUnSupportData(pkid, "2", netUnSupportLasttime);
			}
		}
	}
	
	/**
	 * The other gesture callbacks do nothing and return false; only onFling reacts.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a fling from x 100 to x 150 with a 40 pixel vertical change gives 50 > 30 and
		// 40 < 100, so it counts as a right fling and finishes with RESULT_OK. A left fling
		// matches the first branch and does nothing.
		if ((e1.getX() - e2.getX() > 30)
				&& (Math.abs(e1.getY() - e2.getY()) < 100)) {
			// 向左滑动

		} else if (e2.getX() - e1.getX() > 30
				&& Math.abs(e1.getY() - e2.getY()) < 100) {
			// 向右滑动
			setResult(RESULT_OK);
			PKCommentActivity.this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		// The detector only receives events while cbb.setFlag() returns true. Every event still
		// goes to super, so the views keep getting touches.
		if (cbb.setFlag()) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}

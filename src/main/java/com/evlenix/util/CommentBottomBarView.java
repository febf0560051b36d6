/*
 * Builds a comment-page bottom bar from pinglun_bottom_bar with an input strip (lay_input and
 * line1), an expandable comment editor, a share sheet and a settings sheet. Tapping the input
 * strip runs setkeybord, which stretches the bar over its parent and opens the editor. Tapping the
 * bar background runs setkeyDown, which collapses it back to the input strip and hides the
 * keyboard. setViewsVisible applies the panel visibilities and keeps flag at 0 while the input
 * strip shows and 8 otherwise. setNum decides whether opening the editor also toggles the
 * keyboard. A map from id to info strings is filled from setId and setInfo through setCommentID,
 * or directly through getMap, and a TextWatcher copies the trimmed editor text into str.
 */
package com.evlenix.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evlenix.strate.R;
import com.evlenix.strate.global.Config;

import java.util.HashMap;
import java.util.Map;

public class CommentBottomBarView extends RelativeLayout implements
		View.OnClickListener {
	private ToggleButton tb_night_mode;
	private SeekBar rb_font_size;
	private TextView tv_font_size_confirm;
	private Context mContext;
	private LinearLayout ll_comment_bar, ll_comment;
	private ImageView setting;
	private TextView iv_comment_submit,iv_comment_cancel;
	private EditText et_comment;
	private RelativeLayout lay_input;
	private TextView edt_input,line1;
	private LinearLayout ll_share;
	private LinearLayout ll_share_qq, ll_share_friend,ll_share_weixin, ll_share_renren,
			ll_share_sina;
	private LinearLayout ll_setting;
	private TextView tv_share_cancel;
	private View view;
	private int num;
	private int flag;
	/**
	 * str follows the editor text through watcher; id and info are the pair that setCommentID
	 * stores next.
	 */
	private String str,info,id;

	/**
	 * initView runs in the constructor body, after the field initializers, so map and watcher
	 * already exist when initView registers watcher.
	 */
	public CommentBottomBarView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CommentBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Inflating with this as root attaches the layout to this RelativeLayout, so the later
		// findViewById calls search the inflated tree.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.pinglun_bottom_bar, this);
		ll_comment_bar = (LinearLayout) view.findViewById(R.id.ll_comment_bar);
		ll_comment_bar.setOnClickListener(this);
		lay_input = (RelativeLayout) findViewById(R.id.lay_input);
		line1 = (TextView) findViewById(R.id.line1);
		edt_input = (TextView) findViewById(R.id.edt_input);
		setting = (ImageView) findViewById(R.id.setting);
		edt_input.setOnClickListener(this);
		setting.setOnClickListener(this);

		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
		ll_share_friend = (LinearLayout) findViewById(R.id.ll_share_friend);
		// The weixin container's id here is ll_shareweixin, not the ll_share_weixin used by
		// BottomBarView.
		ll_share_weixin = (LinearLayout) findViewById(R.id.ll_shareweixin);
		ll_share_renren = (LinearLayout) findViewById(R.id.ll_share_renren);
		ll_share_sina = (LinearLayout) findViewById(R.id.ll_share_sina);
		tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
		tv_share_cancel.setOnClickListener(this);

		ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
		// The editor's controls use the _new ids. Cancel is routed to onClick until
		// setOnCommentCancelClickListener replaces that listener.
		iv_comment_cancel = (TextView) findViewById(R.id.iv_comment_cancel_new);
		iv_comment_cancel.setOnClickListener(this);
		iv_comment_submit = (TextView) findViewById(R.id.iv_comment_submit_new);
		et_comment = (EditText) findViewById(R.id.et_comment);
		//editText实现输入框的监听类
		et_comment.addTextChangedListener(watcher);

		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		tb_night_mode = (ToggleButton) findViewById(R.id.tb_night_mode);
		rb_font_size = (SeekBar) findViewById(R.id.rb_font_size);
		tv_font_size_confirm = (TextView) findViewById(R.id.tv_font_size_confirm);

		// 直接设置字体大小
		int size = Config.getInstance().getFontSize(mContext);
		if (size == 14) {
			// 小号
			rb_font_size.setProgress(0);
		} else if (size == 16) {
			// 中：
			rb_font_size.setProgress(10);
		} else if (size == 18) {
			// 大：
			rb_font_size.setProgress(20);
		} else if (size == 20) {
			// 特大：
			rb_font_size.setProgress(30);
		}
		// 获取当前模式：
		boolean mode = Config.getInstance().getMode(mContext);
		// The toggle is set before any listener exists, so this does not call the host's
		// checked-change handler.
		if (mode) {
			System.out.println("夜间模式");
			tb_night_mode.setChecked(true);
		} else {
			System.out.println("普通模式");
			tb_night_mode.setChecked(false);
		}

	}
	/**
	 * Starts empty and is returned by reference from setCommentID and getMap, so callers see and
	 * can change this same map.
	 */
	private Map<String, String> map=new HashMap<String, String>();
	/**
	 * Stores the key for the next setCommentID call; the log line is printed without a newline.
	 */
	public  void setId(String id){
		this.id=id;
		System.out.print("id"+id);
		
	}
	public void setInfo(String info) {
		this.info = info;
		System.out.print("info_nw"+info);
		

	}
	/**
	 * Puts the current id→info pair whether or not id is already present, so an existing entry is
	 * overwritten. For example, setId("7"), setInfo("a"), setCommentID(), setInfo("b"),
	 * setCommentID() leaves 7→b. If setId was never called, a null id is stored as the HashMap
	 * null key.
	 */
	public  Map<String,String> setCommentID(){
		if(map.containsKey(id)){
			map.put(id, info);
			
		}else{
			
			map.put(id, info);
		}
		return map;
	}
	/**
	 * Returns its argument unchanged and touches neither the info field nor the map.
	 */
	public   String setCommentinfo(String info){
		return info;
	}
	/**
	 * Stores the given pair directly, without using the id and info fields.
	 */
	public Map<String, String> getMap(String id,String info){
		map.put(id, info);
		return  map;
	}

	/**
	 * Stretches the bar over its parent and shows only the editor; flag becomes 8 both through
	 * setViewsVisible and here.
	 */
	public void setkeybord(){
		ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 修改LL的背景：
		ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(
				R.color.buttom_bar_bg));
		setViewsVisible( View.GONE, View.VISIBLE, View.GONE,
				View.GONE);
		try {
			flag=8;
			setFlag();
			// Only with num 1 is the keyboard toggled; toggleSoftInput flips its current state, so
			// it opens if hidden. lay_input and line1 are already GONE from setViewsVisible, which
			// leaves the editor as the only strip.
			if (num == 1) {
				((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				ll_comment.setVisibility(View.VISIBLE);
				lay_input.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				et_comment.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_cancel:// 隐藏分享框：
			ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// 修改LL的背景回复之前，
			ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(
					R.color.buttom_bar_default_bg));
			
			setViewsVisible( View.VISIBLE, View.GONE, View.GONE, View.GONE);
			flag=0;
			setFlag();
			break;
		// Tapping the placeholder strip opens the editor. setOnEdt_input replaces this listener,
		// and after that the host must open the editor itself.
		case R.id.edt_input:
			setkeybord();
			break;
		// With this class's argument order (function, comment, setting, share), the third VISIBLE
		// shows ll_setting, which is then animated in.
		case R.id.setting:// 隐藏功能区
			// 修改边框参数：（RelativeLayout）
			ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// 修改LL的背景：
			ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(
					R.color.buttom_bar_bg));
			// 隐藏
			setViewsVisible( View.GONE, View.GONE, View.VISIBLE,
					View.GONE);
			// 给ll_setting布局加载动画
			ll_setting.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in));
			flag=8;
			setFlag();
			break;
		// Tapping the stretched bar outside its children collapses it; setLl_comment_bar replaces
		// this handler. Exceptions are printed and swallowed.
		case R.id.ll_comment_bar:// 隐藏键盘
			try {
			
				setkeyDown();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		// Closes the editor and brings back the input strip, but unlike setkeyDown it leaves the
		// bar's stretched size, its background and flag as they were.
		case R.id.iv_comment_cancel_new:
			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
			lay_input.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			ll_comment.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * Flips the keyboard without changing any panel or flag; exceptions are printed and swallowed.
	 */
	public void setkey(){
		try {
			
	
	InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}catch (Exception e) {
		e.printStackTrace();
	}
	}
	/**
	 * Opens the share sheet through the fourth argument of setViewsVisible and slides it in.
	 */
	public void setShare(){

		ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 修改LL的背景：
		ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(
				R.color.buttom_bar_bg));

		setViewsVisible( View.GONE, View.GONE, View.GONE, View.VISIBLE);
		flag=8;
		setFlag();
		ll_share.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));

		
	
	}
	  /**
	   * Keeps str equal to the trimmed editor text after each edit, including the setText calls in
	   * setCommentContentText, clear and clearCommentContent.
	   */
	  private TextWatcher watcher = new TextWatcher(){  
          
	        @Override  
	        public void afterTextChanged(Editable s) {  
	        str=	et_comment.getText().toString().trim();
	        }  
	  
	        @Override  
	        public void beforeTextChanged(CharSequence s,int start ,  
	                int count, int after) {  
	            
	        }  
	  
	      @Override  
	        public void onTextChanged(CharSequence s, int start, int before,  
	                int count) {  
	            
	            
	        }  
	    };
	    /**
	     * Returns to the default state. The keyboard is hidden in either case, since setkeybord
	     * opens it only when num is 1.
	     */
	    public void setkeyDown(){
	    	
			ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			//修改LL的背景回复之前，
			ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_default_bg));
			
			setViewsVisible( View.VISIBLE, View.GONE, View.GONE, View.GONE);
			flag=0;
			setFlag();
			// isActive is only logged; the keyboard is hidden in both branches.
			InputMethodManager imm  = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
			boolean isOpen=imm.isActive();
			System.out.println(isOpen+"------------"+num);
			// With num 1, lay_input is not set here, but setViewsVisible above already made it
			// VISIBLE, so both branches end with the input strip shown and the editor gone.
			if(num==1){
				imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
				line1.setVisibility(View.VISIBLE);
				ll_comment.setVisibility(View.GONE);
			}else{
			imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
			lay_input.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			ll_comment.setVisibility(View.GONE);
			}
		}
	/**
	 * The third argument controls ll_setting and the fourth ll_share, the reverse of
	 * BottomBarView's order. The function argument drives both lay_input and line1.
	 */
	public void setViewsVisible( int function, int comment,
			int setting, int share) {
		lay_input.setVisibility(function);
		line1.setVisibility(function);
		ll_comment.setVisibility(comment);
		ll_setting.setVisibility(setting);
		ll_share.setVisibility(share);
		// VISIBLE resets flag to 0 and collapses the bar to wrap content with the default
		// background. Any other value sets flag to 8 and leaves the size and background to the
		// caller.
		if(function==View.VISIBLE){
			flag=0;
			setFlag();
			ll_comment_bar.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// 修改LL的背景回复之前，
			ll_comment_bar.setBackgroundColor(mContext.getResources().getColor(
					R.color.buttom_bar_default_bg));
		}else{
			flag=8;
			setFlag();
		}
	}

	public void setViewBg(int color) {
		ll_comment_bar.setBackgroundColor(color);

	}

	public void setOnCommentSubmitClickListener(OnClickListener listener) {
		iv_comment_submit.setOnClickListener(listener);
	}
	/**
	 * A view keeps one click listener, so this replaces the cancel handling in onClick.
	 */
	public void setOnCommentCancelClickListener(OnClickListener listener){
		iv_comment_cancel.setOnClickListener(listener);
	}
	public void setOnEdt_input(OnClickListener listener) {
		edt_input.setOnClickListener(listener);
	}

	/**
	 * Trims surrounding whitespace, so an editor holding only spaces yields an empty string.
	 */
	public String getCommentContent() {
		return et_comment.getText().toString().trim();
	}

	/**
	 * Also empties the placeholder strip's text and restores the default hint, which
	 * setCommentContent may have replaced.
	 */
	public void clearCommentContent() {
		et_comment.setText("");
		edt_input.setText("");
		et_comment.setHint("说点什么吧...");

	}
	/**
	 * Empties only the editor; the current hint and the placeholder text are kept.
	 */
	public void clear(){
		et_comment.setText("");
	}
	public void setCommentContentText(String str){
		et_comment.setText(str);
	}
	/**
	 * Sets the hint, not the text; setCommentContentText sets the text.
	 */
	public void setCommentContent(String str){
		et_comment.setHint(str);
	}

	public void setOnFontSizeConfrimClickListener(OnClickListener listener) {
		tv_font_size_confirm.setOnClickListener(listener);
	}
	/**
	 * Replaces the internal handler that collapses the bar through setkeyDown.
	 */
	public void setLl_comment_bar(OnClickListener listener){
		ll_comment_bar.setOnClickListener(listener);
	}
	public void setOnNightModeCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		tb_night_mode.setOnCheckedChangeListener(listener);
	}

	public void setOnFontSizeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		rb_font_size.setOnSeekBarChangeListener(listener);
	}
	/**
	 * 
	 * 设置分享里面各按钮
	 * @param listener
	 */
	public void setOnShareQQClickListener(OnClickListener listener) {
		ll_share_qq.setOnClickListener(listener);
	}

	public void setOnShareFriendClickListener(OnClickListener listener) {
		ll_share_friend.setOnClickListener(listener);
	}

	public void setOnShareweixinClickListener(OnClickListener listener) {
		ll_share_weixin.setOnClickListener(listener);
	}

	public void setOnShareSinaClickListener(OnClickListener listener) {
		ll_share_sina.setOnClickListener(listener);
	}

	public void setOnRenRenClickListener(OnClickListener listener) {
		ll_share_renren.setOnClickListener(listener);
	}

	/**
	 * Only 1 is tested, in setkeybord and setkeyDown; any other value opens the editor without
	 * touching the keyboard.
	 */
	public void setNum(int num) {
		this.num = num;
		System.out.println("num的值:" + num);
	}

	/**
	 * Returns true only while flag is 0, meaning the input strip is showing; it changes nothing.
	 */
	public boolean setFlag() {
		return flag==0;
	}
}

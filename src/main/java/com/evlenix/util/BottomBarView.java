/*
 * Builds a bottom bar from view_bottom_bar that switches among four panels: a function row, a
 * comment box, a share sheet and a settings sheet with a night-mode toggle and a font-size slider.
 * onClick sends taps on the bar's own controls to setViewsVisible, which sets each panel's
 * visibility as asked. When the function row is shown, it also shrinks the bar to wrap its content
 * with the default background; the onClick cases that open another panel first stretch the bar to
 * fill its parent. The shared flag field is 0 while the function row is up and 8 otherwise, and
 * setFlag reports which. The host attaches its own handlers for submit, collection, the share
 * targets and the settings through the setOn... methods, and setNum decides whether opening the
 * comment box also toggles the soft keyboard.
 */
package com.evlenix.util;

import android.content.Context;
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

public class BottomBarView extends RelativeLayout implements View.OnClickListener{
	private ToggleButton tb_night_mode;
	private SeekBar rb_font_size;
	private TextView tv_font_size_confirm;
	private Context mContext;
	private LinearLayout ll_view_bar,ll_functions,ll_comment;
	private ImageView iv_collection,iv_share,iv_setting,iv_comment_submit;
	private ImageView iv_comment_cancel,iv_comment1;
	private TextView iv_comment;
	private EditText et_comment;
	private LinearLayout ll_share,ll_share_qq,ll_share_weixin,ll_share_friend,ll_share_renren,ll_share_sina;
	private LinearLayout ll_setting;
	private TextView tv_share_cancel;
	/*图片内评论的控件*/
	private ImageView pinglun;
	private TextView reping;
	private TextView iv_comment_cancel_new,iv_comment_submit_new;
	private View view;
	/**
	 * Defaults to 0 and is written only through setNum; with 0 the comment box opens without
	 * touching the keyboard.
	 */
	private int num;
	/**
	 * 0 while the function row is visible and 8 while any other panel is; written by onClick,
	 * setKeyDown and setViewsVisible, and read by setFlag.
	 */
	private int flag;
	/**
	 * Both constructors inflate and wire the layout at once, so the child views are looked up
	 * before any public setter can be called.
	 */
	public BottomBarView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public BottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		// Inflating with this as root attaches the layout's views to this RelativeLayout, so the
		// findViewById calls below search the inflated tree.
		view  = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_bar, this);
		ll_view_bar = (LinearLayout) findViewById(R.id.ll_view_bar);
		ll_view_bar.setOnClickListener(this);
		ll_functions = (LinearLayout) findViewById(R.id.ll_functions);
		// The function row starts hidden, whatever the layout XML says.
		ll_functions.setVisibility(view.GONE);
		iv_comment1 = (ImageView) findViewById(R.id.iv_comment1);
		iv_comment = (TextView) findViewById(R.id.iv_comment);
		iv_collection = (ImageView) findViewById(R.id.iv_collection);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		
		reping=(TextView) findViewById(R.id.reping);
		pinglun=(ImageView) findViewById(R.id.pinglun);
		// reping and pinglun are routed to onClick, but onClick has no case for their ids, so taps
		// on them reach the default branch.
		reping.setOnClickListener(this);
		pinglun.setOnClickListener(this);
		iv_comment.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		iv_comment_cancel = (ImageView) findViewById(R.id.iv_comment_cancel);
		iv_comment_cancel.setOnClickListener(this);
		iv_comment_submit = (ImageView) findViewById(R.id.iv_comment_submit);
		// iv_comment_submit gets no internal listener here; the host supplies one through
		// setOnCommentSubmitClickListener.
		et_comment = (EditText) findViewById(R.id.et_comment);
		
		iv_comment_cancel_new = (TextView) findViewById(R.id.iv_comment_cancel_new);
		iv_comment_cancel_new.setOnClickListener(this);
		iv_comment_submit_new = (TextView) findViewById(R.id.iv_comment_submit_new);
		
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
		ll_share_weixin = (LinearLayout) findViewById(R.id.ll_share_weixin);
		ll_share_friend = (LinearLayout) findViewById(R.id.ll_share_friend);
		ll_share_renren = (LinearLayout) findViewById(R.id.ll_share_renren);
		ll_share_sina = (LinearLayout) findViewById(R.id.ll_share_sina);
		tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
		tv_share_cancel.setOnClickListener(this);
		
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		tb_night_mode = (ToggleButton) findViewById(R.id.tb_night_mode);
		rb_font_size = (SeekBar) findViewById(R.id.rb_font_size);
		tv_font_size_confirm = (TextView) findViewById(R.id.tv_font_size_confirm);
		
		
		//直接设置字体大小
		int size = Config.getInstance().getFontSize(mContext);
		if(size == 14){
			//小号
			rb_font_size.setProgress(0);
		}else if(size == 16){
			//中：
			rb_font_size.setProgress(10);
		}else if(size == 18){
			//大：
			rb_font_size.setProgress(20);
		}else if(size== 20){
			//特大：
			rb_font_size.setProgress(30);
		}
		//获取当前模式：
		boolean mode = Config.getInstance().getMode(mContext);
		if(mode){
			System.out.println("夜间模式");
			tb_night_mode.setChecked(true);
		}else{
			System.out.println("普通模式");
			tb_night_mode.setChecked(false);
		}
		
	}
	//设置app模式：
	public void setMode(boolean flag){
		tb_night_mode.setChecked(flag);
	}
	/**
	 * Takes slider progress, not a font size: passing 20 matches the stored size 18 under the
	 * initView mapping. A registered seek-bar listener is called with fromUser false.
	 */
	public void setSize(int flag){
		rb_font_size.setProgress(flag);
	}
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.tv_share_cancel://隐藏分享框：
			
			// setViewsVisible repeats this layout and background change whenever its first
			// argument is VISIBLE.
			ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			//修改LL的背景回复之前，
			ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_default_bg));
			
			setViewsVisible( View.VISIBLE, View.GONE, View.GONE, View.GONE);
			flag=0;
			setFlag();
			break;
		case R.id.iv_comment_cancel://隐藏评论框
		case R.id.iv_comment_cancel_new:
		// Tapping the bar's background, or either cancel control, returns to the function row
		// through setKeyDown; any exception is printed and swallowed inside the click.
		case R.id.ll_view_bar:
		try {
	setKeyDown();
		
}catch (Exception e) {
	e.printStackTrace();
}
			
			break;
		case R.id.iv_setting://隐藏功能区
			//修改边框参数：（RelativeLayout）
			ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			//修改LL的背景：
			ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_bg));
			//隐藏
			setViewsVisible( View.GONE, View.GONE, View.GONE, View.VISIBLE);
			flag=8;
			setFlag();
			
	        // 给ll_setting布局加载动画
	        ll_setting.startAnimation(AnimationUtils.loadAnimation(mContext,
	                R.anim.push_bottom_in));
			break;
		case R.id.iv_share://显示分享框
			
			ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			//修改LL的背景：
			ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_bg));
			
			// Only the share sheet is shown; the slide-in animation starts after it becomes
			// visible.
			setViewsVisible( View.GONE, View.GONE, View.VISIBLE, View.GONE);
			flag=8;
			setFlag();
			ll_share.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
			break;
		case R.id.iv_comment:
			try {
				//修改边框的高度参数：
				ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				//修改LL的背景：
				ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_bg));
				//隐藏
				setViewsVisible( View.GONE, View.VISIBLE, View.GONE, View.GONE);
				// 给ll_comment布局加载动画
				ll_comment.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
				
				flag=8;
				setFlag();
				// With num 1, toggleSoftInput flips the keyboard's current state, so it opens if
				// hidden, and focus then moves to et_comment. The two visibility calls match what
				// setViewsVisible already set above.
				if(num==1){
					InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
					ll_comment.setVisibility(View.VISIBLE);
					ll_functions.setVisibility(view.GONE);
					et_comment.requestFocus();
					
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns to the function row. The keyboard is hidden in either case, since the comment case
	 * in onClick opens it when num is 1.
	 */
	public void setKeyDown(){
		ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		//修改LL的背景回复之前，
		ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_default_bg));
		
		setViewsVisible( View.VISIBLE, View.GONE, View.GONE, View.GONE);
		flag=0;
		setFlag();
		// isActive is only logged and does not decide whether to hide. hideSoftInputFromWindow
		// uses et_comment's window token to close the keyboard for the window that holds the
		// comment box.
		InputMethodManager imm  = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		boolean isOpen=imm.isActive();
		System.out.println(isOpen+"------------"+num);
		if(num==1){
			imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
			ll_comment.setVisibility(View.GONE);
		}else{
		imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
		ll_comment.setVisibility(View.GONE);
		}
	}
	/**
	 * 隐藏被隐藏的控件，显示要现实的控件
	 * @param function
	 * @param comment
	 * @param share
	 * @param setting
	 */
	public void setViewsVisible( int function, int comment, int share,
			int setting) {
		// Each argument is a View visibility constant applied directly to one panel, so a caller
		// can show several panels at once, or none.
		ll_functions.setVisibility(function);
		ll_comment.setVisibility(comment);
		ll_share.setVisibility(share);
		ll_setting.setVisibility(setting);
	
		
		// Only the function argument drives the bar state. VISIBLE resets flag to 0 and shrinks
		// the bar to wrap content with the default background. Any other value sets flag to 8 and
		// leaves the bar's size and background as the caller set them.
		if(function==View.VISIBLE){
			flag=0;
			setFlag();
			ll_view_bar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			//修改LL的背景回复之前，
			ll_view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.buttom_bar_default_bg));
		}else{
			flag=8;
			setFlag();
		}
	}
	/**
	 * 评论回复里面评论按钮的显示与隐藏
	 * @param v
	 */
	public void setCommentVisble(int v){
		// Affects only the comment entry button in the function row, not the comment panel.
		iv_comment.setVisibility(v);
	}
	/**
	 * onClick and setKeyDown overwrite this color with their own on the next panel change.
	 */
	public void setViewBg(int color){
		
		ll_view_bar.setBackgroundColor(color);
		
	}
	
	/**
	 * Each submit control keeps only the last listener set. This is the image button; the _new
	 * variant below is the text button.
	 */
	public void setOnCommentSubmitClickListener(OnClickListener listener) {
		iv_comment_submit.setOnClickListener(listener);
	}
	public void setOnCommentSubmitClickListener_new(OnClickListener listener){
		iv_comment_submit_new.setOnClickListener(listener);
	}
	public void setOnCollectionClickListener(OnClickListener listener) {
		iv_collection.setOnClickListener(listener);
	}
	
	/**
	 * Trims leading and trailing whitespace, so a comment of only spaces comes back as an empty
	 * string.
	 */
	public String getCommentContent(){
		return et_comment.getText().toString().trim();
	}
	
	/**
	 * Only the text is emptied; the panel and keyboard state stay as they are.
	 */
	public void clearCommentContent(){
		et_comment.setText("");
	}
	/**
	 * 设置分享里面各按钮
	 * @param listener
	 */
	public void setOnShareQQClickListener(OnClickListener listener) {
		ll_share_qq.setOnClickListener(listener);
	}

	public void setOnShareFriendClickListener(OnClickListener listener) {
		ll_share_friend.setOnClickListener(listener);
	}

	public void setOnShareWeiXinClickListener(OnClickListener listener) {
		ll_share_weixin.setOnClickListener(listener);
	}

	public void setOnShareSinaClickListener(OnClickListener listener) {
		ll_share_sina.setOnClickListener(listener);
	}

	public void setOnRenRenClickListener(OnClickListener listener) {
		ll_share_renren.setOnClickListener(listener);
	}
	
	public void setOnFontSizeConfrimClickListener(OnClickListener listener){
		tv_font_size_confirm.setOnClickListener(listener);
	}
	
	public void setOnNightModeCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		tb_night_mode.setOnCheckedChangeListener(listener);
	}

	public void setOnFontSizeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener){
		rb_font_size.setOnSeekBarChangeListener(listener);
	}
	/**
	 * Selects the keyboard handling in the comment path; only the value 1 is tested.
	 */
	public void setNum(int num){
		this.num=num;
		System.out.println("num的值:"+num);
	}
	
	/**
	 * Despite its name it changes nothing: it returns true only while flag is 0, meaning the
	 * function row is the current panel.
	 */
	public boolean setFlag(){	
		return flag==0;
	}
	/**
	 * Replaces the collection icon's image, not this view's background.
	 */
	public  void setBackground(int res){
		iv_collection.setImageResource(res);
	}
}

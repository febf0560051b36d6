/*
 * Shows one news article chosen by the "newsid" extra. It fetches the article JSON from the
 * news-info endpoint, or reads a cached copy when there is no network, then fills the comment
 * count and hot-comment list and loads the article's H5 page into a WebView, with an optional
 * video WebView above it. The fields set by that load (data, shareurl, summary, img_large, json)
 * are read later by the share handlers, the collection star, the font controls and the pinch
 * handler. Sharing uses ShareSDK Platform objects: a valid platform shares at once, otherwise
 * authorize() runs and the share tag tells handleMessage which share to finish after success.
 * Comments are posted through submitComment, and night mode and font size are stored in Config and
 * pushed into the page by calling its JavaScript functions.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.db.DBHelper;
import com.evlenix.util.CircleImageView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.ContentAdapter;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.BottomBarView;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.KeyboardLayout;
import com.evlenix.util.MyListView;
import com.evlenix.util.ScreenBrightnessTool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.view.MoreWindow;
import com.view.SettingWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//新闻内容详情    （微信朋友  新浪  腾讯qq  ，微信）
public class NewsContentActivity  extends BaseActivity implements OnClickListener, PlatformActionListener, Callback,android.view.GestureDetector.OnGestureListener{
	private LinearLayout back;
	private TextView title,reping,edt_input,ll_setting_no,tv_font_size_confirm;
	private TextView numcon,quxiao,tijiao,zhengwen_backgroud,   shareCancle, backgroundView_news,backgroundView;
	private EditText et_comment;
	private WebView webview;
	/**
	 * share holds the tag of the share target picked last: "weibo", "qq", "qq_kongjian",
	 * "w_friend", "weixin" or "renren". handleMessage reads it after an authorization succeeds, so
	 * every share path sets it before it may call authorize().
	 */
	private String wapurl,share;
	private String h5url;
	private String summary;
	private LinearLayout review_Layout;
	private ImageView iv_share,pinglun,iv_setting,iv_collection;
	private Context context;
	private String newsid,content;
	private String id;
	/**
	 * info is the whole parsed response and data is its payload. Both stay null until a load
	 * succeeds with result "1", and most handlers below reach through data.
	 */
	private ContentInfo info;
	private ContentInfo.Data data;
	private ContentAdapter adapter;
	private MyListView myList;
	private View comment;
	private LinearLayout reviewLayout;
	private CustomDialog dialog1;
	private String imei;
	private String userid;
	private String pageName;
	private View popView,view;
	private LinearLayout shareLayout,shurukuang;
	private LinearLayout ll_setting;
    /**
     * These are fetched once in onCreate. A handler that finds its platform not valid fetches it
     * again before authorize(), and handleMessage reuses whichever instance is stored here when it
     * finishes the share.
     */
    private Platform platform,platform1,platform2,platform4,platform5,platform6;
    private String img_large=null;
    private RelativeLayout ll_web,lay_input;
    private String shareurl;
    private String flash_url;
    private BottomBarView bottom1;
    /**
     * Mirrors the soft keyboard: 1 when hidden, 0 when shown. The KeyboardLayout listener keeps it
     * in step, and back handling toggles the input method only when it is 0.
     */
    private int num=1;
    private MoreWindow mMoreWindow ;
    private SettingWindow settingWindow;
    private RelativeLayout check,tv_down;
    private String URL;
	private TextView tv_click;
	private ToggleButton tb_night_mode;
	private SeekBar rb_font_size;
	/**
	 * Font size in the article's own units (14, 16, 18 or 20). It is seeded from Config in init,
	 * changed by the seek bar, saved by the confirm button, and turned into a CSS pixel size when
	 * the page finishes loading.
	 */
	private int text_size;
	private WebView viedoview;
	private String picid;
	private KeyboardLayout mainView;
	/**
	 * The raw response text, kept so the collection star can store the full JSON next to the
	 * parsed article.
	 */
	private String json;
	private GestureDetector detector;
	/**
	 * True while the article is in the collection table under type "1". isCollect sets it from the
	 * database and the star click flips it.
	 */
	private boolean isCollection;
	InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiangqing);
		ShareSDK.initSDK(this);
		pageName = getClass().getSimpleName();
		context=this;
		// The device id is sent as the imei query parameter on every article request.
		imei=BaseTools.getDeviceId(context.getApplicationContext());
		picid = getIntent().getStringExtra("picid");
		newsid=getIntent().getStringExtra("newsid");
		detector = new GestureDetector(this,this);
		// An empty user id is stored as "0". The comment submit handlers read the id again at
		// click time and treat both "" and "0" as logged out.
		userid=Config.getInstance().getUserLogin(context.getApplicationContext()).getUserid();
		if(userid.equals("")){
			userid="0";
		}
		platform=ShareSDK.getPlatform(this, QZone.NAME); // QQ空间
		platform1=ShareSDK.getPlatform(this, SinaWeibo.NAME); //新浪微博
		platform2=ShareSDK.getPlatform(this, Renren.NAME); //人人网
		platform4=ShareSDK.getPlatform(this, WechatMoments.NAME); // 微信朋友圈
        platform5 = ShareSDK.getPlatform(this, Wechat.NAME);//微信
        platform6 = ShareSDK.getPlatform(this, QQ.NAME);//QQ
        // init() must run first: initData() writes to views that init() looks up (view, mainView,
        // check, tv_down, reping). initWebView() only installs the link client, so it can come
        // last.
        init();
		initData();
		initWebView();

	}

	private void initWebView() {
		webview.setWebViewClient(new WebViewClient(){
			// Links whose first five characters are "local" are handled here instead of being
			// loaded. The part between "//" and "?" picks the page, and a "type=" marker in the
			// query starts a share.
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				if("local".equals(url.substring(0, 5))){

					String id=url.substring(url.indexOf("=")+1, url.indexOf("&"));
					if("newsinfo".equals(url.substring(url.indexOf("/") + 2, url.indexOf("?")))){
						// A newsinfo link opens a fresh copy of this activity for the linked id
						// and finishes this one, so back does not return to the old article.
						Intent intent=new Intent(NewsContentActivity.this,NewsContentActivity.class);
						intent.putExtra("newsid", id);
						startActivity(intent);
						finish();
					}else if("commentlist".equals(url.substring(url.indexOf("/") + 2, url.indexOf("?")))){
						// A commentlist link opens the comment list for the current article's
						// newsid, not for the id parsed from the link.
						Intent intent_new=new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
						intent_new.putExtra("newsid", newsid);
						startActivity(intent_new);
						finish();
					}
					// The share checks run whether or not a page name matched. Returning true
					// stops the WebView from trying to load the local URL itself.
					if(url!=null&&url.contains("type=group")){
						share = "w_friend";
						// These in-page share links read the share URL from data, not the shareurl
						// field. After a successful load both hold the same value.
						if(platform4.isValid()){
	                		ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
	                		ShareTool.share(platform4, data.getTitle(), data.getShareurl(), summary, img_large);
	                	}else{
	                		platform4=ShareSDK.getPlatform(NewsContentActivity.this, WechatMoments.NAME);
	                		authorize(platform4);
	                	}
	                	Toast.makeText(getApplicationContext(), "正在打开微信朋友圈", Toast.LENGTH_SHORT).show();
	                	return true;
                	}else if(url!=null&&url.contains("type=weibo")){
                		share = "weibo";
                		if(platform1.isValid()){
                			Intent intent = new Intent(NewsContentActivity.this, Share_sina.class);
        					intent.putExtra("title", data.getTitle());
        					intent.putExtra("wapurl",data.getShareurl());
        					intent.putExtra("summary", summary);
        					intent.putExtra("img",img_large);
        					startActivity(intent);
        					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                		}else{
                			platform1=ShareSDK.getPlatform(NewsContentActivity.this, SinaWeibo.NAME);
                			authorize(platform1);
                		}
                		Toast.makeText(getApplicationContext(), "正在打开微博", Toast.LENGTH_SHORT).show();
                		return true;
                	}else if(url!=null&&url.contains("type=qq")){
                		share = "qq";
                		if(platform6.isValid()){
        					ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
        					ShareTool.share(platform6, data.getTitle(), data.getShareurl(), summary, img_large);
        				} else {
        					platform6=ShareSDK.getPlatform(NewsContentActivity.this, QZone.NAME);
        					authorize(platform6);
        				}
        				Toast.makeText(getApplicationContext(), "正在打开腾讯QQ", Toast.LENGTH_SHORT).show();
        				return true;
                	}else if(url!=null&&url.contains("type=weixin")){
                		share = "weixin";
                		if(platform5.isValid()){//微信好友
        					ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
        					ShareTool.share(platform5, data.getTitle(), data.getShareurl(), summary, img_large);
        					
        				} else {
        					platform5=ShareSDK.getPlatform(NewsContentActivity.this, Wechat.NAME);
        					authorize(platform5);
        				}
        				
        				Toast.makeText(getApplicationContext(), "正在打开微信", Toast.LENGTH_SHORT).show();
        				return true;
                	}
				}
				// Non-local URLs, and local ones without a share type, get the default
				// WebViewClient behaviour.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
	}

	private void initData() {
		// Applies the stored night-mode backgrounds, refreshes the collection star, then loads the
		// article from the network or from the cache. The check view calls this again to retry.
		try {
			boolean mode = Config.getInstance().getMode(NewsContentActivity.this);
			if(mode) {
				view.setBackgroundResource(R.color.black);
				mainView.setBackgroundResource(R.color.color_grey1);
			} else {
				view.setBackgroundResource(R.color.white);
				mainView.setBackgroundResource(R.color.white);
			}
		boolean isNet = NetTool.checkNet(context.getApplicationContext());
		newsid=getIntent().getStringExtra("newsid");
		isCollect(newsid);
		if(isNet){
			// tv_down is the loading cover. It stays visible until the page reports 100% progress
			// or the request fails.
			check.setVisibility(View.GONE);
			tv_down.setVisibility(View.VISIBLE);
			String version = Config.getInstance().getVersionName(this);
			// The overload with a version argument does the network fetch; the app's version name
			// goes into the query.
			initData(newsid,version);
		}else{
			// With no network, the article is read from the cached JSON in TABLE_NEWS3 by newsid.
			// The online path writes that cache after each successful fetch.
			DBHelper dbheleper =new DBHelper(this);
			Cursor c = dbheleper.queryContentById(DBHelper.TABLE_NEWS3, newsid);
			// Neither network nor cache: show the check view so that tapping it retries through
			// initData().
			if(c==null||c.getCount()==0){
				//没有网络并且本地没有缓存
				if(c!=null){
					c.close();
				}
				check.setVisibility(View.VISIBLE);
			} else {
				//没网但有缓存
				//显示缓存的信息
				check.setVisibility(View.GONE);
					// Only the first matching row is used.
					if(c.moveToFirst()){
						content=c.getString(c.getColumnIndex("json"));
			            c.moveToNext();
					}
			            c.close();
			            try {
			            	json = content;
		            	if(content!=null&&!content.equals("")){
		            		info = FastJsonTools.parseObject(content, ContentInfo.class);
		            		if(info!=null){
		            			// A result of "1" means success; any other result shows the
		            			// server's error text. This branch mirrors the online parse but
		            			// has no video handling, no WebChromeClient, and it does not hide
		            			// a zero comment count.
		            			if(info.getResult().equals("1")){
									data = info.getData();
									reping.setText(data.getCommentnum());
									wapurl=data.getWapurl();
									h5url=data.getH5url();
									shareurl=data.getShareurl();
									img_large = data.getImg_large();
									summary = data.getSummary();
									Config.debug(summary+"-------------------");
									int size=Config.getInstance().getFontSize(context.getApplicationContext());
									// Every content item gets the stored font size as a string,
									// for example 16 becomes "16".
									for(int i=0;i<data.getContents().size();i++){
										data.getContents().get(i).setSize(size+"");
									}
									// The hot-comment list is judged empty by its printed form: an
									// empty list prints as "[]", so in that case the footer is
									// hidden.
									if (data.getHotcomment().toString().equals("[]")){
										reviewLayout.setVisibility(View.GONE);
									} else {
										reviewLayout.setVisibility(View.VISIBLE);
										// This local ReviewAdapter hides the adapter field, which
										// is a ContentAdapter and is assigned a few lines below.
										ReviewAdapter adapter = new ReviewAdapter(NewsContentActivity.this);
										// Hot-comment bodies are drawn at 16 sp.
										adapter.setSize(16);
										myList.setAdapter(adapter);
										adapter.setData(data.getHotcomment());
										adapter.notifyDataSetChanged();
									}
									adapter = new ContentAdapter(context, data.getContents());
									// The cached page is loaded without the WebChromeClient the
									// online path installs, so the night-mode and font JavaScript
									// is not pushed from here.
									webview.loadUrl(h5url);
         		            }else{ 
									Toast.makeText(context.getApplicationContext(), info.getError(), Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			    // The helper is closed after the cursor on both the empty and the cached branch.
			    dbheleper.close();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() {
		newsid=getIntent().getStringExtra("newsid");
		// The title bar. The back button, title, comment-count button, star, share, settings and
		// input field are all looked up inside it rather than in the whole content view.
		view = findViewById(R.id.title_xiangqing);
		bottom1=(BottomBarView) findViewById(R.id.bottom1);
		bottom1.setNum(num);
		// Passing GONE four times collapses every bottom-bar panel. The same call is used across
		// the activity to close the bar before navigating or sharing.
		bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
		check=(RelativeLayout) findViewById(R.id.check);
		tv_down=(RelativeLayout) findViewById(R.id.tv_down);
		// The hot-comment list and its container come from a footer layout inflated on its own,
		// not from the activity's content view.
		comment=LayoutInflater.from(this).inflate(R.layout.news_footview, null);
		reviewLayout=(LinearLayout) comment.findViewById(R.id.content_foot);
    	myList=(MyListView) comment.findViewById(R.id.news_xiangqing_foot);
		back=(LinearLayout) view.findViewById(R.id.back);
		title=(TextView) view.findViewById(R.id.title_name);
		numcon=(TextView) view.findViewById(R.id.right);
		reping=(TextView) findViewById(R.id.reping_title_pinglun);
		pinglun=(ImageView) findViewById(R.id.iv_discuss);
		iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
		iv_share = (ImageView) view.findViewById(R.id.iv_share);
		iv_setting=(ImageView) view.findViewById(R.id.iv_setting);
		edt_input=(TextView) view.findViewById(R.id.edt_input);
		popView=(View) findViewById(R.id.pop_layout);
		// popView is the overlay comment editor with its own cancel and submit buttons. It is
		// shown by edt_input and hidden by cancel, by a tap on its background, or by a successful
		// post.
		shurukuang=(LinearLayout) popView.findViewById(R.id.review_layout);
		zhengwen_backgroud=(TextView) popView.findViewById(R.id.zhengwen_backgroud);
		quxiao=(TextView) popView.findViewById(R.id.iv_comment_cancel_new);
		tijiao=(TextView) popView.findViewById(R.id.iv_comment_submit_new);
		et_comment=(EditText) popView.findViewById(R.id.et_comment);
		shareLayout = (LinearLayout)findViewById(R.id.ll_share);
		shareCancle = (TextView)findViewById(R.id.sharecancel);
		backgroundView_news = (TextView)findViewById(R.id.backgroud_news);
		backgroundView = (TextView)findViewById(R.id.backgroud);
		review_Layout=(LinearLayout) findViewById(R.id.review_layout);
		ll_setting=(LinearLayout) findViewById(R.id.ll_setting);
		ll_setting_no=(TextView) findViewById(R.id.backgroud_news_setting);
		tb_night_mode=(ToggleButton) findViewById(R.id.tb_night_mode);
		rb_font_size=(SeekBar) findViewById(R.id.rb_font_size);
		tv_font_size_confirm=(TextView) findViewById(R.id.tv_font_size_confirm);
		lay_input=(RelativeLayout) findViewById(R.id.lay_input);
		lay_input.setVisibility(View.GONE);
		viedoview=(WebView) findViewById(R.id.viedoview);
		// Later setter calls replace earlier ones, so the video page ends up with JavaScript,
		// auto-opened windows, file access, wide viewport and the NARROW_COLUMNS layout.
		WebSettings weSettings = viedoview.getSettings(); 
		weSettings.setJavaScriptEnabled(true);//Set whether the WebView's JavaScript is enabled. 
		weSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        weSettings.setAllowFileAccess(true);//Enables or disables file access within WebView. 
        weSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN); 
        weSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        weSettings.setUseWideViewPort(true); 	 
        weSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS); 	 
        weSettings.setUseWideViewPort(true); 
		viedoview.setDrawingCacheEnabled(true);
		ll_web=(RelativeLayout) findViewById(R.id.ll_web);
		tv_click=(TextView) findViewById(R.id.tv_click);
		// Toggles the video between full screen and inline. The current orientation decides the
		// direction, and the container height is changed to match.
		tv_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
					// In landscape the video container fills the height.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					android.view.ViewGroup.LayoutParams lp = ll_web.getLayoutParams();  
				    	lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;    
				    	ll_web.setLayoutParams(lp); 
				}else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// Going back to portrait restores the inline video height. The same reset is
					// done when back is pressed in landscape.
					RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) ll_web.getLayoutParams();
					//单位：dp
					linearParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
					ll_web.setLayoutParams(linearParams);
				}
			}
		});
		webview =(WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings(); 
		// JavaScript must be on for the javascript:changeMode and javascript:changeFontSize calls
		// that the page receives later.
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//Enables or disables file access within WebView. 
        webview.setDrawingCacheEnabled(true);
		title.setText("热点");
		text_size=Config.getInstance().getFontSize(this);
		mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			   @Override
			   public void onKeyBoardStateChange(int state) {
			    // KeyboardLayout reports -2 when the keyboard closes and -3 when it opens. num
			    // copies that state into the bottom bar.
			    switch (state) {
			    case -2://软键盘收起
			    	num=1;
			    	bottom1.setNum(num);
			     break;
			    case -3://软键盘弹出
			    	num=0;
			    	bottom1.setNum(num);
			    	break;
			    }
			   }
			  });
		// A View keeps only one click listener. iv_collection, iv_share, iv_setting and edt_input
		// get their own listeners further down, which replace these, so the activity's onClick
		// only handles back and right.
		iv_collection.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		edt_input.setOnClickListener(this);
		back.setOnClickListener(this);
		numcon.setOnClickListener(this);
		// Tapping any hot comment opens the full comment list with request code 0, which
		// onActivityResult handles.
		myList.setOnItemClickListener(new OnItemClickListener(){
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           	try {
           		bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
				Intent intent=new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
				intent.putExtra("newsid", newsid);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
           		
		   }
       });	
		// Posts the bottom bar's text with an empty comment id. Whitespace-only text is rejected,
		// and the login state is read again at click time, so a login finished since onCreate is
		// seen.
		bottom1.setOnCommentSubmitClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String info = bottom1.getCommentContent();
					if (info.trim().equals("")) {
						Toast.makeText(NewsContentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						userid = Config.getInstance().getUserLogin(NewsContentActivity.this).getUserid();
						if (userid.equals("") || userid.equals("0")) {
							Intent intent = new Intent(NewsContentActivity.this,LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						} else {
							submitComment(newsid, info,"",Config.getInstance().getUserLogin(context.getApplicationContext()).getToken());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only this confirm button writes text_size to Config. Moving the seek bar alone changes
		// the in-memory size.
		bottom1.setOnFontSizeConfrimClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					Config.getInstance().setFont(NewsContentActivity.this, text_size);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Besides saving the mode, this switches screen brightness: night turns auto brightness
		// off and sets level 25, day turns it back on and sets 130. Both levels are also saved to
		// system settings through the content resolver.
		bottom1.setOnNightModeCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if(isChecked) {
						System.out.println("夜间模式");
						Config.getInstance().setMode(NewsContentActivity.this, true);
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if(flag) {
							ScreenBrightnessTool.stopAutoBrightness(NewsContentActivity.this);
						}
						System.out.println(ScreenBrightnessTool.getScreenBrightness(NewsContentActivity.this));
						ScreenBrightnessTool.setBrightness(NewsContentActivity.this,25);
						ScreenBrightnessTool.saveBrightness(getContentResolver(), 25);
						
					} else {
						System.out.println("普通模式");
						Config.getInstance().setMode(NewsContentActivity.this, false);					
						boolean flag = ScreenBrightnessTool.isAutoBrightness(getContentResolver());
						if(!flag) {
							ScreenBrightnessTool.startAutoBrightness(NewsContentActivity.this);
						}
						System.out.println(ScreenBrightnessTool.getScreenBrightness(NewsContentActivity.this));
						ScreenBrightnessTool.setBrightness(NewsContentActivity.this,130);
						ScreenBrightnessTool.saveBrightness(getContentResolver(), 130);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The "renren" tag lets handleMessage open Share_renren once authorization succeeds. The
		// validity check here is made on the platform field before it is replaced.
		bottom1.setOnRenRenClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "renren";
					if(platform.isValid()){
						Intent intent = new Intent(NewsContentActivity.this, Share_renren.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("wapurl",shareurl);
						intent.putExtra("summary", summary);
						intent.putExtra("img", img_large);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else{
						platform=ShareSDK.getPlatform(NewsContentActivity.this, Renren.NAME);
						authorize(platform);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		bottom1.setOnShareSinaClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weibo";
					if(platform1.isValid()){
						ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
						// The Sina share from the bottom bar adds a fixed hashtag to the summary;
						// the other Sina paths pass the summary unchanged.
						ShareTool.share(platform1, data.getTitle(), shareurl, summary+"#战略军事#", img_large);
					}else{
						platform1=ShareSDK.getPlatform(NewsContentActivity.this,SinaWeibo.NAME);
						authorize(platform1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		bottom1.setOnShareFriendClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "w_friend";
					if(platform4.isValid()){//微信朋友
						ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform4, data.getTitle(), shareurl, summary, img_large);
						
					} else {
						platform4=ShareSDK.getPlatform(NewsContentActivity.this, WechatMoments.NAME);
						authorize(platform4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		bottom1.setOnShareWeiXinClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "weixin";
					if(platform5.isValid()){//微信好友
						ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform5, data.getTitle(), shareurl, summary, img_large);
					} else {
						platform5=ShareSDK.getPlatform(NewsContentActivity.this, Wechat.NAME);
						authorize(platform5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		bottom1.setOnShareQQClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					share = "qq_kongjian";
					if(platform.isValid()){
						ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform, data.getTitle(), shareurl, summary, img_large);
							
					} else {
						platform=ShareSDK.getPlatform(NewsContentActivity.this, QZone.NAME);
						authorize(platform);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		bottom1.setOnFontSizeSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// Buckets snap the bar to fixed stops: 0-4 gives 14 at 0, 5-14 gives 16 at 10,
					// 15-24 gives 18 at 20, 25-30 gives 20 at 30. setProgress re-enters this
					// callback with the snapped value. That value lands in its own bucket, so only
					// one extra call follows.
					if(progress>=0&&progress<5) {
						text_size = 14;
						seekBar.setProgress(0);
					} else if(progress>=5&&progress<15) {
						text_size = 16;
						seekBar.setProgress(10);
					} else if(progress>=15&&progress<25) {
						text_size = 18;
						seekBar.setProgress(20);
					} else if(progress>=25&&progress<=30) {
						text_size = 20;
						seekBar.setProgress(30);
					}
					// Only the first content item takes the new size before the adapter refresh.
					// The page's own font is not changed by the seek bar.
					data.getContents().get(0).setSize(text_size+"");
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		// Hides the settings panel before showing the share window, so the two never show at once.
		iv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_setting.setVisibility(View.GONE);
				showMoreWindow(v);
			}

		});
		
		// A tap on the dimmed background closes the comment overlay, the share panel and the
		// settings panel together.
		backgroundView_news.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			popView.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			ll_setting.setVisibility(View.GONE);

			}
		});

		// The comment count, the comment icon and a hot-comment tap all open the comment list with
		// request code 0.
		reping.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
		Intent intent=new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
		intent.putExtra("newsid", newsid);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		});
		
		edt_input.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shows the overlay editor, toggles the soft keyboard open and hides the title bar.
			// Cancel, a background tap and a successful post undo all three.
			popView.setVisibility(View.VISIBLE);
			shurukuang.setVisibility(View.VISIBLE);
			setkeybord();
			view.setVisibility(View.GONE);
			}
		});

		zhengwen_backgroud.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			// setKey() toggles the keyboard closed before the overlay is hidden.
			setKey();
			popView.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			}
		});

		quxiao.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			setKey();
			popView.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			}
		});
		
		tijiao.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String str = et_comment.getText().toString().trim();
				if(str.trim().equals("")){
					Toast.makeText(NewsContentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					userid = Config.getInstance().getUserLogin(NewsContentActivity.this).getUserid();
					if (userid.equals("")||userid.equals("0")) {
						Intent intent = new Intent(NewsContentActivity.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						// The overlay passes the comment id stored in MyApplycation.commid, while
						// the bottom bar always passes an empty id.
						submitComment(newsid,str,MyApplycation.commid,Config.getInstance().getUserLogin(NewsContentActivity.this).getToken());
					}
				}
			}
		});
		
		pinglun.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
			intent.putExtra("newsid", newsid);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		iv_setting.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			shareLayout.setVisibility(View.GONE);
			showSettingWindow(v);
			
			}
		});
		
		ll_setting_no.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			ll_setting.setVisibility(View.GONE);
			}
		});
		
		// Removing deletes the row for (newsid, "1"). Adding needs a loaded article and stores the
		// parsed data, the raw json and today's date from getSaveTime. Before a load the user is
		// told to wait.
		iv_collection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(isCollection) {
						isCollection = false;
						DBHelper helper = new DBHelper(NewsContentActivity.this);
						helper.deleteCollect(newsid, "1");
						helper.close();
						iv_collection.setImageResource(R.drawable.hot_shoucang);
						Toast.makeText(NewsContentActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
					} else {
						if(data != null && !data.equals("")) {
							isCollection = true;
							DBHelper helper = new DBHelper(NewsContentActivity.this);
							String saveTime = getSaveTime();
							helper.insertCollectArticle(data, json, saveTime);
							helper.close();
							iv_collection.setImageResource(R.drawable.shoucang02_new);
							Toast.makeText(NewsContentActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(NewsContentActivity.this, "请等待文章显示后收藏", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The check view is shown only when there is neither network nor cache; tapping it runs
		// the whole load again.
		check.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					initData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
   //软键盘显示
   public void setkeybord() {
	
	// toggleSoftInput flips the keyboard rather than forcing a state, so this "show" call and
	// setKey's "hide" call are the same request. Each relies on being called when the keyboard is
	// in the opposite state.
	try {
		InputMethodManager ims = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	} catch (Exception e) {
		e.printStackTrace();
	}
   
  }
	 
 //软键盘显示的收起 
 public void setKey() {
	// Uses the activity's own system service, while setkeybord goes through the saved context;
	// both reach the same InputMethodManager.
	InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
}
	//设置 窗口显示
	private CompoundButton.OnCheckedChangeListener checkedChange = new OnCheckedChangeListener() {
		// The settings window's night toggle saves the mode, calls the page's changeMode with 1 or
		// 0, refreshes the window, swaps the title and root backgrounds, and recolors the first
		// content item. Brightness is not touched here.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if(isChecked) {
						Config.getInstance().setMode(NewsContentActivity.this, true);
						webview.loadUrl("javascript:changeMode(1)");
						settingWindow.getMode1();
						view.setBackgroundResource(R.color.black);
						mainView.setBackgroundResource(R.color.color_grey1);
						data.getContents().get(0).setText_color(0xBBBBBBBB);
						adapter.notifyDataSetChanged();
					} else {
						Config.getInstance().setMode(NewsContentActivity.this, false);
						webview.loadUrl("javascript:changeMode(0)");
						settingWindow.getMode1();
						view.setBackgroundResource(R.color.white);
						mainView.setBackgroundResource(R.color.white);
						data.getContents().get(0).setText_color(getResources().getColor(R.color.newscolor));
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
	//字体显示
	private OnClickListener itemsOnClick_setting = new OnClickListener() {
		// Each size button saves a size in the first content item and sends the page a pixel size:
		// 20 gives "25px", 16 gives "20px" and 14 gives "16px". Size 18, which the seek bar can
		// pick, has no entry in this mapping or in the page-load mapping.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ziti_da:
				settingWindow.setTextColor(20);
					data.getContents().get(0).setSize("20");
					webview.loadUrl("javascript:changeFontSize(\"25px\")");
				break;
			case R.id.ziti_zhong:
				settingWindow.setTextColor(16);
					data.getContents().get(0).setSize("16");
					webview.loadUrl("javascript:changeFontSize(\"20px\")");
				break;
			case R.id.ziti_xiao:
				settingWindow.setTextColor(14);
					data.getContents().get(0).setSize("14");
					webview.loadUrl("javascript:changeFontSize(\"16px\")");
				break;
			default:
				break;	
			}
		}
	};
						
	//分享窗口点击事件
	private OnClickListener itemsOnClick_more = new OnClickListener() { 
			// Each share entry collapses the bottom bar, sets the share tag, then shares or
			// authorizes. dismiss() sits outside the try block, so the window closes even when the
			// share throws.
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.more_window_local://微信

					try {
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						share = "weixin";
						if(platform5.isValid()){//微信好友
							ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
							ShareTool.share(platform5, data.getTitle(), shareurl,summary, img_large);
							
						} else {
							platform5=ShareSDK.getPlatform(NewsContentActivity.this, Wechat.NAME);
							authorize(platform5);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMoreWindow.dismiss();
					break;
				case R.id.more_window_online://微信朋友圈
					try {
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						share = "w_friend";
						if(platform4.isValid()){
							ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
							ShareTool.share(platform4, data.getTitle(), shareurl, summary, img_large);
							
						} else {
							platform4=ShareSDK.getPlatform(NewsContentActivity.this, WechatMoments.NAME);
							authorize(platform4);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMoreWindow.dismiss();
					break;
				case R.id.more_window_delete://qq
					try {
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						share = "qq";
						if(platform6.isValid()){
							ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
							ShareTool.share(platform6, data.getTitle(), shareurl, summary, img_large);
						} else {
							ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
							ShareTool.share(platform6, data.getTitle(), shareurl, summary, img_large);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMoreWindow.dismiss();
					break;
				case R.id.more_window_collect://qq空间
					try {
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						share = "qq_kongjian";
						if(platform.isValid()){
							ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
							ShareTool.share(platform, data.getTitle(), shareurl, summary, img_large);
								
						} else {
							platform=ShareSDK.getPlatform(NewsContentActivity.this, QZone.NAME);
							authorize(platform);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMoreWindow.dismiss();
					break;
				case R.id.more_window_auto://新浪微博
					try {
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						share = "weibo";
						if(platform1.isValid()){
							Intent intent = new Intent(NewsContentActivity.this, Share_sina.class);
							intent.putExtra("title", data.getTitle());
							intent.putExtra("wapurl",shareurl);
							intent.putExtra("summary", summary);
							intent.putExtra("img",img_large);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}else{
							platform1=ShareSDK.getPlatform(NewsContentActivity.this, SinaWeibo.NAME);
							authorize(platform1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMoreWindow.dismiss();
					break;
				// The success toast is shown before the copy runs, and nothing happens when there
				// is no share URL.
				case R.id.more_window_external://复制
					if(shareurl!=null){
						Toast.makeText(NewsContentActivity.this, "复制成功",Toast.LENGTH_SHORT).show();
						copy(shareurl, NewsContentActivity.this);
					}
					mMoreWindow.dismiss();
					break;
				default:
					break;
				}
			}
	};
		/**
		 * nLenStart is the distance between two fingers when the second one touches down. It is
		 * compared with the distance when a finger lifts to decide between a larger and a smaller
		 * font.
		 */
		double nLenStart=0;
		
	private void showSettingWindow(View view) {
	// Each window is built once and reused. Every show call passes the listeners again.
	if (settingWindow == null) {
		settingWindow = new SettingWindow(this);
		settingWindow.init();
		}
	settingWindow.showSettingWindow(view,checkedChange,itemsOnClick_setting);
	}
				
	private void showMoreWindow(View view) {
		if (mMoreWindow == null) { 
			mMoreWindow = new MoreWindow(this); 
			mMoreWindow.init(); 
			}
		mMoreWindow.showMoreWindow(view,100,itemsOnClick_more); 
	}
			
	/**
	 * 复制内容到剪切板
	 * @param content
	 * @param context 
	 */
	public static void copy(String content, Context context) {
		// The content is trimmed before it is copied, so it must not be null; the only caller
		// checks shareurl first.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	/**
	 * 获取剪切板的内容
	 * @param context
	 * @return
	 */
	public static String paste(Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		return cmb.getText().toString().trim();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				try {
						// num is 0 only while the keyboard is up, so the toggle here closes it
						// rather than opening it.
						if(num==0){
							InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.right:
				try {
					bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
					Intent intent=new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
					intent.putExtra("newsid", newsid);
					startActivityForResult(intent,0);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onBackPressed() {
			if((!bottom1.setFlag())){
				bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
			}else{
					if(num==0){
						InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing uses the same pageName for start and end, so onResume and onPause must stay
		// paired.
		MobclickAgent.onPageStart(pageName); 
		MobclickAgent.onResume(this);  
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName); 
		MobclickAgent.onPause(this);
	}

	private void initData(String id,String version){
		// The request has the form url_newsinfo + "?newsid=42&version=<version name>&imei=<device
		// id>&channel=yingyongbao".
		HttpUtil.get(Tool.url_newsinfo +"?newsid="+id+"&version="+version+"&imei="+imei+"&channel=yingyongbao", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// The raw text is kept before any checks, so json holds the latest response
					// even when its result is not "1".
					json = content;
					if(content!=null&&!content.equals("")){
						info = FastJsonTools.parseObject(content, ContentInfo.class);
						if(info!=null){
							if(info.getResult().equals("1")){
								// On success the old cached row for this id is deleted and the
								// fresh response is stored, for the offline branch of initData()
								// to read.
								DBHelper dbheleper =new DBHelper(NewsContentActivity.this);
								dbheleper.delContentById(DBHelper.TABLE_NEWS3, id);
								dbheleper.close();
								DBHelper dbheleper1 =new DBHelper(NewsContentActivity.this);
								dbheleper1.insertContent(id, content);
								dbheleper1.close();
								data = info.getData();
								// A comment count of "0" hides the count label; any other value is
								// shown as given.
								if(!data.getCommentnum().equals("0")){
									reping.setText(data.getCommentnum());
	             					reping.setVisibility(View.VISIBLE);
								} else {
									reping.setVisibility(View.GONE);
								}
								wapurl=data.getWapurl();
								h5url=data.getH5url();
								shareurl=data.getShareurl();
								img_large = data.getImg_large();
								summary = data.getSummary();
								flash_url = data.getFlash_url();
								// A non-empty flash_url loads the video into the second WebView
								// and shows its container. On a network that is not Wi-Fi a
								// data-usage dialog is shown as well.
								if(flash_url!=null&&!flash_url.equals("")){
									viedoview.loadUrl(flash_url);
									ll_web.setVisibility(View.VISIBLE);
									boolean wifi = Utils.isWifi(context.getApplicationContext());
									if(!wifi) {
										showWifiDialog();
									}
								}else{
									ll_web.setVisibility(View.GONE);
								}
								Config.debug(summary+"-------------------");
								int size=Config.getInstance().getFontSize(context.getApplicationContext());
								// Every content item gets the stored font size, the same as in the
								// offline branch.
								for(int i=0;i<data.getContents().size();i++){
									data.getContents().get(i).setSize(size+"");
								}
								Config.debug(data.getHotcomment()+"wwwwwwwwwwwwwwwwwwwwwwww");
								if (data.getHotcomment().toString().equals("[]")){
									reviewLayout.setVisibility(View.GONE);
								} else {
									reviewLayout.setVisibility(View.VISIBLE);
									ReviewAdapter adapter = new ReviewAdapter(NewsContentActivity.this);
									adapter.setSize(16);
									myList.setAdapter(adapter);
									adapter.setData(data.getHotcomment());
									System.out.print("55555"+data.getHotcomment());
									adapter.notifyDataSetChanged();
								}
				         		webview.loadUrl(h5url);
				         		 // At 100% progress the page can take script calls. The loading
				         		 // cover is removed, and the stored night mode and the current
				         		 // text_size are pushed into the page with the same pixel mapping
				         		 // as the settings window.
				         		 webview.setWebChromeClient(new WebChromeClient(){
				         	            public void onProgressChanged(WebView view, int progress) {
				         	              if (progress == 100) {
				         	            	tv_down.setVisibility(View.GONE);
				         	            	//  是 否 设 置 为 夜 模 式  
				         	            	boolean mode = Config.getInstance().getMode(NewsContentActivity.this);
				         	            	if(mode) {
				         	            		webview.loadUrl("javascript:changeMode(1)");
				         	            	} else {
				         	            		webview.loadUrl("javascript:changeMode(0)");
				         	            	}
				         	            	//设 置 字 体 大 小 
				         	            	if(text_size==20) {
				         	            		webview.loadUrl("javascript:changeFontSize(\"25px\")");
				         	            	} else if(text_size==16) {
				         	            		webview.loadUrl("javascript:changeFontSize(\"20px\")");
				         	            	} else if(text_size==14) {
				         	            		webview.loadUrl("javascript:changeFontSize(\"16px\")");
				         	            	}
				         	              }
				         	            }
				         	          });
				         		URL = wapurl;
             		}else{
								Toast.makeText(context.getApplicationContext(), info.getError(), Toast.LENGTH_SHORT).show();
							}
						}
					}else{ 
						Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				tv_down.setVisibility(View.GONE);
				Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Warns that playing uses mobile data. Both buttons only close the dialog.
	 */
	private void showWifiDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
		builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
if (keyCode == KeyEvent.KEYCODE_BACK
&& event.getRepeatCount() == 0) {
//两个if判断在全屏和非全屏下分别重写了返回键
if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) ll_web.getLayoutParams();
//单位：dp
linearParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
ll_web.setLayoutParams(linearParams);
return false;
}else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
onBackPressed();

return false;
}
}
return false;
}
private void submitComment(String newsid, String content, String commentid, String token) {
	// The post carries newsid, the current userid, mod "1", the text, the quoted comment id (empty
	// from the bottom bar) and the login token.
	RequestParams requestParams = new RequestParams();
	requestParams.put("newsid", newsid);
	requestParams.put("userid", userid);
	requestParams.put("mod", "1");
	requestParams.put("content", content);
	requestParams.put("commentid", commentid);
	requestParams.put("token", token);
	HttpUtil.post(Tool.url_news_comment, requestParams, new AsyncHttpResponseHandler() {
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				System.out.println(content);
				if(content != null && !content.equals("")) {
				SuccessInfo successInfo = FastJsonTools.parseObject(content, SuccessInfo.class);
				if(successInfo != null) {
					// A result of "1" clears both inputs, collapses the bar, closes the keyboard
					// and overlay and shows the title bar again. After 1000 ms it opens the
					// comment list with request code 0; any other result shows the server's error
					// text.
					if(successInfo.getResult().equals("1")) {
						bottom1.clearCommentContent();
						bottom1.setKeyDown();
						bottom1.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE);
						et_comment.setText("");
						setKey();
						popView.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
						Toast.makeText(NewsContentActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Intent intent = new Intent(NewsContentActivity.this,NewsPingLunActivity.class);
								intent.putExtra("newsid", NewsContentActivity.this.newsid);
								startActivityForResult(intent,0);
								overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							}
						}, 1000);
					} else {
						Toast.makeText(NewsContentActivity.this, successInfo.getError(), Toast.LENGTH_SHORT).show();
					}
				}
				} else {
					Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
}
//分享的第三方登录
	private void authorize(Platform plat) {
		// A null platform is ignored. showUser(null) starts authorization, and the outcome comes
		// back through onComplete, onError or onCancel with this activity as the listener.
		if (plat != null) {
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only user-info failures remove the stored account and post an error message; the stack
		// trace is printed for every action.
		if (action == Platform.ACTION_USER_INFOR) {
			platform.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
			
		}
		t.printStackTrace();
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
			
		}
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			
		}
	}
	
	/**
	 * These codes are used only between the three PlatformActionListener callbacks and
	 * handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
				
				}
			break;
			case MSG_AUTH_ERROR: {
				Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
				
				}
			break;
			case MSG_AUTH_COMPLETE: {
				Toast.makeText(this, "授权成功",Toast.LENGTH_SHORT).show();
				try {
					// share records which button or in-page share link started the attempt, so a
					// successful authorization can finish that same share.
					if(share.equals("weibo")){
						Intent intent = new Intent(NewsContentActivity.this, Share_sina.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("wapurl",shareurl);
						intent.putExtra("summary", summary);
						intent.putExtra("img",img_large);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else if(share.equals("qq_kongjian")){
						ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform, data.getTitle(), shareurl, summary, img_large);
					}else if(share.equals("qq")){
						ShareTool ShareTool= new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform6, data.getTitle(), shareurl, summary, img_large);
					}else if(share.equals("w_friend")){//微信朋友圈
						ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform4, data.getTitle(), shareurl, summary, img_large);
					}else if(share.equals("weixin")){
						ShareTool ShareTool = new ShareTool(NewsContentActivity.this);
						ShareTool.share(platform5, data.getTitle(), shareurl, summary, img_large);
					}else if(share.equals("renren")){
						Intent intent = new Intent(NewsContentActivity.this, Share_renren.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("wapurl",shareurl);
						intent.putExtra("summary", summary);
						intent.putExtra("img", img_large);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				}
			break;
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		// stopSDK pairs with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * Looks up (newsid, "1") in the collection table and sets isCollection, the bottom-bar
	 * background and the title-bar star to match.
	 */
	private void isCollect(String newsid) {
		try {
			DBHelper helper = new DBHelper(NewsContentActivity.this);
			boolean flag = helper.isCollect(newsid,"1");
			System.out.println(flag);
			if(flag) {
				isCollection = true;
				bottom1.setBackground(R.drawable.star);
				iv_collection.setImageResource(R.drawable.shoucang02_new);
			} else {
				isCollection = false;
				bottom1.setBackground(R.drawable.collection_icon);
				iv_collection.setImageResource(R.drawable.hot_shoucang);
			}
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				try {
					newsid=getIntent().getStringExtra("newsid");
					
					if(this.data != null) {
						int size=Config.getInstance().getFontSize(context.getApplicationContext());
						// This is the reverse of the seek-bar buckets, so the bar's thumb sits at
						// the stop for the saved size.
						if(size == 14) {
							//14  0
							bottom1.setSize(0);
						} else if(size == 16) {
							//16  10
							bottom1.setSize(10);
						} else if(size == 18) {
							//18  20
							bottom1.setSize(20);
						} else if(size == 20) {
							//20  30
							bottom1.setSize(30);
						}
						for(int i=0;i<this.data.getContents().size();i++){
							this.data.getContents().get(i).setSize( size+"");
						}
						adapter.notifyDataSetChanged();
						boolean mode = Config.getInstance().getMode(context.getApplicationContext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * None of the GestureDetector callbacks act or consume events; they all do nothing or return
	 * false. Pinch resizing is done by hand in dispatchTouchEvent.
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	//双指缩放调整字体大小
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
    {
		// Runs for every touch before any child view sees it, so the pinch check works over the
		// WebView as well.
		if(bottom1.setFlag())
			detector.onTouchEvent(event);
    	detector.onTouchEvent(event);
        int nCnt = event.getPointerCount();
        switch(event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            break;
 
        // When the second finger lands, the start distance is recorded. Fingers at (100,200) and
        // (400,600) give xlen 300 and ylen 400, so nLenStart becomes 500.
        case MotionEvent.ACTION_POINTER_DOWN:
        if( 2 == nCnt )
        {
            for (int i = 0; i < nCnt; i++){
                float x = event.getX(i);
                float y = event.getY(i);
                Point pt = new Point( (int)x,(int)y );
            }
                
        // The coordinates are cut to int before subtracting, so the distance is measured in whole
        // pixels.
        int xlen = Math.abs( (int)event.getX(0) -  (int)event.getX(1) );
        int ylen = Math.abs( (int)event.getY(0) -  (int)event.getY(1) );
        nLenStart= Math.sqrt( (double)xlen*xlen + (double)ylen*ylen );
     }
    break;         
        case MotionEvent.ACTION_UP:
            break;
        // When one of two fingers lifts and an article is loaded, the end distance is compared
        // with nLenStart. For example, 500 growing to 650 counts as spread.
        case MotionEvent.ACTION_POINTER_UP:
            if( 2 == nCnt && data != null )
                {
                for( int i = 0; i < nCnt; i++ ){
                    float x = event.getX(i);
                    float y = event.getY(i);
                    Point pt = new Point( (int)x, (int)y );
                }
                        
                int xlen = Math.abs( (int)event.getX(0) -  (int)event.getX(1) );
                int ylen = Math.abs( (int)event.getY(0) -  (int)event.getY(1) );
                double nLenEnd= Math.sqrt( (double)xlen*xlen + (double)ylen*ylen );
                // Spreading steps the first item's size up: 14 to 16, then 16 to 20. Pinching
                // steps it down: 20 to 16, then 16 to 14. A size of 18 does not step either way.
                // An equal distance counts as pinching.
                if(nLenEnd  > nLenStart)
                {//放大的处理
                	if("14".equals(data.getContents().get(0).getSize())){
                		data.getContents().get(0).setSize("16");
                		webview.loadUrl("javascript:changeFontSize(\"20px\")");
                	}else if("16".equals(data.getContents().get(0).getSize())){
                		data.getContents().get(0).setSize("20");
                		webview.loadUrl("javascript:changeFontSize(\"25px\")");
                	}
                }
                else
                {//缩小的处理
                	if("20".equals(data.getContents().get(0).getSize())){
                		data.getContents().get(0).setSize("16");
                		webview.loadUrl("javascript:changeFontSize(\"20px\")");
                	}else if("16".equals(data.getContents().get(0).getSize())){
                		data.getContents().get(0).setSize("14");
                		webview.loadUrl("javascript:changeFontSize(\"16px\")");
                	}
            }
        }
        break;
    }
            // The event always goes on to super, so a pinch never blocks normal scrolling or taps.
            return super.dispatchTouchEvent(event);
    }
	public String getSaveTime() {
		// The date is formatted with the pattern "yyyy-MM-dd" in the device's default time zone;
		// the collection row stores it as the save time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new  Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
		/**
		 * A list adapter for the hot-comment preview in the footer. Avatars load through
		 * ImageLoader with a fixed placeholder for loading, failure and an empty URL, are cached
		 * in memory and on disk, and are decoded with power-of-two sampling.
		 */
		private class ReviewAdapter extends BaseAdapter {
			private Context context;
			private LayoutInflater inflate;
			public List<ContentInfo.Data.Hotcomment> data;
			private ImageLoader loader;
            private DisplayImageOptions mOptions;
            private AnimationSet set;
            private int size;
            public ReviewAdapter(Context context) {
                    this.context = context;
                    inflate = LayoutInflater.from(context);
                    loader = ImageLoader.getInstance();
                    mOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.pinglun_touxiang).showImageOnFail(R.drawable.pinglun_touxiang)
                                    .showImageForEmptyUri(R.drawable.pinglun_touxiang).cacheInMemory(true).cacheOnDisc(true)
                                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .build();
            }
            
            /**
             * The size is given in sp, the default unit of TextView.setTextSize, and is applied to
             * each comment body.
             */
            public void setSize(int size) {
                    this.size=size;
                    notifyDataSetChanged();
            }

			public void setData(List<ContentInfo.Data.Hotcomment> data) {
					this.data = data;
					notifyDataSetChanged();
			}
			
			/**
			 * Appends to the list that setData installed, so setData must have set a non-null list
			 * first.
			 */
			public void addData(List<ContentInfo.Data.Hotcomment> data) {
                    if(data != null) {
                            this.data.addAll(data);
                            notifyDataSetChanged();
                    }
            }

			@Override
            public int getCount() {
                   // A null list counts as zero rows, so the adapter can be attached before
                   // setData.
                   return (data == null ? 0 :  data.size());
            }

            @Override
            public Object getItem(int position) {
                    return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                    return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            	// Views are looked up once per inflated row and kept in a ViewHolder tag, so
            	// recycled rows skip findViewById. An exception leaves the row as inflated and
            	// still returns it.
            	try {
					ViewHolder holder;
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflate.inflate(R.layout.pinglun_item_new1, null);
						holder.lay =(LinearLayout) convertView.findViewById(R.id.lay);
						holder.ll =(LinearLayout) convertView.findViewById(R.id.ll);
						holder.lay1 =(LinearLayout) convertView.findViewById(R.id.lay1);
						holder.lay2 =(LinearLayout) convertView.findViewById(R.id.lay2);
						holder.lay3 =(LinearLayout) convertView.findViewById(R.id.lay3);
						holder.zhichi =(LinearLayout) convertView.findViewById(R.id.zhichi);
						holder.fandui =(LinearLayout) convertView.findViewById(R.id.fandui);
						holder.quoteLayout = (LinearLayout) convertView.findViewById(R.id.item_comment_issue_ll);
						holder.caozuo = (LinearLayout) convertView.findViewById(R.id.caozuo);
						holder.head=(CircleImageView) convertView.findViewById(R.id.head);
						holder.name=(TextView) convertView.findViewById(R.id.name);
						holder.time=(TextView) convertView.findViewById(R.id.time);
						holder.info=(TextView) convertView.findViewById(R.id.info);
						holder.num=(TextView) convertView.findViewById(R.id.zhichi_no);
						holder.img_zhichi=(ImageView) convertView.findViewById(R.id.img_zhichi);
						holder.num_zhichi=(TextView) convertView.findViewById(R.id.num_zhichi);
						holder.xuanxiang=(ImageView) convertView.findViewById(R.id.xuanxiang);
						holder.quoteName=(TextView) convertView.findViewById(R.id.item_comment_issuename_tv);
						holder.quoteTime=(TextView) convertView.findViewById(R.id.item_comment_issuedate_tv);
						holder.quoteText=(TextView) convertView.findViewById(R.id.item_comment_issuecontent_tv);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					ContentInfo.Data.Hotcomment details = data.get(position);
					if (details!=null) {
						// The preview hides the vote counts, the option menu and the action rows,
						// and shows only avatar, name, time, text and any quoted comment.
						holder.num_zhichi.setVisibility(View.GONE);
						holder.caozuo.setVisibility(View.GONE);
						holder.fandui.setVisibility(View.GONE);
						holder.zhichi.setVisibility(View.GONE);
						holder.xuanxiang.setVisibility(View.GONE);
						holder.ll.setVisibility(View.GONE);
						final String url = details.getAvatar();
						if (!Utils.isNullOrEmpty(url)) {
							loader.displayImage(url, holder.head, mOptions);
						}else{
							holder.head.setImageResource(R.drawable.pinglun_touxiang);
						}
						holder.time.setText(details.getPubdate());
						holder.name.setText(details.getUsername());
						holder.info.setText(details.getContent());
						holder.info.setTextSize(size);
						// A quote is shown when its comment id is non-null. Otherwise the quote
						// block is hidden, so a recycled row does not show a quote left over from
						// an earlier comment.
						if(details.getQuote().getCommentid() != null) {
							holder.quoteLayout.setVisibility(View.VISIBLE);
							holder.quoteName.setText(details.getQuote().getUsername());
							holder.quoteTime.setText(details.getQuote().getPubdate());
							holder.quoteText.setText(details.getQuote().getContent());
						} else {
							holder.quoteLayout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
					return convertView;
            }
            /**
             * The holder has fields for all the row's views, including ones that getView never
             * reads.
             */
            class ViewHolder {
    			LinearLayout lay;
    			LinearLayout lay1,lay2,lay3,zhichi,fandui,quoteLayout,caozuo;
    			CircleImageView head;
    			LinearLayout ll;
    			TextView name, time, info,num,num_zhichi;
    			ImageView img_zhichi,img_fandui,xuanxiang;
    			TextView quoteName,quoteTime,quoteText;
            }
		}
	
}

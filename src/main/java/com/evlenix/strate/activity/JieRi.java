/*
 * Start-up splash that may show a festival image before moving on to MainNewActivity. With a
 * network, it asks the server whether an image is active, sending the app version and mod 1.
 * Status 1 with a picture URL shows that image with an entrance animation and moves on after 5
 * seconds. Status 0, any other reply, a parse failure or a request failure moves on at once.
 * Without a network it shows a toast and moves on immediately, and each path ends by starting
 * MainNewActivity and finishing this activity.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.qidongyemian;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

//节日启动页面
public class JieRi extends BaseActivity {

	private String img_large;
	private ImageView jieri_tupian;
	private DisplayImageOptions options;
	private String pageName;
	private String tupian="";
	private String url="";
	/**
	 * Sent as the mod query value of the start-image request.
	 */
	private int mod=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName=this.getClass().getSimpleName();//友盟统计
		setContentView(R.layout.jieri);
		// The version name is passed as the version query parameter.
		String version = Config.getInstance().getVersionName(this);
		//判断是否有网络,没有则进入应用
		boolean isNet = NetTool.checkNet(this);
		if(isNet){
			initData(version);
		}else{
			Toast.makeText(this, "没有网络链接",Toast.LENGTH_SHORT).show();

            Intent intent=new Intent(JieRi.this, MainNewActivity.class);
            startActivity(intent);
            finish();
		}
		
	}

	private void init(){
		jieri_tupian=(ImageView) findViewById(R.id.jieri_tupian);
		// An empty URL means there is nothing to show, so the splash moves on without the delay.
		if(!"".equals(url)){
			ImageLoaderDownloader.getInstance(this).displayImage(url, jieri_tupian, options);
			jieri_tupian.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_in));
		}else{
			Intent intent=new Intent(JieRi.this, MainNewActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// The Handler is created on the main thread, so the switch to MainNewActivity runs on the
		// UI thread after 5000 ms.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				//跳转至 MainNewActivity
				Intent intent=new Intent(JieRi.this, MainNewActivity.class);  		
				startActivity(intent);  
				finish();  
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);    
			}    
		}, 5000);
	}

	private void initData(String version) {
		HttpUtil.get(Tool.url_qidongtupian+"?version="+version+"&mod="+mod,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content);
				//防空
				if (!Utils.isNullOrEmpty(content)){
					qidongyemian result = FastJsonTools.parseObject(content, qidongyemian.class);
					if (result!=null&&result.getResult().equals("1")) {
						String status = result.getData().getStatus();
						// Only statuses 0 and 1 return early; any other status falls through to
						// the fallback below.
						if(status.equals("0")){
							//跳转至 MainNewActivity
							Intent intent=new Intent(JieRi.this, MainNewActivity.class);  		
							startActivity(intent);  
							finish(); 
							return;
						}else if(status.equals("1")){
							// url must be set before init() runs, because init() decides from it
							// whether to show the image.
							url=result.getData().getPicurl();	
							tupian = url;
							init();
							return;
						}
					}
				}
				// Fallback for an empty body, a null parse, a result other than 1 or an unhandled
				// status.
				Intent intent=new Intent(JieRi.this, MainNewActivity.class);
				startActivity(intent);
				finish();
			}
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				// A failed request also moves straight on, so the app never stays on the splash.
				Intent intent=new Intent(JieRi.this, MainNewActivity.class);
				startActivity(intent);
				finish();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}	
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause so this splash page is timed in analytics.
		MobclickAgent.onPageStart(pageName); 
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}

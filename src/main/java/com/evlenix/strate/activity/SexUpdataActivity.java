/*
 * Lets the user pick male or female, marking the current choice from the "sex" intent extra, and
 * sends the new gender to the user-info endpoint when the screen is left by the confirm text or
 * the back key. submitSex starts as "1", meaning nothing was picked, and becomes "m" or "f" on a
 * row click; only a changed value triggers a request.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SexUpdataActivity extends BaseActivity{
	private TextView tv_me;
	private Intent intent;
	private RelativeLayout rl_female;
	private RelativeLayout rl_male;
	private ImageView iv_female_duigou;
	private ImageView iv_male_duigou;
	private String submitSex="1";
	private String sex;
	private UserInfo.UserInfoResult userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_select_activity);
		// The logged-in user supplies the userid sent with the update.
		userInfo=Config.getInstance().getUserLogin(this);//获取登录信息
		intent=getIntent();
		sex=intent.getStringExtra("sex");
		initView();
	}
	private void initView(){
		tv_me=(TextView)findViewById(R.id.tv_me);
		rl_male=(RelativeLayout)findViewById(R.id.rl_male);
		rl_female=(RelativeLayout)findViewById(R.id.rl_female);
		iv_male_duigou=(ImageView)findViewById(R.id.iv_male_duigou);
		iv_female_duigou=(ImageView)findViewById(R.id.iv_female_duigou);
		
		tv_me.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The request is sent only after a row was clicked, and the screen then closes
				// without waiting for the reply.
				if (!submitSex.equals("1")) {
					submitUserInfo();
				}		
				finish();
			}
			
		});
		
		// The extra is compared with the Chinese labels for male and female; any other value shows
		// no check mark.
		if(sex.equals("男")){
			iv_male_duigou.setVisibility(View.VISIBLE);
			iv_female_duigou.setVisibility(View.GONE);
		}else if(sex.equals("女")){
			iv_male_duigou.setVisibility(View.GONE);
			iv_female_duigou.setVisibility(View.VISIBLE);
		}else{
			iv_male_duigou.setVisibility(View.GONE);
			iv_female_duigou.setVisibility(View.GONE);
		}
		//选择男性
		rl_male.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				iv_male_duigou.setVisibility(View.VISIBLE);
				iv_female_duigou.setVisibility(View.GONE);
				submitSex="m";
			}
		});
		//选择女性
		rl_female.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				iv_male_duigou.setVisibility(View.GONE);
				iv_female_duigou.setVisibility(View.VISIBLE);
				submitSex="f";
			}
			
		});
	}
	private void submitUserInfo(){
		RequestParams requestParams=new RequestParams();
		requestParams.put("userid", userInfo.getUserid());
		requestParams.put("gender", submitSex);
		HttpUtil.post(Tool.url_user_set_userinfo, requestParams, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A result of "1" shows the success toast and any other result shows a
				// network-error toast. An empty or unparsable body shows nothing.
				if (content != null && !content.equals("")) {
					SuccessInfo userInfo=FastJsonTools.parseObject(content,SuccessInfo.class);
					if (null!=userInfo) {
						String result=userInfo.getResult();
						if (null!=result&&result.equals("1")) {
							
							Toast.makeText(SexUpdataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SexUpdataActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(SexUpdataActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	@Override  
	public void onBackPressed() {  
		// The screen starts closing before the request is sent, so the reply's toast appears after
		// this activity has begun finishing.
		super.onBackPressed();
		if (!submitSex.equals("1")) {
			submitUserInfo();
		}		
	} 

}

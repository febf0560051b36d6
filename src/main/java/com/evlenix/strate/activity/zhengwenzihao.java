/*
 * Lets the user pick the article body text size: large 20, medium 16 or small 14. The size stored
 * in Config is read in onCreate, and init marks the matching row with color_bb text and a visible
 * check mark while greying the others with buttom_bar_bg. Tapping a row moves the mark and saves
 * the new size at once through Config.setFont. Leaving by the title back button or the system back
 * key returns RESULT_OK with the font field under "data_return".
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;

public class zhengwenzihao extends BaseActivity implements View.OnClickListener{
	private LinearLayout  back;
	private LinearLayout shezhi_da,shezhi_zhong,shezhi_xiao;
	private TextView ziti_da,ziti_zhong,ziti_xiao;
	private ImageView chenggong_da,chenggong_zhong,chenggong_xiao;
	/**
	 * Size read from Config in onCreate; the row taps save through Config without assigning this
	 * field, so both exit paths return this value.
	 */
	private int font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengwenzihao);
		font=Config.getInstance().getFontSize(this);
		init();
	}
	private void init(){
		View title=findViewById(R.id.shezhi_title);
		back=(LinearLayout)title.findViewById(R.id.back);
		back.setOnClickListener(this);	
		shezhi_da=(LinearLayout)findViewById(R.id.shezhi_da);
		shezhi_zhong=(LinearLayout)findViewById(R.id.shezhi_zhong);
		shezhi_xiao=(LinearLayout)findViewById(R.id.shezhi_xiao);
		ziti_da=(TextView)findViewById(R.id.ziti_da);
		ziti_zhong=(TextView)findViewById(R.id.ziti_zhong);
		ziti_xiao=(TextView)findViewById(R.id.ziti_xiao);
		chenggong_da=(ImageView)findViewById(R.id.chengong_da);
		chenggong_zhong=(ImageView)findViewById(R.id.chengong_zhong);
		chenggong_xiao=(ImageView)findViewById(R.id.chenggong_xiao);
		shezhi_da.setOnClickListener(this);
		shezhi_zhong.setOnClickListener(this);
		shezhi_xiao.setOnClickListener(this);
		// 20 marks large and 16 marks medium; the else branch covers 14 and any other stored
		// value, so a stored 18 would show small as selected.
		if(font==20){
			ziti_da.setTextColor(getResources().getColor(R.color.color_bb));
			ziti_xiao.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_zhong.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			chenggong_da.setVisibility(View.VISIBLE);
			chenggong_zhong.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.GONE);
		}else if(font==16){
			ziti_da.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_xiao.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_zhong.setTextColor(getResources().getColor(R.color.color_bb));
			chenggong_zhong.setVisibility(View.VISIBLE);
			chenggong_da.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.GONE);
		}else{
			ziti_da.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_xiao.setTextColor(getResources().getColor(R.color.color_bb));
			ziti_zhong.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			chenggong_zhong.setVisibility(View.GONE);
			chenggong_da.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// The result is set before finish so the starting activity receives it, then this
			// screen slides out to the right.
			Intent mIntent = new Intent(); 
		    mIntent.putExtra("data_return", font); 
		    setResult(RESULT_OK, mIntent); 	
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		// Each row applies the same highlight pattern as init and saves its own size (20, 16 or
		// 14); the screen stays open.
		case R.id.shezhi_da:
			ziti_da.setTextColor(getResources().getColor(R.color.color_bb));
			ziti_xiao.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_zhong.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			chenggong_da.setVisibility(View.VISIBLE);
			chenggong_zhong.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.GONE);
			Config.getInstance().setFont(this,20);
			break;
		case R.id.shezhi_zhong:
			ziti_da.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_xiao.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_zhong.setTextColor(getResources().getColor(R.color.color_bb));
			chenggong_zhong.setVisibility(View.VISIBLE);
			chenggong_da.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.GONE);
			Config.getInstance().setFont(this,16);
			break;
		case R.id.shezhi_xiao:
			ziti_da.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			ziti_xiao.setTextColor(getResources().getColor(R.color.color_bb));
			ziti_zhong.setTextColor(getResources().getColor(R.color.buttom_bar_bg));
			chenggong_zhong.setVisibility(View.GONE);
			chenggong_da.setVisibility(View.GONE);
			chenggong_xiao.setVisibility(View.VISIBLE);
			Config.getInstance().setFont(this,14);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(); 
	    mIntent.putExtra("data_return", font); 
	    setResult(RESULT_OK, mIntent); 
	    finish();
	}
}

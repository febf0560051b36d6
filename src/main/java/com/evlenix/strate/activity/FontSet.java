/*
 * Lets the user pick one of four font sizes and marks the chosen row with an indicator image. The
 * rows store 20, 18, 16 and 14 through the Config singleton as soon as they are tapped, with no
 * separate confirm step. On open, the stored size decides which single indicator is visible.
 * onResume and onPause report the screen to MobclickAgent.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.global.Config;
import com.umeng.analytics.MobclickAgent;

public class FontSet extends Activity implements View.OnClickListener{
	 private View title;

	    private Button leftBtn;
	    private Button rightBtn;
	    private View bigBtn;
	    private View midBtn;
	    private View mid2Btn;
	    private View smallBtn;
	    /**
	     * Check-mark images, one per row. Every branch in this class leaves exactly one of them
	     * visible.
	     */
	    private ImageView bigIv;
	    private ImageView smallIv;
	    private ImageView midIv;
	    private ImageView mid2Iv;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.more_font_set);

	        title = findViewById(R.id.more_fontset_title_in);

	        title.findViewById(R.id.title_right_b).setVisibility(View.GONE);
	        ((TextView) title.findViewById(R.id.title_text_tv)).setText("字体设置");


	        leftBtn = (Button) title.findViewById(R.id.title_left_b);
	        leftBtn.setOnClickListener(this);

	        bigBtn=findViewById(R.id.more_fontset_big_ll);
	        bigBtn.setOnClickListener(this);
	        midBtn=findViewById(R.id.more_fontset_mid_ll);
	        midBtn.setOnClickListener(this);
	        mid2Btn=findViewById(R.id.more_fontset_mid2_ll);
	        mid2Btn.setOnClickListener(this);
	        smallBtn=findViewById(R.id.more_fontset_small_ll);
	        smallBtn.setOnClickListener(this);
	        bigIv=(ImageView) findViewById(R.id.more_fontset_big_iv);
	        smallIv=(ImageView) findViewById(R.id.more_fontset_small_iv);
	        midIv=(ImageView) findViewById(R.id.more_fontset_mid_iv);
	        mid2Iv=(ImageView) findViewById(R.id.more_fontset_mid2_iv);
	        // Compares the stored size exactly with 20, 16 and 18. Any other value, such as 14 or
	        // an unexpected 15, falls to the last branch and marks the small row.
	        float size=Config.getInstance().getFontSize(this);
	        if(size==20){
	        	bigIv.setVisibility(View.VISIBLE);
	        	smallIv.setVisibility(View.GONE);
	        	midIv.setVisibility(View.GONE);
	        	mid2Iv.setVisibility(View.GONE);
	        }else if(size==16){
	        	bigIv.setVisibility(View.GONE);
	        	smallIv.setVisibility(View.GONE);
	        	midIv.setVisibility(View.GONE);
	        	mid2Iv.setVisibility(View.VISIBLE);
	        }else if(size==18){
	        	bigIv.setVisibility(View.GONE);
	        	smallIv.setVisibility(View.GONE);
	        	midIv.setVisibility(View.VISIBLE);
	        	mid2Iv.setVisibility(View.GONE);
	        }else{
	        	bigIv.setVisibility(View.GONE);
	        	smallIv.setVisibility(View.VISIBLE);
	        	midIv.setVisibility(View.GONE);
	        	mid2Iv.setVisibility(View.GONE);
	        }

	    }
		/**
		 * Paired with the onPause call below, so analytics can measure the time spent on this
		 * screen.
		 */
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

	    /**
	     * Each row writes its size at once and then shows only its own indicator. The mid2 row
	     * (16) is smaller than the mid row (18).
	     */
	    public void onClick(View v){
	    	switch(v.getId()){
	    	case R.id.more_fontset_big_ll:
	    		Config.getInstance().setFont(this, 20);
	    		bigIv.setVisibility(View.VISIBLE);
	    		midIv.setVisibility(View.GONE);
	    		mid2Iv.setVisibility(View.GONE);
	    		smallIv.setVisibility(View.GONE);
	    		break;
	    	case R.id.more_fontset_mid_ll:
	    		Config.getInstance().setFont(this, 18);
	    		bigIv.setVisibility(View.GONE);
	    		midIv.setVisibility(View.VISIBLE);
	    		mid2Iv.setVisibility(View.GONE);
	    		smallIv.setVisibility(View.GONE);
	    		break;
	    	case R.id.more_fontset_mid2_ll:
	    		Config.getInstance().setFont(this, 16);
	    		bigIv.setVisibility(View.GONE);
	    		midIv.setVisibility(View.GONE);
	    		mid2Iv.setVisibility(View.VISIBLE);
	    		smallIv.setVisibility(View.GONE);
	    		break;
	    	case R.id.more_fontset_small_ll:
	    		Config.getInstance().setFont(this, 14);
	    		bigIv.setVisibility(View.GONE);
	    		midIv.setVisibility(View.GONE);
	    		mid2Iv.setVisibility(View.GONE);
	    		smallIv.setVisibility(View.VISIBLE);
	    		break;
	    	// The back button just finishes, returning to whichever screen opened this one.
	    	case R.id.title_left_b:
	    		FontSet.this.finish();
	    		break;
	    	}
	    }
	}

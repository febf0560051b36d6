/*
 * Channel picker: tapping any of twelve labels returns RESULT_OK with an int extra "junqing" from
 * 1 to 12 to the activity that started this one, then closes. The title's edit icon closes it
 * without setting a result, so the caller sees the default cancelled result. Every label tap first
 * opens a fragment transaction and passes it to hideFragments, then the view id picks the channel
 * number.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.fragment.CouncilFragment;
import com.evlenix.strate.fragment.MilitaryPhotoFragment;
import com.evlenix.strate.fragment.SildingMenuPK;

public class quanbupindao extends BaseActivity implements View.OnClickListener{
	/**
	 * new_shouye1 to new_shouye12 hold the labels in the same order as their result numbers,
	 * new_shouye1 returning 1 and new_shouye12 returning 12.
	 */
	private TextView  new_shouye1,new_shouye2,new_shouye3,new_shouye4,new_shouye5,new_shouye6;
	private TextView  new_shouye7,new_shouye8,new_shouye9,new_shouye10,new_shouye11,new_shouye12;
	private FragmentManager fragmentManager;
	/**
	 * Fragment references checked by hideFragments; only militaryPhotoFragment is read there.
	 */
	private 	MilitaryPhotoFragment militaryPhotoFragment;
    private SildingMenuPK pktaiFragment;
    private CouncilFragment yishitingFragment; 
    private View mView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_window);
		// Used by onClick, which starts a transaction from it on every tap.
		fragmentManager = getSupportFragmentManager();
		init();
	}
	
	private void init(){
		View title_quanbu=findViewById(R.id.title_quanbu);
		TextView title_name=(TextView)title_quanbu.findViewById(R.id.title_name);
		title_name.setText("全部频道");
		ImageView edit=(ImageView) title_quanbu.findViewById(R.id.edit);
	    // Closes the picker with no setResult call, leaving the caller's result as cancelled.
	    edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quanbupindao.this.finish();
			}
		});
	
		
        new_shouye1=(TextView)findViewById(R.id.new_shouye);
		new_shouye2=(TextView)findViewById(R.id.new_zhongguojunqing);
		new_shouye3=(TextView)findViewById(R.id.new_junlinmishi);
		new_shouye4=(TextView)findViewById(R.id.new_junshipinlun);
		new_shouye5=(TextView)findViewById(R.id.new_junshikutu);
		new_shouye6=(TextView)findViewById(R.id.new_zhuangjiabowen);
		new_shouye7=(TextView)findViewById(R.id.new_zhanlueguancha);
		new_shouye8=(TextView)findViewById(R.id.new_PKtai);
		new_shouye9=(TextView)findViewById(R.id.new_shizhengrewen);
		new_shouye10=(TextView)findViewById(R.id.new_dahuajunshi);
		new_shouye11=(TextView)findViewById(R.id.new_jianghualun);
		new_shouye12=(TextView)findViewById(R.id.new_qunyinglunjian);
		// All twelve labels share this activity's onClick, which tells them apart by view id.
		new_shouye1.setOnClickListener(this);
		new_shouye2.setOnClickListener(this);
		new_shouye3.setOnClickListener(this);
		new_shouye4.setOnClickListener(this);
		new_shouye5.setOnClickListener(this);
		new_shouye6.setOnClickListener(this);
		new_shouye7.setOnClickListener(this);
		new_shouye8.setOnClickListener(this);
		new_shouye9.setOnClickListener(this);
		new_shouye10.setOnClickListener(this);
		new_shouye11.setOnClickListener(this);
		new_shouye12.setOnClickListener(this);
	}
 @Override
		public void onClick(View v) {
		    // The transaction is opened and passed to hideFragments before the view id is checked,
		    // so this runs for every tap.
		    FragmentTransaction ft=fragmentManager.beginTransaction();
		    hideFragments(ft);
			// Each case maps one view id to its channel number, sets it as the result and
			// finishes; for example tapping new_PKtai returns junqing 8. A view id with no case
			// leaves the activity open.
			switch(v.getId()){
			case R.id.new_shouye:
				 Intent mIntent_new_shouye = new Intent(); 
				    mIntent_new_shouye.putExtra("junqing", 1); 
				    setResult(RESULT_OK, mIntent_new_shouye); 
				    finish();
				break;
			case R.id.new_zhongguojunqing:
				 Intent mIntent_new_zhongguojunqing = new Intent(); 
				    mIntent_new_zhongguojunqing.putExtra("junqing", 2); 
				    setResult(RESULT_OK, mIntent_new_zhongguojunqing); 
				    finish();
					break;
			case R.id.new_junlinmishi:
				Intent mIntent_new_junlinmishi = new Intent(); 
				    mIntent_new_junlinmishi.putExtra("junqing", 3); 
				    setResult(RESULT_OK, mIntent_new_junlinmishi); 
				    finish();
				break;
			case R.id.new_junshipinlun:
				Intent mIntent_new_junshipinlun = new Intent(); 
				    mIntent_new_junshipinlun.putExtra("junqing", 4); 
				    setResult(RESULT_OK, mIntent_new_junshipinlun); 
				    finish();
				break;
			case R.id.new_junshikutu:
				Intent mIntent_new_junshikutu = new Intent(); 
				    mIntent_new_junshikutu.putExtra("junqing", 5); 
				    setResult(RESULT_OK, mIntent_new_junshikutu); 
				    finish();
				 break;
			case R.id.new_zhuangjiabowen:
				Intent mIntent_new_zhuangjiabowen = new Intent(); 
				    mIntent_new_zhuangjiabowen.putExtra("junqing", 6); 
				    setResult(RESULT_OK, mIntent_new_zhuangjiabowen); 
				    finish();
				break;
			case R.id.new_zhanlueguancha:
				Intent mIntent_new_zhanlueguancha = new Intent(); 
				    mIntent_new_zhanlueguancha.putExtra("junqing", 7); 
				    setResult(RESULT_OK, mIntent_new_zhanlueguancha); 
				    finish();
				break;
			case R.id.new_PKtai:
				Intent mIntent_new_PKtai = new Intent(); 
				    mIntent_new_PKtai.putExtra("junqing", 8); 
				    setResult(RESULT_OK, mIntent_new_PKtai); 
				    finish();
				break;
			case R.id.new_shizhengrewen:
				Intent mIntent_new_shizhengrewen = new Intent(); 
				    mIntent_new_shizhengrewen.putExtra("junqing", 9); 
				    setResult(RESULT_OK, mIntent_new_shizhengrewen); 
				    finish();
				break;
			case R.id.new_dahuajunshi:
				Intent mIntent_new_dahuajunshi = new Intent(); 
				    mIntent_new_dahuajunshi.putExtra("junqing", 10); 
				    setResult(RESULT_OK, mIntent_new_dahuajunshi); 
				    finish();
				break;
			case R.id.new_jianghualun:
				Intent mIntent_new_jianghualun = new Intent(); 
				    mIntent_new_jianghualun.putExtra("junqing", 11); 
				    setResult(RESULT_OK, mIntent_new_jianghualun); 
				    finish();
				break;
			case R.id.new_qunyinglunjian:
				Intent mIntent_new_qunyinglunjian= new Intent(); 
				    mIntent_new_qunyinglunjian.putExtra("junqing", 12); 
				    setResult(RESULT_OK, mIntent_new_qunyinglunjian); 
				    finish();
				break;
			}
		}
		
		/**
		 * Hides militaryPhotoFragment in the given transaction when the field is set; with a null
		 * field nothing is added to the transaction.
		 */
		private void hideFragments(FragmentTransaction ft) {
			// 如果不为空，就先隐藏起来
			if (militaryPhotoFragment != null) {
				ft.hide(militaryPhotoFragment);
			}
		}
}

/*
 * Shows one GalleryData item that the starting Intent carries as a Serializable extra under
 * "chamber". onCreate binds the included title bar and three text views, then copies the item's
 * title, date and content into them. When the extra is null, it shows a toast instead. The title
 * bar's left button closes the screen, and its right button is hidden.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.GalleryData;
import com.umeng.analytics.MobclickAgent;

public class ChamberContent extends Activity implements OnClickListener {
	private static final String TAG = "DebateContent";
	private View title;
	private TextView titleTv;
	private Button leftBtn;
	private Button rightBtn;
	
	private TextView debateTitleTv;
	private TextView dateTv;
	private TextView contentTV;
	private TextView srcTV;
	private GalleryData galleryData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android refuses window features once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.debatecontent);
		title = findViewById(R.id.debatecontent_title_in);
		// The title text and both buttons are looked up inside the included title view, not in the
		// whole layout.
		titleTv = (TextView) title.findViewById(R.id.title_text_tv);
		debateTitleTv = (TextView) findViewById(R.id.debatecontentpage_title_tv);
		dateTv = (TextView) findViewById(R.id.debatecontentpage_date_tv);
		contentTV = (TextView) findViewById(R.id.debatecontentpage_content_tv);
		leftBtn = (Button) title.findViewById(R.id.title_left_b);
		rightBtn = (Button) title.findViewById(R.id.title_right_b);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		galleryData = (GalleryData)getIntent().getExtras().getSerializable("chamber");
		if(galleryData != null){
			titleTv.setText("背景资料");
			debateTitleTv.setText(galleryData.getTitle());
			dateTv.setText(galleryData.getDate());
			contentTV.setText(galleryData.getContent());
		}else
			Toast.makeText(this, "传递失败", Toast.LENGTH_LONG).show();
	}
	public void onResume(){
		super.onResume();
		// onResume and onPause call MobclickAgent in pairs, so each resumed span is closed when
		// the screen pauses.
		MobclickAgent.onResume(this);   //统计时长
	}
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);  //统计时长
   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_b:
			finish();
			break;
		case R.id.title_right_b:
			Toast.makeText(this, "评论", Toast.LENGTH_LONG).show();
			break;
		}
		
	}
	
}

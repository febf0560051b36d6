/*
 * Reads the title, link, summary and image URL from the intent extras. It shows the summary as
 * editable text and the image if there is one. The send button passes these fields and the current
 * text to ShareTool for the Renren platform.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.tool.ShareTool;

/**
 * 分享到人人网的编辑页：extras title、wapurl、summary、img。
 * 说明文字可修改，点发送经 ShareTool 发出并提示结果。
 */
public class Share_renren extends BaseActivity {

	private EditText content;
	private String title, wapurl, img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_renren);
		title = getIntent().getStringExtra("title");
		wapurl = getIntent().getStringExtra("wapurl");
		String summary = getIntent().getStringExtra("summary");
		img = getIntent().getStringExtra("img");
		// Set to empty so the later equals check and the share call never see null.
		if (img == null) {
			img = "";
		}

		((TextView) findViewById(R.id.title_name)).setText(R.string.share_renren_title);
		content = (EditText) findViewById(R.id.et_comment);
		content.setText(summary);
		ImageView image = (ImageView) findViewById(R.id.img);
		if (!img.equals("")) {
			// Only a non-empty URL is loaded; otherwise the image view is removed from the layout.
			ImageLoaderDownloader.getInstance(this).displayImage(img, image);
		} else {
			image.setVisibility(View.GONE);
		}

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read when the button is tapped, so the user's edits are what gets
				// sent.
				new ShareTool(Share_renren.this).share(ShareSDK.getPlatform(Share_renren.this, Renren.NAME),
						title, wapurl, content.getText().toString(), img);
			}
		});
	}
}

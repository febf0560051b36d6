/*
 * Prefills an editable post from the extras as the bracketed title, then the summary, then the
 * link. It shows the image if a URL is given. The share button builds SinaWeibo share parameters
 * from the edited text, with ShareTool set as the platform's action listener to report the result.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.tool.ShareTool;

/**
 * 分享到新浪微博的编辑页：extras title、wapurl、summary、img。
 * 文字可修改，点“分享”经 ShareSDK 发出，结果由 ShareTool 提示。
 */
public class Share_sina extends BaseActivity {

	private EditText content;
	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_xinlangweibo);
		String title = getIntent().getStringExtra("title");
		String wapurl = getIntent().getStringExtra("wapurl");
		String summary = getIntent().getStringExtra("summary");
		img = getIntent().getStringExtra("img");

		((TextView) findViewById(R.id.title_name)).setText(R.string.share_sina_title);
		content = (EditText) findViewById(R.id.et_comment);
		// Example: title A, summary B and link L give 【A】B L; a null summary becomes empty.
		content.setText("【" + title + "】" + (summary == null ? "" : summary) + " " + wapurl);
		ImageView image = (ImageView) findViewById(R.id.img);
		if (img != null && !img.equals("")) {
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
		findViewById(R.id.sina_fenxiang).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	/**
	 * The listener is set before share so it is registered when the result comes back. The image
	 * URL is added only when it is non-empty, and the title and link reach the post only through
	 * the edited text.
	 */
	private void share() {
		Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setText(content.getText().toString());
		if (img != null && !img.equals("")) {
			sp.setImageUrl(img);
		}
		sina.setPlatformActionListener(new ShareTool(this));
		sina.share(sp);
	}
}

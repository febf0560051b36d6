/*
 * Shows either a fixed scrollable panel or a WebView loading the URL in the "info" extra, chosen
 * by the "title" extra, which also becomes the title bar text. The left title button finishes the
 * activity and the right one is hidden. In the web branch, links open inside the same WebView.
 */
package com.evlenix.strate.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlenix.strate.R;

public class WebSite extends Activity{
	private String content;
	private WebView wv;
	private ScrollView wechat;
	private ImageView pic_down;
	private View title;
	private Button leftBtn;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// content is read before the layout is set, but only the WebView branch uses it.
		content = getIntent().getStringExtra("info");
		setContentView(R.layout.website);
		super.onCreate(savedInstanceState);
		wv = (WebView) findViewById(R.id.webView);
		wechat = (ScrollView) findViewById(R.id.wechat);
		pic_down = (ImageView) findViewById(R.id.pic_down);
		pic_down.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			}
		});
		title = this.findViewById(R.id.about_title_in);
		leftBtn = (Button)title.findViewById(R.id.title_left_b);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.findViewById(R.id.title_right_b).setVisibility(View.GONE);
		((TextView)title.findViewById(R.id.title_text_tv)).setText(getIntent().getStringExtra("title"));
		// An exact string match with the title extra picks the static panel. Any other title loads
		// content in the WebView instead.
		if(getIntent().getStringExtra("title").equals("关注战略网微信")){
			wechat.setVisibility(View.VISIBLE);
			wv.setVisibility(View.GONE);
		} else {
			wechat.setVisibility(View.GONE);
			wv.setVisibility(View.VISIBLE);
			wv.loadUrl(content);
			// JavaScript is enabled for this WebView only in the URL branch. The static panel
			// never touches the WebView settings.
			wv.getSettings().setJavaScriptEnabled(true);
			wv.requestFocus();
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url); // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
					return true;
				}
			});
		}
		
	}
}

/*
 * Shows one content item and a native ad list under it. The item id comes from the "newsid" intent
 * extra and is requested with the app version. A success reply loads the item's h5 URL into the
 * WebView and fills the ListView with its "about" entries through NewsContentAdapter. An ad
 * request runs at the same time, and its results reach the main thread through the Handler as a
 * message whose what equals HHAA. The field nrAdList joins the two paths: if ads arrive before the
 * item, the adapter is built with them; if they arrive after, setAdList updates the existing
 * adapter.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.NewsContentAdapter;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DemoLocalActivity extends BaseActivity {

	private LinearLayout ll_adv;
	private ListView news_sulan;
	private NewsContentAdapter newsContentAdapter = null;
	private String newsid;
	private String json;
	private WebView webview;
	private String h5;
	/**
	 * Set only when the reply's result is "1"; it stays null after any other reply or a failure.
	 */
	private ContentInfo.Data data;
	private ContentInfo info;
	private ArrayList<String> list;

	// 广告对列表
	List<NativeResponse> nrAdList;

	/**
	 * Created in onCreate after fetchAd has already started the ad request, so the ad callback
	 * depends on this field being set by the time it fires.
	 */
	private Handler handler;

	/**
	 * Message code that marks a message as an ad-loaded notice; handleMessage ignores every other
	 * code.
	 */
	private int HHAA = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsxiangqing_activity);
		initView();
		initData();
		fetchAd();
		// A Handler built with no Looper argument binds to the current thread's looper, here the
		// main thread, so the adapter is changed on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HHAA) {
					nrAdList = (List<NativeResponse>) msg.obj;
					// If ads arrive before the item reply, there is no adapter yet; the list is
					// only stored in nrAdList and is used when initData1 builds the adapter.
					if (newsContentAdapter != null) {
						// 设置广告
						newsContentAdapter.setAdList(nrAdList);
						newsContentAdapter.notifyDataSetChanged();
					}
				}
			}

		};
	}

	private void initData() {
		newsid = getIntent().getStringExtra("newsid");
		String version = Config.getInstance().getVersionName(this);
		// The version name is sent with the request as a query parameter next to the id.
		initData1(newsid, version);
		wvLinser();

	}

	private void wvLinser() {
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});

	}

	private void initView() {
		webview = (WebView) findViewById(R.id.webview);
		ll_adv = (LinearLayout) findViewById(R.id.ll_adv);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setAllowFileAccess(true);
		webview.setDrawingCacheEnabled(true);

		news_sulan = (ListView) findViewById(R.id.news_sulan);
	}


	/**
	 * Loads the item for id and version. A null, empty or unparsable body and a request failure all
	 * show the same network-error toast.
	 */
	private void initData1(String id, String version) {
		Log.e("hmz", id + "id");
		Log.e("hmz", version + "version");
		HttpUtil.get(Tool.url_newsinfo + "?newsid=" + id + "&version="
				+ version, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					json = content;
					// An empty or null body is treated the same as a network failure.
					if (content == null || content.equals("")) {
						Toast.makeText(DemoLocalActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					} else {
						info = FastJsonTools.parseObject(content,
								ContentInfo.class);
						if (info != null) {
							// Any result other than "1" shows the server's error text instead of
							// content; a null result here throws and falls into the catch below.
							if (info.getResult().equals("1")) {
								data = info.getData();
								h5 = data.getH5url();

								// isNetworkUrl accepts only http and https URLs, so a null, empty
								// or other-scheme h5 leaves the WebView blank while the list is
								// still filled.
								if (URLUtil.isNetworkUrl(h5)) {
									webview.loadUrl(h5);
								}
								List<ContentInfo.Data.About> about = data
										.getAbout();

								// The ad list is passed in only if ads have already loaded;
								// otherwise the adapter starts without ads and the Handler adds
								// them later.
								if (nrAdList != null && nrAdList.size() > 0) {
									newsContentAdapter = new NewsContentAdapter(
											DemoLocalActivity.this, about,
											nrAdList);
									news_sulan.setAdapter(newsContentAdapter);

								} else {
									newsContentAdapter = new NewsContentAdapter(
											DemoLocalActivity.this, about);
									news_sulan.setAdapter(newsContentAdapter);
								}

							} else {
								Toast.makeText(DemoLocalActivity.this,
										info.getError(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(DemoLocalActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					// Any parse or field error is printed and shows the network-error toast; no adapter is set.
					e.printStackTrace();
					Toast.makeText(DemoLocalActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(DemoLocalActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Requests native ads. A failure is only logged by error name, and an empty or null result
	 * list is ignored, so the page then shows content without ads.
	 */
	public void fetchAd() {
		AdView.setAppSid(this, "YOUR_APP_SID");
		BaiduNative baidu = new BaiduNative(this, "YOUR_AD_PLACE_ID",
				new BaiduNative.BaiduNativeNetworkListener() {
					@Override
					public void onNativeFail(NativeErrorCode arg0) {
						Log.e("hmz", arg0.name());
					}

					@Override
					public void onNativeLoad(List<NativeResponse> arg0) {
						if (arg0 != null && arg0.size() > 0) {
							// Stored here as well as in the message, so a later initData1 success
							// sees the ads even if the Handler has not run yet.
							nrAdList = arg0;

							Message message = Message.obtain();
							message.obj = nrAdList;
							message.what = HHAA;
							handler.sendMessage(message);
						}

					}
				});
		RequestParameters requestParameters = new RequestParameters.Builder()
				.downloadAppConfirmPolicy(1)
				.build();
		baidu.makeRequest(requestParameters);
	}
}

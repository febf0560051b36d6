/*
 * Shows one conference page. On create, the conference id comes from the launching intent and the
 * views are bound. The content is then fetched over HTTP, or read from the local database entry
 * stored under that id with type "2". Every response string goes through adapterData, which parses
 * it into a Conference and fills the cover, title, host line and summary only when its result is
 * "1". The raw string, image URL and issue captured there are passed to the detail screen, while
 * the discussion screen gets only the id.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.db.DBHelper;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.Conference;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one conference's cover, title, host and host summary, fetched by conferenceid or read from
 * the local cache when offline, or when the request fails.
 */
public class CouncilActivity extends BaseActivity {

	private LinearLayout back;
	private String conferenceid;
	private ImageView coverImage;
	private TextView title, compere, compereView, checkDatail, discuss,commentNum,nava_title;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private String datails = null,picUrl,issue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.council_room);
		// The id is used both in the request URL and as the cache key, so a missing extra leaves
		// both built from null.
		conferenceid = getIntent().getStringExtra("conferenceid");
		imageLoader = ImageLoader.getInstance();
		initViews();
		setListener();

	}

	@Override
	protected void initViews() {
		super.initViews();
		back = (LinearLayout) findViewById(R.id.back);
		coverImage = (ImageView) findViewById(R.id.chambImg);
		title = (TextView) findViewById(R.id.title);
		compere = (TextView) findViewById(R.id.compere);
		compereView = (TextView) findViewById(R.id.compereview);
		checkDatail= (TextView) findViewById(R.id.checkdetail);
		discuss= (TextView) findViewById(R.id.discuss);

		// The options must exist before any adapterData call, because the offline branch below
		// calls it at once and displayImage reads them.
		initOptions();

		// With a network the response is fetched and cached; offline, or when the request fails, the
		// last cached response for this conference is shown, and the views stay empty if none was
		// saved.
		if(NetTool.checkNet(CouncilActivity.this))
		{
			initContent();
		}
		else
		{
			DBHelper dbHelper = new DBHelper(CouncilActivity.this);
			String dbUrl=dbHelper.queryList(conferenceid,"2");
			if(!Utils.isNullOrEmpty(dbUrl))
			{
				adapterData(dbUrl);
			}
		}

	}

	@Override
	protected void initContent() {
		super.initContent();
		HttpUtil.get(Tool.url_conferenceinfo + "?conferenceid=" + conferenceid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content);
						// The views are filled before caching, and the content is cached whatever
						// its result field says.
						adapterData(content);
						DBHelper dbHelper = new DBHelper(CouncilActivity.this);
						// The old entry for this id and type "2" is deleted before the new one is
						// saved, so a later offline or failed load reads this response.
						dbHelper.deleteList(conferenceid,"2");
						dbHelper.saveList(conferenceid, content,"2");

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
										  String content) {
						super.onFailure(statusCode, error, content);
						DBHelper dbHelper = new DBHelper(CouncilActivity.this);
						String dbUrl=dbHelper.queryList(conferenceid,"2");
						if(!Utils.isNullOrEmpty(dbUrl))
						{
							adapterData(dbUrl);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	private void adapterData(String content) {
		Conference conference = null;
		// datails is set before any check, so an empty or failed response still replaces the
		// string later sent to the detail screen.
		datails=content;
		if(!Utils.isNullOrEmpty(content))
		{
			conference = FastJsonTools.parseObject(content, Conference.class);
		}
		
		// Any result other than "1" leaves the views as they were, and picUrl and issue keep their
		// earlier values, which are null before the first success.
		if (conference != null && conference.getResult().equals("1")) {
			imageLoader.displayImage(conference.getData().getImg_large(),
					coverImage, options);
			title.setText(conference.getData().getTitle());
			// The date and host name are joined by a tab and the label "本期主持：", for example
			// "2014-05-01\t本期主持：Name".
			compere.setText(conference.getData().getGmdate() + "\t本期主持："
					+ conference.getData().getAuthorname());
			// The label is colored #326BAB and the summary #999999. The summary is inserted
			// unescaped, so any tags in it are rendered as HTML.
			Spanned s = Html
					.fromHtml("<font color=#326BAB>  【主持人观点】："+ "</font>"
							+ "<font color=#999999>"
							+conference.getData().getSummary()+ "</font>");
			compereView.setText(s);
			picUrl=conference.getData().getImg_large();
			issue=conference.getData().getIssue();

		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CouncilActivity.this.finish();
				// The slide-right animation matches the one in onBackPressed, so both ways of
				// leaving look the same.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		checkDatail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CouncilActivity.this,CouncilDatailActivity.class);
				// These extras are null if no response has been parsed yet.
				intent.putExtra("conference",datails);
				intent.putExtra("conferenceid",conferenceid);
				intent.putExtra("picurl",picUrl);
				intent.putExtra("issue",issue);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		discuss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CouncilActivity.this,CouncilReviewActivity.class);
				intent.putExtra("conferenceid",conferenceid);

				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});



	}

	private void initOptions() {
		// Images are stretched to fill the view exactly and cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The Umeng session is resumed here and paused in onPause, so each visible period is
		// tracked.
		MobclickAgent.onResume(CouncilActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(CouncilActivity.this);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}

}

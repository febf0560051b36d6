/*
 * Shows the logged-in user's posted comments in a paged list and opens the commented item when a
 * row is tapped. onCreate builds the views, then initData fetches the first page with a lasttime
 * of "0". Each response either seeds the adapter or is appended to the shared list
 * relURCommResults. A footer "next" button reappears only when a page holds exactly 20 rows.
 * Tapping it requests the next page using netlasttime, the lasttime of the last row received so
 * far. Page visits and time are reported to the analytics agent in onResume and onPause.
 */
package com.evlenix.strate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.UserReleaseCommAdapter;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.bean.UserReleaseComm;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserReleaseCommActivity extends BaseActivity   implements View.OnClickListener{
	private ListView lv_my_release_common;
	private UserReleaseCommAdapter uRCAdapter;
	/**
	 * Paging cursor sent as lasttime; "0" asks for the first page, and each non-empty page
	 * replaces it with the lasttime of its last row.
	 */
	private String netlasttime="0";
	private LinearLayout loadMatchProgressBar;
	private View nextMatchView;
	private Button nextMatchButton;
	private List<UserReleaseComm.UserReleaseCommResult> uRCommResults;
	/**
	 * List the adapter displays and the item-click handler reads; it is the first page's list
	 * itself, and later pages are appended to it.
	 */
	private List<UserReleaseComm.UserReleaseCommResult> relURCommResults;
	private LinearLayout back;
	/**
	 * A new dialog is built on every initData call, so this field holds only the latest one.
	 */
	private  CustomDialog dialog;
	private TextView  tv_no_release;
	private UserInfo.UserInfoResult userInfo;
	private ImageView me_image;
	private UserReleaseComm uRComm;
	private String pageName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_release_common);	
		pageName=this.getClass().getSimpleName();
		userInfo=Config.getInstance().getUserLogin(this);
		// initView must run first, because the response callback touches the list view, the footer
		// and its button.
		initView();	
		initData(userInfo.getUserid(),netlasttime);
	}

	/**
	 * 网络获取数据
	 */
	private void initData(String userid,String lasttime){
		// Shows a loading dialog for the whole request; both the success and the failure callback
		// dismiss it.
		dialog = new CustomDialog(this, 220, 160,
				R.layout.dialog, R.style.MyDialogStyle);	
		dialog.show();//开启滚动条
		// The user id and cursor go into the query string, and the handler's branches below decide
		// how the list and footer change.
		HttpUtil.get(Tool.url_user_commentlist+"?userid="+userid+"&lasttime="+lasttime,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);	
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();//关闭滚动条
				}
				// A null or empty body is reported with the same network-error text as onFailure.
				if(content!=null && !content.equals("")){
					System.out.println("content的值："+content);				
					uRComm = FastJsonTools.parseObject(content, UserReleaseComm.class);						
						if (uRComm != null) {
							// Only result "1" counts as success; any other value restores the
							// footer button and shows the server's error text.
							if (uRComm.getResult().equals("1")) {	
								uRCommResults=uRComm.getData();			
								if(uRCommResults!=null&&uRCommResults.size()>0){
									// A full page of 20 rows means more may follow, so the footer
									// is added once (the count check stops a second copy) and
									// switched back from progress bar to button. A page of 7 rows
									// instead removes the footer, which ends paging.
									if(uRCommResults.size()==20){//判定下一个按钮   
										if(lv_my_release_common.getFooterViewsCount()==0){//判断FootView 是否被添加过
											lv_my_release_common.addFooterView(nextMatchView);
										}
										nextMatchButton.setVisibility(View.VISIBLE);
										loadMatchProgressBar.setVisibility(View.GONE);
									}else{
										lv_my_release_common.removeFooterView(nextMatchView);
									}
									//记录本次最后一条的lasttime，用于加载下一页
									netlasttime=uRCommResults.get(uRCommResults.size()-1).getLasttime();
								   // First page: the received list becomes relURCommResults and
								   // the adapter's data. Later pages are appended to that list and
								   // the adapter is refreshed with the grown list.
								   if(uRCAdapter==null){
									   relURCommResults=uRCommResults;
									   uRCAdapter=new UserReleaseCommAdapter(UserReleaseCommActivity.this,uRCommResults);
										lv_my_release_common.setAdapter(uRCAdapter);
								   }else{
									   relURCommResults.addAll(uRCommResults);
									   uRCAdapter.updateListView(relURCommResults);	
								   }
								}else{
									// An empty page ends paging by removing the footer if it is
									// present.
									if(lv_my_release_common.getFooterViewsCount()>0){
										lv_my_release_common.removeFooterView(nextMatchView);
								     }	
								}
							} else {
								nextMatchButton.setVisibility(View.VISIBLE);
								loadMatchProgressBar.setVisibility(View.GONE);
								Toast.makeText(UserReleaseCommActivity.this,uRComm.getError(), Toast.LENGTH_LONG).show();
							}
						}
				}else{
					Toast.makeText(UserReleaseCommActivity.this, "网络异常", Toast.LENGTH_LONG).show();					
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// On failure the footer goes back to its button, so tapping it retries with the
				// unchanged netlasttime.
				nextMatchButton.setVisibility(View.VISIBLE);
				loadMatchProgressBar.setVisibility(View.GONE);
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();//关闭滚动条
				}
				Toast.makeText(UserReleaseCommActivity.this, "网络异常", Toast.LENGTH_LONG).show();
			}
		});
	}
	private void initView() {	
		back=(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_no_release=(TextView) findViewById(R.id.tv_no_release);
		me_image=(ImageView) findViewById(R.id.me_image1);
		// The footer is inflated once here and reused; initData adds it to or removes it from the
		// list.
		nextMatchView=LayoutInflater.from(this).inflate(R.layout.general_next_20_layout, null);
		loadMatchProgressBar=(LinearLayout) nextMatchView.findViewById(R.id.load_id);
		nextMatchButton=(Button) nextMatchView.findViewById(R.id.next_20);
		// Swaps the button for the progress bar, then fetches the page after netlasttime; the next
		// response restores or removes the footer.
		nextMatchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击下一页，切换progressbar
				nextMatchButton.setVisibility(View.GONE);
				loadMatchProgressBar.setVisibility(View.VISIBLE);		
				initData(userInfo.getUserid(),netlasttime);
			}
		});
		lv_my_release_common=(ListView) findViewById(R.id.lv_my_release_common);
		lv_my_release_common.setEmptyView(tv_no_release);
		// A ListView keeps a single empty view, so this second call makes me_image the view shown
		// when there are no rows.
		lv_my_release_common.setEmptyView(me_image);
		if(lv_my_release_common!=null){
			tv_no_release.setVisibility(View.GONE);
		}
		lv_my_release_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {			
				// The footer row sits after the data rows, so a position equal to the list size is
				// ignored, as is any click before data has arrived.
				if(relURCommResults==null||position>=relURCommResults.size()){
					return;
				}
				// source_type selects the target screen: "1" NewsContentActivity, "2"
				// ImageDetailsActivity, "3" CouncilActivity, any other non-empty value
				// PKDetailActivity; null or empty does nothing. Each target gets source_id under
				// its own extra key.
				String source_type=relURCommResults.get(position).getSource_type();
				if(source_type!=null&&!source_type.equals("")){
					Intent intent=new Intent();
					if(source_type.equals("1")){
						intent.putExtra("newsid", relURCommResults.get(position).getSource_id());
						////跳转到文章详情
						intent.setClass(UserReleaseCommActivity.this, NewsContentActivity.class);	
					}else if(source_type.equals("2")){
						intent.putExtra("picid", relURCommResults.get(position).getSource_id());
						////跳转到图片
						intent.setClass(UserReleaseCommActivity.this, ImageDetailsActivity.class);	
					}else if(source_type.equals("3")){
						intent.putExtra("conferenceid", relURCommResults.get(position).getSource_id());
						////跳转到军事会议
						intent.setClass(UserReleaseCommActivity.this, CouncilActivity.class);
					}else{
						intent.putExtra("pkid", relURCommResults.get(position).getSource_id());
						////跳转到pk台
						intent.setClass(UserReleaseCommActivity.this, PKDetailActivity.class);
					}
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);						
				}			
			}
		});	
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// The slide-right transition is set right after finish so it applies to closing this
			// screen.
			finish();
			UserReleaseCommActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// pageName is the simple class name, so page stats are recorded per activity class.
		MobclickAgent.onPageStart(pageName); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}

/*
 * Shows a list of apps loaded asynchronously and, when one is tapped, starts UpdateService with
 * that app's name and download value. onCreate sets up the title bar, where the left button
 * finishes and the right one is hidden. It then starts the load behind a progress dialog. Handler
 * h installs the list and always dismisses the dialog.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.AppAdapter;
import com.evlenix.strate.bean.App;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.evlenix.strate.service.UpdateService;

import java.util.ArrayList;
import java.util.List;

public class TuiJianApp extends Activity{
	private Button left ;
	private Button right;
	private ListView listview;
	private TextView title;
	private List<App> app;
	private AppAdapter adapter;
	private ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijian);
		// app starts as an empty list. The handler replaces it with the loaded list, and the same
		// object goes to the adapter.
		app = new ArrayList<App>();
		title = (TextView) findViewById(R.id.title_text_tv);
		title.setText("推荐应用");
		left = (Button) findViewById(R.id.title_left_b);
		right = (Button) findViewById(R.id.title_right_b);
		right.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listView1);
		left.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});
		getData();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position. It indexes the same list the adapter
				// displays, so rows and entries line up.
				Intent updateIntent = new Intent(TuiJianApp.this, UpdateService.class);
				updateIntent.putExtra("titleId", app.get(arg2).getAppname());
				updateIntent.putExtra("download", app.get(arg2).getAppdown());
				startService(updateIntent);
			}
			
		});
	}
	
	private void getData(){
		   // The dialog is shown before the request. Every path in h reaches the dismiss call, so
		   // it closes for both data and null replies.
		   mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("数据加载中");
			mProgressDialog.show();
			String url = InterfaceAddressV2.getApp("app");
			// Produces "514", the code that h's case 514 matches.
			String testCase = String.format("%03d", Integer.valueOf(514));
			new AsyncLoader(h).execute(new String[]{testCase, url});
	}
	
	private Handler h = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// There are three outcomes. A null obj shows the "none" toast, code 514 fills the
			// list, and any other code with data shows the error string resource.
			if(msg.obj!=null){
				switch (msg.what) {
				case 514:
					app = (List<App>) msg.obj;
					adapter = new AppAdapter(TuiJianApp.this, app);
					listview.setAdapter(adapter);
					break;
				default:
					Toast.makeText(TuiJianApp.this, R.string.erro_no_content, Toast.LENGTH_LONG).show();
					break;
				}
			}else{
				Toast.makeText(TuiJianApp.this, "没有推荐应用！", Toast.LENGTH_LONG).show();
			}
			mProgressDialog.dismiss();
		}
	};
}

/*
 * Lists picture news two per row through PhotoAdapter2. It fetches pages of 10 for list id 220
 * with AsyncLoader, which reports back through the Handler h. The first load and each
 * pull-to-refresh ask from index 0 and replace the adapter, while the footer button asks from the
 * next index and appends. The haveFootView flag, set by the footer and cleared by refresh, tells
 * the handler which of the two to do.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.TopActivity;
import com.evlenix.strate.adapter.PhotoAdapter2;
import com.evlenix.strate.bean.Photo;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddress;
import com.evlenix.refreshview.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PhotoActivity2 extends TopActivity 
	implements RefreshView.RefreshListener
{

	private final static String TAG = "PhotoActivity2";

	private PhotoAdapter2 adapter;
	private ListView listview;

	private Button next_10_button;
	private LinearLayout loadProgressBar;

	private View next10View;
	private boolean haveFootView = false;

	private RefreshView mRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.photo2);
		initListView();
		getPhotoList("0");
	}
	
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);   //统计时长
	}
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);  //统计时长
   }

	private void initListView(){
		listview = (ListView)findViewById(R.id.photo2_channel);
		mRefreshView = (RefreshView)findViewById(R.id.photo2_refresh_rv);
		mRefreshView.setRefreshListener(this);

		// The footer is inflated with no parent and then added as a list footer, so it scrolls
		// after the last row.
		next10View = LayoutInflater.from(this).inflate(R.layout.photo_next_layout, null);
		loadProgressBar = (LinearLayout)next10View.findViewById(R.id.load_photo);
		next_10_button = (Button)next10View.findViewById(R.id.next_10);

		next_10_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				next_10_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable(){
					public void run(){
						// Each row holds two photos, so rows times two is the number of photos
						// already shown: 5 rows give a start index of 10.
						int startIndex = adapter.getCount()*2;
						try{
							haveFootView = true;
							getPhotoList(String.valueOf(startIndex));
						} catch (Exception e){
							Log.e(TAG, "Sorry,String matching error!" + e.toString());
						}
					}
				}).start();
			}
		});
		listview.addFooterView(next10View);
	}

/**
 * The handler is built as a field while the activity is created, so its messages run on the main
 * thread and may touch views.
 */
private Handler h = new Handler(){  
	    
        @Override  
        public void handleMessage(Message msg) {

			if (msg.obj != null){
				switch(msg.what){
				// This is the same number that getPhotoList sends as the list id.
				case 220:
					ArrayList<Photo> items = (ArrayList<Photo>)msg.obj;
					// The append path needs an adapter from an earlier load; without one, it falls
					// back to building a fresh adapter.
					if (haveFootView && (null != adapter)){
						loadProgressBar.setVisibility(View.GONE);
						adapter.addData(items);
						adapter.notifyDataSetChanged();
					}else {
						if (null != adapter)
							adapter.clear();
						// The received list becomes the adapter's own list, so later addData calls
						// grow it.
						adapter = new PhotoAdapter2(PhotoActivity2.this, items);
						listview.setAdapter(adapter);
						next10View.setVisibility(View.VISIBLE);			
					}
					break;
				default :
					Toast.makeText(PhotoActivity2.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
					next_10_button.setVisibility(View.VISIBLE);
					loadProgressBar.setVisibility(View.GONE);
				}
				
			}else{
				Toast.makeText(PhotoActivity2.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
				next_10_button.setVisibility(View.VISIBLE);
				loadProgressBar.setVisibility(View.GONE);
			}

			// This runs after every outcome, so the footer button is shown again and the
			// pull-to-refresh spinner stops.
			next_10_button.setVisibility(View.VISIBLE);
			mRefreshView.finishRefresh();
		}
	};

	/**
	 * 访问网络获取图片新闻数据
	 * @param startIndex
	 */
	private void getPhotoList(String startIndex)
	{
		
		int id  = 220;		
		
		String url = InterfaceAddress.getNewsList(String.valueOf(id), startIndex, "10");
		Log.i(TAG,"url=="+url);
		// "%03d" pads to three digits; 220 already has three, so it gives "220".
		String topdata= String.format("%03d",id);
		AsyncLoader newsservice = new AsyncLoader(h);
		newsservice.execute(topdata,url);
	}

	@Override  
    public void onRefresh(RefreshView view) { 
		// The footer stays hidden until the handler builds the new adapter and shows it again.
		next10View.setVisibility(View.GONE);
		haveFootView = false;
		loadProgressBar.setVisibility(View.GONE);
		getPhotoList("0");
    }  
}

/*
 * Shows a pull-to-refresh, paged list of PK entries fetched over HTTP, and falls back to a cached
 * JSON copy in the local database when there is no network. onCreateView builds the views and
 * starts either initData (network) or getDBData (database read on a background thread, handed back
 * through a Handler). Both paths feed parseString, which turns the JSON into rows, advances the
 * paging cursor netlasttime, toggles the load-more footer and caches the first successful page.
 * Pull-to-refresh reloads from lasttime "0" and replaces the rows, while scrolling onto the footer
 * appends the next page.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.PKContentDataActivity;
import com.evlenix.strate.adapter.PKListAdapter;
import com.evlenix.strate.bean.PKList;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("ValidFragment") public class SildingMenuPK extends Fragment implements RefreshView.RefreshListener, View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Cleared in onDestroy so the static field does not keep a destroyed fragment alive.
	 */
	private volatile static SildingMenuPK mFragment = null;
	private View mView;
	private RelativeLayout titleBar;
	private LinearLayout back;
	private TextView title_name;
	private RefreshView mRefreshView;
	private ListView lv_pk_list;
	private PKList pkList;
	private List<PKList.PKListResult> pkResult;
	private List<PKList.PKListResult> relPKResult;
	Context context = null;
	private PKListAdapter pkAdapter;
	/**
	 * Paging cursor sent as the lasttime query parameter; "0" asks for the first page, and after
	 * each non-empty page it becomes the lasttime of that page's last row.
	 */
	private String netlasttime = "0";
	private boolean isRefresh = false;//是否是获取刷新数据
	/**
	 * Set while a load-more request is in flight so further scroll-idle events at the bottom do
	 * not start duplicate requests; cleared on both success and failure.
	 */
	private boolean isLoadingMore = false;
	private View next20View;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private TextView tv_net_error;
	private CustomDialog dialog;
	
	
	/**
	 * 是去一开始的load还是用下拉刷新,isFirstLoad == true说明是第一次加载，将会向数据库内插入数据。
	 */
	private boolean isFirstLoad = true;
	
	/**
	 * Adapter position of the last visible row, updated in onScroll and compared with the footer
	 * position in onScrollStateChanged.
	 */
	private int visiblePKLastIndex = 0;   //最后的可视项索引    
    private int visiblePKItemCount;        // 当前窗口可见项总数 
    /**
	 * 从数据库中没有取到数据的标记
	 */
	private static final int GET_DB_FAIL = 1;
	private ImageView back_img;
	private String pageName;

    
    @Override
    public void onDestroy() {
        // Only the static reference is dropped here; views and the dialog go away with the
        // fragment.
        mFragment = null;
        super.onDestroy();
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	mView = inflater.inflate(R.layout.fragment_pk_list, container, false);
    	pageName = getClass().getSimpleName();
    	context = getActivity();
    	initViews();
    	return mView;
    }
    
    protected void initViews() {
    	
    	titleBar = (RelativeLayout)mView.findViewById(R.id.about_title);
        back = (LinearLayout)titleBar.findViewById(R.id.back);
        titleBar.setBackgroundColor(Color.WHITE);
        // The back button is hidden because this list has no parent screen to return to.
        back.setVisibility(View.GONE);
        title_name = (TextView)mView.findViewById(R.id.title_name);
        title_name.setText("PK台");
        title_name.setTextColor(Color.parseColor("#326BAB"));
        
        /**下拉刷新控件*/
    	mRefreshView = (RefreshView) mView.findViewById(R.id.pk_list_refresh);
    	mRefreshView.setRefreshListener(this);
    	/** the setting of listview*/
		lv_pk_list = (ListView) mView.findViewById(R.id.lv_pk_list);
		lv_pk_list.setOnScrollListener(this);

		// add the footerView
		next20View = LayoutInflater.from(getActivity()).inflate(R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		// The footer only ever shows its progress bar; the button stays hidden both here and when
		// a load-more starts.
		next_20_button.setVisibility(View.GONE);
		
		tv_net_error = (TextView) mView.findViewById(R.id.tv_net_error);
		tv_net_error.setOnClickListener(this);
		
		lv_pk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击的是脚布局，不是列表项
				if (position >= relPKResult.size()) {
					return;
				}
				
				String pkid = relPKResult.get(position).getPkid();
				
				Intent intent = new Intent(getActivity(), PKContentDataActivity.class);
                intent.putExtra("pkid", pkid);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		dialog = new CustomDialog(context, 220, 160, R.layout.dialog, R.style.MyDialogStyle);//进度条
		// The dialog stays up until the first network or database result arrives; each callback
		// path dismisses it.
		dialog.show();
		// Chooses the source up front: live data when online, otherwise the cached copy of the
		// first page.
		if (NetTool.checkNet(getActivity())){
			initData(netlasttime);
		}else{
			getDBData();
		}
    }
    
    /**
	 * get the PK data from network
	 * @param lasttime to get the data of PK
	 */
	private void initData(String lasttime) {
		HttpUtil.get(Tool.url_pklist + "?lasttime=" + lasttime,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
						// Reset before parsing so the next scroll to the bottom can trigger
						// another page.
						isLoadingMore = false;
						tv_net_error.setVisibility(View.GONE);
						mRefreshView.setVisibility(View.VISIBLE);
						parseString(content);
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
						isLoadingMore = false;
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
						// A failed pull-to-refresh must still end the refresh animation, because
						// parseString is not reached on this path.
						if (mRefreshView != null && isRefresh) {
							mRefreshView.finishRefresh();
							isRefresh = false;
						}
					}
				});
	}
	
	/**
	 * 没有网络时从数据库中获取PK列表
	 */
	private void getDBData(){
	
		// Created on the calling (UI) thread, so handleMessage runs there and may touch views
		// while the query runs on a worker thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is either the boxed GET_DB_FAIL integer or the cached JSON String;
				// equals only matches the integer.
				if (msg.obj.equals(GET_DB_FAIL)) {
					tv_net_error.setVisibility(View.VISIBLE);
					mRefreshView.setVisibility(View.GONE);
				} else {
					tv_net_error.setVisibility(View.GONE);
					mRefreshView.setVisibility(View.VISIBLE);
					String result = (String) msg.obj;
					parseString(result);
				}
				if(dialog.isShowing() && dialog != null){
					dialog.dismiss();
				}
			}
		};
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				DBHelper helper = new DBHelper(getActivity());
				Cursor cursor = helper.query(DBHelper.TABLE_PK_LISTS);
				if (cursor == null || cursor.getCount() == 0) {
					if (cursor != null) {
						cursor.close();
					}
					helper.close();
					msg.obj = GET_DB_FAIL;// 没有结果也是需要回到主线程处理，所以需要使用Message
				} else {
					try {
						// Only the first row is read, since the cache holds a single saved page.
						if (cursor.moveToNext()) {
							String dbResult = cursor.getString(cursor
									.getColumnIndex("json"));
							msg.obj = dbResult;
						}
						cursor.close();
						helper.close();
					} catch (Exception e) {
						cursor.close();
						helper.close();
					}
				}
				handler.sendMessage(msg);
			}
		};
		new Thread(runnable).start();
	}
	
	private void parseString(String content) {
		if (content != null && !content.equals("")) {
			pkList = FastJsonTools.parseObject(content, PKList.class);
			if (pkList != null) {
				// A result of "1" means success; any other value shows the server's error text
				// instead.
				if (pkList.getResult().equals("1")) {
					pkResult = pkList.getData();
					if (pkResult != null && pkResult.size() > 0) {
						netlasttime = pkResult.get(pkResult.size() - 1).getLasttime();
						// On refresh the old rows are dropped first, so the addAll below replaces
						// the list rather than appending to it.
						if(isRefresh && relPKResult != null){
							relPKResult.clear();
						}
						// A full page of 20 suggests more data; e.g. 20 rows keep the footer so
						// scrolling onto it loads more, while 13 rows remove it and paging stops.
						if(pkResult.size() == 20){ //如果返回了20条数据，就说明有下一页，显示加载提示
							if(lv_pk_list.getFooterViewsCount() == 0){
								lv_pk_list.addFooterView(next20View); //添加脚布局
							}
							next_20_button.setVisibility(View.GONE);
							loadProgressBar.setVisibility(View.VISIBLE);
						}else{
							lv_pk_list.removeFooterView(next20View);
						}
						// Only the first non-empty page is cached, replacing any previous row;
						// this also runs when that page came from the database itself.
						if (isFirstLoad) {
							// 将数据保存在数据库中(使用线程,耗时操作)
							new Thread(new Runnable() {
								@Override
								public void run() {
									DBHelper helper = new DBHelper(getActivity());
									helper.delePKList();
									helper.close();
									DBHelper helper2 = new DBHelper(getActivity());
									helper2.insertPKList("1", content);
									helper2.close();
								}
							}).start();
							isFirstLoad = false;
						}
						if (pkAdapter == null) {
							// relPKResult starts as the same list object as the first page, so
							// later addAll calls grow the list the adapter was built with.
							relPKResult = pkResult;
							pkAdapter = new PKListAdapter(context, pkResult);
							lv_pk_list.setAdapter(pkAdapter);
						} else {
							/** relPKResult is the data source. */
							relPKResult.addAll(pkResult);
							pkAdapter.updateListView(relPKResult);
						}
					} else {
						// An empty page means the end of the data, so the footer is removed to
						// stop further load-more requests.
						if(lv_pk_list.getFooterViewsCount() > 0){
							lv_pk_list.removeFooterView(next20View);
						}
					}
				} else {
					Toast.makeText(context, pkList.getError(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
		// Ends a pull-to-refresh here whatever the parse outcome, so the header never stays stuck.
		if (mRefreshView != null && isRefresh) {
			mRefreshView.finishRefresh();
			isRefresh = false;
		}
	}
	
	@Override
	public void onRefresh(RefreshView view) {
		try {
			if(NetTool.checkNet(getActivity())){
				isRefresh = true;
				// Refresh restarts from "0" rather than netlasttime so the newest first page comes
				// back.
				initData("0");
			}else{
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_net_error:
			// Retries with the current cursor, which is still "0" if nothing has loaded yet.
			initData(netlasttime);
			break;
		}
	}
	
	@Override
	  public void onResume(){
          super.onResume();
          // Paired with onPageEnd in onPause so the analytics page time covers only when the
          // fragment is visible.
          MobclickAgent.onPageStart(pageName);
          
  }
  @Override
  public void onPause(){
          super.onPause();
          MobclickAgent.onPageEnd(pageName);
  }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//数据已经最后一条，并且最后可见索引没有变化，说明滑动到了底部  
        int itemsLastIndex = pkAdapter.getCount() - 1; //数据集最后一项的索引  
        // With a footer, the footer's position equals the adapter's item count; e.g. 20 items put
        // the footer at 20.
        int lastIndex = itemsLastIndex + 1;
        // Loads only when scrolling has stopped, the footer is the last visible position and no
        // load-more is running.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visiblePKLastIndex == lastIndex && !isLoadingMore) {
        	 if(NetTool.checkNet(getActivity())){//判断是否有网，有网才继续执行
        		 next_20_button.setVisibility(View.GONE);
        		 loadProgressBar.setVisibility(View.VISIBLE);
        		 isLoadingMore = true;
        		 initData(netlasttime);
        	 }else{
        		 Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
        }
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		  visiblePKItemCount = visibleItemCount;
		  
		  // e.g. first visible 12 with 9 visible gives 20, which for 20 items means the footer is
		  // in view.
		  visiblePKLastIndex = firstVisibleItem + visibleItemCount -1;
	}
}

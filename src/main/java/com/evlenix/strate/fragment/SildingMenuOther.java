/*
 * Shows a paged list of news for the "other" category inside a sliding-menu screen. The rows live
 * in the application-wide MyApplycation.lists, which the adapter renders. When online, the first
 * page comes from an HTTP request with lasttime "0", and a good response is also written to the
 * database through DBHelper. When offline, the first page is parsed from the JSON stored in the
 * database instead. Each loaded page sets lasttime to its last row's value, and stopping a scroll
 * on the footer requests the next page with it, appending rows. Pull-to-refresh and the retry view
 * both restart from the first page.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.MyApplycation;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment-constructor check is suppressed because the class adds a constructor that takes
 * arguments.
 */
@SuppressLint("ValidFragment")
public class SildingMenuOther extends BaseFragment implements RefreshView.RefreshListener, AbsListView.OnScrollListener {

	/**
	 * Holds the instance handed out by getInstance. onDestroy sets it back to null, so the next
	 * call builds a fresh fragment.
	 */
	private static volatile SildingMenuOther mFragment = null;
	private FrameLayout frameLayout;
	private TextView check;
	private CustomDialog dialog1;
	private ListView listview;
	private NewsAdapter adapter;
	private String type;
	/**
	 * Paging cursor sent as the lasttime query value. "0" means the first page; after a load it
	 * holds the last row's value, and it must not be "0" before a load-more request is sent.
	 */
	private String lasttime;
	private View next20View;
	private List<NewsInfo.NewsData.Lists> lists;
	/**
	 * Set in onCreateView and used for the toasts shown from the HTTP callbacks.
	 */
	Context context = null;
	private LinearLayout loadProgressBar;
	private Button next_20_button;
	private RefreshView mRefreshView;
	private NewsInfo.NewsData newsData;
	private NewsInfo newsInfo;
	private String content;
	private LinearLayout lay;
	
	
	ArrayList<Fragment> listViews;

	public SildingMenuOther() {
		super();
	}

	public SildingMenuOther(Activity activity, Context context) {
		super(activity, context);
	}

	/**
	 * Lazily creates the fragment and returns the same object on every call until onDestroy clears
	 * mFragment.
	 */
	public static SildingMenuOther getInstance(Activity act, Context context) {
		if (mFragment == null) {
			mFragment = new SildingMenuOther(act, context);

		}
		return mFragment;
	}

	@Override
	public void onDestroy() {

		mFragment = null;

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.junqingsudi, container, false);

		context = getActivity();
		// Every request in this class is sent with type "other".
		type = "other";
		lasttime = "0";
		lists = new ArrayList<NewsInfo.NewsData.Lists>();
		// Runs after mView has been assigned, so the refresh view can be looked up in the freshly
		// inflated layout.
		initRefreshView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		check = (TextView) findViewById(R.id.check);
		listview = (ListView) findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		lay = (LinearLayout) findViewById(R.id.lay);
		// The footer is inflated without a parent and starts hidden, with its progress bar shown
		// and its button hidden. It is added before setAdapter, which older Android versions
		// require for footers.
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		next20View.setVisibility(View.GONE);
		next_20_button.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		listview.addFooterView(next20View);
		// The adapter is bound to the shared MyApplycation.lists, not to this.lists. Every load
		// changes that shared list and then calls notifyDataSetChanged.
		adapter = new NewsAdapter(getActivity(), MyApplycation.lists);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Rows flagged "2" open the image viewer with the URL of their first picture;
					// any other flag opens the article page. Any exception from these lookups is
					// only printed, and no activity starts.
					if (MyApplycation.lists.get(position).getFlag().equals("2")) {
						Intent intent = new Intent(getActivity(),
								ImageDetailsActivity.class);
						intent.putExtra("picid", MyApplycation.lists.get(position)
								.getNewsid());
						intent.putExtra("lists", MyApplycation.lists.get(position));
						intent.putExtra("flag", MyApplycation.lists.get(position)
								.getFlag());
						intent.putExtra(
								"picUrl",
								((NewsInfo.NewsData.Lists.Pics) MyApplycation.lists.get(position).getPics().get(0))
										.getPic_url());
						intent.putExtra("title", MyApplycation.lists.get(position).getTitle());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								NewsContentActivity.class);
						intent.putExtra("newsid", MyApplycation.lists.get(position)
								.getNewsid());
						
						intent.putExtra("lists", MyApplycation.lists.get(position));
						
						intent.putExtra("flag", MyApplycation.lists.get(position)
								.getFlag());
						startActivity(intent);

					}
					
					// Called after startActivity so the slide-in animation applies to the screen
					// just started.
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);// activity动画切换

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The check view is shown only when there is neither network nor cached data; tapping it
		// reruns the whole initEvents load.
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					initEvents();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void initEvents() {
		try {
			// A new loading dialog is built on every call. It is shown only on the online path and
			// is dismissed in initData's callbacks.
			dialog1 = new CustomDialog(getActivity(), 220, 160,
					R.layout.dialog, R.style.MyDialogStyle);
			TextView tvDialogTitle1 = (TextView) dialog1
					.findViewById(R.id.message);
			tvDialogTitle1.setText("正在加载");

			boolean isNet = NetTool.checkNet(getActivity());
			// Clearing the list before either branch keeps a reload from duplicating rows.
			MyApplycation.lists.clear();
			if (isNet) {
				check.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				dialog1.show();
				type = "other";
				lasttime = "0";
				initData(type, lasttime);
				

			} else {
				// offline: show the cached list from the database
				DBHelper dbheleper1 = new DBHelper(getActivity());
				// Only the "json" column of the first row is read; any further rows are ignored.
				Cursor c = dbheleper1.query(DBHelper.TABLE_NEWS2);
				if (c != null && c.getCount() != 0) {
					check.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);

					if (c.moveToFirst()) {
						content = c.getString(c.getColumnIndex("json"));
						c.moveToNext();
					}
					c.close();
					try {
						System.out.println(content+"===========");
						MyApplycation.lists.clear();
						newsInfo = FastJsonTools.parseObject(content,
								NewsInfo.class);
						if (newsInfo != null) {
							if (newsInfo.getResult().equals("1")) {
								newsData = newsInfo.getData();
								if (newsData != null) {

									next20View.setVisibility(View.VISIBLE);
									lists = newsData.getLists();
									
									if (lists != null && lists.size() > 0) {
										MyApplycation.lists.addAll(lists);
										adapter.notifyDataSetChanged();
										// The next page request continues from the last row now in
										// the shared list.
										lasttime = MyApplycation.lists.get(
												MyApplycation.lists.size() - 1)
												.getLasttime();
										System.out.println(lasttime + "=============="
												+ lists.size());
									} else {
										listview.removeFooterView(next20View);
									}

									next20View.setVisibility(View.VISIBLE);
									next_20_button.setVisibility(View.GONE);

									// A cached page shorter than 20 rows hides the footer, because
									// no further page is expected.
									if (lists.size() < 20) {
										next20View.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(context, "暂无数据",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context,
										newsInfo.getError(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					} catch (Exception e) {
						 e.printStackTrace();
					}
				} else {
					// No network and no cached rows: the content frame is hidden and the retry
					// view is shown.
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
					if (c != null) {
						c.close();
					}
				}
				dbheleper1.close();
			}

		} catch (Exception e) {
			 e.printStackTrace();
		}
	}

	@Override
	protected void init() {

		// title
		View title = findViewById(R.id.title_sulan);
		TextView title_name = (TextView) title.findViewById(R.id.title_name);
		title_name.setText("还有哪些新闻");
		ImageView back = (ImageView) title.findViewById(R.id.back_img);
		back.setImageResource(R.drawable.sidebar);
		LinearLayout back1 = (LinearLayout) title.findViewById(R.id.back);
		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SlidingFragmentActivity) mActivity).showMenu();

			}
		});
	}

	private void initRefreshView() {
		mRefreshView = (RefreshView) findViewById(R.id.news_hot_refresh);
		mRefreshView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(RefreshView view) {
		try {
			// Resets to the first page. The footer is removed and re-added hidden before the
			// response arrives; initData then shows it, or removes it again for a short page.
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				type = "other";
				lasttime = "0";
				initData(type, lasttime);
				if (listview.getFooterViewsCount() > 0) {
					listview.removeFooterView(next20View);
				}
				next20View.setVisibility(View.GONE);
				listview.addFooterView(next20View);

			} else {
				// Without network, the pull gesture is ended at once so the refresh indicator does
				// not keep spinning.
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}

	}

	/*
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	private void initData(String type, String time) {
		// For the first page the query is ?type=other&lasttime=0; later pages pass the saved
		// lasttime.
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						System.out.println(content+"---------------");
						if (content != null && !content.equals("")) {
							// The list is cleared and redrawn before parsing, so a response that
							// fails to parse leaves the list empty.
							MyApplycation.lists.clear();
							adapter.notifyDataSetChanged();
							newsInfo = FastJsonTools.parseObject(content,
									NewsInfo.class);
							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
										// Clears the stored "other" entries, then inserts the new
										// raw response with code "3". The two steps use separate
										// helpers, each closed after its own step.
										DBHelper dbheleper1 = new DBHelper(
												getActivity());
										dbheleper1.deleAllOther();
										dbheleper1.close();
										
										DBHelper dbheleper = new DBHelper(
												getActivity());
										dbheleper.insertOther("3",content);
										dbheleper.close();
										
									newsData = newsInfo.getData();
									if (newsData != null) {
										lists = newsData.getLists();
										if (lists != null && lists.size() > 0) {
											MyApplycation.lists.addAll(lists);
											adapter.notifyDataSetChanged();
											lasttime = MyApplycation.lists.get(
													MyApplycation.lists.size() - 1)
													.getLasttime();
											System.out.println(lasttime + "=============="
													+ lists.size());

										}
										// Example: a first page of 20 rows keeps the footer
										// visible for loading more; 13 rows or a missing list
										// removes it.
										if (lists == null || lists.size() < 20) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										} else {
											next20View.setVisibility(View.VISIBLE);
										}
									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(), Toast.LENGTH_SHORT)
											.show();
								}
							}
						} else {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
									.show();
						}
						// Both the dialog and the pull-to-refresh indicator are ended on every
						// success path, whichever of them started this request.
						dialog1.dismiss();
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog1.dismiss();
						mRefreshView.finishRefresh();
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}

				});

	}
	/**
	 * Loads the next page after time and appends it to the shared list without clearing it, unlike
	 * initData.
	 */
	private void initMore(String type, String time) {
		HttpUtil.get(Tool.url_newslist + "?type=" + type + "&lasttime=" + time,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						System.out.println(content+"---------------");
						// Reset first, so a later scroll can request another page even if parsing
						// below fails.
						mLoadingMore = false;
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content,
									NewsInfo.class);
							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										lists = newsData.getLists();
										if (lists != null && lists.size() > 0) {
											MyApplycation.lists.addAll(lists);
											adapter.notifyDataSetChanged();
											lasttime = MyApplycation.lists.get(
													MyApplycation.lists.size() - 1)
													.getLasttime();
											System.out.println(lasttime + "=============="
													+ lists.size());

										}
										// Between page loads the footer shows the progress bar
										// rather than the button.
										next_20_button.setVisibility(View.GONE);
										loadProgressBar.setVisibility(View.VISIBLE);
										// A page of 20 rows may have more behind it and keeps the
										// footer. A shorter page, such as 13 rows, or an empty or
										// missing one is the end, so the footer goes.
										if (lists == null || lists.size() % 20 != 0 || lists.size() == 0) {
											next20View.setVisibility(View.GONE);
											listview.removeFooterView(next20View);
										}
									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(), Toast.LENGTH_SHORT)
											.show();

								}
							}
						} else {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
									.show();
						}
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// A failed page only clears the busy flag and shows a toast; the footer
						// stays in place, so the next idle scroll to the end retries.
						mLoadingMore = false;
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Adapter position of the last visible row, updated on every scroll callback.
	 */
	private int mLastItem = 0;
	/**
	 * Set while a next-page request is in flight, so repeated idle events send only one request.
	 */
	private boolean mLoadingMore = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: showing positions 12 to 20 gives firstVisibleItem 12 and visibleItemCount 9, so
		// mLastItem is 12 + 9 - 1 = 20.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println(mLastItem + "--");
		// With 20 rows the footer sits at position 20, so this matches only when the footer is
		// visible and scrolling has stopped.
		if (mLastItem == MyApplycation.lists.size()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			System.out.println(mLastItem + "--");
			System.out.println("正在加载。。。。");
			boolean isNet = NetTool.checkNet(getActivity());
			if (!isNet) {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
				// No request is sent before a first page has set lasttime, or while one is already
				// running.
				if (lasttime != null && !lasttime.equals("0") && !mLoadingMore) {
					mLoadingMore = true;
					type = "other";
					initMore(type, lasttime);
				}
			}
		}

	}

}

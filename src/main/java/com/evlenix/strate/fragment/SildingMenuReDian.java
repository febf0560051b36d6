/*
 * Shows a scrollable news feed in a fragment that lives inside a sliding-menu activity.
 * onCreateView builds the list, its header banner and its footer first. It then fills the feed
 * from the network, or from the JSON cached in the local database when offline, and starts a
 * native ad request. Later pages append older items when the list comes to rest on its footer, and
 * pull-to-refresh prepends newer push items. All loads write into the one dataLists list that the
 * adapter displays. They also share the lasttime, pushStarttime and pushLasttime cursors and the
 * isLode and isPush flags.
 */
package com.evlenix.strate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.baseframe.view.slidingmenu.SlidingFragmentActivity;
import com.galvetro.simple.SildingMenuLeftSimple;
import com.evlenix.db.DBHelper;
import com.evlenix.refreshview.RefreshView;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.ImageDetailsActivity;
import com.evlenix.strate.activity.MyApplycation1;
import com.evlenix.strate.activity.NewsContentActivity;
import com.evlenix.strate.adapter.NewsAdapter1;
import com.evlenix.strate.bean.MessageStatus;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.bean.home;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.MyViewPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * News feed fragment that acts as its own listener for refresh, scroll, pager and native ad
 * callbacks; the lint suppression is there because it also has a constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class SildingMenuReDian extends BaseFragment implements RefreshView.RefreshListener,
		AdapterView.OnItemSelectedListener,
		ViewPager.OnPageChangeListener, MyViewPager.onSimpleClickListener, AbsListView.OnScrollListener,
		NativeAD.NativeAdListener {

	protected AQuery $;
	private String pageName;

	private RefreshView mRefreshView;
	private NewsAdapter1 adapter;
	private ListView listview;
	private LinearLayout loadProgressBar;
	private TextView check;
	private int id;

	private boolean mIsBeingDragged = true;
	private float mLastMotionY;
	private float mLastMotionX;
	private float xDistance, yDistance;

	private String type;
	private String lasttime;
	private Button next_20_button;
	private boolean isLode = false;
	private FrameLayout frameLayout;

	private Intent inten;
	private View next20View;
	Context context = null;

	private String content;
	private home newsInfo;
	private home.NewsData newsData;

	/**
	 * Items of the most recently parsed page; dataLists below holds everything shown.
	 */
	private List<home.NewsData.Lists> lists;
	/**
	 * Backing list handed to NewsAdapter1 in initk, so every load adds here and then calls
	 * notifyDataSetChanged.
	 */
	private List<home.NewsData.Lists> dataLists = new ArrayList<home.NewsData.Lists>();
	private List<home.NewsData.Option> option;

	/**
	 * Cached instance handed out by getInstance and cleared in onDestroy.
	 */
	private static volatile SildingMenuReDian mFragment = null;
	private RelativeLayout lay11;

	private LinearLayout down_view_qf;
	private TextView tv_qf;
	private String num;
	private RelativeLayout rl_animation;
	private List<NativeADDataRef> refList;
	private Handler hand;

	public SildingMenuReDian() {
	}

	public SildingMenuReDian(Activity activity, Context context) {
		super(activity, context);
	}

	/**
	 * Creates the fragment lazily on the first call and returns that same object on later calls
	 * until onDestroy clears it, after which the next call builds a new one.
	 */
	public static SildingMenuReDian getInstance(Activity activity,
			Context context) {
		if (mFragment == null) {
			mFragment = new SildingMenuReDian(activity, context);
		}
		return mFragment;
	}

	@Override
	public void onDestroy() {

		mFragment = null;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout goes into mView first because findViewById in initk and initRefreshView looks
		// views up after this point.
		mView = (View) inflater.inflate(R.layout.junqingsudi, container, false);
		pageName = this.getClass().getSimpleName();
		context = getActivity();
		lists = new ArrayList<home.NewsData.Lists>();
		$ = new AQuery(getActivity());
		// Order matters here: initk creates check, frameLayout, the adapter and the footer that
		// initdata touches, and the refresh view must exist before any load calls finishRefresh.
		initk();
		initRefreshView();
		initdata();
		getAdvenrt();
		// Runs on the thread that created it, so ad lists posted from onADLoaded reach the adapter
		// on that thread; only REF_CODE messages are handled.
		hand = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if (msg.what == REF_CODE) {
					refList = (List<NativeADDataRef>) msg.obj;
					Log.e("hmz",refList.size()+"");
					adapter.setRef(refList);
					adapter.notifyDataSetChanged();
				}

		
			};
		};
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// 菊花
	private CustomDialog dialog1;

	/**
	 * With a connection, requests the first page with type "index" and lasttime "0". Offline, it
	 * reads the cached JSON from the first row of TABLE_NEWS. It parses that JSON and appends its
	 * items to dataLists. Then it moves the paging cursor to the last item's lasttime. With no
	 * cached rows, the check view is shown in place of the list so a tap can retry.
	 */
	private void initdata() {
		try {
			// Loading dialog sized 220 by 160; it is only built and given its text here, not
			// shown.
			dialog1 = new CustomDialog(getActivity(), 220, 160,
					R.layout.dialog, R.style.MyDialogStyle);
			TextView message = (TextView) dialog1.findViewById(R.id.message);
			message.setText("正在加载");
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				check.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				type = "index";
				lasttime = "0";
				initDataRe(type, lasttime);

			} else {
				// 访问本地数据
				DBHelper dbheleper1 = new DBHelper(getActivity());
				Cursor c = dbheleper1.query(DBHelper.TABLE_NEWS);
				if (c == null || c.getCount() == 0) {
					if (c != null) {
						c.close();
					}
					check.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.GONE);
				} else {
					check.setVisibility(View.GONE);
					frameLayout.setVisibility(View.VISIBLE);
					if (c.moveToFirst()) {
						content = c.getString(c.getColumnIndex("json"));
						c.moveToNext();
					}
					c.close();
					try {
						newsInfo = FastJsonTools.parseObject(content,
								home.class);
						if (newsInfo != null) {
							if (newsInfo.getResult().equals("1")) {
								newsData = newsInfo.getData();
								if (newsData != null) {
									// The footer is shown, but its button is hidden. Fewer than 15
									// cached items hides the footer again, so the cache counts as
									// one short page with nothing more to load.
									next20View.setVisibility(View.VISIBLE);
									lists = newsData.getLists();
									if (lists == null || lists.size() <= 0) {
									} else {
										for (int i = 0; i < lists.size(); i++) {
											dataLists.add(lists.get(i));
										}
										adapter.notifyDataSetChanged();
										lasttime = dataLists.get(
												dataLists.size() - 1)
												.getLasttime();
									}
									next20View.setVisibility(View.VISIBLE);
									next_20_button.setVisibility(View.GONE);
									if (lists == null || lists.size() < 15) {
										next20View.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(context, "暂无数据",
											Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(context, newsInfo.getError(),
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dbheleper1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the views before any data arrives. The banner layout becomes the list header at row 0,
	 * and the next-20 layout becomes a non-selectable footer after the last item. Tapping the
	 * check view reruns initdata.
	 */
	private void initk() {
		frameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
		check = (TextView) this.findViewById(R.id.check);
		listview = (ListView) this.findViewById(R.id.news_sulan);
		listview.setOnScrollListener(this);
		down_view_qf = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.down_view_qf, null);
		// rl_animation and tv_qf live in the header and are updated by requstPushList after a
		// pull-to-refresh.
		rl_animation = (RelativeLayout) down_view_qf
				.findViewById(R.id.rl_animation);
		tv_qf = (TextView) down_view_qf.findViewById(R.id.tv_qf);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					initdata();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		next20View = LayoutInflater.from(getActivity()).inflate(
				R.layout.general_next_20_layout, null);
		loadProgressBar = (LinearLayout) next20View.findViewById(R.id.load_id);
		next_20_button = (Button) next20View.findViewById(R.id.next_20);
		adapter = new NewsAdapter1(getActivity(), dataLists);
		listview.addHeaderView(down_view_qf);
		listview.addFooterView(next20View, null, false);
		listview.setAdapter(adapter);

		next20View.setVisibility(View.GONE);
		loadProgressBar.setVisibility(View.VISIBLE);
		next_20_button.setVisibility(View.GONE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// Row 0 is the header, so the list position is shifted by one to index
					// dataLists; for position 3 the item is dataLists.get(2).
					if (dataLists.get(arg2 - 1).getFlag().equals("2")) {
						// Flag "2" opens the image view and passes the first picture's URL, so
						// that item needs at least one picture or the get(0) throws and the catch
						// below swallows it.
						Intent intent = new Intent(getActivity(),
								ImageDetailsActivity.class);
						intent.putExtra("picid", dataLists.get(arg2 - 1)
								.getNewsid());
						intent.putExtra("flag", dataLists.get(arg2 - 1)
								.getFlag());
						intent.putExtra("picUrl", dataLists.get(arg2 - 1)
								.getPics().get(0).getPic_url());
						intent.putExtra("title", dataLists.get(arg2 - 1)
								.getTitle());
						startActivity(intent);
					} else if (dataLists.get(arg2 - 1).getFlag().equals("1")) {
						Intent intent = new Intent(getActivity(),
								NewsContentActivity.class);
						intent.putExtra("newsid", dataLists.get(arg2 - 1)
								.getNewsid());
						intent.putExtra("lists", (Serializable) dataLists
								.get(arg2 - 1));
						intent.putExtra("flag", dataLists.get(arg2 - 1)
								.getFlag());
						startActivity(intent);
					} else if (dataLists.get(arg2 - 1).getFlag().equals("4")) {
						Intent intent = new Intent(getActivity(),
								NewsContentActivity.class);
						intent.putExtra("newsid", dataLists.get(arg2 - 1)
								.getNewsid());
						startActivity(intent);
					}
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void init() {
		type = "index";
		View title = this.findViewById(R.id.title_sulan);
		TextView tv = (TextView) title.findViewById(R.id.title_name);
		tv.setText("战略军事");
		ImageView back = (ImageView) title.findViewById(R.id.back_img);
		back.setImageResource(R.drawable.sidebar);
		LinearLayout lay = (LinearLayout) title.findViewById(R.id.back);
		lay.setOnClickListener(new View.OnClickListener() {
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
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public void onRefresh(RefreshView view) {
		try {
			boolean isNet = NetTool.checkNet(getActivity());
			if (isNet) {
				loadProgressBar.setVisibility(View.GONE);
				if (isPush) {
					requstPushList(pushStarttime, pushLasttime);
				} else {
					Toast.makeText(getActivity(), "请等待数据加载完后，在下拉",
							Toast.LENGTH_SHORT).show();
					mRefreshView.finishRefresh();
				}
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
				mRefreshView.finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOnSimpleClickListenr(int position) {
	}

	@Override
	public void onADLoaded(List<NativeADDataRef> list) {
		refList = new ArrayList<NativeADDataRef>();
		if (list.size() > 0) {
			for(int i=0 ;i<list.size();i++){
				refList.add(list.get(i));
			}
			Message message = Message.obtain();
			message.obj = refList;
			message.what = REF_CODE;
			hand.sendMessage(message);
			
		} else {
			Log.i("AD_DEMO", "NOADReturn");
		}
	}

	@Override
	public void onNoAD(int i) {
	}

	@Override
	public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
	}

	@Override
	public void onADError(NativeADDataRef nativeADDataRef, int i) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page view tracking starts on resume and ends on pause, both keyed by the class's simple
		// name.
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * Fetches the next page after the given time and appends it below the current items. On
	 * success lasttime moves to the new last item, so repeated calls walk backwards through the
	 * feed. Both the success and failure paths clear isLode so scrolling can trigger the next
	 * load.
	 */
	private void initMore(String type, String time) {
		HttpUtil.get(Tool.url_home + "?type=" + type + "&lasttime=" + time,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content,
									home.class);
							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										lists = newsData.getLists();
										if (lists == null || lists.size() <= 0) {
										} else {
											for (int i = 0; i < lists.size(); i++) {
												dataLists.add(lists.get(i));

											}
											adapter.notifyDataSetChanged();
											lasttime = dataLists.get(
													dataLists.size() - 1)
													.getLasttime();

										}
										isLode = false;
										next_20_button
												.setVisibility(View.GONE);
										loadProgressBar
												.setVisibility(View.VISIBLE);
									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							// An empty body is treated like a network error: the list is hidden
							// and the check view offered for a retry.
							check.setVisibility(View.VISIBLE);
							frameLayout.setVisibility(View.GONE);
							Toast.makeText(context, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
						isLode = false;
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						isLode = false;
						check.setVisibility(View.VISIBLE);
						frameLayout.setVisibility(View.GONE);
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	/**
	 * Loads the first page with a blocking GET in the background, and any exception there ends as
	 * a null body handled in onPostExecute. Result "1" replaces the cached database row with this
	 * raw JSON and records pushStarttime and pushLasttime from the first and last items. It then
	 * appends the items and enables pull-to-refresh through isPush.
	 */
	private void initDataRe(final String type, final String time) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				String content = null;
				try {
					content = Tool.getNetGet(Tool.url_home + "?type=" + type
							+ "&lasttime=" + time);
				} catch (Exception e) {

				}
				return content;
			}

			@Override
			protected void onPostExecute(String content) {
				super.onPostExecute(content);
				try {
					if (content != null && !content.equals("")) {
						// The static lists in MyApplycation1 are emptied for every non-empty
						// response, before the result code is checked.
						MyApplycation1.lists.clear();
						MyApplycation1.focus.clear();
						newsInfo = FastJsonTools.parseObject(content,
								home.class);
						if (newsInfo != null) {
							if (newsInfo.getResult().equals("1")) {
								DBHelper dbheleper1 = new DBHelper(
										getActivity());
								// Every cached row is deleted before the single row with id "1" is
								// inserted, so the offline path in initdata always reads the
								// latest first page.
								dbheleper1.deleAllhome();
								dbheleper1.close();
								ContentValues contentValues = new ContentValues();
								contentValues.put("json", content);
								contentValues.put("id", "1");
								DBHelper dbheleper = new DBHelper(
										getActivity());
								dbheleper.inserthome(contentValues,
										DBHelper.TABLE_NEWS);
								dbheleper.close();

								newsData = newsInfo.getData();
								if (newsData != null) {
									lists = newsData.getLists();
									if (lists == null || lists.size() <= 0) {
									} else {
										pushLasttime = lists.get(lists.size() - 1).getLasttime();
										pushStarttime = lists.get(0).getLasttime();
										for (int i = 0; i < lists.size(); i++) {
											dataLists.add(lists.get(i));
										}
										adapter.notifyDataSetChanged();
										lasttime = dataLists
												.get(dataLists.size() - 1)
												.getLasttime();
										isPush = true;
									}
									// A short first page (fewer than 15 items) removes the footer
									// entirely, and this also stops onScrollStateChanged from ever
									// matching the footer row.
									if (lists == null || lists.size() < 15) {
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
								Toast.makeText(context, newsInfo.getError(),
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						check.setVisibility(View.VISIBLE);
						frameLayout.setVisibility(View.GONE);
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
					String first = Config.getInstance()
							.isFirst(getActivity());
					UserInfo.UserInfoResult userInfo = Config.getInstance()
							.getUserLogin(getActivity());
					String uid = userInfo.getUserid();

					// On a first run with a logged-in user, whose uid is neither empty nor "0",
					// message 1 is queued to h to fetch the unread reply count.
					if (uid != null && !uid.equals("") && !uid.equals("0")
							&& first.equals("yes")) {
						h.sendEmptyMessageDelayed(1, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs on every outcome, including errors caught above, so a spinner started by a
				// refresh always closes.
				mRefreshView.finishRefresh();

			}
		}.execute();
	}

	/**
	 * Asks for the message status of the given user. A reply count above zero is passed to the
	 * side menu's changeRed. With result "1" the first-run flag is then set to "no", so initDataRe
	 * stops queuing this check while Config keeps that value.
	 */
	private void initData(String userid, String token) {
		HttpUtil.get(Tool.url_message_status + "?userid=" + userid + "&token="
				+ token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					MessageStatus msgStatus = null;
					msgStatus = FastJsonTools.parseObject(content,
							MessageStatus.class);
					if (msgStatus != null) {
						String result = msgStatus.getResult();
						if (result != null && result.equals("1")) {
							MessageStatus.MessageStatusResult msgResult = msgStatus
									.getData();
							if (msgResult != null) {

								if (Integer.valueOf(msgResult.getReplynum()) > 0) {
									SildingMenuLeftSimple
											.changeRed(msgResult.getReplynum());
								}
							}

							Config.getInstance().setFirst(getActivity(), "no");

						} else {
							check.setVisibility(View.VISIBLE);
							frameLayout.setVisibility(View.GONE);
							Toast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				check.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Adapter position of the last visible row, counting the header and footer rows.
	 */
	private int mLastItem = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 5 visible rows starting at row 18, the last visible row is 18 + 5 - 1 = 22.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the header, 20 items and a footer the rows are 0 to 21, and the footer is row 21 =
		// dataLists.size() + 1. The next page therefore loads only when the footer is visible and
		// scrolling has stopped.
		if (mLastItem == dataLists.size() + 1
				&& scrollState == SCROLL_STATE_IDLE) {
			// isLode stays true while a page request is in flight, so extra idle events at the
			// footer do not send duplicate requests.
			if (isLode) {
				return;
			}
			boolean isNet = NetTool.checkNet(getActivity());
			isLode = true;
			if (isNet) {
				next_20_button.setVisibility(View.GONE);
				loadProgressBar.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
				isLode = false;
				return;
			}
			// A null or "0" cursor means no page has set lasttime yet, so there is nothing older
			// to ask for and the flag is released.
			if (!(lasttime == null) && !lasttime.equals("0")) {
				type = "index";
				initMore(type, lasttime);
			} else {
				isLode = false;
			}
		}
	}

	ImageView imageView;

	private static String YOUR_AD_PLACE_ID = "2728166";
	private NativeAD nativeAD;
	/**
	 * what value for messages that carry an ad list to the hand handler.
	 */
	private static final int REF_CODE = 4;
	/**
	 * Set once a first page with items has loaded; until then onRefresh will not request push
	 * items.
	 */
	private boolean isPush = false;
	/**
	 * Time of the newest item, taken from the first item of the latest first-page or push response
	 * and sent as starttime on refresh.
	 */
	private String pushStarttime;

	ArrayList<Fragment> listViews;

	private static final int SUCCESS_CODE = 2;
	private static final int BIGPIC_CODE = 3;

	public void getAdvenrt() {
		loadAD();
	}

	/**
	 * Time of the oldest item in the latest first-page or push response, sent as lasttime on
	 * refresh.
	 */
	private String pushLasttime;
	/**
	 * Handles message 1 from initDataRe. It waits 500 ms on the handler's thread, then checks the
	 * network and the stored login again. It calls initData only for a non-empty uid other than
	 * "0".
	 */
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				try {
					Thread.sleep(500);
					boolean isNet = NetTool.checkNet(getActivity());
					if (isNet) {
						UserInfo.UserInfoResult userInfo = Config.getInstance()
								.getUserLogin(getActivity());
						String uid = userInfo.getUserid();
						if (uid != null && !uid.equals("") && !uid.equals("0")) {
							initData(userInfo.getUserid(), userInfo.getToken());
						} else {
						}
					} else {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
			}
		}
	};

	/**
	 * 请求推送列表
	 */
	public void requstPushList(String starttime, String lasttime) {
		String imei = BaseTools.getDeviceId(context);
		HttpUtil.get(Tool.url_pushlist + "?imei=" + imei + "&starttime="
				+starttime+"&lasttime=" + lasttime + "&channel=yingyongbao", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && !content.equals("")) {
							newsInfo = FastJsonTools.parseObject(content,
									home.class);
							if (newsInfo != null) {
								if (newsInfo.getResult().equals("1")) {
									newsData = newsInfo.getData();
									if (newsData != null) {
										num = newsData.getNum();
										List<home.NewsData.Lists> list = newsData.getLists();
										if (list == null || list.size() <= 0) {
										} else {
											// The cursors move only when the response has items,
											// so an empty refresh repeats the same window next
											// time.
											pushLasttime = list.get(list.size() - 1).getLasttime();
											pushStarttime = list.get(0).getLasttime();
											for (int i = 0; i < list.size(); i++) {
												dataLists.add(0,list.get(i));

											}
											adapter.notifyDataSetChanged();
											tv_qf.setText("前方传来" + num + "条情报");

										}

									} else {
										Toast.makeText(context, "暂无数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context,
											newsInfo.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							check.setVisibility(View.VISIBLE);
							frameLayout.setVisibility(View.GONE);
							Toast.makeText(context, "网络异常",
									Toast.LENGTH_SHORT).show();
						}
						mRefreshView.finishRefresh();
						// The banner animation runs after every successful response, including
						// empty or failed ones, because it sits outside the content checks.
						rl_animation.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(
								context, R.anim.tran_item);
						rl_animation.startAnimation(animation);
						animation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								rl_animation.setVisibility(View.GONE);
							}
						});

					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
						// Both onFailure and onFinish close the spinner, so finishRefresh can run
						// twice for one request.
						mRefreshView.finishRefresh();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						mRefreshView.finishRefresh();
					}

				});

	}

	/**
	 * Builds the NativeAD client once, with this fragment as its listener, and asks for up to 10
	 * ads; results arrive through onADLoaded.
	 */
	public void loadAD() {
		if (null == nativeAD) {
			nativeAD = new NativeAD(context, "1105808811",
					"9000418928064682", this);
		}
		int count = 10;
		nativeAD.loadAD(count);
	}
}

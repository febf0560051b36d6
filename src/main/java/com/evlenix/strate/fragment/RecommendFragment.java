/*
 * Hosts a horizontal strip of category tabs above a ViewPager of child fragments. Titles come from
 * a string-array resource. initTabColumn builds one TextView per title, and initFragment maps each
 * title to a fragment, appended to the pager adapter in the same order, so tab i and page i match.
 * Tapping a tab moves the pager. Swiping the pager calls selectTab, which scrolls the strip toward
 * the chosen tab and marks only that tab selected.
 */
package com.evlenix.strate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.quanbupindao;
import com.evlenix.strate.adapter.NewsFragmentPagerAdapter;
import com.evlenix.tool.BaseTools;
import com.evlenix.util.ShareWindow;
import com.umeng.analytics.MobclickAgent;
import com.view.ColumnHorizontalScrollView;

import java.util.ArrayList;

public class RecommendFragment extends Fragment{
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	private View fragment_view;
	private ShareWindow menuWindow = null;
	private int mScreenWidth = 0;

	private ArrayList<Fragment> childFragments; // 各栏目对应的Fragment

	protected RelativeLayout rl_column;
	protected LinearLayout mRadioGroup_content; // 显示栏目的容器
	protected LinearLayout ll_more_columns;
	private NewsFragmentPagerAdapter mAdapetr;
	protected ViewPager mViewPager;

	protected ImageView shade_left;
	protected ImageView shade_right;
	protected ColumnHorizontalScrollView columnHorizontalScrollView; // 自定义HorizontalScrollView
	/**
	 * Index of the selected tab; initTabColumn marks the tab at this index selected when it
	 * rebuilds the strip.
	 */
	private int columnSelectIndex = 0; // 当前选中的栏目索引
	private int mItemWidth = 0;
	private String[] mTitles;
	private Fragment newfragment;
	protected ImageView button_more_columns;
	private String pageName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragment_view = inflater.inflate(R.layout.recommend_fragment, container, false);
		pageName = getClass().getSimpleName();
		initView();
		initData();
		return fragment_view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	private void initView(){
		columnHorizontalScrollView = (ColumnHorizontalScrollView)  fragment_view.findViewById(R.id.horizontal_scrollview);
		mRadioGroup_content = (LinearLayout)fragment_view.findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout)  fragment_view.findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout)fragment_view.findViewById(R.id.rl_column);
		button_more_columns = (ImageView)fragment_view.findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager)fragment_view.findViewById(R.id.mViewPager);
		shade_left = (ImageView)fragment_view.findViewById(R.id.shade_left);
		shade_right = (ImageView)fragment_view.findViewById(R.id.shade_right);
		ll_more_columns.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent inten = new Intent(getActivity(),quanbupindao.class);
				// Started from the hosting activity rather than the fragment, so the result with
				// request code 6 goes to the activity's onActivityResult.
				getActivity().startActivityForResult(inten,6);
			}
		});
		
	}
	private void initData(){
		mTitles = fragment_view.getResources().getStringArray(R.array.recommend_class);
		// Sets the hardware-acceleration flag on the whole activity window, not just this
		// fragment's views.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//启用硬件加速
		mScreenWidth = BaseTools.getWindowsWidth(getActivity());
		// On a 1080-pixel-wide screen each tab is 180 pixels, so six tabs fill the strip and the
		// rest scroll.
		mItemWidth = mScreenWidth/6;// 一个Item宽度为屏幕的1/6
		childFragments = new ArrayList<Fragment>();
		initViewPager();
		setChangelView();
		
	}
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Pages are managed through the activity's fragment manager, not a child fragment manager
		// of this fragment.
		mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager());
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/** 
	 * ViewPager切换监听方法
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
				// Fires when the pager lands on a new page, whether by swipe or by a tab tap
				// calling setCurrentItem.
				selectTab(position);

		}
	};

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scroll target that puts the tab's centre at the screen centre. Example: left 900,
			// width 180, screen 1080 gives 900 + 90 - 540 = 450. It needs measured layout, so
			// unmeasured tabs give 0 width.
			int i2 = l + k / 2 - mScreenWidth / 2;
			columnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	public void setChangelView() {
		initColumnData();
	}
	
	/**
	 * 初始化Column栏目项
	 */
	private void initColumnData() {
		initTabColumn();
		initFragment();
	}
	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		// Clearing first lets the strip be rebuilt without duplicate tabs.
		mRadioGroup_content.removeAllViews();
		int count = mTitles.length;
		
		columnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView  columnTextView = new TextView(getActivity());
			columnTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			// View id equals the tab's index in mTitles.
			columnTextView.setId(i);
			columnTextView.setText(mTitles[i]);
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds the tapped tab by identity, selects only it and moves the pager to its
					// index; onPageSelected then runs selectTab if the page changed.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else{
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			// Inserted at index i, so child order matches title order and page order.
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}
	
	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// The list is emptied and refilled in title order before being handed to the adapter.
		childFragments.clear();
		int count = mTitles.length;
		for (int i = 0; i < count; i++) {
			String nameString = mTitles[i];
			childFragments.add(initFragment(nameString));
		}
		mAdapetr.appendList(childFragments);
	}
	
	/**
	 * 根据栏目名称创建对应的Fragment
	 */
	public Fragment initFragment(String nameString){
		// Titles are matched exactly. A title matching none of these returns whatever newfragment
		// held from the previous call, or null on the first call.
		if(nameString.equals("热点")){
			newfragment = new SildingMenuReDian();
		}else if(nameString.equals("军情")){
			newfragment = new SildubgMenuJunShi();
		}else if(nameString.equals("历史")){
			newfragment = new SildubgMenuMiShi();
		}else if(nameString.equals("视频")){
			newfragment = new VideoFragment();
		}else if(nameString.equals("活动")){
			newfragment = new MilitaryPhotoFragment_HuoDong(); 
		}else if(nameString.equals("博客")){
			newfragment = new SildingMenuBoWen();
		}else if(nameString.equals("百态")){
			newfragment = new SildubgMenuBaiTai();
		}else if(nameString.equals("热闻")){
			newfragment = new SildubgMenurewen();
		}else if(nameString.equals("原创")){
			newfragment = new SildubgMenuguancha();
		}else if(nameString.equals("热帖")){
			newfragment = new SildubgMenudahua();
		}else if(nameString.equals("图组")){
			newfragment = new MilitaryPhotoFragment();
		}
		return newfragment;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}

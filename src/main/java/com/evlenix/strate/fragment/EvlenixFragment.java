/*
 * Screen with a white title bar, its back button hidden, that embeds a CouncilFragment in the
 * R.id.fg_3 container through the activity's support fragment manager. initk runs from
 * onCreateView, so the embedding transaction is committed each time this fragment builds its view.
 * Page start and end are reported to analytics under the class's simple name.
 */
package com.evlenix.strate.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.umeng.analytics.MobclickAgent;

public class EvlenixFragment extends Fragment implements View.OnClickListener{
	
	private View mView;
	private FragmentTransaction ft;
	private CouncilFragment yishitingFragment;
	
	Context context = null;
	private TextView title_name;
	
	private LinearLayout back;
	private RelativeLayout titleBar;
	private String pageName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.junqingsudi_yishiting, container, false);
		
		pageName = this.getClass().getSimpleName();
		context = getActivity();
		
		initk();
		
		return mView;
	}
	
	private void initk() {
		titleBar = (RelativeLayout) mView.findViewById(R.id.about_title);
		// The back button is looked up inside the title bar and hidden, so this screen offers no
		// back action.
		back = (LinearLayout) titleBar.findViewById(R.id.back);
		titleBar.setBackgroundColor(Color.WHITE);
		back.setVisibility(View.GONE);
		title_name = (TextView) mView.findViewById(R.id.title_name);
		title_name.setText("全球议事厅");
		title_name.setTextColor(Color.parseColor("#326BAB"));

		yishiting();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	
	/**
	 * Uses the activity's fragment manager. The first call adds the fragment, or reuses one the
	 * manager restored in R.id.fg_3 and has not given a view yet; later calls on this instance hide
	 * it and then show it again.
	 */
	private void yishiting() {
		Fragment existing = getActivity().getSupportFragmentManager().findFragmentById(R.id.fg_3);
		if (yishitingFragment == null && existing instanceof CouncilFragment && existing.getView() == null) {
			yishitingFragment = (CouncilFragment) existing;
		}
		ft = getActivity().getSupportFragmentManager().beginTransaction();
		// Hiding and then showing the same held fragment in one transaction leaves it visible. On
		// the first call nothing is held, so nothing is hidden.
		hideFragments(ft);
		
		if (yishitingFragment == null) {
			yishitingFragment = new CouncilFragment();
			ft.add(R.id.fg_3, yishitingFragment);
		} else {
			ft.show(yishitingFragment);
		}
		
		// commit() schedules the transaction, so the child fragment is attached after this method
		// returns, not during it.
		ft.commit();
	}
	
	private void hideFragments(FragmentTransaction ft) {
		// Only the one held CouncilFragment is hidden; other fragments in the container are not
		// touched.
		if (yishitingFragment != null){
			ft.hide(yishitingFragment);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);;
	}
}

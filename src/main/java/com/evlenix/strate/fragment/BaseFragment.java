/*
 * Abstract fragment base that mirrors BaseActivity. The two-argument constructor stores the host
 * activity and context and caches the inflater, window manager and display metrics. onCreateView
 * runs initViews, initEvents and init in that order and returns mView; it ignores the inflater it
 * is given. Subclasses must therefore assign mView inside initViews, and findViewById also reads
 * from it. AsyncTasks started through putAsyncTask are tracked and cancelled in onDestroy. The
 * startActivity overloads go through getActivity(), while finish and defaultFinish act on the
 * static mActivity.
 */
package com.evlenix.strate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFragment extends Fragment {
	
	public static final String TAG = BaseFragment.class.getSimpleName();
	protected View mView;
	protected LayoutInflater mInflater;
	protected WindowManager mWindowManager;
	protected Context mContext;
	
	/**
	 * Static, so it is shared by every BaseFragment instance. Each two-argument construction
	 * overwrites it, and finish and defaultFinish use whichever activity was stored last.
	 */
	public static Activity mActivity;

	protected List<AsyncTask<Void, Void, Boolean>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();
	
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected float mScreenDensity;
	protected float mScaledDensity;
	/**
	 * Leaves mActivity, mContext, mInflater and the screen fields unset. finish needs mActivity,
	 * so it depends on the two-argument constructor.
	 */
	public BaseFragment(){}
	
	 
	/**
	 * activity must be non-null because its window manager is read at once. The metrics are
	 * captured once, at construction time.
	 */
	public BaseFragment(Activity activity, Context context) {
		mActivity = activity;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		
		mWindowManager = activity.getWindowManager();
		DisplayMetrics metric = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels; 
		mScreenHeight = metric.heightPixels; 
		mScreenDensity = metric.density; 
		mScaledDensity = metric.scaledDensity; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The order matters. initViews must set mView before initEvents wires listeners to its
		// child views, and init runs last with both in place.
		initViews();
		
		initEvents();
		
		init();
		return mView;
	}

	@Override
	public void onDestroy() {
		
		clearAllAsyncTask();
		super.onDestroy();
	}
	
	/**
	 * Looks only inside mView. Before mView is assigned this throws a NullPointerException.
	 */
	public View findViewById(int id){
		return mView.findViewById(id);
	}

	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		// Same contract as in BaseActivity: the task is started immediately, and a task that has
		// already been executed throws and is not added.
		mAsyncTasks.add(asyncTask.execute());
	}

	protected void clearAllAsyncTask() {

		Iterator<AsyncTask<Void, Void, Boolean>> iterator = mAsyncTasks
				.iterator();

		while (iterator.hasNext()) {
			AsyncTask<Void, Void, Boolean> asyncTask = iterator.next();
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
			}
		}
		mAsyncTasks.clear();
	}

	protected void clearLastAsyncTask() {
		if (!mAsyncTasks.isEmpty()) {
			int lastIndex = mAsyncTasks.size() - 1;

			AsyncTask<Void, Void, Boolean> asyncTask = mAsyncTasks
					.get(lastIndex);
			// As in the activity version, an already-cancelled last task is left in the list. Only
			// a live one is cancelled and removed.
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
				mAsyncTasks.remove(lastIndex);
			}
		} else {
			showLogDebug("AsyncTasks list is empty");
		}
	}

	protected void clearAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {

		if (asyncTask != null && !asyncTask.isCancelled()) {
			// Cancelling happens even when the task is not in mAsyncTasks; the list is only
			// trimmed when it contains the task.
			asyncTask.cancel(true);
			if (mAsyncTasks.contains(asyncTask)) {
				mAsyncTasks.remove(asyncTask);
			}
		}
	}

	protected void showLogDebug(String msg) {
		Log.d(TAG, msg);
	}

	protected void showLogError(String msg) {
		Log.e(TAG, msg);
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	protected void startActivity(Class<?> clz) {
		startActivity(clz, null, -1, -1);
	}

	protected void startActivity(Class<?> clz, Bundle bundle) {
		startActivity(clz, bundle, -1, -1);
	}

	protected void startActivity(Class<?> clz, int enterAnim, int exitAnim) {
		startActivity(clz, null, enterAnim, exitAnim);
	}

	/**
	 * -1 for either animation id means no override. The override is applied on getActivity() right
	 * after the start.
	 */
	protected void startActivity(Class<?> clz, Bundle bundle, int enterAnim,
			int exitAnim) {
		Intent intent = new Intent();
		// getActivity() is null once the fragment is detached, so these overloads only work while
		// the fragment is attached.
		intent.setClass(getActivity(), clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (-1 != enterAnim && -1 != exitAnim) {
			getActivity().overridePendingTransition(enterAnim, exitAnim);
		}
	}

	protected void startActivity(String action) {
		startActivity(action, null, -1, -1);
	}

	protected void startActivity(String action, Bundle bundle) {
		startActivity(action, bundle, -1, -1);
	}

	protected void startActivity(String action, int enterAnim, int exitAnim) {
		startActivity(action, null, enterAnim, exitAnim);
	}

	protected void startActivity(String action, Bundle bundle, int enterAnim,
			int exitAnim) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		
		if (-1 != enterAnim && -1 != exitAnim) {
			getActivity().overridePendingTransition(enterAnim, exitAnim);
		}
	}

	public void finish(int enterAnim, int exitAnim) {
		// Finishes the static mActivity rather than getActivity(), so this depends on a
		// two-argument construction having happened.
		mActivity.finish();
		if (-1 != enterAnim && -1 != exitAnim) {
			mActivity.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	protected void defaultFinish() {
		mActivity.finish();
	}

}

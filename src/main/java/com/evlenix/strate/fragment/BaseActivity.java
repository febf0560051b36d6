/*
 * Base activity that removes the title bar, caches the inflater, window manager and display
 * metrics when created, and tracks AsyncTasks so they can be cancelled. Subclasses pass tasks to
 * putAsyncTask, which runs them at once and records them. onDestroy cancels and forgets every
 * recorded task before the framework teardown runs. The startActivity overloads all lead to two
 * four-argument versions, one by class and one by action. Those attach an optional Bundle and
 * apply a transition only when both animation ids differ from -1.
 */
package com.evlenix.strate.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	public static final String TAG = BaseActivity.class.getSimpleName();

	protected LayoutInflater mInflater;
	protected WindowManager mWindowManager;

	protected List<AsyncTask<Void, Void, Boolean>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();

	protected int mScreenWidth;

	protected int mScreenHeight;

	protected float mScreenDensity;

	protected float mScaledDensity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before any content is set, so subclasses have to call
		// setContentView only after this super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mInflater = LayoutInflater.from(this);
		mWindowManager = getWindowManager();

		// Read once at creation, so these fields hold the display size and densities as they were
		// at that moment.
		DisplayMetrics outMetrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
		mScreenHeight = outMetrics.heightPixels;
		mScreenDensity = outMetrics.density;
		mScaledDensity = outMetrics.scaledDensity;
	}

	@Override
	protected void onDestroy() {
		// Running tasks are cancelled before the activity is torn down, so their callbacks are not
		// left pointing at a destroyed activity.
		clearAllAsyncTask();

		super.onDestroy();
	}

	protected void initViews() {

	}

	protected void setListener() {

	}

	protected void initContent() {

	}

	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		
		// execute() returns the same task, so the stored reference is the caller's object. A task
		// that has already been executed throws here and is not recorded.
		mAsyncTasks.add(asyncTask.execute());
	}

	protected void clearAllAsyncTask() {

		Iterator<AsyncTask<Void, Void, Boolean>> iterator = mAsyncTasks
				.iterator();

		while (iterator.hasNext()) {
			AsyncTask<Void, Void, Boolean> asyncTask = iterator.next();
			if (asyncTask != null && !asyncTask.isCancelled()) {
				// cancel(true) also interrupts the worker thread if the task is running. Null
				// entries and tasks that are already cancelled are skipped, and the whole list is
				// emptied afterwards either way.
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
			// Only the most recent task is touched. If it was already cancelled it is neither
			// cancelled again nor removed, so it stays last in the list.
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
				mAsyncTasks.remove(lastIndex);
			}
		} else {
			showLogDebug("AsyncTasks list is empty");
		}
	}

	protected void clearAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {

		// A task that was never recorded is still cancelled. Removal only happens for tasks that
		// were not already cancelled.
		if (asyncTask != null && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);

			if (mAsyncTasks.contains(asyncTask)) {
				mAsyncTasks.remove(asyncTask);
			}
		}
	}

	protected void showLogDebug(String message) {
		Log.d(TAG, message);
	}

	protected void showLogError(String message) {
		Log.e(TAG, message);
	}

	protected void startActivity(Class<?> clz) {
		startActivity(clz, null, -1, -1);
	}

	protected void startActivity(Class<?> clz, Bundle bundle) {
		startActivity(clz, bundle, -1, -1);
	}

	protected void startActivity(Class<?> clz, int enterAnim, int exitAnim) {
		startActivity(clz, null, enterAnim, exitAnim);
	}

	protected void startActivity(Class<?> clz, Bundle bundle, int enterAnim,
			int exitAnim) {
		Intent intent = new Intent();
		intent.setClass(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		
		// -1 is the "no transition" sentinel. If either id is -1, the default system animation is
		// kept.
		if (-1 != enterAnim && -1 != exitAnim) {
			overridePendingTransition(enterAnim, exitAnim);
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
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	/**
	 * overridePendingTransition takes effect only when called right after finish, which is why it
	 * follows super.finish().
	 */
	public void finish(int enterAnim, int exitAnim) {
		super.finish();
		if (-1 != enterAnim && -1 != exitAnim) {
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	protected void defaultFinish() {
		// Calls FragmentActivity.finish directly, so a subclass override of finish() is bypassed.
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}

/*
 * Requests the chamber list once in onCreate through AsyncLoader and handles the reply in a
 * Handler. A list result becomes the adapter, and the issue of its first entry is saved to
 * preferences. A null result or an unexpected message code only shows a toast.
 */
package com.evlenix.strate.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.CollectChamberAdapter;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddress;
import com.evlenix.strate.global.MsgMark;

import java.util.ArrayList;

/**
 * TabsActivity 的“议事厅”标签：议事厅列表（411），点一项打开 ChamberContentActivity。
 * 最新一期的 issue 存入 pk_chamber 的 chamberissue，TabsActivity 据此查询新议事厅角标。
 */
public class ChamberActivity extends ListActivity {

	/**
	 * Created along with the activity on the main thread, so the loader's result is handled on
	 * that thread.
	 */
	private Handler h = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {
				case MsgMark.ACTION_CHAMBER:
					// Unchecked cast; msg.what is what identifies the payload as a chamber list.
					ArrayList<Chamber> chambers = (ArrayList<Chamber>) msg.obj;
					// flag "0": 列表里不显示删除，所以不需要空列表时隐藏的背景
					setListAdapter(new CollectChamberAdapter(ChamberActivity.this, chambers, "0", null));
					// An empty list saves nothing, so any issue stored earlier stays in place.
					if (!chambers.isEmpty()) {
						getSharedPreferences("pk_chamber", Context.MODE_PRIVATE).edit()
								.putString("chamberissue", chambers.get(0).getIssue()).commit();
					}
					break;
				default:
					Toast.makeText(ChamberActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
					break;
				}
			} else {
				Toast.makeText(ChamberActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setListAdapter installs ListActivity's default content view, which happens
		// later in the handler.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Zero-padded to three digits and passed to AsyncLoader together with the URL built from
		// it.
		String code = String.format("%03d", MsgMark.ACTION_CHAMBER);
		new AsyncLoader(h).execute(code, InterfaceAddress.getChamber(code));
	}
}

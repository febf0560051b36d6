/*
 * Loads the debate list once through AsyncLoader and fills the list in the Handler. The first
 * debate's issue is written to the shared pk_chamber preferences. A null result, or a message code
 * other than the debate one, shows a toast instead.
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
import com.evlenix.strate.adapter.DebateAdapter;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddress;
import com.evlenix.strate.global.MsgMark;

import java.util.ArrayList;

/**
 * TabsActivity 的“辩论”标签：辩论列表（310），点一项由 DebateAdapter 打开 DebateContent。
 * 最新一期的 issue 存入 pk_chamber 的 debateissue，TabsActivity 据此查询新辩论角标。
 */
public class DebateActivity extends ListActivity {

	/**
	 * Bound to the main thread's looper, where the loader's result arrives.
	 */
	private Handler h = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {
				case MsgMark.ACTION_DEBATE:
					// Unchecked cast that relies on msg.what to say the payload is a debate list.
					ArrayList<Debate> debates = (ArrayList<Debate>) msg.obj;
					setListAdapter(new DebateAdapter(DebateActivity.this, debates, "0"));
					// commit writes synchronously, and the key is left alone when the list is
					// empty.
					if (!debates.isEmpty()) {
						getSharedPreferences("pk_chamber", Context.MODE_PRIVATE).edit()
								.putString("debateissue", debates.get(0).getIssue()).commit();
					}
					break;
				default:
					Toast.makeText(DebateActivity.this, getString(R.string.erro_no_mark), Toast.LENGTH_LONG).show();
					break;
				}
			} else {
				Toast.makeText(DebateActivity.this, getString(R.string.erro_no_content), Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The three-digit code is also used to build the request URL.
		String code = String.format("%03d", MsgMark.ACTION_DEBATE);
		new AsyncLoader(h).execute(code, InterfaceAddress.getDebate(code, "0", "10"));
	}
}

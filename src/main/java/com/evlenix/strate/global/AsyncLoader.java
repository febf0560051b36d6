/*
 * Runs one HTTP GET off the UI thread, turns the JSON reply into a bean result and posts it to the
 * Handler given at construction. The caller passes two strings to execute: the request code as
 * decimal text (a MsgMark constant) and the full URL, usually built by InterfaceAddress.
 * doInBackground fetches the reply and calls ParseJson, which picks a JsonTool parser by the code.
 * onPostExecute then sends a Message whose what is the code and whose obj is the parsed value.
 * Failures replace the request code with a MsgMark error code, so the handler can switch on what
 * to tell success from error.
 */
package com.evlenix.strate.global;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evlenix.strate.bean.App;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.DebateVoteResult;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.NewsContent;
import com.evlenix.strate.bean.Photo;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.PhotoNews;
import com.evlenix.strate.bean.RetObject;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.tools.HttpClient;
import com.evlenix.strate.tools.JsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class AsyncLoader extends AsyncTask<String, Integer, RetObject> {
	private static final String TAG = "AsyncLoader";

	/**
	 * Receives one Message per task in onPostExecute. It is used there without a null check, so it
	 * must be set.
	 */
	private Handler handler = null;
	private ArrayList<Chamber> comments;
	private ProgressDialog mProgressDialog;

	public AsyncLoader(Handler h) {
		this.handler = h;
	}

	public AsyncLoader(Handler h, ArrayList<Chamber> comments) {
		this.handler = h;
		this.comments = comments;
	}

	@Override
	protected RetObject doInBackground(String... params) {
		synchronized (params) {
			RetObject obj = null;
			try {
				// params[0] is the code as text, e.g. "113". A non-numeric value throws here and
				// ends in the timeout code below.
				int requesttye = Integer.parseInt(params[0]);
				String response = null;
				if (requesttye == MsgMark.ACTION_NEWSFOCUS) {
					response = HttpClient.HttpGet(params[1]);
					obj = ParseJson(requesttye, response, params[0]);
				} else {
					// Both branches fetch and parse in the same way; this one also writes the raw
					// response to the log.
					response = HttpClient.HttpGet(params[1]);
					Log.i(TAG, response);

					obj = ParseJson(requesttye, response, params[0]);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				// Any failure in the fetch or in the code parse ends here and is reported as 901.
				// A JSONException is caught inside ParseJson and does not reach this point. %03d
				// keeps the code a three-digit string that onPostExecute parses back, e.g. "901"
				// gives what 901.
				String al = String.format("%03d",
						MsgMark.ERRO_TIMEOUT);
				obj = new RetObject(al, null);
			}
			return obj;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/* 后台任务完成后刷新 */
	@Override
	protected void onPostExecute(RetObject r) {
		// Runs on the UI thread. The result's type string, normally params[0], becomes msg.what,
		// e.g. "113" gives 113. A null result, as from ParseJson's default case, still sends a
		// message, with what left at 0 and obj null.
		Message msg = new Message();
		if (r != null) {
			Log.i(TAG, "r.getType()=" + r.getType());
			msg.what = Integer.parseInt(r.getType());
			msg.obj = r.getObj();
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	/* 登录接口 */
	public RetObject ParseLogin(String Response, String params) {
		Log.i(TAG, "Response=" + Response);
		Log.i(TAG, "params=" + params);
		return null;
	}

	/* json数据解析 */
	public RetObject ParseJson(int requesttye, String Response, String params) {
		// Chooses the JsonTool parser by requesttye and wraps its output with params as the result
		// type, so the handler gets back the code it asked for. Several codes share one parser,
		// e.g. the five news-list channels. A JSONException becomes code 902; other exceptions go
		// on to doInBackground's catch and become 901.
		Log.i(TAG, "ParseJson Response=" + Response);
		Log.i(TAG, "ParseJson params=" + params);
		try {
			switch (requesttye) {

			case MsgMark.ACTION_MILLIST:// 新闻列表
			case MsgMark.ACTION_POLLIST:
			case MsgMark.ACTION_HISLIST:
			case MsgMark.ACTION_SOCLIST:
			case MsgMark.ACTION_DISLIST:
				ArrayList<News> nhs = JsonTool.parseNewsList(Response);
				return new RetObject(params, nhs);
			case MsgMark.ACTION_NEWSFOCUS:// 新闻焦点图
				HashMap<String, Object> nfs = JsonTool
						.parseNewsFocus(Response);
				return new RetObject(params, nfs);

			case MsgMark.ACTION_PHOTO_CHO:// 专辑封面获取
			case MsgMark.ACTION_PHOTO_CLE:// 图片封面获取
			case MsgMark.ACTION_PHOTO_MIL:// 图片封面获取
			case MsgMark.ACTION_PHOTO_POL:// 专辑封面获取
			case MsgMark.ACTION_PHOTO_WORLD:// 专辑封面获取
			case MsgMark.ACTION_PHOTO_SOC:// 专辑封面获取
			case MsgMark.ACTION_PHOTO_OLD:// 专辑封面获取
			case MsgMark.ACTION_PHOTO_TODAY:// 专辑封面获取
				ArrayList<PhotoData> gds = JsonTool
						.parseGalleryData(Response);
				return new RetObject(params, gds);
			case MsgMark.ACTION_PHOTO_CHANNEL:// 左滑专辑解析
				ArrayList<Photo> photos = JsonTool
						.parsePhoto(Response);
				return new RetObject(params, photos);

			case MsgMark.ACTION_DEBATE:
				ArrayList<Debate> pks = JsonTool.parseDebate(Response);
				return new RetObject(params, pks);
			case MsgMark.ACTION_VOTE:
				DebateVoteResult result = JsonTool.parseVote(Response);
				return new RetObject(params, result);

			case MsgMark.ACTION_DEBATE_COMMENT:
				ArrayList<Comment> comments = JsonTool
						.parseDebateComment(Response);
				return new RetObject(params, comments);
			case MsgMark.ACTION_COMMENT_SQU:
				boolean good = JsonTool.commentSubmit(Response);
				return new RetObject(params, good);
			case MsgMark.ACTION_DEBATE_MINUTE:
				// Assigns to the switch-scoped local ArrayList<Comment> declared in the
				// ACTION_DEBATE_COMMENT case, not to the field of the same name.
				comments = JsonTool.parseDebateMinute(Response);
				return new RetObject(params, comments);

			case MsgMark.ACTION_USERINFO:
				UserInfo userInfo = JsonTool.ParseUserInfo(Response);
				return new RetObject(params, userInfo);
			case MsgMark.ACTION_REGISTER:
				UserInfo regInfo = JsonTool.parseUserReg(Response);
				return new RetObject(params, regInfo);
			case MsgMark.ACTION_LOGIN:
				UserInfo userInfo2 = JsonTool.parseUserLogin(Response);
				return new RetObject(params, userInfo2);
			case MsgMark.ACTION_TUIJIAN:
				List<App> app = JsonTool.parseApp(Response);
				return new RetObject(params, app);

			case MsgMark.ACTION_CHAMBER: 
				ArrayList<Chamber> chambers = JsonTool
						.parseChamberData(Response);
				return new RetObject(params, chambers);
			case MsgMark.ACTION_content:
				ArrayList<Chamber> comment = JsonTool
						.parseChamberComment(Response);
				return new RetObject(params, comment);
			case MsgMark.ACTION_content1: 
				ArrayList<Chamber> comme = JsonTool
						.parseChamberComment(Response);
				return new RetObject(params, comme);

			case MsgMark.ACTION_PHOTOS:
				ArrayList<PhotoNews> photoNews = JsonTool
						.parsePhotoNews(Response);
				return new RetObject(params, photoNews);

			case MsgMark.ACTION_COMMENT:// 普通评论解析
				// Reuses the same switch-scoped local, not the field.
				comments = JsonTool.parseComment(Response);
				return new RetObject(params, comments);

			case MsgMark.ACTION_SEND_COMMENT:
				// The reply is not parsed: any response yields a plain non-null Object, so the
				// handler only learns that the request finished.
				return new RetObject(params, new Object());
			case MsgMark.ACTION_NEWSCONTENT:// 新闻内容
				NewsContent n = JsonTool.parseNewsContent(Response);
				return new RetObject(params, n);

			case MsgMark.IS_UPDATE:
				return new RetObject(params, JsonTool.parseUpdate(Response));
			case MsgMark.Check:
				return new RetObject(params, JsonTool.parseCheckisnew(Response));
			// A code with no case returns null, which onPostExecute sends as what 0.
			default:
				return null;
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			String al = String.format("%03d",
					MsgMark.ERRO_EXCEPTION);
			return new RetObject(al, null);
		}
	}

}

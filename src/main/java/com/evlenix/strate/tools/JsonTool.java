/*
 * Converts JSON response texts from the app's server into bean objects and lists, with one static
 * parser per response type; each builds its own org.json tree and they share no state. Most list
 * parsers go on only when the root "result" field is "0" and otherwise return null. The login,
 * registration, feedback and password parsers instead hand back the server's error text, and the
 * update and vote parsers read their fields without checking the result. Fields are read with
 * getString and the other required getters, so any missing key aborts the whole call with
 * JSONException. Article and chamber bodies arrive as arrays of small JSON snippets, which are cut
 * apart at fixed character offsets rather than parsed.
 */
package com.evlenix.strate.tools;

import android.util.Log;

import com.evlenix.strate.bean.App;
import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Checkisnew;
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.DebateVoteResult;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.NewsContent;
import com.evlenix.strate.bean.NewsFocus;
import com.evlenix.strate.bean.Photo;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.bean.PhotoNews;
import com.evlenix.strate.bean.UpdateInfo;
import com.evlenix.strate.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {

	/**
	 * Log tag for the per-snippet trace in parseChamberData.
	 */
	public static final String TAG = "JsonTool";

	public static UserInfo ParseUserInfo(String json) throws JSONException {

		new JSONObject(json);
		return null;
		
	}

	/**
	 * Builds one Photo per element of the root "items" array, in array order. Every element must
	 * carry all seven string keys, otherwise getString throws and no partial list is returned.
	 */
	public static ArrayList<Photo> parsePhoto(String json) throws JSONException {

		JSONObject root = new JSONObject(json);
		ArrayList<Photo> photoList = null;
		// getString converts a numeric result to text, so both 0 and "0" pass. Any other value
		// leaves photoList null, so callers must tell a null (server refusal) apart from an empty
		// list (no items).
		if ("0".equals(root.getString("result"))) {
			photoList = new ArrayList<Photo>();
			JSONArray rows = root.getJSONArray("items");
			for (int i = 0; i < rows.length(); i++) {
				String id = rows.getJSONObject(i).getString("id");
				String title = rows.getJSONObject(i).getString("title");
				String preview = rows.getJSONObject(i).getString("preview");
				String date = rows.getJSONObject(i).getString("date");
				String time = rows.getJSONObject(i).getString("time");
				String source = rows.getJSONObject(i).getString("source");
				String column = rows.getJSONObject(i).getString("column");
				photoList.add(new Photo(id, title, preview, date, time, source, column));
			}
		}

		return photoList;
	}

	/**
	 * @Description: JSON解析:解析新闻首页 新闻焦点图和头条列表
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static HashMap<String, Object> parseNewsFocus(String json) throws JSONException {
		// Returns a map with two keys: "focus" holds the NewsFocus list built from "hotimg", and
		// "news" holds the News list built from "data". The values are typed Object, so readers
		// cast them back to an ArrayList of the matching bean.
		JSONObject rootObject = new JSONObject(json);
		HashMap<String, Object> data = null;
		if ("0".equals(rootObject.getString("result"))) {
			data = new HashMap<String, Object>();
			// 获取焦点
			ArrayList<NewsFocus> list_focus = new ArrayList<NewsFocus>();
			JSONArray hotImg = rootObject.getJSONArray("hotimg");
			for (int i = 0; i < hotImg.length(); i++) {
				JSONObject object = hotImg.getJSONObject(i);
				String imgid = object.getString("imgid");
				String imgtitle = object.getString("imgtitle");
				String imgurl = object.getString("imgurl");
				NewsFocus newsFocus = new NewsFocus(imgid, imgtitle, imgurl);
				list_focus.add(newsFocus);
			}
			// Stored before the news array is read, but if "data" is absent the exception still
			// discards the whole map.
			data.put("focus", list_focus);

			// 获取新闻列表
			ArrayList<News> newsList = new ArrayList<News>();
			// Uses the same nine-field News layout as parseNewsList, so both loops must change
			// together if the server's fields change.
			JSONArray news = rootObject.getJSONArray("data");
			for (int i = 0; i < news.length(); i++) {
				JSONObject object = news.getJSONObject(i);
				String newsid = object.getString("newsid");
				String longtitle = object.getString("longtitle");
				String shorttitle = object.getString("shorttitle");
				String source = object.getString("source");
				String time = object.getString("time");
				String pubdate = object.getString("pubdate");
				String image = object.getString("image");
				String synopsis = object.getString("synopsis");
				String wapurl = object.getString("wapurl");
				News news_obj = new News(newsid, longtitle, shorttitle, source, time, pubdate, image, synopsis, wapurl);
				newsList.add(news_obj);
			}
			data.put("news", newsList);
		}
		return data;
	}

	/**
	 * @Description: 类别新闻列表Json解析
	 * @param json
	 * @return 返回新闻列表
	 * @throws JSONException
	 */
	public static ArrayList<News> parseNewsList(String json) throws JSONException {
		// Parses the same "data" array shape as the news half of parseNewsFocus, without the focus
		// images.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<News> list_News = null;
		if ("0".equals(rootObject.getString("result"))) {
			list_News = new ArrayList<News>();
			// 获取新闻列表
			JSONArray news = rootObject.getJSONArray("data");
			for (int i = 0; i < news.length(); i++) {
				JSONObject object = news.getJSONObject(i);
				String newsid = object.getString("newsid");
				String longtitle = object.getString("longtitle");
				String shorttitle = object.getString("shorttitle");
				String source = object.getString("source");
				String time = object.getString("time");
				String pubdate = object.getString("pubdate");
				String image = object.getString("image");
				String synopsis = object.getString("synopsis");
				String wapurl = object.getString("wapurl");
				News news_obj = new News(newsid, longtitle, shorttitle, source, time, pubdate, image, synopsis, wapurl);
				list_News.add(news_obj);
			}
		}
		return list_News;
	}

	/**
	 * @Description: 新闻内容Json解析
	 * @param json
	 * @return 返回新闻内容
	 * @throws JSONException
	 */
	public static NewsContent parseNewsContent(String json) throws JSONException {
		// Reads the article's header fields straight from the root object, then flattens the
		// "content" array into a list of strings in server order. Texts, image captions and image
		// addresses share one list and are told apart only by their content.
		JSONObject rootObject = new JSONObject(json);
		NewsContent newsContent = null;
		if ("0".equals(rootObject.getString("result"))) {
			String newsid = rootObject.getString("newsid");
			String longtitle = rootObject.getString("longtitle");
			String shorttitle = rootObject.getString("shorttitle");
			String source = rootObject.getString("source");
			String time = rootObject.getString("time");
			String pubdate = rootObject.getString("pubdate");
			String image = rootObject.getString("image");
			String synopsis = rootObject.getString("synopsis");
			String commentnum = rootObject.getString("commentnum");
			// 新闻内容
			JSONArray content = rootObject.getJSONArray("content");
			ArrayList<String> contentList = new ArrayList<String>();
			for (int i = 0; i < content.length(); i++) {
				// 每项为 {"content":"..."} / {"imgtitle":"..."} / 图片地址 形式的Json字符串，截取出其中的值
				String body = content.getString(i);
				int beginIndex = 0;
				int endIndex = 0;
				// Elements of 15 characters or fewer are skipped, as are longer ones that match
				// none of the three cases.
				if (body.length() > 15) {
					// 是否网络图片
					if (body.contains("http") && !body.startsWith("{\"content\":") && !body.startsWith("{\"imgtitle\":")) {
						beginIndex = 8;
						endIndex = body.length();
						endIndex -= 2;
						String replace = body.substring(beginIndex, endIndex).replace("\\", "");
						contentList.add(replace);
					}
					// 是否是图片标题
					else if (body.contains("imgtitle")) {
						// 13 is the length of the {"imgtitle":" prefix; the last 2 characters are
						// the closing quote and brace.
						beginIndex = 13;
						endIndex = body.length();
						endIndex -= 2;
						contentList.add(body.substring(beginIndex, endIndex));
					} else if (body.contains("content")) {
						// 12 is the length of {"content":". For example, {"content":"abcd"} is 18
						// characters long, so substring(12, 16) yields abcd.
						beginIndex = 12;
						endIndex = body.length();
						endIndex -= 2;
						contentList.add(body.substring(beginIndex, endIndex));
					}
				}
			}
			newsContent = new NewsContent(newsid, longtitle, shorttitle, source, time, pubdate, image, synopsis, commentnum, contentList);
		}
		return newsContent;
	}

	/**
	 * Maps each element of "data" to a PhotoData with five string fields, or returns null when
	 * result is not "0".
	 */
	public static ArrayList<PhotoData> parseGalleryData(String json) throws JSONException {
		JSONObject rootObject = new JSONObject(json);
		ArrayList<PhotoData> galleryData = null;
		if ("0".equals(rootObject.getString("result"))) {
			galleryData = new ArrayList<PhotoData>();
			JSONArray numArray = rootObject.getJSONArray("data");
			for (int i = 0; i < numArray.length(); i++) {
				String picid = numArray.getJSONObject(i).getString("picid");
				String title = numArray.getJSONObject(i).getString("title");
				String picurl = numArray.getJSONObject(i).getString("picurl");
				String pictime = numArray.getJSONObject(i).getString("pictime");
				String wapurl = numArray.getJSONObject(i).getString("wapurl");
				PhotoData data = new PhotoData(picid, title, picurl, pictime, wapurl);
				galleryData.add(data);
			}
		}
		return galleryData;
	}

	/**
	 * Each "data" element yields a PhotoNews pairing an image with its caption text, in server
	 * order.
	 */
	public static ArrayList<PhotoNews> parsePhotoNews(String json) throws JSONException {
		JSONObject rootObject = new JSONObject(json);
		ArrayList<PhotoNews> PhotoNewsList = null;
		if ("0".equals(rootObject.getString("result"))) {
			PhotoNewsList = new ArrayList<PhotoNews>();
			JSONArray numArray = rootObject.getJSONArray("data");
			for (int i = 0; i < numArray.length(); i++) {
				String img = numArray.getJSONObject(i).getString("img");
				String info = numArray.getJSONObject(i).getString("info");
				PhotoNews GroupPhoto = new PhotoNews(img, info);
				PhotoNewsList.add(GroupPhoto);
			}
		}
		return PhotoNewsList;
	}

	/**
	 * Builds Debate items from "data"; besides the thirteen copied fields it derives a total vote
	 * count.
	 */
	public static ArrayList<Debate> parseDebate(String json) throws JSONException {
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Debate> DebateList = null;
		if ("0".equals(rootObject.getString("result"))) {
			DebateList = new ArrayList<Debate>();
			JSONArray numArray = rootObject.getJSONArray("data");
			for (int i = 0; i < numArray.length(); i++) {
				String issue = numArray.getJSONObject(i).getString("issue");
				String title = numArray.getJSONObject(i).getString("title");
				String imgurl = numArray.getJSONObject(i).getString("imgurl");
				String pubdate = numArray.getJSONObject(i).getString("pubdate");
				String agreevote = numArray.getJSONObject(i).getString("agreevote");
				String opposevote = numArray.getJSONObject(i).getString("opposevote");
				String debateid = numArray.getJSONObject(i).getString("debateid");
				String synopsis = numArray.getJSONObject(i).getString("synopsis");
				String square = numArray.getJSONObject(i).getString("square");
				String opposition = numArray.getJSONObject(i).getString("opposition");
				String time = numArray.getJSONObject(i).getString("time");
				String commentnum = numArray.getJSONObject(i).getString("commentnum");
				String wapurl = numArray.getJSONObject(i).getString("wapurl");
				// Both counts must be integer strings, or parseInt throws NumberFormatException,
				// which is not a JSONException. For example, "12" and "30" give a total of "42",
				// which is passed as the seventh constructor argument.
				int ai = Integer.parseInt(agreevote);
				int oi = Integer.parseInt(opposevote);
				int pl = ai + oi;
				String pls = pl + "";
				Debate Debate = new Debate(issue,
						title,
						imgurl,
						pubdate,
						agreevote,
						opposevote,
						pls,
						debateid,
						synopsis,
						square,
						opposition,
						time,
						commentnum,
						wapurl);
				DebateList.add(Debate);
			}
		}
		return DebateList;
	}

	/**
	 * @Description: App推荐
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static List<App> parseApp(String json) throws JSONException {
		// Fills each App through setters rather than a constructor; the result is an ArrayList, or
		// null when result is not "0".
		JSONObject rootObject = new JSONObject(json);
		List<App> DebateList = null;
		if ("0".equals(rootObject.getString("result"))) {
			DebateList = new ArrayList<App>();
			JSONArray numArray = rootObject.getJSONArray("data");
			for (int i = 0; i < numArray.length(); i++) {
				App app = new App();
				String appimg = numArray.getJSONObject(i).getString("appimg");
				String appname = numArray.getJSONObject(i).getString("appname");
				String appsyn = numArray.getJSONObject(i).getString("appsyn");
				String appdown = numArray.getJSONObject(i).getString("appdown");

				app.setAppdown(appdown);
				app.setAppimg(appimg);
				app.setAppname(appname);
				app.setAppsyn(appsyn);
				DebateList.add(app);
			}
		}
		return DebateList;
	}

	/**
	 * @Description: 议事厅数据获取
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Chamber> parseChamberData(String json) throws JSONException {
		// For each "data" element, reads eight header fields and splits that element's own
		// "content" array with the offset rules of parseNewsContent, producing one Chamber per
		// element.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Chamber> chambers = null;
		if ("0".equals(rootObject.getString("result"))) {
			chambers = new ArrayList<Chamber>();
			JSONArray array = rootObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				String chamberid = array.getJSONObject(i).getString("chamberid");
				String issue = array.getJSONObject(i).getString("issue");
				String time = array.getJSONObject(i).getString("time");
				String pubdate = array.getJSONObject(i).getString("pubdate");
				String title = array.getJSONObject(i).getString("title");
				String sectitle = array.getJSONObject(i).getString("sectitle");
				String source = array.getJSONObject(i).getString("source");
				String commentnum = array.getJSONObject(i).getString("commentnum");

				// 新闻内容
				JSONArray contents = array.getJSONObject(i).getJSONArray("content");
				int length = contents.length();
				ArrayList<String> contentList = new ArrayList<String>();
				for (int j = 0; j < length; j++) {
					// 每项为 {"content":"..."} / {"imgtitle":"..."} / 图片地址 形式的Json字符串，截取出其中的值
					String body = contents.getString(j);
					// Logs every raw snippet, including long article text, at info level.
					Log.i(TAG, "议事厅contents=" + body);
					int beginIndex = 0;
					int endIndex = 0;
					if (body.length() > 15) {
						// 是否网络图片
						if (body.contains("http")) {
							beginIndex = 8;
							endIndex = body.length();
							endIndex -= 2;
							String replace = body.substring(beginIndex, endIndex).replace("\\", "");
							contentList.add(replace);
						}
						// 是否是图片标题
						else if (body.contains("imgtitle")) {
							beginIndex = 13;
							endIndex = body.length();
							endIndex -= 2;
							contentList.add(body.substring(beginIndex, endIndex));
						} else if (body.contains("content")) {
							beginIndex = 12;
							endIndex = body.length();
							endIndex -= 2;
							contentList.add(body.substring(beginIndex, endIndex));
						}
					}
				}

				Chamber c = new Chamber(chamberid, issue, time, pubdate, title, sectitle, source, commentnum, contentList);
				chambers.add(c);
			}
		}
		return chambers;
	}

	/**
	 * @Description: 用户登录
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo parseUserLogin(String json) throws JSONException {
		// Never returns null. On success the user id, token, email and group title come from the
		// nested "data" object. On failure only acc is set, to the server's "error" text, which
		// must be present or the call throws.
		JSONObject rootObject = new JSONObject(json);
		UserInfo ui = null;
		if ("0".equals(rootObject.getString("result"))) {
			JSONObject object = rootObject.getJSONObject("data");
			ui = new UserInfo();
			ui.setUserId(object.getString("userid"));
			ui.setToken(object.getString("token"));
			ui.setEmail(object.getString("email"));
			ui.setLevel(object.getString("grouptitle"));
		} else {
			ui = new UserInfo();
			ui.setAcc(rootObject.getString("error"));

		}
		return ui;
	}

	/**
	 * 用户意见反馈
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static String parseUserFanKui(String json) throws JSONException {
		// Returns a fixed success message when result is "0", otherwise the server's "error" text;
		// either way the value is display text, not a flag.
		JSONObject rootObject = new JSONObject(json);
		String ui = "";
		if ("0".equals(rootObject.getString("result"))) {
			ui = "提交成功";
		} else {

			ui = rootObject.getString("error");

		}
		return ui;
	}

	/**
	 * 用戶注冊
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo parseUserReg(String json) throws JSONException {
		// Unlike parseUserLogin, this reads userid and username from the root object rather than
		// from "data", and stores the username as both the nickname and the account.
		JSONObject rootObject = new JSONObject(json);
		UserInfo ui = null;
		if ("0".equals(rootObject.getString("result"))) {
			ui = new UserInfo();
			ui.setUserId(rootObject.getString("userid"));
			ui.setNickName(rootObject.getString("username"));
			ui.setAcc(rootObject.getString("username"));
		} else {
			ui = new UserInfo();
			// The failure text comes from "errormessage" here, not from "error" as in the other
			// parsers.
			ui.setAcc(rootObject.getString("errormessage"));

		}
		return ui;
	}

	/**
	 * 辩论会评论数据
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Comment> parseDebateComment(String json) throws JSONException {
		// Reads eleven string fields per "data" element, including both the good and bad counts,
		// into Comment objects.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Comment> comments = null;
		if ("0".equals(rootObject.getString("result"))) {
			comments = new ArrayList<Comment>();
			JSONArray js = rootObject.getJSONArray("data");
			int length = js.length();
			for (int i = 0; i < length; i++) {
				String id = js.getJSONObject(i).getString("id");
				String username = js.getJSONObject(i).getString("username");
				String comtime = js.getJSONObject(i).getString("comtime");
				String compubdate = js.getJSONObject(i).getString("compubdate");
				String content = js.getJSONObject(i).getString("content");
				String name = js.getJSONObject(i).getString("name");
				String time = js.getJSONObject(i).getString("time");
				String pubdate = js.getJSONObject(i).getString("pubdate");
				String ucontent = js.getJSONObject(i).getString("ucontent");

				String good = js.getJSONObject(i).getString("good");
				String bad = js.getJSONObject(i).getString("bad");
				// 解析出comment对象
				Comment c = new Comment(id, username, comtime, compubdate, content, name, time, pubdate, ucontent, good, bad);
				comments.add(c);
			}
		}
		return comments;
	}

	/**
	 * 辩论会实况 解析
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Comment> parseDebateMinute(String json) throws JSONException {
		// The comment array sits one level deeper, at data.commentlist, and no bad count is read;
		// the literal "0" fills that constructor slot.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Comment> comments = null;
		if ("0".equals(rootObject.getString("result"))) {
			comments = new ArrayList<Comment>();
			JSONObject jo = rootObject.getJSONObject("data");
			JSONArray js = jo.getJSONArray("commentlist");
			int length = js.length();
			for (int i = 0; i < length; i++) {
				String id = js.getJSONObject(i).getString("id");
				String username = js.getJSONObject(i).getString("username");
				String comtime = js.getJSONObject(i).getString("comtime");
				String compubdate = js.getJSONObject(i).getString("compubdate");
				String content = js.getJSONObject(i).getString("content");
				String name = js.getJSONObject(i).getString("name");
				String time = js.getJSONObject(i).getString("time");
				String pubdate = js.getJSONObject(i).getString("pubdate");
				String ucontent = js.getJSONObject(i).getString("ucontent");
				String good = js.getJSONObject(i).getString("good");
				// 解析出comment对象
				Comment c = new Comment(id, username, comtime, compubdate, content, name, time, pubdate, ucontent, good, "0");
				comments.add(c);
			}
		}
		return comments;
	}

	/**
	 * 普通新闻评论数据
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Comment> parseComment(String json) throws JSONException {
		// Plain news comments carry no good or bad counts, so the nine-argument Comment
		// constructor is used.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Comment> comments = null;
		if ("0".equals(rootObject.getString("result"))) {
			comments = new ArrayList<Comment>();
			JSONArray js = rootObject.getJSONArray("data");
			int length = js.length();
			for (int i = 0; i < length; i++) {
				String id = js.getJSONObject(i).getString("id");
				String username = js.getJSONObject(i).getString("username");
				String comtime = js.getJSONObject(i).getString("comtime");
				String compubdate = js.getJSONObject(i).getString("compubdate");
				String content = js.getJSONObject(i).getString("content");
				String name = js.getJSONObject(i).getString("name");
				String time = js.getJSONObject(i).getString("time");
				String pubdate = js.getJSONObject(i).getString("pubdate");
				String ucontent = js.getJSONObject(i).getString("ucontent");

				// 解析出comment对象
				Comment c = new Comment(id, username, comtime, compubdate, content, name, time, pubdate, ucontent);
				comments.add(c);
			}
		}
		return comments;
	}

	/**
	 * 议事厅 评论数据
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Chamber> parseChamberComment(String json) throws JSONException {
		// Reads the field layout of parseDebateMinute from a flat "data" array but builds Chamber
		// objects through the ten-argument constructor, so chamber screens receive comments in
		// their own bean type.
		JSONObject rootObject = new JSONObject(json);
		ArrayList<Chamber> comments = null;
		if ("0".equals(rootObject.getString("result"))) {
			comments = new ArrayList<Chamber>();
			JSONArray js = rootObject.getJSONArray("data");
			int length = js.length();
			for (int i = 0; i < length; i++) {
				String id = js.getJSONObject(i).getString("id");
				String username = js.getJSONObject(i).getString("username");
				String comtime = js.getJSONObject(i).getString("comtime");
				String compubdate = js.getJSONObject(i).getString("compubdate");
				String content = js.getJSONObject(i).getString("content");
				String name = js.getJSONObject(i).getString("name");
				String time = js.getJSONObject(i).getString("time");
				String pubdate = js.getJSONObject(i).getString("pubdate");
				String ucontent = js.getJSONObject(i).getString("ucontent");
				String good = js.getJSONObject(i).getString("good");
				// 解析出comment对象
				Chamber c = new Chamber(id, username, comtime, compubdate, content, name, time, pubdate, ucontent, good);
				comments.add(c);
			}
			// Prints the list size to standard output, only on success.
			System.out.println(comments.size() + "----------------changdu");
		}
		return comments;
	}

	/**
	 * 解析版本更新
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static UpdateInfo parseUpdate(String json) throws JSONException {
		// Reads result, update and download without checking result, so all three keys must exist
		// even when the server reports a failure; interpreting them is left to the users of
		// UpdateInfo.
		JSONObject rootObject = new JSONObject(json);
		String result = rootObject.getString("result");
		String update = rootObject.getString("update");
		String download = rootObject.getString("download");
		UpdateInfo ui = new UpdateInfo(result, update, download);
		return ui;
	}

	public static DebateVoteResult parseVote(String json) throws JSONException {
		// Passes the raw result code and the "error" text through unchanged; "error" is required
		// even on success, or getString throws.
		JSONObject rootObject = new JSONObject(json);
		String result = rootObject.getString("result");
		String info = rootObject.getString("error");

		return new DebateVoteResult(result, info);
	}

	public static boolean commentSubmit(String json) throws JSONException {
		// Reduces the response to true only when result is "0".
		JSONObject rootObject = new JSONObject(json);
		String result = rootObject.getString("result");
		boolean flag = false;
		if ("0".equals(result)) {
			flag = true;
		} else {

			flag = false;
		}
		return flag;
	}

	public static String findpasswordSubmit(String json) throws JSONException {
		// The "error" key is read before the result check, so it must exist even on success, where
		// the returned text is replaced by a fixed success message.
		JSONObject rootObject = new JSONObject(json);
		String result = rootObject.getString("result");
		String data = rootObject.getString("error");
		if ("0".equals(result)) {
			data = "提交成功";
		}
		return data;
	}

	/**
	 * 注册解析
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo parseRegister(String json) throws JSONException {
		// Parses the same way as parseUserLogin: success fields come from the nested "data"
		// object, and failure text goes from "error" into acc.
		JSONObject rootObject = new JSONObject(json);
		UserInfo ui = null;
		if ("0".equals(rootObject.getString("result"))) {
			JSONObject object = rootObject.getJSONObject("data");
			ui = new UserInfo();
			ui.setUserId(object.getString("userid"));
			ui.setToken(object.getString("token"));
			ui.setEmail(object.getString("email"));
			ui.setLevel(object.getString("grouptitle"));
		} else {
			ui = new UserInfo();
			ui.setAcc(rootObject.getString("error"));

		}
		return ui;
	}

	public static Checkisnew parseCheckisnew(String json) throws JSONException {
		JSONObject rootObject = new JSONObject(json);
		Checkisnew ui = null;
		String result = rootObject.getString("result");
		// data is fetched as text; when it is an object, getString returns its JSON form, which is
		// reparsed below. The key must exist even when result is not "0".
		String data = rootObject.getString("data");
		if ("0".equals(result)) {
			JSONObject jsonObject = new JSONObject(data);
			String chamberinfo = jsonObject.getString("chamberinfo");
			JSONObject chamberobject = new JSONObject(chamberinfo);
			// The chamber flag goes into isnew, and the debate flag, read under the same key name
			// from debateinfo, goes into newinfo.
			String isnew = chamberobject.getString("isnew");
			String debateinfo = jsonObject.getString("debateinfo");
			JSONObject debateobject = new JSONObject(debateinfo);
			String newinfo = debateobject.getString("isnew");
			System.out.println(newinfo + "-----------" + isnew);
			ui = new Checkisnew();
			ui.setNewinfo(newinfo);
			ui.setIsnew(isnew);
			ui.setIssue("");
		} else {
			ui = new Checkisnew();
			String error = rootObject.getString("error");
			ui.setIssue(error);
			ui.setNewinfo("1");
			ui.setIsnew("1");

		}
		return ui;
	}

}

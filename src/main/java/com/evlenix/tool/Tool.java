/*
 * Holds the server endpoint addresses plus two blocking HTTP helpers that return the response body
 * as a String, or null on any failure. Each endpoint field is URLS.url followed by a path,
 * computed once when this class first loads, so the strate.host property must be set before then.
 * getNetGet reads the body through read(), while getNetPost form-posts through HttpClient. Both
 * swallow every exception and block the caller, so they must run off the Android main thread.
 */
package com.evlenix.tool;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class Tool {

	/**
	 * For example, url_home is URLS.url, which ends in "/strategy/v3/", followed by
	 * "news/get_home". These fields are public static and not final, so any code can reassign
	 * them.
	 */
	public static String url_home = URLS.url + "news/get_home";// 获取新闻首页列表
	public static String url_newslist = URLS.url + "news/get_newslist";// 获取新闻列表
	public static String url_newsinfo = URLS.url + "news/get_newsinfo";// 获取新闻内容
	public static String url_news_commentlist = URLS.url + "news/get_commentlist";//新闻评论列表
	public static String url_news_comment = URLS.url + "news/submit_comment";// 新闻发表评论
	public static String url_news_praise = URLS.url + "news/praise";// 新闻赞
	public static String url_zhuanti = URLS.url + "spec/get_speclist";// 获取专题列表
	public static String url_pushlist = URLS.url + "news/get_pushlist";// 获取推送列表
	public static String url_piclist = URLS.url + "pic/get_piclist";// 获取图集列表
	public static String url_picinfo = URLS.url + "pic/get_picinfo";// 获取图集内容
	public static String url_pic_commentlist = URLS.url + "pic/get_commentlist";// 图集评论列表
	public static String url_pic_comment = URLS.url + "pic/submit_comment";// 图集发表评论
	public static String url_pic_praise = URLS.url + "pic/praise";// 图集赞
	public static String url_piclist_new = URLS.url + "spec/get_activitylist";// 获取活动列表
	public static String url_qidongtupian = URLS.url + "setting/onload_picture";// 启动图片
	public static String url_conferencelist = URLS.url + "conference/get_conferencelist";//获取研讨会列表
	public static String url_conferenceinfo = URLS.url + "conference/get_conferenceinfo";//获取研讨会内容
	public static String url_conference_commentlist = URLS.url + "conference/get_commentlist";//研讨会评论列表
	public static String url_conference_comment = URLS.url + "conference/submit_comment";// 研讨会发表评论
	public static String url_conference_praise = URLS.url + "conference/praise";// 研讨会赞
	public static String set_favorite = URLS.url + "user/set_favorite";// 添加收藏
	/**
	 * delete_favorite and favorite hold the same address.
	 */
	public static String delete_favorite = URLS.url + "user/favorite";// 删除收藏
	public static String favorite = URLS.url + "user/favorite";// 收藏
	//PK
	public static String url_pklist = URLS.url + "pk/get_pklist";//获取PK列表
	public static String url_pkinfo = URLS.url + "pk/get_pkinfo";//获取PK内容
	public static String url_pk_commentlist = URLS.url + "pk/get_commentlist";//PK评论列表
	public static String url_pk_submit_vote = URLS.url + "pk/submit_vote";//PK投票
	public static String url_pk_comment = URLS.url + "pk/submit_comment";//PK发表评论
	public static String url_pk_vote_comment = URLS.url + "pk/comment_vote";// PK评论投票
	//登陆注册
	public static String url_user_login = URLS.url + "user/login";// 登陆
	public static String url_user_out_login = URLS.url + "user/out_login";// 退出
	public static String url_user_info = URLS.url + "user/get_userinfo";// 用户信息
	public static String url_user_commentlist = URLS.url + "user/get_commentlist";//我的评论列表
	public static String url_pk_replylist = URLS.url + "user/get_replylist";// 我的讨论列表
	public static String url_user_get_areas = URLS.url + "user/get_areas";// 获取地区列表
	public static String url_user_get_tags = URLS.url + "user/get_tags";// 获取标签列表
	public static String url_get_weapon_category = URLS.url + "user/get_weapon_category";// 获取武器分类
	public static String url_get_weapons = URLS.url + "user/get_weapons";// 获取武器列表
	public static String url_user_set_userinfo = URLS.url + "user/set_userinfo";// 设置用户信息
	//设置
	public static String url_feedback = URLS.url + "setting/feedback";// 意见反馈
	public static String url_check_version = URLS.url + "setting/check_version";// 检查版本
	public static String url_applist = URLS.url + "setting/get_applist";// 推荐应用
	// 消息中心
	public static String url_message_status = URLS.url + "message/status";//消息中心状态
	
	// 注册
	public static String url_user_verifycode = URLS.url + "user/verifycode";// 发送验证码
	public static String url_user_register = URLS.url + "user/register";// 注册
	public static String url_find_pass = URLS.url + "user/find_pass";// 找回密码
	public static String url_binding_phone = URLS.url + "user/binding_phone";// 绑定手机号
	
	public static String url_message_list_get = URLS.url + "message/lists";//取出消息列表
	public static String url_message_infos_get = URLS.url + "message/infos";//消息信息

	/**
	 * Opens a new connection per call with a 5 s connect timeout and a 10 s read timeout. A bad
	 * URL, a timeout or an HTTP error status makes getInputStream throw, so the method returns
	 * null.
	 */
	public static String getNetGet(String httpPath) {
		String result = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(httpPath);
			conn = (HttpURLConnection) url.openConnection();

			// 设置请求方式
			conn.setRequestMethod("GET");
			// 设置连接超时时间
			conn.setConnectTimeout(5000);
			// 读取数据时的超时时间
			conn.setReadTimeout(10000);
			// 读取数据
			InputStream is = conn.getInputStream(); // 返回二进制流,在这里相当于服务器返回过来的数据
			// 解析数据
			byte[] data = read(is);
			// Decodes the bytes with the platform default charset, not a charset taken from the
			// response headers.
			result = new String(data);
			Log.e("tag1", "AccessService result=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs in finally so the connection is released whether or not the read succeeded.
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1. An empty stream gives
	 * a zero-length array.
	 */
	public static byte[] read(InputStream inputStream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		// 定义一个缓冲区
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inputStream.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		// The caller's stream is closed here, so it cannot be read again.
		inputStream.close();

		// 返回缓冲区数据
		return os.toByteArray();
	}

	/**
	 * Form-encodes params as UTF-8 into the request body, with 10 s connect and socket timeouts.
	 */
	public static String getNetPost(String httpPath, List<NameValuePair> params) {

		String result = null;
		HttpClient httpClient = null;
		try {
			// 创建http请求对象
			HttpPost httpPost = new HttpPost(httpPath);

			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// 建立httpClient对象
			httpClient = new DefaultHttpClient();

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					10000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
			// 获取HTTPResponse对象
			// 通过httpClient对象获得HttpResponse对象,该对象就代表了服务器返回的数据
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// 得到服务器返回的状态行,如果为200那么就是成功
			if ((httpResponse.getStatusLine().getStatusCode() == 200)) {

				if (httpResponse != null) {
					result = EntityUtils.toString(httpResponse.getEntity());
					Log.e("tag", "AccessService result=" + result);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// A new client is built per call and shut down here, so no connection is reused
				// between calls.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}
}

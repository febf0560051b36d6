package com.evlenix.strate.share;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.tool.ShareTool;

/**
 * 微信分享：“朋友”发给微信好友，“朋友圈”发到朋友圈，经 ShareSDK 发出，结果由 ShareTool 提示。
 */
public class Wechat {

	private Context context;

	public Wechat(Context context) {
		this.context = context;
	}

	/** 是否装有可用的微信客户端 */
	public boolean isAvilible(Context context) {
		return ShareTool.isAvilibleWechat(context, "YOUR_WECHAT_APP_ID");
	}

	/**
	 * @param url   网页地址
	 * @param type  "朋友" 或 "朋友圈"
	 * @param title 标题
	 * @param thumb 缩略图；ShareSDK 的网页分享不带图片数据，它和 flag 都不用
	 */
	public void shareWeathat(String url, String type, String title, Bitmap thumb, boolean flag) {
		String name = "朋友圈".equals(type) ? WechatMoments.NAME : cn.sharesdk.wechat.friends.Wechat.NAME;
		new ShareTool(context).share(ShareSDK.getPlatform(context, name), title, url, title, "");
	}

	/** 下载网络图片，失败返回 null */
	public Bitmap returnBitMap(String url) {
		return ShareUtil.returnBitMap(url);
	}
}

/*
 * Shares a title, link, text and image to one of six social platforms through ShareSDK, then shows
 * a toast with the result. share() fills one SinaWeibo.ShareParams with the fields each platform
 * reads, registers this instance as that platform's listener and starts the share. Each listener
 * callback wraps the outcome in a Message whose arg1 holds a kind code and passes it through
 * UIHandler to handleMessage, which shows the toast with the stored context.
 */
package com.evlenix.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class ShareTool extends MyPlatformActionListener implements Handler.Callback {
	private Context context;
	private String renren;
	/**
	 * Kind codes carried in Message.arg1. onComplete sends MSG_SHARE_CANCEL, which handleMessage
	 * shows as the success toast. onCancel sends MSG_SHARE_COMPLETE, which it shows as the cancel
	 * toast.
	 */
	private static final int MSG_SHARE_CANCEL = 1;
	private static final int MSG_SHARE_ERROR = 2;
	private static final int MSG_SHARE_COMPLETE = 3;
	

	public ShareTool(Context context) {
		this.context = context;
	}
	public ShareTool(Context context,String renren) {
		this.context = context;
		this.renren = renren;
	}

	/**
	 * img must not be null, and an empty string means no image. A platform not matched below still
	 * gets share() called, with an empty parameter set.
	 */
	public void share(Platform platFormName,String title,String url,String info,String img) {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		
		//qq空间
		if (platFormName.getName().equals(QZone.NAME)) {
			sp.setTitle(title);
			sp.setText(info);
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setTitleUrl(url);
			sp.setSite("战略军事");
			sp.setSiteUrl(url);
		}
		//新浪微博
		else if (platFormName.getName().equals(SinaWeibo.NAME)) {
			sp.setTitle(title);
			// For example, title "A" and url "u" give the text "//分享  战略军事:[A] u #战略军事#".
			sp.setText("//分享  战略军事:" + "[" + title + "] " + url + " #战略军事#");
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setSiteUrl(url);
		}
		//QQ
		else if (platFormName.getName().equals(QQ.NAME)) {
			sp.setTitle(title);
			sp.setText("//分享  战略军事:" + "[" + title + "] " + url + " #战略军事#");
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setTitleUrl(url);
			sp.setSite("战略军事");
			sp.setSiteUrl(url);
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}else if (platFormName.getName().equals(Renren.NAME)) {
			sp.setTitle(title);
			sp.setTitleUrl(url);
			sp.setText(info);
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setComment("战略军事");
		}else if (platFormName.getName().equals(WechatMoments.NAME)) {
			sp.setTitle(title);
			// For title "A" and info "B" the text is "[A]B", and the link goes in setUrl rather
			// than setTitleUrl.
			sp.setText("["+title+"]"+info);
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setUrl(url);
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}else if (platFormName.getName().equals(Wechat.NAME)) {
			sp.setTitle(title);
			sp.setText("["+title+"]"+info);
			if (!img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setUrl(url);
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		if (platFormName != null) {
			// Registering this instance sends the result of the share call below to onError,
			// onCancel or onComplete.
			platFormName.setPlatformActionListener(this);
		}
		// 执行图文分享
		platFormName.share(sp);
	}
	//错误提示
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only share actions lead to a toast. Errors from other actions are only printed.
		if (action == Platform.ACTION_SHARE) {
			Message msg = new Message();
			msg.arg1 = MSG_SHARE_ERROR;
			msg.arg2 = action;
			msg.obj = t;
			UIHandler.sendMessage(msg, this);
		}
		System.out.println("分享出错："+t.getMessage());
		t.printStackTrace();
	}

	//取消分享消息回执
	@Override
	public void onCancel(Platform platform, int action) {
		// Callbacks post a Message instead of showing a Toast directly, so the toast is always
		// made in handleMessage through UIHandler.
		Message msg = new Message();
		msg.arg1 = MSG_SHARE_COMPLETE;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	//分享成功消息回执
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = MSG_SHARE_CANCEL;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	
	//接受消息处理
	@Override
	public boolean handleMessage(Message msg) {
		// Dispatches on arg1 and returns false after handling. All three error cases show the same
		// text.
		switch (msg.arg1) {
		case MSG_SHARE_CANCEL: {// 成功
			Platform plat = (Platform) msg.obj;
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_SHARE_ERROR: {// 失败
			//下面是微信的异常处理
			if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
				Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
					} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
						Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
					}
		}
			break;
		case MSG_SHARE_COMPLETE: {// 取消
			Platform plat = (Platform) msg.obj;
			Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	/**
	 * Returns true only when the WeChat app is installed and supports the open API. A new IWXAPI
	 * for appId is created on each call.
	 */
	public static boolean isAvilibleWechat(Context ctx,String appId) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ctx, appId);
        if(!(msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()))
        	return false;
        
        return true;
    }
}

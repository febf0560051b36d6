/*
 * Holds the integer codes that link requests, parsing and UI handling. A caller passes a code to
 * AsyncLoader, ParseJson picks a parser by it, and the Handler gets it back as Message.what. The
 * hundreds digit mostly groups features: 1xx news, 2xx photos, 3xx debates, 4xx the chamber
 * section, 5xx user account, 8xx comments and 9xx errors. 6xx mixes content, update and cache
 * codes. Every code is three digits, which matches the %03d format AsyncLoader uses for error
 * codes.
 */
package com.evlenix.strate.global;

/**
 * 数字索引比较有规律：高位数字有意义，低位格式化处理返回服务器的结果
 * 
 */
public class MsgMark {

	/**
	 * Set by AsyncLoader for any failure outside JSON parsing, including network errors and a
	 * non-numeric request code.
	 */
	public static final int ERRO_TIMEOUT = 901;// 访问超时
	/**
	 * Set when a JSONException escapes a JsonTool parser.
	 */
	public static final int ERRO_EXCEPTION = 902;// 解析出错
	/**
	 * Also handled as a request code in ParseJson, through JsonTool.parseCheckisnew.
	 */
	public static final int Check = 903;// 检测服务是否正常运行错误

	public static final int ACTION_USERINFO = 120;// 用户信息
	public static final int ACTION_LOGIN = 512;// 用户登录
	public static final int ACTION_REGISTER = 511;// 用户注册
	public static final int ACTION_verify = 515;// 用户验证
	public static final int ACTION_TUIJIAN = 514;// 推荐手机客户端
	public static final int ACTION_FANKUI = 513;// 意见反馈
	public static final int IS_UPDATE = 610;// 更新

	public static final int ACTION_NEWSFOCUS = 111;// 新闻焦点图
	public static final int ACTION_NEWSLIST = 112;// 新闻中心
	public static final int ACTION_NEWSLIST_ADD = 612;// 加载更多
	public static final int ACTION_POLLIST = 114;// 原创评论
	public static final int ACTION_HISLIST = 115;// 历史档案
	public static final int ACTION_MILLIST = 113;// 军事前沿
	public static final int ACTION_SOCLIST = 116;// 社会时事
	public static final int ACTION_DISLIST = 117;// 探索发现

	public static final int ACTION_NEWSCONTENT = 611;
	public static final int ACTION_CACHE = 613;// 缓存正文

	public static final int ACTION_PHOTO_HEAD = 211;// 图片首页
	public static final int ACTION_LOAD_IMAGE = 614;// 图片加载
	public static final int ACTION_PHOTO_TODAY = 212;// 图片今日推荐
	public static final int ACTION_PHOTO_MIL = 213;// 军事前沿
	public static final int ACTION_PHOTO_POL = 214;// 原创评论
	public static final int ACTION_PHOTO_WORLD = 215;// 全球视野
	public static final int ACTION_PHOTO_SOC = 216;// 社会时事
	public static final int ACTION_PHOTO_OLD = 217;// 历史档案
	public static final int ACTION_PHOTO_CHO = 218;// 坦克.两栖
	public static final int ACTION_PHOTO_CLE = 219;// 车辆.兵器
	public static final int ACTION_PHOTO_CHANNEL = 220;// 专辑
	public static final int ACTION_PHOTOS = 615;// 图片正文

	public static final int ACTION_DEBATE = 310;// 辩论选择页面
	public static final int ACTION_VOTE = 311;// 投票
	public static final int ACTION_DEBATE_COMMENT = 312;// 辩论评论列表
	public static final int ACTION_DEBATE_MINUTE = 323;// 辩论实录列表

	public static final int ACTION_CHAMBER = 411;// 军事中心军对色
	public static final int ACTION_content = 412;// 军事中心军队列表
	public static final int ACTION_content1 = 413;// 军事中心装备列表

	public static final int ACTION_COMMENT_SQU = 321;// 普通和辩论发表评论
	/**
	 * Matches the type= value that InterfaceAddress.getComment builds into its URL.
	 */
	public static final int ACTION_COMMENT = 811;// 普通（非辩论）评论
	public static final int ACTION_SEND_COMMENT = 812;// 发表评论
	public static final int ACTION_SEND_COMMENT_NULL = 813;// 发表评论非法输入
	public static final int ACTION_PIC = 814;// 评论晒图

	public static final String DOWN_DIR = "/ACG/";

	public static final int IS_NET_ACTION = 1;
	/* 存储正文的路径 */
	public static final String CACHE_DIR = "/evlenix/";

}

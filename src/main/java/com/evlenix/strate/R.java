package com.evlenix.strate;

public final class R {

	public static final class anim {

		public static final int dialog_enter = 0x7f040000;
		public static final int dialog_exit = 0x7f040001;
		public static final int push_bottom_in = 0x7f040002;
		public static final int push_bottom_in1 = 0x7f040003;
		public static final int push_bottom_out = 0x7f040004;
		public static final int push_in = 0x7f040005;
		public static final int push_left_in = 0x7f040006;
		public static final int push_left_out = 0x7f040007;
		public static final int push_right_in = 0x7f040008;
		public static final int push_right_out = 0x7f040009;
		public static final int push_top_in = 0x7f04000a;
		public static final int push_top_out = 0x7f04000b;
		public static final int tran_item = 0x7f04000c;
	}

	public static final class array {

		public static final int recommend_class = 0x7f080000;
	}

	public static final class attr {

		public static final int adId = 0x7f010011;

		public static final int adSize = 0x7f010010;

		public static final int allowWidthFull = 0x7f01000e;

		public static final int border_color = 0x7f01000c;

		public static final int border_width = 0x7f01000b;

		public static final int cardBackgroundColor = 0x7f010000;

		public static final int cardCornerRadius = 0x7f010001;

		public static final int cardElevation = 0x7f010002;

		public static final int cardMaxElevation = 0x7f010003;

		public static final int cardPreventCornerOverlap = 0x7f010005;

		public static final int cardUseCompatPadding = 0x7f010004;

		public static final int contentPadding = 0x7f010006;

		public static final int contentPaddingBottom = 0x7f01000a;

		public static final int contentPaddingLeft = 0x7f010007;

		public static final int contentPaddingRight = 0x7f010008;

		public static final int contentPaddingTop = 0x7f010009;

		public static final int disableViewPager = 0x7f01000f;

		public static final int slidingBlock = 0x7f01000d;
	}

	public static final class color {

		public static final int PKnews = 0x7f090000;

		public static final int background_tab_pressed = 0x7f090001;

		public static final int black = 0x7f090002;

		public static final int buttom_bar_bg = 0x7f090003;

		public static final int buttom_bar_default_bg = 0x7f090004;

		public static final int card = 0x7f090005;

		public static final int cardview_dark_background = 0x7f090006;

		public static final int cardview_light_background = 0x7f090007;

		public static final int cardview_shadow_end_color = 0x7f090008;

		public static final int cardview_shadow_start_color = 0x7f090009;

		public static final int color_bb = 0x7f09000a;

		public static final int color_grey = 0x7f09000b;

		public static final int color_grey1 = 0x7f09000c;

		public static final int color_grey2 = 0x7f09000d;

		public static final int divider_color = 0x7f09000e;

		public static final int gallery_text = 0x7f09000f;

		public static final int line_bg = 0x7f090010;

		public static final int main_blue = 0x7f090011;

		public static final int main_bule2 = 0x7f090012;

		public static final int main_red = 0x7f090013;

		public static final int news_next = 0x7f090014;

		public static final int news_title_text = 0x7f090015;

		public static final int news_title_text_yes = 0x7f090016;

		public static final int newscolor = 0x7f090017;

		public static final int select_tab = 0x7f090018;

		public static final int selector_slide_title = 0x7f09001f;

		public static final int tab_bg = 0x7f090019;

		public static final int tab_text_bg = 0x7f09001a;

		public static final int theme = 0x7f09001b;

		public static final int themea = 0x7f09001c;

		public static final int top_category_scroll_text_color_day = 0x7f090020;

		public static final int topbar_bg = 0x7f09001d;

		public static final int white = 0x7f09001e;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f060002;

		public static final int activity_vertical_margin = 0x7f060003;

		public static final int cardview_compat_inset_shadow = 0x7f060004;

		public static final int cardview_default_elevation = 0x7f060005;

		public static final int cardview_default_radius = 0x7f060006;

		public static final int header_footer_left_right_padding = 0x7f060007;

		public static final int header_footer_top_bottom_padding = 0x7f060008;

		public static final int height_200 = 0x7f060009;

		public static final int height_50 = 0x7f06000a;

		public static final int height_60 = 0x7f06000b;

		public static final int indicator_corner_radius = 0x7f06000c;

		public static final int indicator_internal_padding = 0x7f06000d;

		public static final int indicator_right_padding = 0x7f06000e;

		public static final int more_window_item_margin = 0x7f06000f;

		public static final int sildingmenu_offset = 0x7f060010;

		public static final int sildingmenu_shadow_width = 0x7f060011;

		public static final int width_150 = 0x7f060012;

		public static final int width_50 = 0x7f060013;

		public static final int xiazai_right = 0x7f060000;

		public static final int xiazai_size = 0x7f060001;
	}

	public static final class drawable {

		public static final int adv_start = 0x7f020000;

		public static final int animation_load = 0x7f020001;

		public static final int arrow_down = 0x7f020002;

		public static final int arrow_up = 0x7f020003;

		public static final int ashenframe = 0x7f020004;

		public static final int auth_title_back = 0x7f020005;

		public static final int back = 0x7f020006;

		public static final int background_circle = 0x7f020007;

		public static final int background_tab = 0x7f020008;

		public static final int bangding_bg = 0x7f020009;

		public static final int banner = 0x7f02000a;

		public static final int bantouming_bg = 0x7f02000b;

		public static final int baocun_bg = 0x7f02000c;

		public static final int bg = 0x7f02000d;

		public static final int biancaibianwan = 0x7f02000e;

		public static final int bianji = 0x7f02000f;

		public static final int blue_color_progressbar = 0x7f020010;

		public static final int blue_return = 0x7f020011;

		public static final int caidan = 0x7f020012;

		public static final int cancel_icon = 0x7f020013;

		public static final int canyu_bg = 0x7f020014;

		public static final int ce_bg = 0x7f020015;

		public static final int ce_denglu_bg = 0x7f020016;

		public static final int ce_left_01 = 0x7f020017;

		public static final int ce_left_02 = 0x7f020018;

		public static final int ce_left_03 = 0x7f020019;

		public static final int ce_left_04 = 0x7f02001a;

		public static final int ce_left_05 = 0x7f02001b;

		public static final int ce_left_06 = 0x7f02001c;

		public static final int ce_line = 0x7f02001d;

		public static final int ce_name = 0x7f02001e;

		public static final int ce_shezhi = 0x7f02001f;

		public static final int ce_xuanzhong_bg = 0x7f020020;

		public static final int chakan_bg = 0x7f020021;

		public static final int channel_glide = 0x7f020022;

		public static final int channel_glide_day_bg = 0x7f020023;

		public static final int channel_glide_press = 0x7f020024;

		public static final int channel_leftblock = 0x7f020025;

		public static final int channel_rightblock = 0x7f020026;

		public static final int checkbox_select = 0x7f020027;

		public static final int chenggong_zihao = 0x7f020028;

		public static final int choucang_white = 0x7f020029;

		public static final int choucang_white_touch = 0x7f02002a;

		public static final int close_white = 0x7f02002b;

		public static final int collection_icon = 0x7f02002c;

		public static final int comment_bg = 0x7f02002d;

		public static final int comment_no = 0x7f02002e;

		public static final int comment_yes = 0x7f02002f;

		public static final int common_icon = 0x7f020030;

		public static final int common_red_icon = 0x7f020031;

		public static final int confirm_icon = 0x7f020032;

		public static final int daociyiyou = 0x7f020033;

		public static final int delete_icon = 0x7f020034;

		public static final int dl_qq = 0x7f020035;

		public static final int dl_qq_an = 0x7f020036;

		public static final int dl_weibo = 0x7f020037;

		public static final int dl_weibo_an = 0x7f020038;

		public static final int dl_weixin = 0x7f020039;

		public static final int dl_weixin_an = 0x7f02003a;

		public static final int download = 0x7f02003b;

		public static final int download_frame = 0x7f02003c;

		public static final int duigou222 = 0x7f02003d;

		public static final int enabled = 0x7f02003e;

		public static final int enabled2 = 0x7f02003f;

		public static final int et_comment_bg = 0x7f020040;

		public static final int f_pl = 0x7f020041;

		public static final int fan_dui_selector = 0x7f020042;

		public static final int fandui_bai = 0x7f020043;

		public static final int fandui_hui = 0x7f020044;

		public static final int fandui_lan = 0x7f020045;

		public static final int fenxiang = 0x7f020046;

		public static final int fenxiang_new = 0x7f020047;

		public static final int fenxiang_white = 0x7f020048;

		public static final int font_icon = 0x7f020049;

		public static final int font_ratingbar_selector = 0x7f02004a;

		public static final int font_sz_line = 0x7f02004b;

		public static final int font_yuan = 0x7f02004c;

		public static final int frame = 0x7f02004d;

		public static final int friend_an = 0x7f02004e;

		public static final int friend_icon = 0x7f02004f;

		public static final int friend_selector = 0x7f020050;

		public static final int fuzhi_icon = 0x7f020051;

		public static final int guide1 = 0x7f020052;

		public static final int guide2 = 0x7f020053;

		public static final int guide3 = 0x7f020054;

		public static final int guide4 = 0x7f020055;

		public static final int guide_1 = 0x7f020056;

		public static final int guide_2 = 0x7f020057;

		public static final int guide_3 = 0x7f020058;

		public static final int guide_btn = 0x7f020059;

		public static final int guide_new1 = 0x7f02005a;

		public static final int guide_new2 = 0x7f02005b;

		public static final int guide_new3 = 0x7f02005c;

		public static final int guide_new4 = 0x7f02005d;

		public static final int guide_new4_new = 0x7f02005e;

		public static final int h_bg = 0x7f02005f;

		public static final int hot_fenxiang = 0x7f020060;

		public static final int hot_left = 0x7f020061;

		public static final int hot_shoucang = 0x7f020062;

		public static final int hot_xiaoxi = 0x7f020063;

		public static final int hou_qq = 0x7f020064;

		public static final int hou_qq_new = 0x7f020065;

		public static final int hou_sina = 0x7f020066;

		public static final int hou_sina_new = 0x7f020067;

		public static final int hou_weixin = 0x7f020068;

		public static final int hou_weixin_new = 0x7f020069;

		public static final int hui = 0x7f02006a;

		public static final int hui_logo = 0x7f02006b;

		public static final int huifu_logo = 0x7f02006c;

		public static final int ic_launcher = 0x7f02006d;

		public static final int icon = 0x7f02006e;

		public static final int icon_new_1 = 0x7f02006f;

		public static final int jianbian_jiaodian = 0x7f020070;

		public static final int junlinmishi = 0x7f020071;

		public static final int junqingsulan = 0x7f020072;

		public static final int kai_btn = 0x7f020073;

		public static final int kaishitiyan_btn = 0x7f020074;

		public static final int kongjian = 0x7f020075;

		public static final int left = 0x7f020076;

		public static final int lianjie_white = 0x7f020077;

		public static final int line = 0x7f020078;

		public static final int line_hui = 0x7f020079;

		public static final int lixian_xiazai = 0x7f02007a;

		public static final int load_new1 = 0x7f02007b;

		public static final int loading01 = 0x7f02007c;

		public static final int loading02 = 0x7f02007d;

		public static final int loading03 = 0x7f02007e;

		public static final int loading04 = 0x7f02007f;

		public static final int loading05 = 0x7f020080;

		public static final int loading06 = 0x7f020081;

		public static final int loading07 = 0x7f020082;

		public static final int loading_beijing = 0x7f020083;

		public static final int loading_bg = 0x7f020084;

		public static final int loag_bg = 0x7f020085;

		public static final int login_qq_icon = 0x7f020086;

		public static final int login_sina_incon = 0x7f020087;

		public static final int login_user_password_icon = 0x7f020088;

		public static final int login_username_icon = 0x7f020089;

		public static final int logo_zhanlue_1080 = 0x7f02008a;

		public static final int me_back = 0x7f02008b;

		public static final int me_guanyu_bg = 0x7f02008c;

		public static final int me_icon = 0x7f02008d;

		public static final int mima_icon = 0x7f02008e;

		public static final int more_shc_topbg = 0x7f02008f;

		public static final int more_white = 0x7f020090;

		public static final int moren_jiazai = 0x7f020091;

		public static final int my_common_icon = 0x7f020092;

		public static final int myprogressbar = 0x7f020093;

		public static final int name = 0x7f020094;

		public static final int name_icon = 0x7f020095;

		public static final int name_zhanlue_1080 = 0x7f020096;

		public static final int nav_bg_weixuanzhong = 0x7f020097;

		public static final int nav_bg_xuanzhong = 0x7f020098;

		public static final int new_01 = 0x7f020099;

		public static final int new_back = 0x7f02009a;

		public static final int new_blue_back = 0x7f02009b;

		public static final int new_blue_duigou = 0x7f02009c;

		public static final int new_down_logo = 0x7f02009d;

		public static final int new_duigou = 0x7f02009e;

		public static final int new_gray_back = 0x7f02009f;

		public static final int new_logo = 0x7f0200a0;

		public static final int new_picnum = 0x7f0200a1;

		public static final int new_play = 0x7f0200a2;

		public static final int new_return = 0x7f0200a3;

		public static final int new_right = 0x7f0200a4;

		public static final int new_shezhi = 0x7f0200a5;

		public static final int new_shoucang = 0x7f0200a6;

		public static final int new_tongzhi = 0x7f0200a7;

		public static final int news_hot_img = 0x7f0200a8;

		public static final int news_icon = 0x7f0200a9;

		public static final int newsbg_selector = 0x7f0200aa;

		public static final int night_icon = 0x7f0200ab;

		public static final int no_tongzhi = 0x7f0200ac;

		public static final int none_icon = 0x7f0200ad;

		public static final int off = 0x7f0200ae;

		public static final int on = 0x7f0200af;

		public static final int pengyou = 0x7f0200b0;

		public static final int pengyouquan_white = 0x7f0200b1;

		public static final int pic_loading = 0x7f0200b2;

		public static final int pic_loading_new = 0x7f0200b3;

		public static final int pic_loasding_new = 0x7f0200b4;

		public static final int pic_top = 0x7f0200b5;

		public static final int pinglun_bg = 0x7f0200b6;

		public static final int pinglun_bg1 = 0x7f0200b7;

		public static final int pinglun_hf_bg = 0x7f0200b8;

		public static final int pinglun_pic_bg = 0x7f0200b9;

		public static final int pinglun_right_selector = 0x7f0200ba;

		public static final int pinglun_selector = 0x7f0200bb;

		public static final int pinglun_touxiang = 0x7f0200bc;

		public static final int pinglun_white = 0x7f0200bd;

		public static final int pinglun_xie = 0x7f0200be;

		public static final int pk_01_icon = 0x7f0200bf;

		public static final int pk_02_icon = 0x7f0200c0;

		public static final int pk_arrow_down = 0x7f0200c1;

		public static final int pk_arrow_up = 0x7f0200c2;

		public static final int pk_comment_down = 0x7f0200c3;

		public static final int pk_comment_selector = 0x7f0200c4;

		public static final int pk_comment_up = 0x7f0200c5;

		public static final int pk_negative_icom = 0x7f0200c6;

		public static final int pk_support_icon = 0x7f0200c7;

		public static final int pk_suppot_text_bg = 0x7f0200c8;

		public static final int pk_top_bg = 0x7f0200c9;

		public static final int pk_top_loading = 0x7f0200ca;

		public static final int pl_bg1080 = 0x7f0200cb;

		public static final int pl_h2_bg = 0x7f0200cc;

		public static final int progressbar = 0x7f0200cd;

		public static final int push_selector = 0x7f0200ce;

		public static final int qian_qq = 0x7f0200cf;

		public static final int qian_sina = 0x7f0200d0;

		public static final int qian_weixin = 0x7f0200d1;

		public static final int qq = 0x7f0200d2;

		public static final int qq_an = 0x7f0200d3;

		public static final int qq_icon = 0x7f0200d4;

		public static final int qq_login_icon = 0x7f0200d5;

		public static final int qq_login_selector = 0x7f0200d6;

		public static final int qq_selector = 0x7f0200d7;

		public static final int qq_white = 0x7f0200d8;

		public static final int qq_zone_white = 0x7f0200d9;

		public static final int radio_buttong_bg = 0x7f0200da;

		public static final int receive_common_icon = 0x7f0200db;

		public static final int red = 0x7f0200dc;

		public static final int red_color_progressbar = 0x7f0200dd;

		public static final int red_line = 0x7f0200de;

		public static final int redian01_new = 0x7f0200df;

		public static final int redian_new = 0x7f0200e0;

		public static final int refresh = 0x7f0200e1;

		public static final int register_oncli = 0x7f0200e2;

		public static final int register_shape = 0x7f0200e3;

		public static final int renren_an = 0x7f0200e4;

		public static final int renren_icon = 0x7f0200e5;

		public static final int renren_selector = 0x7f0200e6;

		public static final int repet_blue = 0x7f0200e7;

		public static final int return1 = 0x7f0200e8;

		public static final int right = 0x7f0200e9;

		public static final int right_arrow = 0x7f0200ea;

		public static final int right_jiantou = 0x7f0200eb;

		public static final int right_new = 0x7f0200ec;

		public static final int right_new02 = 0x7f0200ed;

		public static final int s_pl = 0x7f0200ee;

		public static final int seekbar_style = 0x7f0200ef;

		public static final int seekbar_thumb = 0x7f0200f0;

		public static final int selector_slide_title = 0x7f0200f1;

		public static final int setbar_bg = 0x7f0200f2;

		public static final int setting_icon = 0x7f0200f3;

		public static final int shadow_left = 0x7f0200f4;

		public static final int shanchu = 0x7f0200f5;

		public static final int shape1 = 0x7f0200f6;

		public static final int shape1_check = 0x7f0200f7;

		public static final int shape2 = 0x7f0200f8;

		public static final int shape2_check = 0x7f0200f9;

		public static final int shapesee = 0x7f0200fa;

		public static final int shapesee_1 = 0x7f0200fb;

		public static final int share = 0x7f0200fc;

		public static final int share11 = 0x7f0200fd;

		public static final int share_icon = 0x7f0200fe;

		public static final int share_icon_new = 0x7f0200ff;

		public static final int shezhi01 = 0x7f020100;

		public static final int shezhi_back = 0x7f020101;

		public static final int shezhi_guan = 0x7f020102;

		public static final int shezhi_ion = 0x7f020103;

		public static final int shezhi_kai = 0x7f020104;

		public static final int shoucang = 0x7f020105;

		public static final int shoucang02_new = 0x7f020106;

		public static final int shoucang_icon = 0x7f020107;

		public static final int shoucang_icon_new = 0x7f020108;

		public static final int shoucang_new = 0x7f020109;

		public static final int shouji_icon = 0x7f02010a;

		public static final int shouye_shixin = 0x7f02010b;

		public static final int shouye_yuanquan = 0x7f02010c;

		public static final int sidebar = 0x7f02010d;

		public static final int sina_an = 0x7f02010e;

		public static final int sina_icon = 0x7f02010f;

		public static final int sina_login_icon = 0x7f020110;

		public static final int sina_login_selector = 0x7f020111;

		public static final int sina_selector = 0x7f020112;

		public static final int sina_white = 0x7f020113;

		public static final int size_chenggong = 0x7f020114;

		public static final int slashcounicl = 0x7f020115;

		public static final int ssdk_auth_title_back = 0x7f020116;

		public static final int ssdk_back_arr = 0x7f020117;

		public static final int ssdk_title_div = 0x7f020118;

		public static final int star = 0x7f020119;

		public static final int star02 = 0x7f02011a;

		public static final int strokeframe = 0x7f02011b;

		public static final int text_bg1 = 0x7f02011c;

		public static final int text_bg_bg_9 = 0x7f02011d;

		public static final int text_selector = 0x7f02011e;

		public static final int textsize_selector = 0x7f02011f;

		public static final int title_logo = 0x7f020120;

		public static final int title_name = 0x7f020121;

		public static final int tuijian01 = 0x7f020122;

		public static final int tuijian02 = 0x7f020123;

		public static final int tuijian_01_icon = 0x7f020124;

		public static final int tuijian_02_icon = 0x7f020125;

		public static final int tuzu01 = 0x7f020126;

		public static final int tuzu02 = 0x7f020127;

		public static final int tuzu_01_icon = 0x7f020128;

		public static final int tuzu_02_icon = 0x7f020129;

		public static final int tuzu_pinglun_bg = 0x7f02012a;

		public static final int tv_arrow_down = 0x7f02012b;

		public static final int tv_arrow_up = 0x7f02012c;

		public static final int tv_receive_common_bg = 0x7f02012d;

		public static final int user_attention_check = 0x7f02012e;

		public static final int user_attention_uncheck = 0x7f02012f;

		public static final int user_tag_checkbox_selector = 0x7f020130;

		public static final int waiting = 0x7f020131;

		public static final int waiting1 = 0x7f020132;

		public static final int waiting123 = 0x7f020133;

		public static final int weibo = 0x7f020134;

		public static final int weixin = 0x7f020135;

		public static final int weixin_icon = 0x7f020136;

		public static final int weixin_login_selector = 0x7f020137;

		public static final int weixin_white = 0x7f020138;

		public static final int weixuan = 0x7f020139;

		public static final int weixuanzhong = 0x7f02013a;

		public static final int wo01 = 0x7f02013b;

		public static final int wo02 = 0x7f02013c;

		public static final int wo_01_icon = 0x7f02013d;

		public static final int wo_02_icon = 0x7f02013e;

		public static final int wode_shoucang = 0x7f02013f;

		public static final int write = 0x7f020140;

		public static final int xiala01 = 0x7f020141;

		public static final int xiala02 = 0x7f020142;

		public static final int xiaoxi_new = 0x7f020143;

		public static final int xiazai = 0x7f020144;

		public static final int xie = 0x7f020145;

		public static final int xie111 = 0x7f020146;

		public static final int xie521 = 0x7f020147;

		public static final int xuanxiang = 0x7f020148;

		public static final int xuanxiang11 = 0x7f020149;

		public static final int xuanxiang_an = 0x7f02014a;

		public static final int xuanxiang_selector = 0x7f02014b;

		public static final int xuanzhong = 0x7f02014c;

		public static final int yanzheng_icon = 0x7f02014d;

		public static final int yejian = 0x7f02014e;

		public static final int yindao_bg = 0x7f02014f;

		public static final int yishiting = 0x7f020150;

		public static final int yixuan = 0x7f020151;

		public static final int zan01_new = 0x7f020152;

		public static final int zan02_new = 0x7f020153;

		public static final int zanwu_pinglun = 0x7f020154;

		public static final int zhanlue_01_icon = 0x7f020155;

		public static final int zhanlue_02_icon = 0x7f020156;

		public static final int zhanluewang01 = 0x7f020157;

		public static final int zhanluewang02 = 0x7f020158;

		public static final int zhengwen_choucang01 = 0x7f020159;

		public static final int zhengwen_choucang02 = 0x7f02015a;

		public static final int zhengwen_kuang = 0x7f02015b;

		public static final int zhengwen_pinglun = 0x7f02015c;

		public static final int zhengwen_return = 0x7f02015d;

		public static final int zhengwen_share = 0x7f02015e;

		public static final int zhengwen_xianshi = 0x7f02015f;

		public static final int zhengwen_yincang = 0x7f020160;

		public static final int zhi_chi_selector = 0x7f020161;

		public static final int zhichi_bai = 0x7f020162;

		public static final int zhichi_bg = 0x7f020163;

		public static final int zhichi_hui = 0x7f020164;

		public static final int zhichi_lan = 0x7f020165;

		public static final int zhuanti_news = 0x7f020166;

		public static final int ziti = 0x7f020167;
	}

	public static final class id {

		public static final int aa = 0x7f0c00fc;

		public static final int aa_new = 0x7f0c0102;

		public static final int about = 0x7f0c00df;

		public static final int about_title = 0x7f0c0000;

		public static final int about_title_in = 0x7f0c008a;

		public static final int action_settings = 0x7f0c0285;

		public static final int address_pinglun = 0x7f0c0205;

		public static final int address_wode = 0x7f0c0172;

		public static final int adv_img = 0x7f0c0075;

		public static final int adv_logo = 0x7f0c0074;

		public static final int adv_title = 0x7f0c0072;

		public static final int app_description = 0x7f0c0078;

		public static final int app_icon = 0x7f0c0076;

		public static final int app_list = 0x7f0c007a;

		public static final int app_name = 0x7f0c0077;

		public static final int app_version = 0x7f0c0001;

		public static final int appicon = 0x7f0c01cf;

		public static final int appname = 0x7f0c01d0;

		public static final int b1 = 0x7f0c00d2;

		public static final int b10 = 0x7f0c00d8;

		public static final int b11 = 0x7f0c00d9;

		public static final int b12 = 0x7f0c00db;

		public static final int b13 = 0x7f0c00dc;

		public static final int b14 = 0x7f0c00da;

		public static final int b2 = 0x7f0c00d4;

		public static final int b3 = 0x7f0c00d6;

		public static final int b4 = 0x7f0c00de;

		public static final int b5 = 0x7f0c00dd;

		public static final int b7 = 0x7f0c00d3;

		public static final int b8 = 0x7f0c00d5;

		public static final int b9 = 0x7f0c00d7;

		public static final int back = 0x7f0c0005;

		public static final int back_img = 0x7f0c012e;

		public static final int backgroud = 0x7f0c00fa;

		public static final int backgroud_news = 0x7f0c006a;

		public static final int backgroud_news_setting = 0x7f0c0269;

		public static final int bangding_qq = 0x7f0c022c;

		public static final int bangding_sina = 0x7f0c0232;

		public static final int bangding_weixin = 0x7f0c022f;

		public static final int bbv = 0x7f0c003e;

		public static final int bigger = 0x7f0c0220;

		public static final int bigsize = 0x7f0c0224;

		public static final int bottom1 = 0x7f0c0193;

		public static final int bottomIcon = 0x7f0c011c;

		public static final int bt_comple = 0x7f0c00c9;

		public static final int bt_get_code = 0x7f0c021b;

		public static final int bt_getcode = 0x7f0c0080;

		public static final int bt_log_out = 0x7f0c005e;

		public static final int bt_login = 0x7f0c000b;

		public static final int bt_register = 0x7f0c0081;

		public static final int bt_tag_confirm = 0x7f0c00ef;

		public static final int button_more_columns = 0x7f0c0212;

		public static final int camerabtn = 0x7f0c01ff;

		public static final int cancelbtn = 0x7f0c0201;

		public static final int cancleimg = 0x7f0c008e;

		public static final int canclelayout = 0x7f0c008d;

		public static final int caozuo = 0x7f0c01e8;

		public static final int category_line = 0x7f0c0213;

		public static final int cb_tag = 0x7f0c0128;

		public static final int cbb = 0x7f0c0020;

		public static final int center_music_window_close = 0x7f0c0089;

		public static final int chakanquanwen = 0x7f0c01e3;

		public static final int chambImg = 0x7f0c00b0;

		public static final int check = 0x7f0c0118;

		public static final int check_box = 0x7f0c009d;

		public static final int check_image = 0x7f0c01d4;

		public static final int check_update = 0x7f0c0227;

		public static final int checkdetail = 0x7f0c00b7;

		public static final int chenggong_xiao = 0x7f0c0284;

		public static final int chengong_da = 0x7f0c0280;

		public static final int chengong_zhong = 0x7f0c0282;

		public static final int circleProgressBar = 0x7f0c00d1;

		public static final int civ_receive_common_head_icon = 0x7f0c0202;

		public static final int civ_release_common_head_icon = 0x7f0c0170;

		public static final int clearcache = 0x7f0c0145;

		public static final int collect = 0x7f0c0163;

		public static final int collect1 = 0x7f0c015b;

		public static final int collect_list = 0x7f0c0090;

		public static final int compere = 0x7f0c00b1;

		public static final int compereview = 0x7f0c00b5;

		public static final int connect = 0x7f0c00c4;

		public static final int content = 0x7f0c0155;

		public static final int content1 = 0x7f0c026f;

		public static final int content2 = 0x7f0c0272;

		public static final int content3 = 0x7f0c0275;

		public static final int content_foot = 0x7f0c0194;

		public static final int contentlayout = 0x7f0c00a1;

		public static final int contentpage_mysay_tv = 0x7f0c00fe;

		public static final int count = 0x7f0c0154;

		public static final int dahuajunshi = 0x7f0c0251;

		public static final int data_num = 0x7f0c01fd;

		public static final int dian = 0x7f0c00cc;

		public static final int discuss = 0x7f0c00b8;

		public static final int dizhi_quanbu = 0x7f0c0204;

		public static final int download = 0x7f0c0079;

		public static final int download1 = 0x7f0c015d;

		public static final int edit = 0x7f0c014c;

		public static final int edit_name = 0x7f0c0133;

		public static final int edt_input = 0x7f0c0166;

		public static final int ensuer = 0x7f0c0226;

		public static final int et_code = 0x7f0c007f;

		public static final int et_comment = 0x7f0c0101;

		public static final int et_name = 0x7f0c017f;

		public static final int et_new_passworld = 0x7f0c00c7;

		public static final int et_password = 0x7f0c0009;

		public static final int et_phone = 0x7f0c007d;

		public static final int et_return_passworld = 0x7f0c00c8;

		public static final int et_user_comment_content = 0x7f0c025f;

		public static final int et_user_name = 0x7f0c025d;

		public static final int et_username = 0x7f0c0006;

		public static final int fabiao = 0x7f0c0262;

		public static final int fandui = 0x7f0c01f0;

		public static final int fandui_no = 0x7f0c01f2;

		public static final int feedback = 0x7f0c0146;

		public static final int feedname = 0x7f0c00c2;

		public static final int fenxiangbangding = 0x7f0c013e;

		public static final int fg_3 = 0x7f0c0119;

		public static final int fg_content = 0x7f0c012c;

		public static final int fl_net_ok = 0x7f0c0022;

		public static final int flush = 0x7f0c026a;

		public static final int frameLayout = 0x7f0c0115;

		public static final int fujin = 0x7f0c014a;

		public static final int fuzhi = 0x7f0c01ec;

		public static final int get_pl = 0x7f0c0135;

		public static final int greate_big = 0x7f0c0221;

		public static final int greater_bigsize = 0x7f0c0225;

		public static final int guanyu = 0x7f0c0147;

		public static final int guide_item = 0x7f0c00f4;

		public static final int guide_view = 0x7f0c00f3;

		public static final int haoyou = 0x7f0c014b;

		public static final int head = 0x7f0c00a8;

		public static final int horizontal_scrollview = 0x7f0c020d;

		public static final int hotcomment = 0x7f0c0168;

		public static final int hotlayout = 0x7f0c00a7;

		public static final int ib_user_comment_cancel = 0x7f0c0261;

		public static final int ib_user_comment_submit = 0x7f0c0263;

		public static final int image = 0x7f0c0169;

		public static final int image_iiss = 0x7f0c027d;

		public static final int image_iisss = 0x7f0c027b;

		public static final int image_item = 0x7f0c00f7;

		public static final int image_more = 0x7f0c00f6;

		public static final int image_pager = 0x7f0c00f8;

		public static final int imageview = 0x7f0c00a6;

		public static final int img = 0x7f0c00a2;

		public static final int img_fandui = 0x7f0c01f1;

		public static final int img_zhichi = 0x7f0c01e0;

		public static final int img_zhichi_remen = 0x7f0c01f6;

		public static final int include1 = 0x7f0c00b9;

		public static final int indicator = 0x7f0c0216;

		public static final int info = 0x7f0c00a4;

		public static final int info_long = 0x7f0c01e2;

		public static final int info_remen = 0x7f0c01f7;

		public static final int introduce = 0x7f0c00b6;

		public static final int item_comment_issue_ll = 0x7f0c01e4;

		public static final int item_comment_issuecontent_tv = 0x7f0c01e7;

		public static final int item_comment_issuedate_tv = 0x7f0c01e6;

		public static final int item_comment_issuename_tv = 0x7f0c01e5;

		public static final int iv_arrow_down = 0x7f0c0175;

		public static final int iv_arrow_up = 0x7f0c020a;

		public static final int iv_back = 0x7f0c0177;

		public static final int iv_back1 = 0x7f0c017a;

		public static final int iv_back2 = 0x7f0c017d;

		public static final int iv_bg = 0x7f0c0004;

		public static final int iv_collection = 0x7f0c0189;

		public static final int iv_comment = 0x7f0c0266;

		public static final int iv_comment1 = 0x7f0c0267;

		public static final int iv_comment_cancel = 0x7f0c00fd;

		public static final int iv_comment_cancel_new = 0x7f0c0103;

		public static final int iv_comment_submit = 0x7f0c00ff;

		public static final int iv_comment_submit_new = 0x7f0c0104;

		public static final int iv_delete_attention = 0x7f0c0126;

		public static final int iv_delete_taged = 0x7f0c012a;

		public static final int iv_discuss = 0x7f0c0165;

		public static final int iv_edit_cancel = 0x7f0c025b;

		public static final int iv_edit_submit = 0x7f0c025c;

		public static final int iv_female_duigou = 0x7f0c023a;

		public static final int iv_go_negative_comment = 0x7f0c003d;

		public static final int iv_go_support_comment = 0x7f0c0038;

		public static final int iv_key = 0x7f0c007e;

		public static final int iv_lingdang = 0x7f0c010f;

		public static final int iv_main = 0x7f0c007c;

		public static final int iv_male_duigou = 0x7f0c0238;

		public static final int iv_my_commom = 0x7f0c004d;

		public static final int iv_name = 0x7f0c004f;

		public static final int iv_negative = 0x7f0c0031;

		public static final int iv_pk_arrow = 0x7f0c0029;

		public static final int iv_pk_top = 0x7f0c0023;

		public static final int iv_play = 0x7f0c0094;

		public static final int iv_receive_common_icon = 0x7f0c0049;

		public static final int iv_red_common = 0x7f0c004b;

		public static final int iv_setting = 0x7f0c0188;

		public static final int iv_share = 0x7f0c018a;

		public static final int iv_support = 0x7f0c002d;

		public static final int iv_user_attention = 0x7f0c005d;

		public static final int iv_user_from = 0x7f0c0057;

		public static final int iv_user_head_icon = 0x7f0c0046;

		public static final int iv_user_sex = 0x7f0c0052;

		public static final int iv_user_tag = 0x7f0c005a;

		public static final int jianghualun = 0x7f0c0253;

		public static final int jieri_tupian = 0x7f0c0113;

		public static final int junhsipinglun = 0x7f0c0244;

		public static final int junlinmishi = 0x7f0c0242;

		public static final int junshikutu = 0x7f0c0247;

		public static final int keyboardLayout1 = 0x7f0c0040;

		public static final int kl_main = 0x7f0c0016;

		public static final int lay = 0x7f0c0100;

		public static final int lay1 = 0x7f0c0071;

		public static final int lay11 = 0x7f0c01a7;

		public static final int lay2 = 0x7f0c0097;

		public static final int lay3 = 0x7f0c0199;

		public static final int lay4 = 0x7f0c01ea;

		public static final int lay_fuzhi = 0x7f0c01eb;

		public static final int lay_input = 0x7f0c0156;

		public static final int lay_tishi = 0x7f0c018c;

		public static final int lay_tishi1 = 0x7f0c018e;

		public static final int layout = 0x7f0c00b4;

		public static final int layout1 = 0x7f0c0152;

		public static final int left = 0x7f0c026c;

		public static final int liangle = 0x7f0c01e9;

		public static final int line = 0x7f0c00b2;

		public static final int line1 = 0x7f0c01d6;

		public static final int listview = 0x7f0c0111;

		public static final int ll = 0x7f0c01ed;

		public static final int ll_adv = 0x7f0c01ab;

		public static final int ll_back = 0x7f0c012f;

		public static final int ll_collect = 0x7f0c00ce;

		public static final int ll_comment = 0x7f0c01d8;

		public static final int ll_comment_bar = 0x7f0c01d5;

		public static final int ll_container = 0x7f0c005f;

		public static final int ll_container_left = 0x7f0c0060;

		public static final int ll_down_unsupport = 0x7f0c0030;

		public static final int ll_download = 0x7f0c00d0;

		public static final int ll_flag = 0x7f0c000d;

		public static final int ll_functions = 0x7f0c0265;

		public static final int ll_more_columns = 0x7f0c0211;

		public static final int ll_pass = 0x7f0c0007;

		public static final int ll_pk_content = 0x7f0c0025;

		public static final int ll_qq_login = 0x7f0c000f;

		public static final int ll_replay = 0x7f0c0209;

		public static final int ll_setting = 0x7f0c01d9;

		public static final int ll_share = 0x7f0c006b;

		public static final int ll_share_friend = 0x7f0c006d;

		public static final int ll_share_qq = 0x7f0c006c;

		public static final int ll_share_renren = 0x7f0c006f;

		public static final int ll_share_sina = 0x7f0c006e;

		public static final int ll_share_weixin = 0x7f0c0268;

		public static final int ll_shareweixin = 0x7f0c01dd;

		public static final int ll_sina_login = 0x7f0c0010;

		public static final int ll_spported = 0x7f0c0033;

		public static final int ll_support = 0x7f0c002a;

		public static final int ll_support_comment = 0x7f0c0034;

		public static final int ll_title_me = 0x7f0c012d;

		public static final int ll_unsupport_comment = 0x7f0c0039;

		public static final int ll_up_support = 0x7f0c002c;

		public static final int ll_user_info = 0x7f0c004e;

		public static final int ll_user_replay = 0x7f0c025e;

		public static final int ll_view = 0x7f0c025a;

		public static final int ll_view_bar = 0x7f0c0264;

		public static final int ll_web = 0x7f0c0278;

		public static final int ll_weixin_login = 0x7f0c000e;

		public static final int ll_wh = 0x7f0c01ac;

		public static final int load_id = 0x7f0c00f2;

		public static final int loading = 0x7f0c026b;

		public static final int loadingLayout = 0x7f0c00f0;

		public static final int lock = 0x7f0c0008;

		public static final int lv_attention = 0x7f0c00e6;

		public static final int lv_city = 0x7f0c00e8;

		public static final int lv_comment_support = 0x7f0c001b;

		public static final int lv_comment_unsupport = 0x7f0c001d;

		public static final int lv_my_release_common = 0x7f0c0013;

		public static final int lv_no_attention = 0x7f0c00e1;

		public static final int lv_no_attention2 = 0x7f0c00e2;

		public static final int lv_no_attention3 = 0x7f0c00e3;

		public static final int lv_no_attention4 = 0x7f0c00e4;

		public static final int lv_no_tag = 0x7f0c00ee;

		public static final int lv_pk_list = 0x7f0c00cb;

		public static final int lv_province = 0x7f0c00e7;

		public static final int lv_receive_common = 0x7f0c0041;

		public static final int lv_taged = 0x7f0c00ed;

		public static final int mRadioGroup_content = 0x7f0c020e;

		public static final int mViewPager = 0x7f0c0214;

		public static final int main = 0x7f0c014f;

		public static final int me_head = 0x7f0c0130;

		public static final int me_image = 0x7f0c0042;

		public static final int me_image1 = 0x7f0c0014;

		public static final int message = 0x7f0c00be;

		public static final int message_num = 0x7f0c00c5;

		public static final int message_push = 0x7f0c0142;

		public static final int middle = 0x7f0c021f;

		public static final int middlesize = 0x7f0c0223;

		public static final int more_img = 0x7f0c010c;

		public static final int more_text = 0x7f0c010d;

		public static final int more_window_auto = 0x7f0c0087;

		public static final int more_window_collect = 0x7f0c0086;

		public static final int more_window_delete = 0x7f0c0085;

		public static final int more_window_external = 0x7f0c0088;

		public static final int more_window_local = 0x7f0c0083;

		public static final int more_window_online = 0x7f0c0084;

		public static final int name = 0x7f0c00a9;

		public static final int native_brand_name = 0x7f0c007b;

		public static final int navi = 0x7f0c0160;

		public static final int new_PKtai = 0x7f0c024d;

		public static final int new_dahuajunshi = 0x7f0c0252;

		public static final int new_jianghualun = 0x7f0c0254;

		public static final int new_junlinmishi = 0x7f0c0243;

		public static final int new_junshikutu = 0x7f0c0248;

		public static final int new_junshipinlun = 0x7f0c0245;

		public static final int new_qunyinglunjian = 0x7f0c0256;

		public static final int new_shezhi = 0x7f0c013c;

		public static final int new_shizhengrewen = 0x7f0c0250;

		public static final int new_shouye = 0x7f0c023f;

		public static final int new_zhanlueguancha = 0x7f0c024c;

		public static final int new_zhongguojunqing = 0x7f0c0241;

		public static final int new_zhuangjiabowen = 0x7f0c024a;

		public static final int newpic = 0x7f0c01a1;

		public static final int newpic_image = 0x7f0c01a3;

		public static final int newpic_title = 0x7f0c01a2;

		public static final int newpic_tv_time = 0x7f0c01a6;

		public static final int news_desc = 0x7f0c026e;

		public static final int news_desc1 = 0x7f0c0271;

		public static final int news_desc2 = 0x7f0c0274;

		public static final int news_desc3 = 0x7f0c0277;

		public static final int news_hot_gallery = 0x7f0c0181;

		public static final int news_hot_gallery2iv = 0x7f0c0182;

		public static final int news_hot_gallery_flag1_iv = 0x7f0c0187;

		public static final int news_hot_gallery_flag2_iv = 0x7f0c0186;

		public static final int news_hot_gallery_flag3_iv = 0x7f0c0185;

		public static final int news_hot_gallery_flag4_iv = 0x7f0c0184;

		public static final int news_hot_gallery_flag5_iv = 0x7f0c0183;

		public static final int news_hot_refresh = 0x7f0c0116;

		public static final int news_img = 0x7f0c0093;

		public static final int news_img1 = 0x7f0c01ae;

		public static final int news_img2 = 0x7f0c009a;

		public static final int news_img3 = 0x7f0c009b;

		public static final int news_img4 = 0x7f0c009c;

		public static final int news_img5 = 0x7f0c01ba;

		public static final int news_img6 = 0x7f0c01bf;

		public static final int news_img7 = 0x7f0c01c4;

		public static final int news_img8 = 0x7f0c01c9;

		public static final int news_img9 = 0x7f0c01ce;

		public static final int news_iv = 0x7f0c026d;

		public static final int news_iv1 = 0x7f0c0270;

		public static final int news_iv2 = 0x7f0c0273;

		public static final int news_iv3 = 0x7f0c0276;

		public static final int news_map_title = 0x7f0c011a;

		public static final int news_name = 0x7f0c019d;

		public static final int news_num = 0x7f0c0073;

		public static final int news_num1 = 0x7f0c01a9;

		public static final int news_num2 = 0x7f0c01b0;

		public static final int news_num3 = 0x7f0c019b;

		public static final int news_num4 = 0x7f0c01b4;

		public static final int news_num5 = 0x7f0c01b8;

		public static final int news_num6 = 0x7f0c01bd;

		public static final int news_num7 = 0x7f0c01c2;

		public static final int news_num8 = 0x7f0c01c7;

		public static final int news_num9 = 0x7f0c01cc;

		public static final int news_pinglun = 0x7f0c01d3;

		public static final int news_sulan = 0x7f0c0117;

		public static final int news_time = 0x7f0c0096;

		public static final int news_time1 = 0x7f0c01aa;

		public static final int news_time2 = 0x7f0c0099;

		public static final int news_time3 = 0x7f0c019c;

		public static final int news_time4 = 0x7f0c01b5;

		public static final int news_time5 = 0x7f0c01b9;

		public static final int news_time6 = 0x7f0c01be;

		public static final int news_time7 = 0x7f0c01c3;

		public static final int news_time8 = 0x7f0c01c8;

		public static final int news_time9 = 0x7f0c01cd;

		public static final int news_title = 0x7f0c0095;

		public static final int news_title1 = 0x7f0c01a8;

		public static final int news_title2 = 0x7f0c0098;

		public static final int news_title3 = 0x7f0c019a;

		public static final int news_title4 = 0x7f0c01b3;

		public static final int news_title5 = 0x7f0c01b7;

		public static final int news_title6 = 0x7f0c01bc;

		public static final int news_title7 = 0x7f0c01c1;

		public static final int news_title8 = 0x7f0c01c6;

		public static final int news_title9 = 0x7f0c01cb;

		public static final int news_video_title = 0x7f0c019f;

		public static final int news_xiangqing = 0x7f0c0191;

		public static final int news_xiangqing_foot = 0x7f0c0195;

		public static final int news_zhuanti = 0x7f0c0198;

		public static final int next_20 = 0x7f0c00f1;

		public static final int nickname = 0x7f0c0132;

		public static final int night_model = 0x7f0c0141;

		public static final int nine1 = 0x7f0c01ad;

		public static final int nine2 = 0x7f0c01af;

		public static final int nine3 = 0x7f0c01b1;

		public static final int nine4 = 0x7f0c01b2;

		public static final int nine5 = 0x7f0c01b6;

		public static final int nine6 = 0x7f0c01bb;

		public static final int nine7 = 0x7f0c01c0;

		public static final int nine8 = 0x7f0c01c5;

		public static final int nine9 = 0x7f0c01ca;

		public static final int nothing = 0x7f0c0092;

		public static final int num_fandui = 0x7f0c01f3;

		public static final int num_zhichi = 0x7f0c01ef;

		public static final int num_zhichi_new = 0x7f0c01e1;

		public static final int pager = 0x7f0c0151;

		public static final int partitionlayout = 0x7f0c00a5;

		public static final int pb_blue = 0x7f0c003b;

		public static final int pb_red = 0x7f0c0036;

		public static final int peple_num = 0x7f0c01fe;

		public static final int percent = 0x7f0c01d1;

		public static final int photobtn = 0x7f0c0200;

		public static final int pindao_1 = 0x7f0c023d;

		public static final int pindao_2 = 0x7f0c0246;

		public static final int pindao_3 = 0x7f0c024e;

		public static final int pinglun = 0x7f0c0158;

		public static final int pinglun_back = 0x7f0c01d7;

		public static final int pk_list_refresh = 0x7f0c00ca;

		public static final int pk_main = 0x7f0c0021;

		public static final int pktai = 0x7f0c014e;

		public static final int pop_layout = 0x7f0c015e;

		public static final int pop_layout1 = 0x7f0c015f;

		public static final int progress = 0x7f0c00f9;

		public static final int progressBar1 = 0x7f0c00bd;

		public static final int qqview = 0x7f0c022a;

		public static final int quanwen_renmen = 0x7f0c01f9;

		public static final int qunyinglunjian = 0x7f0c0255;

		public static final int quote = 0x7f0c00ac;

		public static final int quotename = 0x7f0c00ad;

		public static final int quotetime = 0x7f0c00af;

		public static final int qutoinfo = 0x7f0c00ae;

		public static final int quxiao = 0x7f0c0260;

		public static final int rb_comment_support = 0x7f0c0018;

		public static final int rb_comment_upsupport = 0x7f0c0019;

		public static final int rb_font_size = 0x7f0c01db;

		public static final int recommend = 0x7f0c0228;

		public static final int recommendimgs = 0x7f0c0161;

		public static final int refresh_hint = 0x7f0c0217;

		public static final int refresh_time = 0x7f0c0218;

		public static final int relat = 0x7f0c011b;

		public static final int relativeLayout1 = 0x7f0c00bc;

		public static final int remen_pinglun = 0x7f0c0196;

		public static final int renmenpinglun_new = 0x7f0c01f8;

		public static final int reping = 0x7f0c0159;

		public static final int reping_title_pinglun = 0x7f0c0167;

		public static final int review = 0x7f0c0157;

		public static final int review1 = 0x7f0c015a;

		public static final int review_layout = 0x7f0c00fb;

		public static final int reviewinfo = 0x7f0c00ab;

		public static final int rg_pk_comment = 0x7f0c0017;

		public static final int right = 0x7f0c018b;

		public static final int right_img = 0x7f0c023b;

		public static final int rl_animation = 0x7f0c00bf;

		public static final int rl_bigpic = 0x7f0c0180;

		public static final int rl_blue = 0x7f0c0258;

		public static final int rl_bootm = 0x7f0c0162;

		public static final int rl_click = 0x7f0c01a0;

		public static final int rl_code = 0x7f0c021a;

		public static final int rl_column = 0x7f0c020c;

		public static final int rl_female = 0x7f0c0239;

		public static final int rl_get_pl = 0x7f0c0134;

		public static final int rl_login = 0x7f0c0148;

		public static final int rl_main_title = 0x7f0c012b;

		public static final int rl_male = 0x7f0c0237;

		public static final int rl_message = 0x7f0c013a;

		public static final int rl_my_common = 0x7f0c004c;

		public static final int rl_name = 0x7f0c0178;

		public static final int rl_nickname = 0x7f0c0131;

		public static final int rl_pass = 0x7f0c021c;

		public static final int rl_receive_common = 0x7f0c0048;

		public static final int rl_send_pl = 0x7f0c0136;

		public static final int rl_sex = 0x7f0c017b;

		public static final int rl_shezhi = 0x7f0c013b;

		public static final int rl_shoucang = 0x7f0c0138;

		public static final int rl_title = 0x7f0c0150;

		public static final int rl_title_back = 0x7f0c0259;

		public static final int rl_tongzhi = 0x7f0c010e;

		public static final int rl_userinfo = 0x7f0c0045;

		public static final int rv_comment_support = 0x7f0c001a;

		public static final int rv_comment_unsupport = 0x7f0c001c;

		public static final int scroll = 0x7f0c00b3;

		public static final int select_size = 0x7f0c021d;

		public static final int selectedcount = 0x7f0c008f;

		public static final int send_pl = 0x7f0c0137;

		public static final int setting = 0x7f0c00e0;

		public static final int setting_bangding_name_qq = 0x7f0c022b;

		public static final int setting_bangding_name_sina = 0x7f0c0231;

		public static final int setting_bangding_name_weixin = 0x7f0c022e;

		public static final int setting_title = 0x7f0c0229;

		public static final int setting_verson_num = 0x7f0c0233;

		public static final int shade_left = 0x7f0c020f;

		public static final int shade_right = 0x7f0c0210;

		public static final int share = 0x7f0c0164;

		public static final int share1 = 0x7f0c015c;

		public static final int sharecancel = 0x7f0c010a;

		public static final int sharefriend = 0x7f0c0106;

		public static final int shareqq = 0x7f0c0107;

		public static final int sharerenren = 0x7f0c0109;

		public static final int sharesina = 0x7f0c0108;

		public static final int shareweixin = 0x7f0c0105;

		public static final int shezhi_da = 0x7f0c027f;

		public static final int shezhi_title = 0x7f0c027e;

		public static final int shezhi_xiao = 0x7f0c0283;

		public static final int shezhi_zhong = 0x7f0c0281;

		public static final int shizhengrewen = 0x7f0c024f;

		public static final int shou = 0x7f0c00cd;

		public static final int shoucang = 0x7f0c0139;

		public static final int shouchang_nothing = 0x7f0c0091;

		public static final int shouye = 0x7f0c023e;

		public static final int sildingmenu_content = 0x7f0c009e;

		public static final int sildingmenu_leftmenu = 0x7f0c009f;

		public static final int sildingmenu_rightmenu = 0x7f0c00a0;

		public static final int sina_fenxiang = 0x7f0c0257;

		public static final int sinaview = 0x7f0c0230;

		public static final int size = 0x7f0c0140;

		public static final int skip_view = 0x7f0c011e;

		public static final int small = 0x7f0c021e;

		public static final int smallsize = 0x7f0c0222;

		public static final int source = 0x7f0c018d;

		public static final int source1 = 0x7f0c0190;

		public static final int splash_container = 0x7f0c011d;

		public static final int start = 0x7f0c00f5;

		public static final int submit = 0x7f0c00c6;

		public static final int tab_pager = 0x7f0c008c;

		public static final int tabs = 0x7f0c008b;

		public static final int tb_night_mode = 0x7f0c01da;

		public static final int text = 0x7f0c016a;

		public static final int textView2 = 0x7f0c00c1;

		public static final int textView3 = 0x7f0c00c3;

		public static final int textsize = 0x7f0c013f;

		public static final int time = 0x7f0c00aa;

		public static final int time1 = 0x7f0c018f;

		public static final int title = 0x7f0c00a3;

		public static final int titleText = 0x7f0c0153;

		public static final int title_bar = 0x7f0c003f;

		public static final int title_gen = 0x7f0c016f;

		public static final int title_gentie = 0x7f0c016e;

		public static final int title_name = 0x7f0c0012;

		public static final int title_pinglun = 0x7f0c01d2;

		public static final int title_quanbu = 0x7f0c023c;

		public static final int title_setting = 0x7f0c013d;

		public static final int title_sulan = 0x7f0c0114;

		public static final int title_xia = 0x7f0c016d;

		public static final int title_xiangqing = 0x7f0c00bb;

		public static final int toast_conten = 0x7f0c0215;

		public static final int tv_attention_empty = 0x7f0c00e5;

		public static final int tv_attention_four = 0x7f0c011f;

		public static final int tv_attention_left = 0x7f0c005b;

		public static final int tv_attention_one = 0x7f0c0120;

		public static final int tv_attention_three = 0x7f0c0121;

		public static final int tv_attention_title = 0x7f0c0125;

		public static final int tv_attention_two = 0x7f0c0122;

		public static final int tv_city = 0x7f0c0123;

		public static final int tv_click = 0x7f0c027a;

		public static final int tv_comment_empty = 0x7f0c001e;

		public static final int tv_content = 0x7f0c0174;

		public static final int tv_content_chakan = 0x7f0c0208;

		public static final int tv_content_long = 0x7f0c0207;

		public static final int tv_dec = 0x7f0c01fc;

		public static final int tv_down = 0x7f0c027c;

		public static final int tv_font_size_confirm = 0x7f0c01dc;

		public static final int tv_forget = 0x7f0c000a;

		public static final int tv_issue = 0x7f0c01fb;

		public static final int tv_lingdang = 0x7f0c0110;

		public static final int tv_login = 0x7f0c0149;

		public static final int tv_me = 0x7f0c0011;

		public static final int tv_message = 0x7f0c0112;

		public static final int tv_my_content = 0x7f0c020b;

		public static final int tv_name = 0x7f0c0179;

		public static final int tv_negative = 0x7f0c0032;

		public static final int tv_net_error = 0x7f0c001f;

		public static final int tv_no_receive = 0x7f0c0043;

		public static final int tv_no_release = 0x7f0c0015;

		public static final int tv_no_tag = 0x7f0c0127;

		public static final int tv_num = 0x7f0c016b;

		public static final int tv_original_title = 0x7f0c0176;

		public static final int tv_pic_num = 0x7f0c01a4;

		public static final int tv_pk_content_long = 0x7f0c0027;

		public static final int tv_pk_content_short = 0x7f0c0026;

		public static final int tv_pk_title = 0x7f0c0024;

		public static final int tv_province = 0x7f0c0124;

		public static final int tv_qf = 0x7f0c00c0;

		public static final int tv_receive_commom_time = 0x7f0c0206;

		public static final int tv_receive_common_icon = 0x7f0c004a;

		public static final int tv_receive_common_username = 0x7f0c0203;

		public static final int tv_release_commom_time = 0x7f0c0173;

		public static final int tv_releasee_common_username = 0x7f0c0171;

		public static final int tv_save = 0x7f0c017e;

		public static final int tv_sex = 0x7f0c00eb;

		public static final int tv_sex_man = 0x7f0c00e9;

		public static final int tv_sex_woman = 0x7f0c00ea;

		public static final int tv_share_cancel = 0x7f0c0070;

		public static final int tv_show = 0x7f0c0028;

		public static final int tv_show_down = 0x7f0c002f;

		public static final int tv_show_up = 0x7f0c002b;

		public static final int tv_support = 0x7f0c002e;

		public static final int tv_support_rate = 0x7f0c0037;

		public static final int tv_supported = 0x7f0c0035;

		public static final int tv_supported2 = 0x7f0c003a;

		public static final int tv_tag_empty = 0x7f0c00ec;

		public static final int tv_taged = 0x7f0c0129;

		public static final int tv_time = 0x7f0c016c;

		public static final int tv_tuzu = 0x7f0c01a5;

		public static final int tv_unsupport_rate = 0x7f0c003c;

		public static final int tv_user_attention = 0x7f0c005c;

		public static final int tv_user_experience = 0x7f0c0054;

		public static final int tv_user_from = 0x7f0c0056;

		public static final int tv_user_from_left = 0x7f0c0055;

		public static final int tv_user_id = 0x7f0c0053;

		public static final int tv_user_name = 0x7f0c0047;

		public static final int tv_user_sex = 0x7f0c0051;

		public static final int tv_user_sex_left = 0x7f0c0050;

		public static final int tv_user_tag = 0x7f0c0059;

		public static final int tv_user_tag_left = 0x7f0c0058;

		public static final int tv_usernum = 0x7f0c01fa;

		public static final int tx_sex = 0x7f0c017c;

		public static final int txt1 = 0x7f0c0002;

		public static final int txt2 = 0x7f0c0003;

		public static final int urbbv = 0x7f0c0044;

		public static final int user_attention_title = 0x7f0c0065;

		public static final int user_city = 0x7f0c0063;

		public static final int user_no_attention = 0x7f0c0066;

		public static final int user_no_attention2 = 0x7f0c0067;

		public static final int user_no_attention3 = 0x7f0c0068;

		public static final int user_no_attention4 = 0x7f0c0069;

		public static final int user_province = 0x7f0c0062;

		public static final int user_sex = 0x7f0c0061;

		public static final int user_tag = 0x7f0c0064;

		public static final int viedoview = 0x7f0c0279;

		public static final int view = 0x7f0c0219;

		public static final int view_line = 0x7f0c0082;

		public static final int vis = 0x7f0c019e;

		public static final int wb_pk = 0x7f0c00ba;

		public static final int webview = 0x7f0c0192;

		public static final int weixinview = 0x7f0c022d;

		public static final int wifi_lixianxiazai = 0x7f0c0144;

		public static final int wifi_tupian = 0x7f0c0143;

		public static final int xiazai = 0x7f0c00cf;

		public static final int xuanxiang = 0x7f0c01f4;

		public static final int yishiting = 0x7f0c014d;

		public static final int z_username = 0x7f0c000c;

		public static final int zhanlueguancha = 0x7f0c024b;

		public static final int zhengwen_backgroud = 0x7f0c010b;

		public static final int zhichi = 0x7f0c01ee;

		public static final int zhichi_new = 0x7f0c01de;

		public static final int zhichi_no = 0x7f0c01df;

		public static final int zhichi_remen = 0x7f0c01f5;

		public static final int zhonguojunqing = 0x7f0c0240;

		public static final int zhuanyebowen = 0x7f0c0249;

		public static final int ziti_da = 0x7f0c0234;

		public static final int ziti_xiao = 0x7f0c0236;

		public static final int ziti_zhong = 0x7f0c0235;

		public static final int zuixinpingling = 0x7f0c0197;
	}

	public static final class layout {

		public static final int about = 0x7f030000;

		public static final int activity_login = 0x7f030001;

		public static final int activity_my_release_common = 0x7f030002;

		public static final int activity_pk_comment = 0x7f030003;

		public static final int activity_pk_detail = 0x7f030004;

		public static final int activity_receive_common = 0x7f030005;

		public static final int activity_userinfo_center = 0x7f030006;

		public static final int activity_userinfo_detail = 0x7f030007;

		public static final int acvt_popview = 0x7f030008;

		public static final int advertisement_itme = 0x7f030009;

		public static final int app_item = 0x7f03000a;

		public static final int app_recommend = 0x7f03000b;

		public static final int bigpic_item = 0x7f03000c;

		public static final int binding_activity = 0x7f03000d;

		public static final int center_music_more_window = 0x7f03000e;

		public static final int collect = 0x7f03000f;

		public static final int collect_list = 0x7f030010;

		public static final int collect_news_item = 0x7f030011;

		public static final int common_sildingmenu_content = 0x7f030012;

		public static final int common_sildingmenu_leftmenu = 0x7f030013;

		public static final int common_sildingmenu_rightmenu = 0x7f030014;

		public static final int council_detail_item = 0x7f030015;

		public static final int council_room = 0x7f030016;

		public static final int councilnew_activity = 0x7f030017;

		public static final int dialog = 0x7f030018;

		public static final int down_view_qf = 0x7f030019;

		public static final int feedback = 0x7f03001a;

		public static final int footer_button = 0x7f03001b;

		public static final int forget_activity = 0x7f03001c;

		public static final int fragment_pk_list = 0x7f03001d;

		public static final int fragment_sildingmenu_leftmenu = 0x7f03001e;

		public static final int fragment_user_attention = 0x7f03001f;

		public static final int fragment_user_attention2 = 0x7f030020;

		public static final int fragment_user_attention3 = 0x7f030021;

		public static final int fragment_user_attention4 = 0x7f030022;

		public static final int fragment_user_attention_title = 0x7f030023;

		public static final int fragment_user_from = 0x7f030024;

		public static final int fragment_user_from2 = 0x7f030025;

		public static final int fragment_user_sex = 0x7f030026;

		public static final int fragment_user_tag = 0x7f030027;

		public static final int general_next_20_layout = 0x7f030028;

		public static final int guid = 0x7f030029;

		public static final int guide_item = 0x7f03002a;

		public static final int image_more = 0x7f03002b;

		public static final int image_pager_item = 0x7f03002c;

		public static final int imge_bottom_pop = 0x7f03002d;

		public static final int imge_bottom_pop_new = 0x7f03002e;

		public static final int imge_bottom_pop_new_tuzu = 0x7f03002f;

		public static final int imge_more_item = 0x7f030030;

		public static final int inform_activity = 0x7f030031;

		public static final int inform_item = 0x7f030032;

		public static final int jieri = 0x7f030033;

		public static final int junqingsudi = 0x7f030034;

		public static final int junqingsudi_yishiting = 0x7f030035;

		public static final int junqingsudi_zhuanti = 0x7f030036;

		public static final int load = 0x7f030037;

		public static final int lv_attention_item_four = 0x7f030038;

		public static final int lv_attention_item_one = 0x7f030039;

		public static final int lv_attention_item_three = 0x7f03003a;

		public static final int lv_attention_item_two = 0x7f03003b;

		public static final int lv_city_item = 0x7f03003c;

		public static final int lv_province_item = 0x7f03003d;

		public static final int lv_user_attenion_title_item = 0x7f03003e;

		public static final int lv_user_no_tag_item = 0x7f03003f;

		public static final int lv_user_taged_item = 0x7f030040;

		public static final int main_new_activity = 0x7f030041;

		public static final int main_title = 0x7f030042;

		public static final int me = 0x7f030043;

		public static final int me_about = 0x7f030044;

		public static final int me_setting = 0x7f030045;

		public static final int me_title = 0x7f030046;

		public static final int me_userinfo_center = 0x7f030047;

		public static final int me_yisiting = 0x7f030048;

		public static final int military_photo = 0x7f030049;

		public static final int military_photo_item = 0x7f03004a;

		public static final int military_photo_item_huodong = 0x7f03004b;

		public static final int my_release_common_item = 0x7f03004c;

		public static final int mysetting_activity = 0x7f03004d;

		public static final int nameupdat_activity = 0x7f03004e;

		public static final int new_headview_item = 0x7f03004f;

		public static final int new_junqingsudi = 0x7f030050;

		public static final int new_military_item = 0x7f030051;

		public static final int new_title_pinglun = 0x7f030052;

		public static final int new_worl_fragment = 0x7f030053;

		public static final int new_xiangqing_activity = 0x7f030054;

		public static final int news_footview = 0x7f030055;

		public static final int news_footview_new = 0x7f030056;

		public static final int news_hot_gallery = 0x7f030057;

		public static final int news_hot_gallery1 = 0x7f030058;

		public static final int news_item = 0x7f030059;

		public static final int news_item1 = 0x7f03005a;

		public static final int news_item2 = 0x7f03005b;

		public static final int news_item_zhuanti = 0x7f03005c;

		public static final int newsabout_itme = 0x7f03005d;

		public static final int newsxiangqing_activity = 0x7f03005e;

		public static final int nineitem_cloud = 0x7f03005f;

		public static final int notification = 0x7f030060;

		public static final int pinglun = 0x7f030061;

		public static final int pinglun_bottom_bar = 0x7f030062;

		public static final int pinglun_bottom_bar1 = 0x7f030063;

		public static final int pinglun_item = 0x7f030064;

		public static final int pinglun_item_new1 = 0x7f030065;

		public static final int pinglun_item_pk = 0x7f030066;

		public static final int pk_list_item = 0x7f030067;

		public static final int pk_new_fragment = 0x7f030068;

		public static final int pkcontentbot_activity = 0x7f030069;

		public static final int pkcontentdata_activity = 0x7f03006a;

		public static final int pop = 0x7f03006b;

		public static final int receive_common_item = 0x7f03006c;

		public static final int recommend_fragment = 0x7f03006d;

		public static final int refresh_top_item = 0x7f03006e;

		public static final int register_activity = 0x7f03006f;

		public static final int select_textsize = 0x7f030070;

		public static final int setting = 0x7f030071;

		public static final int setting_bangding = 0x7f030072;

		public static final int setting_window = 0x7f030073;

		public static final int sex_select_activity = 0x7f030074;

		public static final int share_renren = 0x7f030075;

		public static final int share_window = 0x7f030076;

		public static final int share_xinlangweibo = 0x7f030077;

		public static final int title = 0x7f030078;

		public static final int title_fenxiang = 0x7f030079;

		public static final int title_only_back = 0x7f03007a;

		public static final int title_pinglun = 0x7f03007b;

		public static final int title_pinglun1 = 0x7f03007c;

		public static final int title_pinglun_new = 0x7f03007d;

		public static final int title_quanbu = 0x7f03007e;

		public static final int title_zhuanti = 0x7f03007f;

		public static final int title_zihao = 0x7f030080;

		public static final int user_info_edit_name_pop = 0x7f030081;

		public static final int user_replay_comm = 0x7f030082;

		public static final int user_tag = 0x7f030083;

		public static final int video_flag = 0x7f030084;

		public static final int video_item = 0x7f030085;

		public static final int view_bottom_bar = 0x7f030086;

		public static final int view_bottom_bar1 = 0x7f030087;

		public static final int widget_layout4x1 = 0x7f030088;

		public static final int widget_layout4x2 = 0x7f030089;

		public static final int widget_layout4x3 = 0x7f03008a;

		public static final int world_assembly_fragment = 0x7f03008b;

		public static final int xiangqing = 0x7f03008c;

		public static final int xiangqing_item = 0x7f03008d;

		public static final int zhengwenye_dibu = 0x7f03008e;

		public static final int zhengwenzihao = 0x7f03008f;

		public static final int zhuanti_tupian = 0x7f030090;
	}

	public static final class menu {

		public static final int load = 0x7f0b0000;
	}

	public static final class string {

		public static final int action_settings = 0x7f0a0000;

		public static final int app_description = 0x7f0a0001;

		public static final int app_downloading = 0x7f0a0002;

		public static final int app_name = 0x7f0a0003;

		public static final int app_version = 0x7f0a0004;

		public static final int arrow_down_update = 0x7f0a0005;

		public static final int article = 0x7f0a0006;

		public static final int back = 0x7f0a0007;

		public static final int big = 0x7f0a0008;

		public static final int bound = 0x7f0a0009;

		public static final int cache_size = 0x7f0a000a;

		public static final int cancel = 0x7f0a000b;

		public static final int cancle = 0x7f0a000c;

		public static final int check_update = 0x7f0a000d;

		public static final int clear_cache = 0x7f0a000e;

		public static final int council_text = 0x7f0a000f;

		public static final int councilroom = 0x7f0a0010;

		public static final int douban = 0x7f0a0011;

		public static final int download_faield = 0x7f0a0012;

		public static final int dropbox = 0x7f0a0013;

		public static final int edit = 0x7f0a0014;

		public static final int email = 0x7f0a0015;

		public static final int ensure = 0x7f0a0016;

		public static final int evernote = 0x7f0a0017;

		public static final int facebook = 0x7f0a0018;

		public static final int failed_to_start_incentive_page = 0x7f0a0019;

		public static final int feedback = 0x7f0a001a;

		public static final int flickr = 0x7f0a001b;

		public static final int foursquare = 0x7f0a001c;

		public static final int global_council = 0x7f0a001d;

		public static final int google_plus_client_inavailable = 0x7f0a001e;

		public static final int googleplus = 0x7f0a001f;

		public static final int greater_big = 0x7f0a0020;

		public static final int guanyu = 0x7f0a0021;

		public static final int hello_world = 0x7f0a0022;

		public static final int image = 0x7f0a0023;

		public static final int incentive_title = 0x7f0a0024;

		public static final int instagram = 0x7f0a0025;

		public static final int instagram_client_inavailable = 0x7f0a0026;

		public static final int kaixin = 0x7f0a0027;

		public static final int last_time = 0x7f0a0028;

		public static final int linkedin = 0x7f0a0029;

		public static final int loading = 0x7f0a002a;

		public static final int loosen_refresh = 0x7f0a002b;

		public static final int message_push = 0x7f0a002c;

		public static final int middle = 0x7f0a002d;

		public static final int mingdao = 0x7f0a002e;

		public static final int mingdao_share_content = 0x7f0a002f;

		public static final int my_bangding = 0x7f0a0030;

		public static final int my_collect = 0x7f0a0031;

		public static final int neteasemicroblog = 0x7f0a0032;

		public static final int new_my_collect = 0x7f0a0033;

		public static final int news_photo = 0x7f0a0034;

		public static final int next_20 = 0x7f0a0035;

		public static final int night_model = 0x7f0a0036;

		public static final int pinterest = 0x7f0a0037;

		public static final int pinterest_client_inavailable = 0x7f0a0038;

		public static final int pk = 0x7f0a0039;

		public static final int qq = 0x7f0a003a;

		public static final int qq_client_inavailable = 0x7f0a003b;

		public static final int qzone = 0x7f0a003c;

		public static final int recommend = 0x7f0a003d;

		public static final int recommendimgs = 0x7f0a003e;

		public static final int refreshing = 0x7f0a003f;

		public static final int renren = 0x7f0a0040;

		public static final int select_textsize = 0x7f0a0041;

		public static final int setting = 0x7f0a0042;

		public static final int share_to_mingdao = 0x7f0a0043;

		public static final int share_to_qzone = 0x7f0a0044;

		public static final int shortmessage = 0x7f0a0045;

		public static final int sinaweibo = 0x7f0a0046;

		public static final int size = 0x7f0a0047;

		public static final int small = 0x7f0a0048;

		public static final int sohumicroblog = 0x7f0a0049;

		public static final int sohusuishenkan = 0x7f0a004a;

		public static final int tencentweibo = 0x7f0a004b;

		public static final int textsize = 0x7f0a004c;

		public static final int tumblr = 0x7f0a004d;

		public static final int twitter = 0x7f0a004e;

		public static final int vkontakte = 0x7f0a004f;

		public static final int web_description = 0x7f0a0050;

		public static final int website = 0x7f0a0051;

		public static final int wechat = 0x7f0a0052;

		public static final int wechat_client_inavailable = 0x7f0a0053;

		public static final int wechatfavorite = 0x7f0a0054;

		public static final int wechatmoments = 0x7f0a0055;

		public static final int weibo_oauth_regiseter = 0x7f0a0056;

		public static final int weibo_upload_content = 0x7f0a0057;

		public static final int wifi_keyong = 0x7f0a0058;

		public static final int wifi_lixianxiazai = 0x7f0a0059;

		public static final int wifi_tupian = 0x7f0a005a;

		public static final int yixin = 0x7f0a005b;

		public static final int yixin_client_inavailable = 0x7f0a005c;

		public static final int yixinmoments = 0x7f0a005d;

		public static final int youdao = 0x7f0a005e;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;

		public static final int CardView = 0x7f070002;

		public static final int CardView_Dark = 0x7f070003;

		public static final int CardView_Light = 0x7f070004;

		public static final int MyDialogStyle = 0x7f070005;

		public static final int customAlertDialog = 0x7f070006;

		public static final int font_ratingbar_style = 0x7f070007;

		public static final int pop_anim = 0x7f070008;

		public static final int popuAnimation = 0x7f070009;

		public static final int text_slidingTabTitle = 0x7f07000a;

		public static final int top_category_scroll_view_item_text = 0x7f07000b;
	}

	public static final class styleable {

		public static final int[] CardView = {
				0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a
		};

		public static final int CardView_cardBackgroundColor = 0;

		public static final int CardView_cardCornerRadius = 1;

		public static final int CardView_cardElevation = 2;

		public static final int CardView_cardMaxElevation = 3;

		public static final int CardView_cardPreventCornerOverlap = 5;

		public static final int CardView_cardUseCompatPadding = 4;

		public static final int CardView_contentPadding = 6;

		public static final int CardView_contentPaddingBottom = 10;

		public static final int CardView_contentPaddingLeft = 7;

		public static final int CardView_contentPaddingRight = 8;

		public static final int CardView_contentPaddingTop = 9;

		public static final int[] CircleImageView = {
				0x7f01000b, 0x7f01000c
		};

		public static final int CircleImageView_border_color = 1;

		public static final int CircleImageView_border_width = 0;

		public static final int[] PagerSlidingTabStrip = {
				0x7f01000d, 0x7f01000e, 0x7f01000f
		};

		public static final int PagerSlidingTabStrip_allowWidthFull = 1;

		public static final int PagerSlidingTabStrip_disableViewPager = 2;

		public static final int PagerSlidingTabStrip_slidingBlock = 0;

		public static final int[] com_baidu_mobads_AdView = {
				0x7f010010, 0x7f010011
		};

		public static final int com_baidu_mobads_AdView_adId = 1;

		public static final int com_baidu_mobads_AdView_adSize = 0;
	}

	public static final class xml {

		public static final int appwidgetinfo4x1 = 0x7f050000;

		public static final int appwidgetinfo4x2 = 0x7f050001;

		public static final int appwidgetinfo4x3 = 0x7f050002;
	}
}

/*
 * Robolectric tests that drive the account screens against the local TestServer, which setUp
 * starts before each test: login, registration, password reset, phone binding, profile editing,
 * comment lists and messages. Helpers type into fields, click views and read the next toast or
 * started activity. They also call the API directly through post and json, to prepare data or to
 * check what the server stored. Asynchronous replies are awaited with TestServer.until.
 */
package com.evlenix.strate;

import static com.evlenix.strate.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenix.strate.activity.*;
import com.evlenix.strate.bean.UserReceiveComm;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.bean.UserReleaseComm;
import com.evlenix.strate.fragment.MeFragment;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.Tool;
import com.galvetro.simple.SildingMenuLeftSimple;

import java.lang.reflect.Field;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Account and profile jobs. A test that changes an account changes its own new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * A random source for unique phone numbers and nicknames, so repeated runs do not reuse a
	 * phone or name already taken.
	 */
	private static final Random RANDOM = new Random();
	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		// The Robolectric application whose SharedPreferences hold the stored login.
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void logsInFromTheMePage() throws Exception {
		// The Me page is built as an activity and set up, so it first shows the logged-out state.
		ActivityController<MeFragment> me = Robolectric.buildActivity(MeFragment.class).setup();
		assertEquals("立即登陆，享受更多服务", text(me.get(), R.id.nickname));
		click(me.get(), R.id.me_head);
		LoginActivity a = open(LoginActivity.class, started(LoginActivity.class));
		type(a, R.id.et_username, "铁血老兵");
		type(a, R.id.et_password, "abc12345");
		click(a, R.id.bt_login);
		// The login reply arrives asynchronously; the test waits for the screen to finish.
		TestServer.until(a::isFinishing);
		assertEquals("登录成功", toast());
		// The typed password must not appear among the values saved in the isUserLogin
		// preferences.
		assertTrue(!app.getSharedPreferences("isUserLogin", Context.MODE_PRIVATE).getAll().containsValue("abc12345"));
		// No further screen is started for this account, unlike the bind-phone case below.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Pausing and resuming makes the Me page refresh from the stored login.
		me.pause().resume();
		assertEquals("铁血老兵", text(me.get(), R.id.nickname));
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndNoNetwork() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		// Checks run in order: empty account, then empty password, then the server refusing a
		// wrong password.
		assertEquals("请输入账号", toastAfterClick(a, R.id.bt_login));
		type(a, R.id.et_username, "铁血老兵");
		assertEquals("请输入密码", toastAfterClick(a, R.id.bt_login));
		type(a, R.id.et_password, "wrong999");
		assertEquals("用户名或密码错误", toastAfterClick(a, R.id.bt_login));
		String url = Tool.url_user_login;
		// Binding port 0 picks a free port. Closing the socket at the end of the try leaves a URL
		// where nothing listens, which must produce 网络异常.
		try (ServerSocket closed = new ServerSocket(0)) {
			Tool.url_user_login = "http://127.0.0.1:" + closed.getLocalPort() + "/strategy/v3/user/login";
		}
		// a success reply that carries no account
		com.sun.net.httpserver.HttpServer bare = replying("{\"result\":\"1\",\"error\":\"\"}", null);
		try {
			type(a, R.id.et_password, "abc12345");
			assertEquals("网络异常", toastAfterClick(a, R.id.bt_login));
			// A reply with result 1 but no account data must still be refused with the
			// wrong-password message.
			Tool.url_user_login = "http://127.0.0.1:" + bare.getAddress().getPort() + "/strategy/v3/user/login";
			assertEquals("用户名或密码错误", toastAfterClick(a, R.id.bt_login));
		} finally {
			bare.stop(0);
			// The static URL is restored in finally, so later tests use the real endpoint even if
			// an assertion fails.
			Tool.url_user_login = url;
		}
		// After all these attempts, nobody is logged in: the stored userid stays "0".
		assertEquals("0", stored().getUserid());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void userWithoutPhoneIsSentToBindIt() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.et_username, "海风吹过");
		type(a, R.id.et_password, "abc12345");
		click(a, R.id.bt_login);
		TestServer.until(a::isFinishing);
		// This account logs in with stored userid 10002, and the next started screen must be
		// BindingPhoneActivity.
		assertEquals("10002", stored().getUserid());
		started(BindingPhoneActivity.class);
	}

	@Test
	public void thirdPartyLoginNeverSignsIn() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		assertEquals("授权错误", toastAfterClick(a, R.id.ll_qq_login));
		assertEquals("授权错误", toastAfterClick(a, R.id.ll_sina_login));
		assertEquals("微信客户端未安装", toastAfterClick(a, R.id.ll_weixin_login));
		// None of the three third-party buttons signs in or opens another screen.
		assertEquals("0", stored().getUserid());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registersLogsInAndClosesTheLoginScreen() throws Exception {
		// The login screen is kept as a controller so it can be resumed after registration.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		click(login.get(), R.id.z_username);
		RegisterActivity a = open(RegisterActivity.class, started(RegisterActivity.class));
		String phone = newPhone();
		type(a, R.id.et_phone, phone);
		type(a, R.id.et_code, askCode(a, R.id.bt_get_code));
		type(a, R.id.et_password, "pass1234");
		click(a, R.id.bt_register);
		TestServer.until(a::isFinishing);
		// The default nickname is 军迷 followed by the last four digits: 15123456789 gives 军迷6789.
		assertEquals("军迷" + phone.substring(7), stored().getUsername());
		// The server must accept the new phone and password.
		assertEquals("1", post("user/login", "username", phone, "password", "pass1234").getString("result"));
		login.pause().resume();
		// Resuming the login screen after a successful registration finishes it.
		assertTrue(login.get().isFinishing());
	}

	@Test
	public void registerChecksPhonePasswordCodeAndItsAge() throws Exception {
		RegisterActivity a = open(RegisterActivity.class);
		assertEquals("请输入手机号", toastAfterClick(a, R.id.bt_register));
		// A 10-digit number fails the phone check on both the register button and the code button.
		type(a, R.id.et_phone, "1380013800");
		assertEquals("该手机号无效", toastAfterClick(a, R.id.bt_register));
		assertEquals("该手机号无效", toastAfterClick(a, R.id.bt_get_code));
		// The server already has this number; the confirmation dialog must be accepted before the
		// request goes out.
		type(a, R.id.et_phone, "13800138001");
		click(a, R.id.bt_get_code);
		// Toasts are counted before confirming, so the wait ends on the reply's toast rather than
		// an earlier one.
		int n = ShadowToast.shownToastCount();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> ShadowToast.shownToastCount() > n);
		assertEquals("该手机号已注册", toast());

		type(a, R.id.et_phone, newPhone());
		assertEquals("请输入密码", toastAfterClick(a, R.id.bt_register));
		// Each value breaks the 6-16 alphanumeric rule: five characters, an underscore, or
		// seventeen characters.
		for (String bad : new String[] { "abc12", "abc_12345", "abcdefgh123456789" }) {
			type(a, R.id.et_password, bad);
			assertEquals("密码格式不正确", toastAfterClick(a, R.id.bt_register));
		}
		type(a, R.id.et_password, "abc12345");
		assertEquals("请输入验证码", toastAfterClick(a, R.id.bt_register));
		String code = askCode(a, R.id.bt_get_code);
		// Chooses a six-digit code that is guaranteed to differ from the real one.
		type(a, R.id.et_code, code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", toastAfterClick(a, R.id.bt_register));
		type(a, R.id.et_code, code);
		// the code was sent ten minutes ago
		Field sent = RegisterActivity.class.getDeclaredField("time_authcode");
		sent.setAccessible(true);
		// 601000 ms is ten minutes and one second, so the stored send time is more than ten whole
		// minutes old.
		sent.set(a, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 601000)));
		assertEquals("您输入的验证码已经超时，请重新获取验证码", toastAfterClick(a, R.id.bt_register));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network type disconnected, so both buttons take the no-network path; each
		// expected text matches its button's exact wording.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		assertEquals(" 无法连接到网络，请稍后再试", toastAfterClick(a, R.id.bt_register));
		assertEquals("无法连接到网络,请稍后再试", toastAfterClick(a, R.id.bt_get_code));
		assertEquals("0", stored().getUserid());
	}

	@Test
	public void resetsPassword() throws Exception {
		String phone = newPhone();
		// The account is registered straight through the API, using the code found in the
		// verifycode reply's data field.
		post("user/register", "phone", phone, "password", "abc12345", "verifycode",
				post("user/verifycode", "phone", phone, "type", "reg").getString("data"));
		click(open(LoginActivity.class), R.id.tv_forget);
		ForgetActivity a = open(ForgetActivity.class, started(ForgetActivity.class));
		type(a, R.id.et_phone, phone);
		type(a, R.id.et_code, askCode(a, R.id.bt_getcode));
		type(a, R.id.et_new_passworld, "newpass88");
		type(a, R.id.et_return_passworld, "newpass89");
		// A mismatched confirmation is refused before any request is sent.
		assertEquals("两次密码输入不符", toastAfterClick(a, R.id.bt_comple));
		type(a, R.id.et_return_passworld, "newpass88");
		click(a, R.id.bt_comple);
		TestServer.until(a::isFinishing);
		assertEquals("密码找回成功,请重新登陆", toast());
		// The server must accept the new password.
		assertEquals("1", post("user/login", "username", phone, "password", "newpass88").getString("result"));
	}

	@Test
	public void bindsPhone() throws Exception {
		// A fresh account is logged in, so binding changes only that account.
		JSONObject user = thirdPartyUser();
		BindingPhoneActivity a = open(BindingPhoneActivity.class);
		String phone = newPhone();
		type(a, R.id.et_phone, phone);
		type(a, R.id.et_code, askCode(a, R.id.bt_getcode));
		click(a, R.id.bt_register);
		TestServer.until(a::isFinishing);
		assertEquals("绑定成功", toast());
		// The server record now carries the bound phone.
		assertEquals(phone, userInfo(user).getString("phone"));
	}

	@Test
	public void findsPasswordWithCaptchaThenSuccessLeadsToLogin() throws Exception {
		FindPwActivity a = open(FindPwActivity.class);
		assertEquals("请填写账号和验证码", toastAfterClick(a, R.id.login_reg_b));
		type(a, R.id.login_acc_et, "铁血老兵");
		String code = captcha();
		// Chooses a four-digit guess that is guaranteed to differ from the captcha shown.
		type(a, R.id.login_pwd_et, code.equals("0000") ? "0001" : "0000");
		assertEquals("验证码错误", toastAfterClick(a, R.id.login_reg_b));
		click(a, R.id.next);
		// After next, the code is read again from the latest captcha key.
		type(a, R.id.login_pwd_et, captcha());
		assertEquals("提交成功", toastAfterClick(a, R.id.login_reg_b));
		assertTrue(a.isFinishing());
		// The success screen comes from the intent started by FindPwActivity; its button opens
		// login and closes itself.
		SuccessActivity s = open(SuccessActivity.class, started(SuccessActivity.class));
		click(s, R.id.login_reg_b);
		started(LoginActivity.class);
		assertTrue(s.isFinishing());
	}

	@Test
	public void bindingSocialAccountsHearsTheStandInRefuse() throws Exception {
		Setting_bangdingAct a = open(Setting_bangdingAct.class);
		assertEquals("授权错误", toastAfterClick(a, R.id.bangding_qq));
		assertEquals("授权错误", toastAfterClick(a, R.id.bangding_sina));
		assertEquals("微信客户端未安装", toastAfterClick(a, R.id.bangding_weixin));
		// After the failed binds, the QQ button still shows R.string.bound and no QQ name appears.
		assertEquals(a.getString(R.string.bound), text(a, R.id.bangding_qq));
		assertEquals("", text(a, R.id.setting_bangding_name_qq));
	}

	@Test
	public void mePageShowsTheUserAndOpensProfileAndLists() throws Exception {
		login();
		MeFragment a = open(MeFragment.class);
		ImageView head = a.findViewById(R.id.me_head);
		assertEquals("铁血老兵", text(a, R.id.nickname));
		// the avatar that user/get_userinfo names replaces the placeholder
		Drawable.ConstantState placeholder = a.getResources().getDrawable(R.drawable.name).getConstantState();
		// Constant states are compared because each getDrawable call returns a new Drawable, while
		// resources loaded from the same image share one state.
		TestServer.until(() -> head.getDrawable().getConstantState() != placeholder);
		head.performClick();
		Intent profile = started(UserDetailActivity.class);
		// The profile intent carries the nickname under the extra "name".
		assertEquals("铁血老兵", profile.getStringExtra("name"));
		click(a, R.id.rl_send_pl);
		started(UserReleaseCommActivity.class);
		click(a, R.id.rl_get_pl);
		started(UserReceiveCommActivity.class);
		click(a, R.id.rl_message);
		started(InformActivity.class);
	}

	@Test
	public void sideMenuHeadOpensLoginThenProfile() throws Exception {
		// While logged out, both the Me page's comment entry and the side-menu head lead to login.
		click(open(MeFragment.class), R.id.rl_get_pl);
		started(LoginActivity.class);
		SildingMenuLeftSimple out = open(SildingMenuLeftSimple.class);
		click(out, R.id.head);
		started(LoginActivity.class);
		login();
		SildingMenuLeftSimple in = open(SildingMenuLeftSimple.class);
		// Once logged in, the side menu shows the name and its head opens the profile.
		assertEquals("铁血老兵", text(in, R.id.name));
		click(in, R.id.head);
		started(UserDetailActivity.class);
	}

	@Test
	public void showsProfileAndLogsOut() throws Exception {
		login();
		UserDetailActivity a = open(UserDetailActivity.class);
		TestServer.until(() -> "铁血老兵".equals(text(a, R.id.tv_user_name)));
		// The same user's record is fetched from the API to compare field by field. Gender "m"
		// shows as 男 and anything else as 女; tags and weapons show as comma-joined names.
		JSONObject info = userInfo(JSON.parseObject("{userid:'10001'}"));
		assertEquals(info.getString("gender").equals("m") ? "男" : "女", text(a, R.id.tv_user_sex));
		assertEquals(info.getString("address"), text(a, R.id.tv_user_from));
		assertEquals(names(info.getJSONArray("tags"), "tagname"), text(a, R.id.tv_user_tag));
		assertEquals(names(info.getJSONArray("weapons"), "weaponname"), text(a, R.id.tv_user_attention));
		click(a, R.id.bt_log_out);
		// Logging out resets the stored userid to "0", opens login and finishes the profile
		// screen.
		assertEquals("0", stored().getUserid());
		started(LoginActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void editsProfile() throws Exception {
		JSONObject user = thirdPartyUser();
		UserDetailActivity a = openProfile(user);
		// The first tap on right enters edit mode; the tap at the end saves.
		click(a, R.id.right);
		// 新昵称 plus four digits is seven characters, inside the 4-14 range.
		String name = "新昵称" + (1000 + RANDOM.nextInt(9000));
		editName(a, name);
		assertEquals(name, text(a, R.id.tv_user_name));
		click(a, R.id.iv_user_sex);
		click(a, R.id.tv_sex_woman);
		click(a, R.id.iv_user_from);
		// Provinces load asynchronously, so the test waits for the list before picking.
		TestServer.until(() -> adapter(a, R.id.lv_province) != null);
		pick(a, R.id.lv_province, 0);
		pick(a, R.id.lv_city, 0);
		click(a, R.id.iv_user_tag);
		TestServer.until(() -> adapter(a, R.id.lv_no_tag) != null);
		pick(a, R.id.lv_no_tag, 0);
		pick(a, R.id.lv_no_tag, 1);
		click(a, R.id.bt_tag_confirm);
		click(a, R.id.iv_user_attention);
		// Picks country 0, category 0, type 0, then the first weapon of that type.
		pickWeaponType(a, 0);
		pick(a, R.id.lv_no_attention4, 0);
		assertEquals("修改成功", toastAfterClick(a, R.id.right));
		JSONObject info = userInfo(user);
		assertEquals(name, info.getString("username"));
		assertEquals("f", info.getString("gender"));
		assertEquals(text(a, R.id.tv_user_from), info.getString("address"));
		// The address is stored as province and city joined by a comma.
		assertTrue(info.getString("address").contains(","));
		assertEquals("陆军,海军", names(info.getJSONArray("tags"), "tagname"));
		assertEquals("101", info.getJSONArray("weapons").getJSONObject(0).getString("weaponid"));
		assertEquals(name, stored().getUsername());
	}

	@Test
	public void profileHoldsNameTagAndWeaponRules() throws Exception {
		JSONObject user = thirdPartyUser();
		UserDetailActivity a = openProfile(user);
		click(a, R.id.right);
		// Names of three and fifteen characters both fall outside 4-14. The editor popup stays
		// open after each refusal, so it is dismissed before the next try.
		for (String bad : new String[] { "三个字", "一二三四五六七八九十一二三四五" }) {
			editName(a, bad);
			assertEquals("请输入4~14字的昵称", toast());
			shadowOf(app).getLatestPopupWindow().dismiss();
		}
		assertEquals(user.getString("username"), text(a, R.id.tv_user_name));

		click(a, R.id.iv_user_tag);
		TestServer.until(() -> adapter(a, R.id.lv_no_tag) != null);
		for (int i = 0; i < 3; i++) {
			pick(a, R.id.lv_no_tag, i);
		}
		// Picking a fourth tag must add exactly one toast and keep three tags.
		int n = ShadowToast.shownToastCount();
		pick(a, R.id.lv_no_tag, 3);
		assertEquals(n + 1, ShadowToast.shownToastCount());
		assertEquals("最多只能选择三个标签", toast());
		click(a, R.id.bt_tag_confirm);
		assertEquals("陆军,海军,空军", text(a, R.id.tv_user_tag));

		click(a, R.id.iv_user_attention);
		pickWeaponType(a, 0);
		pick(a, R.id.lv_no_attention4, 0);
		// Picking the same weapon twice is refused as a duplicate.
		pick(a, R.id.lv_no_attention4, 0);
		assertEquals("关注不能重复", toast());
		pick(a, R.id.lv_no_attention4, 1);
		pickWeaponType(a, 1);
		pick(a, R.id.lv_no_attention4, 0);
		// The weapon from a third type would be the fourth pick, which exceeds the limit of three.
		pickWeaponType(a, 2);
		pick(a, R.id.lv_no_attention4, 0);
		assertEquals("最多只能选择3个关注", toast());
		assertEquals(3, text(a, R.id.tv_user_attention).split(",").length);

		// This name is already taken: the server refuses it, the screen stays in edit mode with 完成
		// on the button, and the stored name is unchanged.
		editName(a, "铁血老兵");
		assertEquals("该昵称已被使用", toastAfterClick(a, R.id.right));
		assertEquals("完成", text(a, R.id.right));
		assertEquals(user.getString("username"), userInfo(user).getString("username"));

		// a name is edited only after a third-party login
		login(user.getString("userid"), user.getString("username"), "");
		UserDetailActivity b = open(UserDetailActivity.class);
		click(b, R.id.right);
		// After this login, the name edit icon is hidden while sex stays editable.
		assertEquals(View.GONE, b.findViewById(R.id.iv_name).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.iv_user_sex).getVisibility());
	}

	@Test
	public void nameAndSexScreensSave() throws Exception {
		JSONObject user = thirdPartyUser();
		NameUpdataActivity n = open(NameUpdataActivity.class);
		// An empty name is refused locally, and the two-character 短名 gets the network-error toast.
		// 改名 plus five digits is seven characters and saves.
		assertEquals("名字不能为空", toastAfterClick(n, R.id.tv_save));
		type(n, R.id.et_name, "短名");
		assertEquals("网络错误", toastAfterClick(n, R.id.tv_save));
		String name = "改名" + (10000 + RANDOM.nextInt(90000));
		type(n, R.id.et_name, name);
		assertEquals("修改成功", toastAfterClick(n, R.id.tv_save));
		assertTrue(n.isFinishing());
		assertEquals(name, userInfo(user).getString("username"));

		// Opened with 男, the sex screen ticks male; choosing female must store "f".
		Intent intent = new Intent(app, SexUpdataActivity.class).putExtra("sex", "男");
		SexUpdataActivity s = open(SexUpdataActivity.class, intent);
		assertEquals(View.VISIBLE, s.findViewById(R.id.iv_male_duigou).getVisibility());
		click(s, R.id.rl_female);
		assertEquals("修改成功", toastAfterClick(s, R.id.tv_me));
		assertTrue(s.isFinishing());
		assertEquals("f", userInfo(user).getString("gender"));
	}

	@Test
	public void myCommentsOpenTheirSource() throws Exception {
		JSONObject me = thirdPartyUser();
		// Four comments are posted, one for each source type.
		comment(me, null);
		UserReleaseCommActivity a = open(UserReleaseCommActivity.class);
		TestServer.until(() -> adapter(a, R.id.lv_my_release_common) != null);
		ListView list = a.findViewById(R.id.lv_my_release_common);
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			UserReleaseComm.UserReleaseCommResult row = (UserReleaseComm.UserReleaseCommResult) list.getAdapter().getItem(i);
			// Tapping a row opens that source's screen with the source id in the matching extra.
			list.performItemClick(null, i, i);
			String[] source = SOURCES.get(row.getSource_type());
			assertEquals(row.getSource_id(), started(activity(source[1])).getStringExtra(source[2]));
		}
	}

	@Test
	public void repliesGoToTheSourceAndOpenItsComments() throws Exception {
		JSONObject other = thirdPartyUser();
		JSONObject me = thirdPartyUser();
		// The second account created is the stored login, so the received list is me's, holding
		// other's four replies.
		comment(me, other);
		UserReceiveCommActivity a = open(UserReceiveCommActivity.class);
		TestServer.until(() -> adapter(a, R.id.lv_receive_common) != null);
		ListView list = a.findViewById(R.id.lv_receive_common);
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			UserReceiveComm.UserReceiveCommResult row = (UserReceiveComm.UserReceiveCommResult) list.getAdapter().getItem(i);
			// Row views are built with getView; tapping ll_replay in a row must show the reply
			// bar.
			click(list.getAdapter().getView(i, null, list), R.id.ll_replay);
			assertEquals(View.VISIBLE, a.findViewById(R.id.urbbv).getVisibility());
			String reply = "回复第" + i + "条";
			type(a, R.id.et_user_comment_content, reply);
			click(a, R.id.ib_user_comment_submit);
			// Submitting starts the source's comments screen; the test waits for that start.
			TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
			String[] source = SOURCES.get(row.getSource_type());
			assertEquals(row.getSource_id(), started(activity(source[3])).getStringExtra(source[2]));
			String quoted = null;
			// Finds the reply in me's comment list; its quote must point at the row's comment.
			// Each reply text carries its index, so only one entry matches.
			for (Object o : json("user/get_commentlist?userid=" + me.getString("userid")).getJSONArray("data")) {
				if (reply.equals(((JSONObject) o).getString("content"))) {
					quoted = ((JSONObject) o).getJSONObject("quote").getString("commentid");
				}
			}
			assertEquals(row.getCommentid(), quoted);
		}
	}

	@Test
	public void messagesListAndOpen() throws Exception {
		JSONObject me = thirdPartyUser();
		InformActivity a = open(InformActivity.class);
		TestServer.until(() -> adapter(a, R.id.listview) != null);
		ListView list = a.findViewById(R.id.listview);
		// The new account's message list has three entries.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		row.performClick();
		Intent open = started(InformContent.class);
		InformContent c = open(InformContent.class, open);
		TestServer.until(() -> adapter(c, R.id.listview) != null);
		ListView body = c.findViewById(R.id.listview);
		View content = body.getAdapter().getView(0, null, body);
		// The content screen must repeat the row's title and show a non-empty body.
		assertEquals(text(row, R.id.title), text(content, R.id.title));
		assertTrue(text(content, R.id.tv_message).length() > 0);
		// Opening the message marks it read on the server ("1"), and its id matches the intent
		// extra.
		JSONObject read = json("message/lists?userid=" + me.getString("userid")).getJSONArray("data")
				.getJSONObject(0);
		assertEquals(open.getStringExtra("messageid"), read.getString("messageid"));
		assertEquals("1", read.getString("isread"));
	}

	// ---------- helpers ----------

	/** source_type -> submit path, screen a tap opens, id extra, comments screen a reply opens, item commented on */
	private static final Map<String, String[]> SOURCES = new HashMap<>();
	static {
		// Each entry holds the submit path, the screen a tap opens, the id extra, the screen a
		// reply opens, and the item commented on.
		SOURCES.put("1", new String[] { "news/submit_comment", "NewsContentActivity", "newsid", "NewsPingLunActivity", "1003" });
		SOURCES.put("2", new String[] { "pic/submit_comment", "ImageDetailsActivity", "picid", "ImageReviewActivity", "2003" });
		SOURCES.put("3", new String[] { "conference/submit_comment", "CouncilActivity", "conferenceid", "CouncilActivity", "4003" });
		SOURCES.put("4", new String[] { "pk/submit_comment", "PKDetailActivity", "pkid", "PKCommentActivity", "3003" });
	}

	/** me comments on an article, a picture set, a council and a PK; other, if given, replies to each. */
	private static void comment(JSONObject me, JSONObject other) throws Exception {
		// Each source gets one top-level comment from me; an empty commentid means it replies to
		// nothing.
		for (String[] s : SOURCES.values()) {
			post(s[0], s[2], s[4], "userid", me.getString("userid"), "mod", "1", "vote", "1", "content", "我的评论",
					"commentid", "", "token", me.getString("token"));
		}
		if (other != null) {
			for (Object o : json("user/get_commentlist?userid=" + me.getString("userid")).getJSONArray("data")) {
				JSONObject c = (JSONObject) o;
				String[] s = SOURCES.get(c.getString("source_type"));
				// Each reply targets the same source id and quotes me's comment through its
				// commentid.
				post(s[0], s[2], c.getString("source_id"), "userid", other.getString("userid"), "mod", "1", "vote", "1",
						"content", "回复你", "commentid", c.getString("commentid"), "token", other.getString("token"));
			}
		}
	}

	/** A new user as the server makes one for a third-party sign-in, stored as LoginActivity.otherLogin stores it. */
	private JSONObject thirdPartyUser() throws Exception {
		// nanoTime gives a new openid on each call, hence a new account; the nickname is 军迷 plus
		// the openid's last six characters.
		String openid = "t" + System.nanoTime();
		JSONObject u = post("user/out_login", "openid", openid, "type", "qq", "username",
				"军迷" + openid.substring(openid.length() - 6)).getJSONObject("data");
		// The login is stored with an empty password and login type qq.
		Config.getInstance().setUserLogin(app, u.getString("userid"), u.getString("username"), "", u.getString("avatar"),
				u.getString("replynum"), u.getString("token"), "qq", u.getString("gender"));
		return u;
	}

	private static UserDetailActivity openProfile(JSONObject user) throws Exception {
		UserDetailActivity a = open(UserDetailActivity.class);
		// Waits until both the name and the first weapon list have loaded, so the edit pickers are
		// ready.
		TestServer.until(() -> user.getString("username").equals(text(a, R.id.tv_user_name))
				&& adapter(a, R.id.lv_no_attention) != null);
		return a;
	}

	/** Taps the get-code button, confirms the dialog and returns the code the client got (the text message). */
	private static String askCode(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The private verifycode field is read by reflection once the client has set it.
		Field f = a.getClass().getDeclaredField("verifycode");
		f.setAccessible(true);
		TestServer.until(() -> f.get(a) != null);
		return (String) f.get(a);
	}

	/** The digits drawn on the captcha FindPwActivity shows last (its key is the number it drew last). */
	private static String captcha() throws Exception {
		// The key is the last entry of FindPwActivity.list2. The code may not be available yet, so
		// the helper waits for a non-null code and then fetches it again.
		String key = String.valueOf(FindPwActivity.list2.get(FindPwActivity.list2.size() - 1));
		TestServer.until(() -> JSON.parseObject(get("/server/captcha?verifykey=" + key)).getString("code") != null);
		return JSON.parseObject(get("/server/captcha?verifykey=" + key)).getString("code");
	}

	private void editName(Activity a, String name) {
		click(a, R.id.iv_name);
		// The nickname editor is the latest popup window.
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_user_name)).setText(name);
		click(pop, R.id.iv_edit_submit);
	}

	/** In the weapon picker: first country, first category, then the type at index type; waits for its weapons. */
	private static void pickWeaponType(Activity a, int type) throws Exception {
		pick(a, R.id.lv_no_attention, 0);
		pick(a, R.id.lv_no_attention2, 0);
		ListView four = a.findViewById(R.id.lv_no_attention4);
		// The old adapter is remembered so the wait ends only when a different adapter replaces
		// it.
		Object old = four.getAdapter();
		pick(a, R.id.lv_no_attention3, type);
		TestServer.until(() -> four.getAdapter() != null && four.getAdapter() != old);
	}

	private static void pick(Activity a, int list, int position) {
		ListView l = a.findViewById(list);
		// Builds a fresh row view for the click, with the position doubling as the id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	private static Object adapter(Activity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter();
	}

	private static String names(JSONArray items, String key) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			// Joins the values with commas: two items "a" and "b" give "a,b", and an empty array
			// gives "".
			s.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString(key));
		}
		return s.toString();
	}

	private UserInfo.UserInfoResult stored() {
		return Config.getInstance().getUserLogin(app);
	}

	private static String toastAfterClick(Activity a, int id) throws Exception {
		// Counts toasts before the click, so only a toast shown after it ends the wait.
		int n = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		TestServer.until(() -> ShadowToast.shownToastCount() > n);
		return toast();
	}

	/** The activity class of a simple name in SOURCES. */
	private static Class<?> activity(String simpleName) throws Exception {
		return Class.forName("com.evlenix.strate.activity." + simpleName);
	}

	private static void click(Object a, int id) {
		(a instanceof Activity ? ((Activity) a).findViewById(id) : ((View) a).findViewById(id)).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String newPhone() {
		// The suffix always has nine digits, so every number is 11 digits starting with 15:
		// nextInt returning 0 gives 15100000000, which passes isMobileNO.
		return "15" + (100000000 + RANDOM.nextInt(900000000));
	}

	private static JSONObject userInfo(JSONObject user) throws Exception {
		return json("user/get_userinfo?userid=" + user.getString("userid")).getJSONObject("data");
	}

	/** POSTs key, value pairs as a form to the API, as the app's clients do; the JSON reply. */
	private static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return JSON.parseObject(TestServer.post(path, body.toString()));
	}
}

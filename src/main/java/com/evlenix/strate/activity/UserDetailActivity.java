/*
 * Shows the logged-in user's profile and lets the user edit the nickname, gender, province and
 * city, up to three tags, and up to three followed weapons. onCreate reads the stored login, binds
 * the views, and calls initData, which loads the profile and then chains into
 * getUserWeaponCategory. The title's right button switches edit mode on and off. Edit icons open
 * one picker panel at a time inside the ll_container overlay, and each pick updates activity
 * fields and the shared userTags and userAttentionWeapons lists, which the inner adapters change
 * too. On "完成", filterTagsData and filterWeaponsData rebuild the comma-joined id strings, and
 * submitUserInfo posts them; exit clears the stored login and opens LoginActivity.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvetro.simple.SildingMenuLeftSimple;
import com.evlenix.util.CircleImageView;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.adapter.CityAdapter;
import com.evlenix.strate.adapter.ProvinceAdapter;
import com.evlenix.strate.adapter.UserAttentionAdapterFour;
import com.evlenix.strate.adapter.UserAttentionAdapterOne;
import com.evlenix.strate.adapter.UserAttentionAdapterThree;
import com.evlenix.strate.adapter.UserAttentionAdapterTwo;
import com.evlenix.strate.adapter.UserUnTagAdapter;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserAreas;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.bean.UserUnTag;
import com.evlenix.strate.bean.UserWeaponCategory;
import com.evlenix.strate.bean.UserWeapons;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.evlenix.util.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * @description:用户详细信息界面
 */

public class UserDetailActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout titleView;
	private LinearLayout back;
	private TextView title_name, right;

	/**
	 * Loading dialog. Each request method replaces this single reference with a new instance and
	 * dismisses it in a callback. The instance created by initData is closed by
	 * getUserWeaponCategory's onFinish.
	 */
	private CustomDialog dialog;
	private UserInfo userinfo;
	/**
	 * Starts as the stored login read in onCreate and is replaced by the server profile in
	 * initData. Its userid, avatar, replynum and token are reused by submit and by the saved
	 * login.
	 */
	private UserInfo.UserInfoResult userInfoResult;
	/**
	 * The user's chosen tags. This same list object is handed to UserTagAdapter and changed by the
	 * tag picker and by that adapter's delete buttons, so it is the single source for the tag code
	 * and name strings.
	 */
	private List<UserInfo.UserInfoResult.UserTag> userTags;
	/**
	 * Followed weapons, shared by reference with UserAttentionTitleAdapter. The step-four click
	 * handler adds to it while it holds fewer than three entries, and the adapter's delete icon
	 * removes from it.
	 */
	private List<UserInfo.UserInfoResult.UserAttentionWeapons> userAttentionWeapons;

	/**
	 * Picker panels inside ll_container. user_no_attention through user_no_attention4 are the four
	 * weapon-picker steps: country, category, type and weapon.
	 */
	private LinearLayout user_sex, user_province, user_city, user_tag, user_no_attention, user_no_attention2, user_no_attention3, user_no_attention4;
	private TextView tv_user_sex, tv_user_name, tv_user_id, tv_user_experience, tv_user_from, tv_user_tag, tv_user_attention, tv_sex_man, tv_sex_woman, tv_sex, tv_tag_empty,
			tv_attention_empty;
	private MyListView lv_taged, lv_no_tag, lv_no_attention, lv_no_attention2, lv_no_attention3, lv_no_attention4,lv_attention;
	private ListView  lv_province, lv_city;
	private LinearLayout user_attention_title;
	private Button bt_tag_confirm;
	private LinearLayout ll_user_info;

	private Button bt_log_out;
	private LinearLayout ll_container, ll_container_left;
	private CircleImageView iv_user_head_icon;
	private ImageView iv_name, iv_user_sex, iv_user_from, iv_user_tag, iv_user_attention, iv_edit_cancel, iv_edit_submit;
	private EditText et_user_name;
	private PopupWindow popWindow;
	private LinearLayout ll_view;

	/**
	 * Non-null once a tag-list response has been parsed. onClick uses this to skip refetching the
	 * tags.
	 */
	private UserUnTag userUntag;
	/**
	 * Every available tag. Its flag is "true" for tags currently in userTags, and UserUnTagAdapter
	 * draws the checkboxes from it.
	 */
	private List<UserUnTag.TagData> listTagData;

	/**
	 * Null until getUserAreas gets a response with data. onClick uses that null to decide whether
	 * to fetch the areas again.
	 */
	private List<UserAreas> listAreas;
	/**
	 * Cities of the province tapped most recently. The city list's click handler indexes into this
	 * list.
	 */
	private List<UserAreas.City> realCitys;
	private List<UserWeaponCategory.UserWeaponCategoryResult.Countries> countries;
	private List<UserWeaponCategory.UserWeaponCategoryResult.Categories> listCategories;
	private List<UserWeapons.UserWeaponsResult> userWeaponsResult;

	private UserAttentionAdapterOne attentionAdapterOne;

	private Animation anninIn;
	private UserAttentionAdapterThree attentionAdapterThree;
	private UserAttentionAdapterFour attentionAdapterFour;
	private UserUnTagAdapter userUnTagAdapter;
	private UserTagAdapter userTagAdapter;
	private UserWeapons userWeapons;
	private UserWeaponCategory userWeaponCategory;
	private UserWeaponCategory.UserWeaponCategoryResult userWeaponCategoryResult;
	private ProvinceAdapter provienceAdapter;
	private CityAdapter cityAdapter;

	/**
	 * usertagCode and followweaponCode are the comma-joined ids that are submitted, and usertagStr
	 * and followweaponStr are the comma-joined names that are shown. genderCode is "m", "f" or "",
	 * and loginType is the stored login flag.
	 */
	private String weaponid, usertagCode = "", followweaponCode = "", followweaponStr = "", genderCode, usertagStr, loginType;
	private UserAttentionTitleAdapter attentionTitleAdapter;
	private UserAttentionAdapterTwo attentionAdapterTwo;
	/**
	 * countryid, categoryid and typeid are filled in by the first three weapon-picker steps and
	 * become the query of getWeapons.
	 */
	private String genderStr, addressStr, userNameStr, categoryid, typeid, countryid;

	/**
	 * checkNum counts the selected tags and is capped at 3 by the tag picker. mypostion keeps the
	 * category index picked in step two so that step three can find that category's types.
	 */
	private int checkNum, mypostion;
	private DisplayImageOptions mOptions;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before initData because the response callbacks write into the bound views.
		// userInfoResult supplies the userid and loginType. anninIn is used only by click-driven
		// paths.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_detail);
		ShareSDK.initSDK(this);
		userInfoResult = Config.getInstance().getUserLogin(this);
		loginType = userInfoResult.getFlag();

		// Avatar options: the same drawable is shown while loading and on failure, images are
		// cached in memory and on disk, and they are downsampled by powers of two.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ce_name).showImageOnFail(R.drawable.ce_name).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();

		initView();
		initData(userInfoResult.getUserid());
		anninIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
	}

	/**
	 * Fetches the profile with a GET request and fills the header views. On result "1" it builds
	 * the tag and weapon strings and then starts getUserWeaponCategory, which closes the dialog
	 * opened here. On an error result or an unparsable body the dialog is closed here instead.
	 */
	private void initData(String userid) {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		HttpUtil.get(Tool.url_user_info + "?userid=" + userid, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					userinfo = FastJsonTools.parseObject(content, UserInfo.class);
					if (userinfo != null) {
						// "1" in the result field marks success, and every response handler in
						// this class checks for that value.
						if (userinfo.getResult().equals("1")) {
							userInfoResult = userinfo.getData();
							if (userInfoResult != null) {
								ImageLoaderDownloader.getInstance(UserDetailActivity.this).displayImage(userInfoResult.getAvatar(), iv_user_head_icon, mOptions);
								userNameStr = userInfoResult.getUsername();
								tv_user_name.setText(userNameStr);
								genderStr = userInfoResult.getGender();
								// Maps the server gender to a label and a submit code. "f" becomes
								// 女 with code "f", "m" becomes 男 with code "m", and any other
								// value shows 保密 and submits "".
								if (genderStr.equals("f")) {
									genderStr = "女";
									genderCode = "f";
								} else if (genderStr.equals("m")) {
									genderStr = "男";
									genderCode = "m";
								} else {
									genderStr = "保密";
									genderCode = "";
								}
								tv_user_sex.setText(genderStr);
								tv_user_id.setText(userInfoResult.getUserid());
								tv_user_experience.setText(userInfoResult.getCredits());
								addressStr = userInfoResult.getAddress();
								tv_user_from.setText(addressStr);
								userTags = userInfoResult.getTags();
								userAttentionWeapons = userInfoResult.getWeapons();
								// Both filters run before the labels are set, so usertagStr and
								// followweaponStr reflect the just-loaded lists. They also prepare
								// the id codes for a later submit.
								filterTagsData();
								filterWeaponsData();
								tv_user_tag.setText(usertagStr);
								tv_user_attention.setText(followweaponStr);
							}
							// Runs even when data is null, so this request's onFinish always
							// closes the dialog that initData left open.
							getUserWeaponCategory();
						} else {
							Toast.makeText(UserDetailActivity.this, userinfo.getError(), Toast.LENGTH_SHORT).show();
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					} else {
						Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取关注的基础数据
	 */
	private void getUserWeaponCategory() {
		// Loads the weapon-picker base data: countries go to step one, and categories stay in
		// userWeaponCategoryResult for step two. The country adapter is created only once, so a
		// second successful call would not replace the list it shows.
		HttpUtil.get(Tool.url_get_weapon_category, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					userWeaponCategory = FastJsonTools.parseObject(content, UserWeaponCategory.class);
					if (userWeaponCategory != null) {
						String result = userWeaponCategory.getResult();
						if (result != null && !result.equals("") && result.equals("1")) {
							userWeaponCategoryResult = userWeaponCategory.getData();
							if (userWeaponCategoryResult != null) {
								countries = userWeaponCategoryResult.getCountries();
								if (countries != null && countries.size() > 0) {
									if (attentionAdapterOne == null) {
										attentionAdapterOne = new UserAttentionAdapterOne(UserDetailActivity.this, countries);
										lv_no_attention.setAdapter(attentionAdapterOne);
									}
								}
							}

						} else {
							Toast.makeText(UserDetailActivity.this, userWeaponCategory.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// This method opens no dialog of its own. This dismissal closes the one created in
				// initData.
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * Requests the weapons for the country, category and type picked in steps one to three. With a
	 * non-empty list it slides from step three to step four. Result "0" means the type has no
	 * weapons: the overlay closes and the right button comes back.
	 */
	private void getWeapons() {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		HttpUtil.get(Tool.url_get_weapons + "?countryid=" + countryid + "&categoryid=" + categoryid + "&typeid=" + typeid, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					userWeapons = FastJsonTools.parseObject(content, UserWeapons.class);
					if (userWeapons != null) {
						String result = userWeapons.getResult();
						if (result != null) {
							if (result.equals("1")) {
								userWeaponsResult = userWeapons.getData();
								// A result of "1" with an empty list leaves step three on screen
								// and shows no message.
								if (userWeaponsResult != null && userWeaponsResult.size() > 0) {
									user_no_attention3.setVisibility(View.GONE);
									user_no_attention4.setVisibility(View.VISIBLE);
									user_no_attention4.startAnimation(AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.push_left_in));
									attentionAdapterFour = new UserAttentionAdapterFour(UserDetailActivity.this, userWeaponsResult);
									lv_no_attention4.setAdapter(attentionAdapterFour);
								}
							} else if (result.equals("0")) {
								Toast.makeText(UserDetailActivity.this, "该类型下暂无武器", Toast.LENGTH_SHORT).show();
								ll_container.setVisibility(View.GONE);
								right.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(UserDetailActivity.this, userWeapons.getError(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 获取省市的数据
	 */
	private void getUserAreas() {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		// Parses the response by hand. Each array element has a "province" string and a "city"
		// array of strings. For example, [{"province":"A","city":["B","C"]}] yields one UserAreas
		// holding the cities B and C.
		HttpUtil.get(Tool.url_user_get_areas, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					// The overlay and the province panel are shown for any non-empty body, before
					// the result field is checked.
					ll_container.setVisibility(View.VISIBLE);
					ll_container.startAnimation(anninIn);
					setViewsVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);
					JSONObject jsonObject = JSONObject.parseObject(content);
					// 成功标记
					String result = jsonObject.getString("result");
					// 错误描述
					String error = jsonObject.getString("error");
					String data = jsonObject.getString("data");

					if (result != null && result.equals("1")) {
						// An empty or "[]" data field leaves listAreas null, so the next tap on
						// the from icon fetches again.
						if (data != null && !data.equals("") && !data.equals("[]")) {
							JSONArray array = JSONArray.parseArray(data);
							listAreas = new ArrayList<UserAreas>();
							if (array != null && array.size() > 0) {
								for (int i = 0; i < array.size(); i++) {
									JSONObject json = array.getJSONObject(i);
									UserAreas area = new UserAreas();
									area.setProvince(json.getString("province"));
									String cityStr = json.getString("city");
									List<UserAreas.City> listCity = new ArrayList<UserAreas.City>();
									JSONArray jsonCity = JSONArray.parseArray(cityStr);
									for (int j = 0; j < jsonCity.size(); j++) {
										// City is an inner class of UserAreas, so each entry is
										// created through its owning area.
										UserAreas.City city = area.new City();
										city.setCity(jsonCity.getString(j));
										listCity.add(city);
										// This is called on every pass with the same list object,
										// so the area ends up holding the complete list. A
										// province with an empty city array never gets setCity
										// called.
										area.setCity(listCity);
									}
									listAreas.add(area);

								}
							}
							// The province adapter is created once. Later taps reuse it because
							// listAreas is now non-null.
							if (provienceAdapter == null) {
								provienceAdapter = new ProvinceAdapter(UserDetailActivity.this, listAreas);
								lv_province.setAdapter(provienceAdapter);
							}
						}
					} else {
						Toast.makeText(UserDetailActivity.this, error, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 获取tag数据
	 */
	private void getTagData() {
		// Loads every available tag and sets flag "true" on each one whose tagid matches one of
		// the user's tags, so its checkbox starts checked. On the first success it creates both
		// tag adapters and seeds checkNum from the current tag count.
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		HttpUtil.get(Tool.url_user_get_tags, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					ll_container.setVisibility(View.VISIBLE);
					ll_container.startAnimation(anninIn);
					setViewsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);
					userUntag = FastJsonTools.parseObject(content, UserUnTag.class);
					if (userUntag != null) {
						String result = userUntag.getResult();
						if (result != null && !result.equals("") && result.equals("1")) {
							listTagData = userUntag.getData();
							if (listTagData != null && listTagData.size() > 0) {
								if (userTags != null && userTags.size() > 0) {
									for (int i = 0; i < listTagData.size(); i++) {
										for (int j = 0; j < userTags.size(); j++) {
											if (listTagData.get(i).getTagid().equals(userTags.get(j).getTagid())) {
												listTagData.get(i).setFlag("true");
											}
										}
									}
								}
								if (userTagAdapter == null) {
									// Creating an empty list here lets the adapter render nothing
									// and lets the picker's add() work for a user who has no tags.
									if (userTags == null) {
										userTags = new ArrayList<UserInfo.UserInfoResult.UserTag>();
									}
									userTagAdapter = new UserTagAdapter(UserDetailActivity.this, userTags);
									lv_taged.setAdapter(userTagAdapter);
								}
								if (userUnTagAdapter == null) {
									// checkNum starts equal to the number of tags already chosen,
									// which is the count the three-tag limit compares against.
									checkNum = userTags.size();
									userUnTagAdapter = new UserUnTagAdapter(UserDetailActivity.this, listTagData);
									lv_no_tag.setAdapter(userUnTagAdapter);
								}
							}
						} else {
							Toast.makeText(UserDetailActivity.this, userUntag.getError(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Posts all six profile fields as form parameters. On success it hides the edit icons, writes
	 * the new name and gender into the stored login while keeping the other stored fields, and
	 * pushes the name to the side menu. On failure the label is set back to "完成" because onClick
	 * already switched it to "编辑".
	 */
	private void submitUserInfo(String userid, String username, String gender, String address, String usertag, String followweapon) {
		dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
		dialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userid", userid);
		requestParams.put("username", username);
		requestParams.put("gender", gender);
		requestParams.put("address", address);
		requestParams.put("usertag", usertag);
		requestParams.put("followweapon", followweapon);
		HttpUtil.post(Tool.url_user_set_userinfo, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && !content.equals("")) {
					SuccessInfo successInfo = FastJsonTools.parseObject(content, SuccessInfo.class);
					if (successInfo != null) {
						String result = successInfo.getResult();
						if (result != null && result.equals("1")) {
							Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							iv_name.setVisibility(View.GONE);
							iv_user_sex.setVisibility(View.GONE);
							iv_user_from.setVisibility(View.GONE);
							iv_user_tag.setVisibility(View.GONE);
							iv_user_attention.setVisibility(View.GONE);
							Config config = Config.getInstance();
							// The stored login is rebuilt from userInfoResult's userid, avatar,
							// replynum and token, together with the edited userNameStr, loginType
							// and genderCode.
							config.setUserLogin(UserDetailActivity.this, userInfoResult.getUserid(), userNameStr, "", userInfoResult.getAvatar(), userInfoResult.getReplynum(),
									userInfoResult.getToken(), loginType, genderCode);
							SildingMenuLeftSimple.changeName(userNameStr); // 把用户名传入侧滑
						} else {
							Toast.makeText(UserDetailActivity.this, successInfo.getError(), Toast.LENGTH_SHORT).show();
							right.setText("完成");
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UserDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				right.setText("完成");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Binds the title bar, header fields, edit icons and every picker panel, and wires their click
	 * handlers. Listeners are attached in the order the panels are looked up.
	 */
	private void initView() {
		ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);

		titleView = (RelativeLayout) findViewById(R.id.title_bar);
		back = (LinearLayout) titleView.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) titleView.findViewById(R.id.title_name);
		title_name.setText("详细信息");

		right = (TextView) titleView.findViewById(R.id.right);
		right.setOnClickListener(this);
		right.setText("编辑");
		// Removing the background and enlarging the text makes the right title item read as a
		// plain "编辑" text button.
		right.setBackgroundResource(0);
		right.setTextSize(20);

		iv_user_head_icon = (CircleImageView) findViewById(R.id.iv_user_head_icon);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_sex = (TextView) findViewById(R.id.tv_user_sex);
		tv_user_id = (TextView) findViewById(R.id.tv_user_id);
		tv_user_experience = (TextView) findViewById(R.id.tv_user_experience);
		tv_user_from = (TextView) findViewById(R.id.tv_user_from);
		tv_user_tag = (TextView) findViewById(R.id.tv_user_tag);
		tv_user_attention = (TextView) findViewById(R.id.tv_user_attention);
		iv_name = (ImageView) findViewById(R.id.iv_name);
		iv_name.setOnClickListener(this);
		iv_user_sex = (ImageView) findViewById(R.id.iv_user_sex);
		iv_user_sex.setOnClickListener(this);
		iv_user_from = (ImageView) findViewById(R.id.iv_user_from);
		iv_user_from.setOnClickListener(this);
		iv_user_tag = (ImageView) findViewById(R.id.iv_user_tag);
		iv_user_tag.setOnClickListener(this);
		iv_user_attention = (ImageView) findViewById(R.id.iv_user_attention);
		iv_user_attention.setOnClickListener(this);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_container_left = (LinearLayout) findViewById(R.id.ll_container_left);
		ll_container_left.setOnClickListener(this);

		bt_log_out = (Button) findViewById(R.id.bt_log_out);
		bt_log_out.setOnClickListener(this);
		user_sex = (LinearLayout) findViewById(R.id.user_sex);
		tv_sex_man = (TextView) user_sex.findViewById(R.id.tv_sex_man);
		// Each of the three gender options closes the overlay, sets genderCode and the shown label
		// together, and restores the right button.
		tv_sex_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_container.setVisibility(View.GONE);
				genderCode = "m";
				genderStr = "男";
				tv_user_sex.setText(genderStr);
				right.setVisibility(View.VISIBLE);
			}
		});
		tv_sex_woman = (TextView) user_sex.findViewById(R.id.tv_sex_woman);
		tv_sex_woman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_container.setVisibility(View.GONE);
				genderCode = "f";
				genderStr = "女";
				tv_user_sex.setText(genderStr);
				right.setVisibility(View.VISIBLE);
			}
		});
		tv_sex = (TextView) user_sex.findViewById(R.id.tv_sex);
		tv_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_container.setVisibility(View.GONE);
				genderCode = "";
				genderStr = "保密";
				tv_user_sex.setText(genderStr);
				right.setVisibility(View.VISIBLE);
			}
		});

		user_province = (LinearLayout) findViewById(R.id.user_province);
		lv_province = (ListView) user_province.findViewById(R.id.lv_province);
		// Tapping a province stores its name as the start of addressStr and swaps the province
		// panel for that province's cities. The city adapter is rebuilt on every tap.
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				user_province.setVisibility(View.GONE);
				user_city.setVisibility(View.VISIBLE);
				addressStr = listAreas.get(position).getProvince();
				realCitys = listAreas.get(position).getCity();
				cityAdapter = new CityAdapter(UserDetailActivity.this, realCitys);
				lv_city.setAdapter(cityAdapter);
			}
		});

		user_city = (LinearLayout) findViewById(R.id.user_city);
		lv_city = (ListView) user_city.findViewById(R.id.lv_city);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ll_container.setVisibility(View.GONE);
				user_city.setVisibility(View.GONE);
				// Appends the city to the province set by the province tap. For example, province
				// "A" and city "B" give "A,B".
				addressStr = addressStr + "," + realCitys.get(position).getCity();
				tv_user_from.setText(addressStr);
				right.setVisibility(View.VISIBLE);
			}
		});

		user_tag = (LinearLayout) findViewById(R.id.user_tag);
		tv_tag_empty = (TextView) user_tag.findViewById(R.id.tv_tag_empty);
		lv_taged = (MyListView) user_tag.findViewById(R.id.lv_taged);
		lv_taged.setEmptyView(tv_tag_empty);
		lv_no_tag = (MyListView) user_tag.findViewById(R.id.lv_no_tag);
		bt_tag_confirm = (Button) user_tag.findViewById(R.id.bt_tag_confirm);
		// Confirming rebuilds the tag strings from userTags, which the checkbox taps have already
		// changed, and shows the names.
		bt_tag_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_container.setVisibility(View.GONE);
				// 过虑出用户有效的数据
				filterTagsData();
				tv_user_tag.setText(usertagStr);
				right.setVisibility(View.VISIBLE);
			}
		});
		// The checkbox is toggled first, and then the flag, checkNum and userTags are brought in
		// line with it. At three selections only an already-selected tag can be turned off: for
		// example, with checkNum 3, tapping a "true" tag makes it "false", sets checkNum to 2 and
		// removes it by name. Tapping an unselected tag at three unchecks it again and shows the
		// limit toast.
		lv_no_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserUnTagAdapter.ViewHolder holder = (UserUnTagAdapter.ViewHolder) view.getTag();
				holder.cb_tag.toggle();
				String tagName = listTagData.get(position).getTagname();
				if (checkNum == 3) {
					if (listTagData.get(position).getFlag().equals("true")) {
						listTagData.get(position).setFlag("false");
						checkNum--;
						for (int j = 0; j < userTags.size(); j++) {
							if (userTags.get(j).getTagname().equals(tagName)) {
								userTags.remove(j);
							}
						}
						userTagAdapter.notifyDataSetChanged();
					} else {
						holder.cb_tag.setChecked(false);
						Toast.makeText(UserDetailActivity.this, "最多只能选择三个标签", Toast.LENGTH_SHORT).show();
					}

				} else {
					if (holder.cb_tag.isChecked()) {
						listTagData.get(position).setFlag("true");
						checkNum++;
						// UserTag is an inner class of UserInfoResult, so the new entry is created
						// through the current userInfoResult. It copies the tag's name and id.
						UserInfo.UserInfoResult.UserTag userTag = userInfoResult.new UserTag();
						userTag.setTagname(listTagData.get(position).getTagname());
						userTag.setTagid(listTagData.get(position).getTagid());
						userTags.add(userTag);
						userTagAdapter.notifyDataSetChanged();
					} else {
						listTagData.get(position).setFlag("false");
						checkNum--;
						for (int i = 0; i < userTags.size(); i++) {
							if (userTags.get(i).getTagname().equals(tagName)) {
								userTags.remove(i);
							}
						}
						userTagAdapter.notifyDataSetChanged();
					}
				}
				// Redraws the checkboxes from the updated flags.
				userUnTagAdapter.notifyDataSetChanged();
			}
		});

		user_attention_title = (LinearLayout) findViewById(R.id.user_attention_title);
		lv_attention = (MyListView) user_attention_title.findViewById(R.id.lv_attention);
		tv_attention_empty = (TextView) user_attention_title.findViewById(R.id.tv_attention_empty);
		lv_attention.setEmptyView(tv_attention_empty);
		user_no_attention = (LinearLayout) findViewById(R.id.user_no_attention);
		lv_no_attention = (MyListView) user_no_attention.findViewById(R.id.lv_no_attention);
		lv_no_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Step one records the country. The category list does not depend on which country
				// was tapped; it always comes from userWeaponCategoryResult.
				countryid = userWeaponCategoryResult.getCountries().get(position).getCountryid();

				listCategories = userWeaponCategoryResult.getCategories();
				if (listCategories != null && listCategories.size() > 0) {
					attentionAdapterTwo = new UserAttentionAdapterTwo(UserDetailActivity.this, listCategories);
					lv_no_attention2.setAdapter(attentionAdapterTwo);
				}

				user_no_attention.setVisibility(View.GONE);
				user_no_attention2.setVisibility(View.VISIBLE);
				user_no_attention2.startAnimation(AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.push_left_in));
			}
		});
		user_no_attention2 = (LinearLayout) findViewById(R.id.user_no_attention2);
		lv_no_attention2 = (MyListView) user_no_attention2.findViewById(R.id.lv_no_attention2);
		lv_no_attention2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryid = listCategories.get(position).getCategory().getCategoryid();
				// Saved because step three's handler only receives the type position and must look
				// up the type list of this category.
				mypostion = position;
				List<UserWeaponCategory.UserWeaponCategoryResult.Categories.Type> listType = listCategories.get(position).getType();
				// A category without types keeps step two on screen.
				if (listType != null && listType.size() > 0) {
					attentionAdapterThree = new UserAttentionAdapterThree(UserDetailActivity.this, listType);
					lv_no_attention3.setAdapter(attentionAdapterThree);
					user_no_attention2.setVisibility(View.GONE);
					user_no_attention3.setVisibility(View.VISIBLE);
					user_no_attention3.startAnimation(AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.push_left_in));
				}
			}
		});

		user_no_attention3 = (LinearLayout) findViewById(R.id.user_no_attention3);
		lv_no_attention3 = (MyListView) user_no_attention3.findViewById(R.id.lv_no_attention3);
		lv_no_attention3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Step three resolves the typeid through the remembered category, then requests
				// that type's weapons.
				typeid = listCategories.get(mypostion).getType().get(position).getTypeid();
				getWeapons();
			}
		});

		user_no_attention4 = (LinearLayout) findViewById(R.id.user_no_attention4);
		lv_no_attention4 = (MyListView) user_no_attention4.findViewById(R.id.lv_no_attention4);
		lv_no_attention4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 判断是否选择重复
				weaponid = userWeaponsResult.get(position).getWeaponid();
				ll_container.setVisibility(View.GONE);
				// Ids of the weapons already followed, used for the duplicate check.
				HashSet<String> weaponIDS = new HashSet<String>();
				if (userAttentionWeapons != null) {
					// With an empty list there is nothing to compare against, so the weapon is
					// added straight away.
					if (userAttentionWeapons.size() == 0) {
						UserInfo.UserInfoResult.UserAttentionWeapons weapon = userInfoResult.new UserAttentionWeapons();
						weapon.setWeaponid(weaponid);
						weapon.setWeaponname(userWeaponsResult.get(position).getWeaponname());
						userAttentionWeapons.add(weapon);
						attentionTitleAdapter.updateListView(userAttentionWeapons);
					} else if (userAttentionWeapons.size() > 0 && userAttentionWeapons.size() < 3) {
						for (int i = 0; i < userAttentionWeapons.size(); i++) {
							weaponIDS.add(userAttentionWeapons.get(i).getWeaponid());
						}
						if (!weaponIDS.contains(weaponid)) {
							UserInfo.UserInfoResult.UserAttentionWeapons weapon = userInfoResult.new UserAttentionWeapons();
							weapon.setWeaponid(weaponid);
							weapon.setWeaponname(userWeaponsResult.get(position).getWeaponname());
							userAttentionWeapons.add(weapon);
							attentionTitleAdapter.updateListView(userAttentionWeapons);
						} else {
							Toast.makeText(UserDetailActivity.this, "关注不能重复", Toast.LENGTH_SHORT).show();
							right.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(UserDetailActivity.this, "最多只能选择3个关注", Toast.LENGTH_SHORT).show();
						right.setVisibility(View.VISIBLE);
					}
					// The strings are rebuilt in every branch, so the label always matches the
					// list, including after a rejected pick.
					filterWeaponsData();
					tv_user_attention.setText(followweaponStr);
					right.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 过虑有效的标签
	 */
	private void filterTagsData() {
		// 过虑tag的数据的id 以, 号隔开
		if (userTags != null && userTags.size() > 0) {
			StringBuffer sbTagCode = new StringBuffer();
			String key;
			for (int i = 0; i < userTags.size(); i++) {
				key = userTags.get(i).getTagid();
				sbTagCode.append(key);
				sbTagCode.append(",");
			}
			int len = sbTagCode.length();
			// At least one tag was appended in this branch, so there is always a trailing comma to
			// drop.
			if (len > 0) {
				sbTagCode.deleteCharAt(len - 1);
			}
			usertagCode = sbTagCode.toString();
		} else {
			usertagCode = "";
		}
		if (userTags != null && userTags.size() > 0) {
			StringBuffer sbTagStr = new StringBuffer();
			String key;
			for (int i = 0; i < userTags.size(); i++) {
				key = userTags.get(i).getTagname();
				sbTagStr.append(key);
				sbTagStr.append(",");
			}
			int len = sbTagStr.length();
			if (len > 0) {
				sbTagStr.deleteCharAt(len - 1);
			}
			usertagStr = sbTagStr.toString();
		} else {
			usertagStr = "";
		}
	}

	/**
	 * Builds followweaponCode from weapon ids and followweaponStr from weapon names in the same
	 * way as filterTagsData. A null or empty list gives "" for both.
	 */
	private void filterWeaponsData() {
		// 过虑武器的数据的ID 以, 号隔开
		if (userAttentionWeapons != null && userAttentionWeapons.size() > 0) {
			StringBuffer sbWeaponCode = new StringBuffer();
			String key;
			for (int i = 0; i < userAttentionWeapons.size(); i++) {
				key = userAttentionWeapons.get(i).getWeaponid();
				sbWeaponCode.append(key);
				sbWeaponCode.append(",");
			}
			int len = sbWeaponCode.length();
			if (len > 0) {
				sbWeaponCode.deleteCharAt(len - 1);
			}
			followweaponCode = sbWeaponCode.toString();
		} else {
			followweaponCode = "";
		}
		if (userAttentionWeapons != null && userAttentionWeapons.size() > 0) {
			StringBuffer sbWeaponStr = new StringBuffer();
			String key;
			for (int i = 0; i < userAttentionWeapons.size(); i++) {
				key = userAttentionWeapons.get(i).getWeaponname();
				sbWeaponStr.append(key);
				sbWeaponStr.append(",");
			}
			int len = sbWeaponStr.length();
			if (len > 0) {
				sbWeaponStr.deleteCharAt(len - 1);
			}
			followweaponStr = sbWeaponStr.toString();
		} else {
			followweaponStr = "";
		}
	}



	@Override
	public void onClick(View v) {
		// The right button is hidden whenever a picker or the name popup opens, and each way of
		// closing one shows it again.
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.iv_name:
			initPopWindow();
			right.setVisibility(View.GONE);
			break;
		case R.id.iv_user_sex:
			ll_container.setVisibility(View.VISIBLE);
			ll_container.startAnimation(anninIn);
			setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			right.setVisibility(View.GONE);
			break;
		case R.id.iv_user_from:
			// Areas and tags are fetched on the first open and shown from memory afterwards. The
			// fetch methods themselves reveal the overlay once data arrives.
			if (listAreas == null) {
				getUserAreas();
			} else {
				ll_container.setVisibility(View.VISIBLE);
				ll_container.startAnimation(anninIn);
				setViewsVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			}
			right.setVisibility(View.GONE);
			break;
		case R.id.iv_user_tag:
			if (userUntag == null) {
				getTagData();
			} else {
				ll_container.setVisibility(View.VISIBLE);
				ll_container.startAnimation(anninIn);
				setViewsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			}
			right.setVisibility(View.GONE);
			break;
		case R.id.iv_user_attention:
			ll_container.setVisibility(View.VISIBLE);
			ll_container.startAnimation(anninIn);
			// setViewsVisible never touches this header, so once shown it stays visible above the
			// weapon steps.
			user_attention_title.setVisibility(View.VISIBLE);
			setViewsVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			// The adapter is created on the first open over the userAttentionWeapons list object
			// held at that time, so later additions show after notifyDataSetChanged.
			if (attentionTitleAdapter == null) {
				attentionTitleAdapter = new UserAttentionTitleAdapter(UserDetailActivity.this, userAttentionWeapons);
				lv_attention.setAdapter(attentionTitleAdapter);
			}
			right.setVisibility(View.GONE);
			break;
		case R.id.bt_log_out:
			exit();
			break;
		// Tapping the area beside the panel closes the overlay and refreshes the tag and weapon
		// labels from the current strings.
		case R.id.ll_container_left:
			ll_container.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			tv_user_tag.setText(usertagStr);
			tv_user_attention.setText(followweaponStr);
			break;
		case R.id.right:
			// The label text itself holds the mode: "编辑" means viewing and "完成" means editing.
			if (right.getText().equals("编辑")) {
				right.setText("完成");
				// 仅在登录类型非空时允许修改昵称
				if (loginType != null && !loginType.equals("")) {
					iv_name.setVisibility(View.VISIBLE);
				}
				iv_user_sex.setVisibility(View.VISIBLE);
				iv_user_from.setVisibility(View.VISIBLE);
				iv_user_tag.setVisibility(View.VISIBLE);
				iv_user_attention.setVisibility(View.VISIBLE);
			} else {
				// The codes are rebuilt first because the adapters' delete icons can change the
				// lists without rebuilding the submitted strings here.
				filterTagsData();
				filterWeaponsData();
				submitUserInfo(userInfoResult.getUserid(), userNameStr, genderCode, addressStr, usertagCode, followweaponCode);
				// Set right away; submitUserInfo's error and failure paths set it back to "完成".
				right.setText("编辑");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the name editor into a new full-screen popup anchored at the bottom of the user
	 * info layout and wires its cancel, submit and backdrop taps. A new popup and view are built
	 * on every call.
	 */
	private void initPopWindow() {
		View view = getLayoutInflater().inflate(R.layout.user_info_edit_name_pop, null);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popWindow.setFocusable(true);
		// A background drawable is set so that the focusable popup reacts to outside touches and
		// the back key.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// Resizes the popup when the soft keyboard opens.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(ll_user_info, Gravity.BOTTOM, 0, 0);
		// 取消
		iv_edit_cancel = (ImageView) view.findViewById(R.id.iv_edit_cancel);
		// 提交
		iv_edit_submit = (ImageView) view.findViewById(R.id.iv_edit_submit);
		et_user_name = (EditText) view.findViewById(R.id.et_user_name);
		ll_view = (LinearLayout) view.findViewById(R.id.ll_view);

		iv_edit_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissPop();
				right.setVisibility(View.VISIBLE);
			}
		});
		iv_edit_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edName = et_user_name.getText().toString().trim();
				if (edName != null && edName.length() > 0) {
					// Accepts 4 to 14 characters after trimming. For example, "ab" is rejected and
					// "abcd" is accepted.
					if (edName.length() >= 4 && edName.length() <= 14) {
						disMissPop();
						userNameStr = edName;
						tv_user_name.setText(userNameStr);
						right.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(UserDetailActivity.this, "请输入4~14字的昵称", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UserDetailActivity.this, "请输入4~14字的昵称", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Tapping the backdrop closes the popup like cancel and keeps the old name.
		ll_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissPop();
				right.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 隐藏软键盘并关闭弹窗
	 */
	private void disMissPop() {
		// Hides the keyboard using the edit field's window token before dismissing, so the
		// keyboard does not stay up after the popup is gone.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_user_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		popWindow.dismiss();
	}

	/**
	 * 退出
	 */
	private void exit() {
		// Reports RESULT_OK to the caller, removes the stored third-party account for "qq" or "wb"
		// logins, resets the stored login, resets the side menu's name, avatar and counter, and
		// then replaces this screen with LoginActivity.
		setResult(RESULT_OK);
		Config config = Config.getInstance();
		// The flag is read again from the stored login rather than from the loginType field.
		String flag = config.getUserLogin(this).getFlag();

		if (flag.equals("qq")) {
			Platform qzone = ShareSDK.getPlatform(UserDetailActivity.this, QZone.NAME);
			qzone.removeAccount();
		} else if (flag.equals("wb")) {
			Platform weibo = ShareSDK.getPlatform(UserDetailActivity.this, SinaWeibo.NAME);
			weibo.removeAccount();
		}
		// Overwrites the stored login with "0" for the userid and replynum fields and "" for the
		// rest.
		config.setUserLogin(this, "0", "", "", "", "0", "", "", "");
		// 修改name
		SildingMenuLeftSimple.changeName("登录");
		// 修改头像
		SildingMenuLeftSimple.changeHead("");
		SildingMenuLeftSimple.changeRed("0");
		Intent intent = new Intent(UserDetailActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session resume here is paired with the pause call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
	}

	/**
	 * Sets the four first-level picker panels at once. Every caller passes VISIBLE for exactly one
	 * of them. The city panel and weapon steps two to four are not reset here.
	 */
	public void setViewsVisible(int sex, int from, int tag, int attention) {
		user_sex.setVisibility(sex);
		user_province.setVisibility(from);
		user_tag.setVisibility(tag);
		user_no_attention.setVisibility(attention);
	}

	/**
	 * Lists the followed weapons, each with a delete icon. It holds the activity's own
	 * userAttentionWeapons list, so a removal here changes the list that gets submitted, and the
	 * weapon strings are recomputed through filterWeaponsData.
	 */
	private class UserAttentionTitleAdapter extends BaseAdapter {

		private Context context;
		private List<UserInfo.UserInfoResult.UserAttentionWeapons> attentionWeapons;
		private LayoutInflater inflate;

		public UserAttentionTitleAdapter(Context context, List<UserInfo.UserInfoResult.UserAttentionWeapons> attentionWeapons) {
			this.context = context;
			this.attentionWeapons = attentionWeapons;
			inflate = LayoutInflater.from(context);
		}

		/**
		 * Ignores its argument, because the adapter already holds the same list object; it only
		 * redraws.
		 */
		public void updateListView(List<UserInfo.UserInfoResult.UserAttentionWeapons> attentionWeapons) {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return attentionWeapons.size();
		}

		@Override
		public Object getItem(int position) {
			return attentionWeapons.get(position).getWeaponname();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflate.inflate(R.layout.lv_user_attenion_title_item, null);
				holder = new ViewHolder();
				holder.tv_attention_title = (TextView) convertView.findViewById(R.id.tv_attention_title);
				holder.iv_delete_attention = (ImageView) convertView.findViewById(R.id.iv_delete_attention);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is attached again on every bind, so a recycled row's delete icon
			// captures the position it currently shows.
			holder.iv_delete_attention.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					attentionWeapons.remove(position);
					filterWeaponsData();
					notifyDataSetChanged();
				}
			});
			holder.tv_attention_title.setText(attentionWeapons.get(position).getWeaponname());

			return convertView;
		}

		public final class ViewHolder {
			TextView tv_attention_title;
			ImageView iv_delete_attention;
		}

	}

	/**
	 * Lists the selected tags, each with a delete icon. Deleting clears the matching flag in
	 * listTagData by name, lowers checkNum, redraws the checkbox list, and removes the tag from
	 * the shared userTags list before recomputing the tag strings.
	 */
	private class UserTagAdapter extends BaseAdapter {

		private Context context;
		private List<UserInfo.UserInfoResult.UserTag> userTags;
		private LayoutInflater inflate;

		public UserTagAdapter(Context context, List<UserInfo.UserInfoResult.UserTag> userTags) {
			this.context = context;
			this.userTags = userTags;
			inflate = LayoutInflater.from(context);
		}

		/**
		 * Same as the weapon adapter: the list is shared, so the argument is unused and the method
		 * only redraws.
		 */
		public void updateListView(List<UserInfo.UserInfoResult.UserTag> userTags) {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return userTags.size();
		}

		@Override
		public Object getItem(int position) {
			return userTags.get(position).getTagname();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflate.inflate(R.layout.lv_user_taged_item, null);
				holder = new ViewHolder();
				holder.tv_taged = (TextView) convertView.findViewById(R.id.tv_taged);
				holder.iv_delete_taged = (ImageView) convertView.findViewById(R.id.iv_delete_taged);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv_delete_taged.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String tagName = userTags.get(position).getTagname();
					for (int i = 0; i < listTagData.size(); i++) {
						if (listTagData.get(i).getTagname().equals(tagName)) {
							listTagData.get(i).setFlag("false");
						}
					}
					// Keeps the three-tag count in line with the removal, so the picker accepts a
					// new selection again.
					checkNum--;
					userUnTagAdapter.notifyDataSetChanged();
					userTags.remove(position);
					// 过虑出用户有效的数据
					filterTagsData();
					notifyDataSetChanged();
				}
			});

			holder.tv_taged.setText(userTags.get(position).getTagname());
			return convertView;
		}

		public final class ViewHolder {
			TextView tv_taged;
			ImageView iv_delete_taged;
		}
	}

}

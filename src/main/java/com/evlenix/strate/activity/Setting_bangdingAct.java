/*
 * Shows and toggles whether the QQ (QZone), WeChat and Sina Weibo accounts are bound, using
 * ShareSDK. When the screen opens, setInfo paints each row from its platform's isValid() state. A
 * click on a row's button does one of two things: it removes the stored account and repaints the
 * row as unbound, or it sets num to the platform tag and starts authorize. The SDK listener
 * callbacks post a message code through UIHandler to handleMessage. That method uses num to pick
 * the row to repaint, saves the user name to a per-platform SharedPreferences file and clears num.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.BaseTools;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Acts as its own click listener, ShareSDK action listener and Handler.Callback, so every button
 * press, SDK result and posted message lands in this one instance.
 */
public class Setting_bangdingAct extends BaseActivity implements View.OnClickListener, PlatformActionListener,Handler.Callback {
    /**
     * Message codes posted by the listener callbacks and switched on in handleMessage; they only
     * need to differ from each other.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    private LinearLayout back;
    private TextView titleName;
    private TextView qqView,weixinView,sinaView;//qq,微信，新浪文字
    private TextView qqname,weixinaname,sianname;//用户名显示

    private TextView bandqqView,bandWeinxinView,bandsinaView;//qq绑定，微信绑定，新浪绑定文字
    /**
     * Platform handles are fetched in setInfo and fetched again on each click; handleMessage reads
     * the user name from whichever handle num points to.
     */
    private Platform platformQQ;
    private Platform platformSina;
    private Platform platformWechat;

    /**
     * Device id read once in onCreate and sent as the imei field by otherLogin.
     */
    private String imei;
    /**
     * Tag of the platform whose authorization is pending: "qq", "chat" or "sina". onClick sets it
     * and a successful repaint in handleMessage resets it to empty; while it is empty, a
     * completion message repaints nothing.
     */
    private String num = "";

    /**
     * Passed to Config.setUserLogin as the login type when otherLogin succeeds.
     */
    String loginType = "";//登录类型（qq,sina,chat）

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_bangding);
        imei = BaseTools.getDeviceId(this);
        // init must run first, because setInfo writes into the views that init looks up.
        init();
        setInfo();
    }

    /**
     * 页面初始化
     */
    private void init() {
        // The back button and title live inside the included title bar, so they are looked up from
        // that view rather than from the activity.
        View view=(View) findViewById(R.id.setting_title);
        back=(LinearLayout) view.findViewById(R.id.back);
        titleName=(TextView) view.findViewById(R.id.title_name);
        titleName.setText(R.string.my_bangding);

        back.setOnClickListener(this);

        qqView=(TextView) findViewById(R.id.qqview);
        weixinView=(TextView) findViewById(R.id.weixinview);
        sinaView=(TextView) findViewById(R.id.sinaview);

        qqname=(TextView) findViewById(R.id.setting_bangding_name_qq);
        weixinaname=(TextView) findViewById(R.id.setting_bangding_name_weixin);
        sianname=(TextView) findViewById(R.id.setting_bangding_name_sina);

        bandqqView=(TextView) findViewById(R.id.bangding_qq);
        bandWeinxinView=(TextView)findViewById(R.id.bangding_weixin);
        bandsinaView=(TextView)findViewById(R.id.bangding_sina);

        bandWeinxinView.setOnClickListener(this);
        bandsinaView.setOnClickListener(this);
        bandqqView.setOnClickListener(this);
    }

    /**
     * 设置相关信息
     */
    private void setInfo() {
        // Each block checks isValid(), which is true when the SDK holds an authorized account for
        // that platform. It then applies the bound style (coloured icon, black text, user name,
        // cancel label on a framed button) or the unbound style (grey icon and text, empty name,
        // bind label).
        try {
            platformQQ = ShareSDK.getPlatform(this, QZone.NAME);
            if(platformQQ.isValid()){
                Drawable drawable=getResources().getDrawable(R.drawable.hou_qq_new);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first; the same pair of calls recurs wherever an
                // icon is swapped.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                qqView.setCompoundDrawables(drawable, null, null, null);
                qqView.setTextColor(Color.BLACK);
                qqname.setText(platformQQ.getDb().getUserName());
                bandqqView.setBackgroundResource(R.drawable.strokeframe);
                bandqqView.setTextColor(Color.BLACK);
                bandqqView.setText(R.string.cancel);
            }else{
                Drawable drawable=getResources().getDrawable(R.drawable.qian_qq);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                qqView.setCompoundDrawables(drawable, null, null, null);
                qqView.setTextColor(getResources().getColor(R.color.color_grey));
                qqname.setText("");
                bandqqView.setBackgroundResource(R.drawable.bangding_bg);
                bandqqView.setText(R.string.bound);
            }
            platformSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            if(platformSina.isValid()){
                Drawable drawable=getResources().getDrawable(R.drawable.hou_sina);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                sinaView.setCompoundDrawables(drawable, null, null, null);
                sinaView.setTextColor(Color.BLACK);
                sianname.setText(platformSina.getDb().getUserName());
                bandsinaView.setBackgroundResource(R.drawable.strokeframe);
                bandsinaView.setTextColor(Color.BLACK);
                bandsinaView.setText(R.string.cancel);
            }else{
                Drawable drawable=getResources().getDrawable(R.drawable.qian_sina);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                sinaView.setCompoundDrawables(drawable, null, null, null);
                sinaView.setTextColor(getResources().getColor(R.color.color_grey));
                sianname.setText("");
                bandsinaView.setBackgroundResource(R.drawable.bangding_bg);
                bandsinaView.setText(R.string.bound);
            }
            platformWechat = ShareSDK.getPlatform(this, Wechat.NAME);
            if(platformWechat.isValid()){
                Drawable drawable=getResources().getDrawable(R.drawable.hou_weixin_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                weixinView.setCompoundDrawables(drawable, null, null, null);
                weixinView.setTextColor(Color.BLACK);
                weixinaname.setText(platformWechat.getDb().getUserName());
                bandWeinxinView.setBackgroundResource(R.drawable.strokeframe);
                bandWeinxinView.setTextColor(Color.BLACK);
                bandWeinxinView.setText(R.string.cancel);
            }else{
                Drawable drawable=getResources().getDrawable(R.drawable.qian_weixin);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                weixinView.setCompoundDrawables(drawable, null, null, null);
                weixinView.setTextColor(getResources().getColor(R.color.color_grey));
                weixinaname.setText("");
                bandWeinxinView.setBackgroundResource(R.drawable.bangding_bg);
                bandWeinxinView.setText(R.string.bound);
            }
        } catch (Exception e) {
            // A failure while reading any platform is only printed, so the rows after the failing
            // one keep their layout defaults.
            e.printStackTrace();
        }
    }

    // 执行授权,获取用户信息
    private void authorize(Platform plat) {
        // A null platform is ignored. Otherwise this instance becomes the listener before
        // showUser(null), so the outcome arrives in onComplete, onError or onCancel with action
        // ACTION_USER_INFOR.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onClick(android.view.View v) {
        // Each bind button toggles. When isValid() is false it starts authorization and records
        // num; when it is true it calls removeAccount and repaints the row as unbound at once,
        // without waiting for any callback.
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            case R.id.bangding_qq://绑定qq
                // The SDK is initialised on every click before the platform is fetched again, so
                // the handle reflects the current authorization state.
                ShareSDK.initSDK(this);
                platformQQ = ShareSDK.getPlatform(this, QZone.NAME);
                if (!platformQQ.isValid()) {
                    authorize(platformQQ);
                    // num is read only when the completion message is handled, after this click
                    // handler returns, so setting it after authorize still reaches handleMessage.
                    num="qq";
                } else {
                    platformQQ.removeAccount();
                    Drawable drawable=getResources().getDrawable(R.drawable.qian_qq);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    qqView.setCompoundDrawables(drawable, null, null, null);
                    qqView.setTextColor(getResources().getColor(R.color.color_grey));
                    qqname.setText("");
                    bandqqView.setBackgroundResource(R.drawable.bangding_bg);
                    bandqqView.setText(R.string.bound);
                    // White text is restored here because the bound style set it to black.
                    bandqqView.setTextColor(getResources().getColor(R.color.white));
                }
                break;

            case R.id.bangding_weixin://绑定微信
                ShareSDK.initSDK(this);
                platformWechat = ShareSDK.getPlatform(this, Wechat.NAME);
                // WeChat is handled only if ShareTool reports the client as available for this app
                // id; otherwise a toast says the client is not installed and nothing else changes.
                if(ShareTool.isAvilibleWechat(this, "YOUR_WECHAT_APP_ID")){
                if (!platformWechat.isValid()) {
                    num="chat";
                    authorize(platformWechat);
                } else {
                    //点击已经登录，解绑微信
                    platformWechat.removeAccount();
                    Drawable drawable=getResources().getDrawable(R.drawable.qian_weixin);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    weixinView.setCompoundDrawables(drawable, null, null, null);
                    weixinView.setTextColor(getResources().getColor(R.color.color_grey));
                    weixinaname.setText("");
                    bandWeinxinView.setBackgroundResource(R.drawable.bangding_bg);
                    bandWeinxinView.setText(R.string.bound);
                    bandWeinxinView.setTextColor(getResources().getColor(R.color.white));
                }}else{
                    Toast.makeText(Setting_bangdingAct.this, "微信客户端未安装", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.bangding_sina://绑定微博
                ShareSDK.initSDK(this);
                platformSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                if (!platformSina.isValid()) {
                    num="sina";
                    platformSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                    authorize(platformSina);
                } else {
                    platformSina.removeAccount();
                    Drawable drawable=getResources().getDrawable(R.drawable.qian_sina);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    sinaView.setCompoundDrawables(drawable, null, null, null);
                    sinaView.setTextColor(getResources().getColor(R.color.color_grey));
                    sianname.setText("");
                    bandsinaView.setBackgroundResource(R.drawable.bangding_bg);
                    bandsinaView.setText(R.string.bound);
                    bandsinaView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    //授权错误
    @Override
    public void onError(Platform arg0, int action, Throwable t) {
        // Only a failed user-info request removes the stored account and queues the error toast;
        // the throwable is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            // 删除用户登陆信息
            arg0.removeAccount();
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        System.out.println("错误收集"+t.getMessage());
        t.printStackTrace();//打印分析用
    }

    //授权取消
    @Override
    public void onCancel(Platform arg0, int action) {
        // Cancellation leaves the account and num unchanged and only queues a toast.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    //授权完成
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // The returned profile map res is not read here; handleMessage takes the user name from
        // the platform's local database instead.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for messages posted through UIHandler with this callback. For MSG_AUTH_COMPLETE,
        // num picks the row. For example, with num "sina" only the second block runs: it stores
        // the Weibo user name under key "sina" in the "sina" preferences file, shows the name,
        // switches the button to cancel and clears num so a later completion does not repeat it.
        switch (msg.what) {
            case MSG_AUTH_COMPLETE:
                if(num.equals("qq")){
                    SharedPreferences preferences=getSharedPreferences("qq", Context.MODE_PRIVATE);
                    preferences.edit().putString("qq",platformQQ.getDb().getUserName()).commit();
                    Drawable drawable=getResources().getDrawable(R.drawable.hou_qq_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    qqView.setCompoundDrawables(drawable, null, null, null);
                    qqView.setTextColor(Color.BLACK);
                    qqname.setText(platformQQ.getDb().getUserName());
                    num="";
                    bandqqView.setBackgroundResource(R.drawable.strokeframe);
                    bandqqView.setText(R.string.cancel);
                    bandqqView.setTextColor(Color.BLACK);
                    Toast.makeText(this, "qq授权成功", Toast.LENGTH_SHORT).show();
                }
                if(num.equals("sina")){//新浪
                    SharedPreferences preferences=getSharedPreferences("sina", Context.MODE_PRIVATE);
                    preferences.edit().putString("sina",platformSina.getDb().getUserName()).commit();
                    Drawable drawable=getResources().getDrawable(R.drawable.hou_sina_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    sinaView.setCompoundDrawables(drawable, null, null, null);
                    sinaView.setTextColor(Color.BLACK);
                    sianname.setText(platformSina.getDb().getUserName());
                    num="";
                    bandsinaView.setBackgroundResource(R.drawable.strokeframe);
                    bandsinaView.setText(R.string.cancel);
                    bandsinaView.setTextColor(Color.BLACK);
                    Toast.makeText(this, "微博授权成功", Toast.LENGTH_SHORT).show();
                }
                if(num.equals("chat")){//微信
                    SharedPreferences preferences=getSharedPreferences("chat", Context.MODE_PRIVATE);
                    preferences.edit().putString("chat",platformWechat.getDb().getUserName()).commit();
                    Drawable drawable=getResources().getDrawable(R.drawable.hou_weixin_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    weixinView.setCompoundDrawables(drawable, null, null, null);
                    weixinView.setTextColor(Color.BLACK);
                    weixinaname.setText(platformWechat.getDb().getUserName());
                    num="";
                    bandWeinxinView.setBackgroundResource(R.drawable.strokeframe);
                    bandWeinxinView.setText(R.string.cancel);
                    bandWeinxinView.setTextColor(Color.BLACK);
                    Toast.makeText(this, "微信授权成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, "授权错误", Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false tells the Handler the message was not consumed by this callback.
        return false;
    }

    // 登录服务器
    private void otherLogin(String openid,String type,String username,String avatar)
    {

        // Every field is put as given; channel is a fixed value and imei comes from onCreate.
        RequestParams params=new RequestParams();
        params.put("openid", openid);
        params.put("type", type);
        params.put("username", username);
        params.put("avatar", avatar);
        params.put("channel", "yingyongbao");
        params.put("imei", imei);
        HttpUtil.post(Tool.url_user_out_login, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                // Null or empty content is ignored silently, while a body that parses to null
                // shows the login-failed toast.
                if (content != null && !content.equals(""))
                {
                    UserInfo userinfo = FastJsonTools.parseObject(content,UserInfo.class);
                    if (userinfo != null)
                    {
                        String result = userinfo.getResult();
                        // Only a result of exactly "1" counts as success; for example, "0" shows
                        // the server's error text from getError().
                        if (result != null && !result.equals("") && result.equals("1"))
                        {
                            UserInfo.UserInfoResult userInfoResult = userinfo.getData();
                            if (userInfoResult != null)
                            {
                                // The user is stored through Config only when data is present, but
                                // the success toast and finish happen either way.
                                Config config = Config.getInstance();
                                config.setUserLogin(Setting_bangdingAct.this, userInfoResult.getUserid(), userInfoResult.getUsername(), "", userInfoResult.getAvatar(), userInfoResult.getReplynum(),userInfoResult.getToken(),loginType,userInfoResult.getGender());
                            }
                            Toast.makeText(Setting_bangdingAct.this, "登录成功", Toast.LENGTH_LONG).show();
                            finish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        } else
                        {
                        	Toast.makeText(Setting_bangdingAct.this,userinfo.getError(),
									Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        Toast.makeText(Setting_bangdingAct.this, "登录失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                Toast.makeText(Setting_bangdingAct.this, "网络异常", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
    }

    /**
     * Plays the same slide-out animation as the back button, so both ways of leaving look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK calls in onClick and releases the SDK when the screen is
        // destroyed.
        ShareSDK.stopSDK(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Umeng session tracking needs onResume and onPause reported in pairs for each activity.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

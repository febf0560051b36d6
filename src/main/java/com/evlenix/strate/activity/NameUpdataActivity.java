/*
 * Screen for changing the signed-in user's name. onCreate loads the stored login into userInfo
 * before wiring the views, because submitName reads its user id. Save trims the input and, if it
 * is not empty, posts the user id and new name to the user-info endpoint. The response is parsed
 * as a SuccessInfo: a result of "1" shows a success toast and closes the screen, while a request
 * failure shows an error toast.
 */
package com.evlenix.strate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.SuccessInfo;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class NameUpdataActivity extends BaseActivity {
    private LinearLayout back;
    private TextView tv_save;
    private EditText et_name;
    private UserInfo.UserInfoResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameupdat_activity);
        // Must be read before any save, because submitName calls getUserid on it.
        userInfo= Config.getInstance().getUserLogin(this);
        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_name = (EditText) findViewById(R.id.et_name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims before testing, so input of only spaces counts as empty. For example, "
                // Tom " is sent as "Tom", while "   " shows a toast and sends nothing.
                if(et_name.getText()!=null&&!et_name.getText().toString().trim().equals("")){
                    String name=et_name.getText().toString().trim();
                    submitName(name);
                }else{
                    Toast.makeText(getApplicationContext(), "名字不能为空",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void submitName(String name) {
        RequestParams params = new RequestParams();
        params.put("userid", userInfo.getUserid());
        params.put("username", name);
        // Sends the fields "userid" and "username" as request params to
        // Tool.url_user_set_userinfo.
        HttpUtil.post(Tool.url_user_set_userinfo, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Empty or null content, or a body that parses to null, leaves the screen open
                // with no message.
                if (content != null && !content.equals("")) {
                    // This local variable hides the userInfo field; it holds the parsed reply, not
                    // the logged-in user.
                    SuccessInfo userInfo = FastJsonTools.parseObject(content, SuccessInfo.class);
                    if (userInfo != null) {
                        String result = userInfo.getResult();
                        // Any result other than "1", including null, shows an error toast and
                        // keeps the screen open so the user can try again.
                        if (result != null && result.equals("1")) {
                            Toast.makeText(NameUpdataActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(NameUpdataActivity.this, "网络错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Toast.makeText(NameUpdataActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

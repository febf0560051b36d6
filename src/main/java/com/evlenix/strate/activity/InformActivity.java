/*
 * Shows the signed-in user's message list. The stored login supplies the user id and token, and
 * initData() sends them with the device id in a GET query. The parsed MessageBean entries go to
 * InformAdapter for the ListView. The bell icon and text serve as the empty state and are hidden
 * only when the server returns result 1 with at least one entry. The loading dialog is shown
 * before the request and dismissed in both callbacks.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.InformAdapter;
import com.evlenix.strate.bean.MessageBean;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class InformActivity extends BaseActivity {

    private LinearLayout back;
    private ListView listview;
    private InformAdapter informAdapter;
    private UserInfo.UserInfoResult userInfo;
    private CustomDialog dialog;
    private ImageView iv_lingdang;
    private TextView tv_lingdang;
    private MessageBean messageBean;
    private List<MessageBean.MessageData> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inform_activity);
        // Read before initData() because the request query is built from this object's id and
        // token.
        userInfo = Config.getInstance().getUserLogin(this);
        initView();
        initData();
    }

    private void initData() {
        // The dialog is created here rather than in onCreate, so the callbacks null-check it
        // before dismissing.
        dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
        dialog.show();
        // The query is assembled by string concatenation, so each value is sent as it is stored.
        HttpUtil.get(Tool.url_message_list_get + "?userid=" + userInfo.getUserid()
                + "&token=" + userInfo.getToken() + "&imei=" + getDeviceId(this) + "&platform=android", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An empty body is treated like a transport failure and shows the same toast.
                if (content == null || content.equals("")) {
                    Toast.makeText(InformActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    return;
                }
                messageBean = FastJsonTools.parseObject(content, MessageBean.class);
                // A null bean from a failed parse, or a result other than 1, leaves the bell
                // placeholder showing without any message.
                if (messageBean != null && messageBean.getResult().equals("1")) {
                    data = messageBean.getData();
                    // With an empty list the placeholder stays and the list keeps its layout
                    // visibility.
                    if (data != null && data.size() > 0) {
                        iv_lingdang.setVisibility(View.GONE);
                        tv_lingdang.setVisibility(View.GONE);
                        informAdapter = new InformAdapter(InformActivity.this, data);
                        listview.setAdapter(informAdapter);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(InformActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.listview);
        iv_lingdang = (ImageView) findViewById(R.id.iv_lingdang);
        tv_lingdang = (TextView) findViewById(R.id.tv_lingdang);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the telephony device id, or the literal none when the system returns null.
     * getDeviceId() is called twice, once for the check and once for the value.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId() == null ? "none" : tm.getDeviceId();
        return imei;
    }
}

/*
 * Shows the details of one message, chosen by the messageid extra of the starting intent. It
 * reuses the list layout, retitles it and hides the bell empty state up front. initData() then
 * fetches the message using the stored user id, token and device id. The single InformData object
 * it receives is handed to InforContentAdapter to fill the ListView. Both callbacks close the
 * loading dialog, and an empty body or a transport failure shows a network-error toast.
 */
package com.evlenix.strate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenix.strate.R;
import com.evlenix.strate.adapter.InforContentAdapter;
import com.evlenix.strate.bean.InformBean;
import com.evlenix.strate.bean.UserInfo;
import com.evlenix.strate.fragment.BaseActivity;
import com.evlenix.strate.global.Config;
import com.evlenix.tool.FastJsonTools;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.Tool;
import com.evlenix.util.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class InformContent extends BaseActivity {

    private LinearLayout back;
    private UserInfo.UserInfoResult userInfo;
    private Intent intent;
    private String messageid;
    private ListView listview;
    private ImageView iv_lingdang;
    private TextView tv_lingdang;
    private TextView title_name;
    private CustomDialog dialog;
    private InformBean informBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inform_activity);
        userInfo = Config.getInstance().getUserLogin(this);
        intent = getIntent();
        // Read before initData() because it goes into the query; without the extra this is null.
        messageid = intent.getStringExtra("messageid");
        initView();
        initData();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.listview);
        iv_lingdang = (ImageView) findViewById(R.id.iv_lingdang);
        tv_lingdang = (TextView) findViewById(R.id.tv_lingdang);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("通知详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These are hidden unconditionally, unlike on the list screen, so a failed load never
        // shows the bell placeholder here.
        iv_lingdang.setVisibility(View.GONE);
        tv_lingdang.setVisibility(View.GONE);
    }

    private void initData() {
        dialog = new CustomDialog(this, 220, 160, R.layout.dialog, R.style.MyDialogStyle);
        dialog.show();
        // Same query shape as the list request, with messageid added.
        HttpUtil.get(Tool.url_message_infos_get + "?userid=" + userInfo.getUserid()
                + "&token=" + userInfo.getToken() + "&messageid=" + messageid + "&imei=" + getDeviceId(this) + "&platform=android", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (content == null || content.equals("")) {
                    Toast.makeText(InformContent.this, "网络异常", Toast.LENGTH_LONG).show();
                    return;
                }
                informBean = FastJsonTools.parseObject(content, InformBean.class);
                // A null bean, a result other than 1 or null data leaves the list without an
                // adapter and shows no message.
                if (informBean != null && informBean.getResult().equals("1")) {
                    InformBean.InformData data = informBean.getData();
                    if (data != null) {
                        // The adapter receives one detail object rather than a list.
                        InforContentAdapter informAdapter = new InforContentAdapter(InformContent.this, data);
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
                Toast.makeText(InformContent.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same lookup as on the list screen: the telephony device id, or none when the system returns
     * null.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId() == null ? "none" : tm.getDeviceId();
        return imei;
    }
}

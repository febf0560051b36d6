/*
 * Confirmation screen shown without a title bar, with the right title button hidden. The title
 * back button and the system back key both open FindPwActivity, while the main button opens
 * LoginActivity. Each path calls finish, so this screen does not remain beneath the one it opens.
 */
package com.evlenix.strate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evlenix.strate.R;

/**
 * 操作成功界面
 */
public class SuccessActivity extends Activity implements View.OnClickListener
{

    private Button submit;
    private View title;
    private Button leftBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.success);
        init();
    }

    private void init()
    {
        title = findViewById(R.id.login_title_in);
        // The left button is looked up inside the included title view, whose id is
        // R.id.title_left_b, the id onClick matches.
        leftBtn = (Button) title.findViewById(R.id.title_left_b);
        leftBtn.setOnClickListener(this);
        View rightBtn = title.findViewById(R.id.title_right_b);
        rightBtn.setVisibility(View.GONE);
        TextView midTv = (TextView) title.findViewById(R.id.title_text_tv);
        midTv.setText("操作成功");

        submit = (Button) findViewById(R.id.login_reg_b);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intentt;
        // Clicks are routed by view id; only the title back button and the main button have this
        // listener, and any other id does nothing.
        switch (v.getId())
        {
            case R.id.title_left_b:
                intentt = new Intent(this, FindPwActivity.class);
                startActivity(intentt);
                finish();

                break;
            case R.id.login_reg_b:
                Intent intentt1 = new Intent(this, LoginActivity.class);
                startActivity(intentt1);
                finish();
                break;
        }

    }

    /**
     * 点击返回跳到找回密码界面，和标题栏返回按钮事件相同
     */
    @Override
    public void onBackPressed() {
        // Same navigation as the title back button: the default back behaviour is replaced.
        Intent intentt;
        intentt = new Intent(this, FindPwActivity.class);
        startActivity(intentt);
        finish();
    }
}

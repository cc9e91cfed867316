/*
 * Entry screen with login and register buttons; each opens its screen for a result with request
 * code 10. When a child screen returns result code 10, this screen finishes; any other result
 * keeps it open.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;

public class MainLoginActivity extends BaseActivity {

    private Button mBt_denglu;

    private Button mBt_zhuce;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        mBt_denglu = (Button) findViewById(R.id.bt_denglu);

        mBt_zhuce = (Button) findViewById(R.id.bt_zhuce);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBt_denglu.setOnClickListener(this);

        mBt_zhuce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_denglu:   // 登陆按钮点击事件

                startActivityForResult(new Intent(MainLoginActivity.this, LoginActivity.class),10);

                break;

            case R.id.bt_zhuce:   // 注册按钮点击事件

                startActivityForResult(new Intent(MainLoginActivity.this, ZhuCeActivity.class),10);

                break;

            default:
                break;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code, so either child can close this screen
        // by returning 10. A child that sets no result gives RESULT_CANCELED, which leaves this
        // screen open.
        switch (resultCode) {
            case 10:

                finish();

                break;

            default:
                break;
        }


    }
}

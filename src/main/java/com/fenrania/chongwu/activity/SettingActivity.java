/*
 * Settings screen whose title is set on a TextView in its own layout. Every option uses this
 * activity as its click listener. Account, password, about, help and security show a toast that
 * the feature is not yet built. Logout calls App.getInstance().logout() and closes the screen, and
 * the back arrow just closes it.
 */
package com.fenrania.chongwu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrania.chongwu.App;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private TextView logoutView;
    private TextView helpView;
    private TextView securityView;
    private TextView accountView;
    private TextView aboutView;
    private TextView passwordView;
    private TextView updateView;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_setting);

        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (ImageView) findViewById(R.id.iv_back);

        logoutView = (TextView) findViewById(R.id.tv_tuichu);

        passwordView = (TextView) findViewById(R.id.tv_xiugaipwd);

        helpView = (TextView) findViewById(R.id.tv_help);

        aboutView = (TextView) findViewById(R.id.tv_guanyu);

        securityView = (TextView) findViewById(R.id.tv_anquan);

        accountView = (TextView) findViewById(R.id.tv_zhanghao);

        aboutView = (TextView) findViewById(R.id.tv_guanyu);

        updateView = (TextView) findViewById(R.id.tv_gengxin);

    }

    @Override
    protected void initData() {

        titleView.setText("设置");

    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(this);

        logoutView.setOnClickListener(this);

        passwordView.setOnClickListener(this);

        accountView.setOnClickListener(this);

        updateView.setOnClickListener(this);

        helpView.setOnClickListener(this);

        aboutView.setOnClickListener(this);

        securityView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Unlike the other screens, this onClick does not call super.onClick, so a click does only
        // what its case here does; tv_gengxin has no case and falls to default.
        switch (v.getId()) {

            case R.id.tv_zhanghao:

                showToast("功能尚未开发");

                break;

            case R.id.tv_xiugaipwd:

                showToast("功能尚未开发");

                break;

            case R.id.tv_guanyu:

                showToast("功能尚未开发");

                break;

            case R.id.tv_help:

                showToast("功能尚未开发");

                break;

            case R.id.tv_anquan:

                showToast("功能尚未开发");

                break;

            case R.id.tv_tuichu:    //退出按钮

                // App's logout runs before this screen finishes.
                App.getInstance().logout();
                finish();
                break;

            case R.id.iv_back:

                finish();

                break;

            default:

                break;

        }
    }
}

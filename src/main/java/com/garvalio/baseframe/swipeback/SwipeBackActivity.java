package com.garvalio.baseframe.swipeback;

import android.support.v7.app.AppCompatActivity;

/**
 * 页面基类
 */
public class SwipeBackActivity extends AppCompatActivity {
}

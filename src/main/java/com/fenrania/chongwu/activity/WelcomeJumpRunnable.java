/*
 * Runnable that opens the given intent from the welcome activity and then finishes that activity,
 * so pressing back does not return to it.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;

/**
 * 启动目标页面并关闭欢迎页
 */
class WelcomeJumpRunnable implements Runnable {
     final WelcomeActivity activity;

    final Intent intent;

    WelcomeJumpRunnable(WelcomeActivity welcomeActivity, Intent intent) {
        activity = welcomeActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }
};

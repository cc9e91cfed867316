/*
 * Main-thread handler for MyGuanZhuActivity's pull-to-refresh list. For what 100 it ends the
 * refresh and redraws the adapter, and for 101 it does the same plus a toast saying there is no
 * more data. It ignores other codes.
 */
package com.fenrania.chongwu.activity;

import android.os.Handler;
import android.os.Message;

class MyGuanZhuHandler extends Handler {
    final MyGuanZhuActivity myGuanZhuActivity;

    MyGuanZhuHandler(MyGuanZhuActivity myGuanZhuActivity) {
        this.myGuanZhuActivity = myGuanZhuActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                myGuanZhuActivity.refreshView.onRefreshComplete();
                myGuanZhuActivity.adapter.notifyDataSetChanged();
                break;
            case 101:
                myGuanZhuActivity.refreshView.onRefreshComplete();
                myGuanZhuActivity.adapter.notifyDataSetChanged();
                myGuanZhuActivity.showToast("没有更多数据...");
                break;
            default:
                break;
        }
    }
}

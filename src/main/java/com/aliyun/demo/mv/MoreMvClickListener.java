/*
 * Opens MoreMVActivity from the adapter's context, expecting a result, when the more row is
 * tapped.
 */
package com.aliyun.demo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aliyun.demo.effectmanager.MoreMVActivity;

class MoreMvClickListener implements View.OnClickListener {
    final MvAdapter adapter;

    MoreMvClickListener(MvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity for the cast; request code 1002 tags the
        // result it returns.
        Intent intent = new Intent(adapter.context, MoreMVActivity.class);
        ((Activity) adapter.context).startActivityForResult(intent, 1002);
    }
}

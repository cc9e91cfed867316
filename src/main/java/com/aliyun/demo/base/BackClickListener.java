/*
 * Click listener that calls the owning TitleBarActivity's onBackPressed, but only for taps on the
 * view whose id is iv_left.
 */
package com.aliyun.demo.base;

import android.view.View;

import com.aliyun.demo.editor.R;

class BackClickListener implements View.OnClickListener {
    final TitleBarActivity activity;
    BackClickListener(TitleBarActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            activity.onBackPressed();
        }
    }
}

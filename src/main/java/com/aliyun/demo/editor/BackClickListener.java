/*
 * Turns a click on the attached view into the activity's own back-press handling.
 */
package com.aliyun.demo.editor;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final EditorActivity activity;

    BackClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Runs on the UI thread when composing fails. It hides the percentage text, shows the status icon
 * in its non-activated state, and tells the user to return to the editor and try again.
 */
package com.aliyun.demo.publish;

import android.view.View;

import com.aliyun.demo.editor.R;

class ComposeErrorRunnable implements Runnable {
    final ComposeCallback callback;

    ComposeErrorRunnable(ComposeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.composeProgressText.setVisibility(View.GONE);
        callback.activity.composeStatusIcon.setVisibility(View.VISIBLE);
        // Not activated, which sets it apart from the success state, where ComposeCompleteRunnable
        // sets activated to true.
        callback.activity.composeStatusIcon.setActivated(false);
        callback.activity.composeHintText.setText(R.string.backtoeditorandtryagain);
        callback.activity.composeStatusText.setText(R.string.compose_failed);
    }
}

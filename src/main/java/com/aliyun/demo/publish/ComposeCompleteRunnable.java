/*
 * Runs on the UI thread once composing succeeds. It swaps the progress views for the success
 * state, shows the cover, and enables publishing. It also starts a background read of the video
 * duration and reveals the player after a 2 second delay.
 */
package com.aliyun.demo.publish;

import android.graphics.Bitmap;
import android.view.View;

import com.aliyun.demo.editor.R;

class ComposeCompleteRunnable implements Runnable {

    final ComposeCallback callback;

    final Bitmap bitmap;

    ComposeCompleteRunnable(ComposeCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.activity.coverLayout.setVisibility(View.VISIBLE);
        callback.activity.setBackgroudImage(bitmap);
        // Enabled according to composeCompleted, which ComposeCallback sets true before posting
        // this runnable.
        callback.activity.coverEditButton.setEnabled(callback.activity.composeCompleted);
        callback.activity.composeProgressBar.setVisibility(View.GONE);
        callback.activity.composeProgressText.setVisibility(View.GONE);
        callback.activity.composeStatusIcon.setVisibility(View.VISIBLE);
        callback.activity.composeStatusIcon.setActivated(true);
        callback.activity.composeHintText.setVisibility(View.GONE);
        callback.activity.composeStatusText.setText(R.string.compose_success);
        callback.activity.publishButton.setEnabled(true);
        // Fills in videoDuration off the UI thread, because preparing a MediaPlayer blocks.
        new DurationThread(this).start();
        // After 2000 ms, ShowPlayerRunnable removes the dim overlay and shows the play button.
        callback.activity.dimView.postDelayed(new ShowPlayerRunnable(this), 2000);

    }
}

/*
 * Runs 2 seconds after a successful compose. It removes the dim overlay and shows the play button,
 * enabled only if composeCompleted is true.
 */
package com.aliyun.demo.publish;

import android.view.View;

class ShowPlayerRunnable implements Runnable {
        final ComposeCompleteRunnable owner;

        ShowPlayerRunnable(ComposeCompleteRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.callback.activity.dimView.setVisibility(View.GONE); // 取消dimmed
            owner.callback.activity.playButton.setVisibility(View.VISIBLE);
            owner.callback.activity.playButton.setEnabled(owner.callback.activity.composeCompleted);
        }
    }

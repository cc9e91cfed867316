/*
 * Posted 2 seconds after an upload failure to hide the status text.
 */
package com.aliyun.demo.publish;

import android.view.View;

class HideFailedViewRunnable implements Runnable {
    final UploadFailedRunnable owner;

    HideFailedViewRunnable(UploadFailedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.activity.uploadStatusText.setVisibility(View.GONE);
    }
}

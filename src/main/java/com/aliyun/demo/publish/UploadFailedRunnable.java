/*
 * Runs on the UI thread after an upload fails: it resets the progress bar to 0, shows the failure
 * text, and hides it 2 seconds later.
 */
package com.aliyun.demo.publish;

import com.aliyun.demo.editor.R;

class UploadFailedRunnable implements Runnable {
    final VideoUploadCallback holder;

    UploadFailedRunnable(VideoUploadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.uploadProgressBar.setProgress(0);
        // 上传失败
        holder.activity.uploadStatusText.setText(R.string.upload_failed);
        holder.activity.uploadStatusText.postDelayed(new HideFailedViewRunnable(this), 2 * 1000);
    }
}

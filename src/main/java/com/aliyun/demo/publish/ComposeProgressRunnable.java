/*
 * Runs on the UI thread and shows one compose progress value, both as text such as "42%" and on
 * the progress bar.
 */
package com.aliyun.demo.publish;

class ComposeProgressRunnable implements Runnable {
    final ComposeCallback callback;

    final int progress;

    ComposeProgressRunnable(ComposeCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.composeProgressText.setText(progress + "%");
        callback.activity.composeProgressBar.setProgress(progress);
    }
}

/*
 * Runs on the UI thread and shows upload progress as a whole percentage, both on the bar and in
 * the status text.
 */
package com.aliyun.demo.publish;

class UploadProgressRunnable implements Runnable {
    final VideoUploadCallback holder;

    final long current;

    final long total;

    UploadProgressRunnable(VideoUploadCallback holder, long current, long total) {
        this.holder = holder;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {

        // Multiplying before dividing, in long arithmetic, keeps precision; for example, 512 of
        // 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (current * 100 / total);

        holder.activity.uploadProgressBar.setProgress(progress);
        holder.activity.uploadStatusText.setText("正在上传 " + progress + "%");
    }
}

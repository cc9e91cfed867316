/*
 * Turns a reported position into a percentage of the chosen range for the progress bar, and keeps
 * the position in pendingPts.
 */
package com.aliyun.crop;

/**
 * Transcode progress: the position as a percentage of the selected range
 */
class TranscodeProgressRunnable implements Runnable {
    final CropTranscodeCallback callback;
    final int currentPosition;

    TranscodeProgressRunnable(CropTranscodeCallback callback, int currentPosition) {
        this.callback = callback;
        this.currentPosition = currentPosition;
    }

    @Override
    public void run() {
        CropActivity activity = callback.activity;
        activity.pendingPts = currentPosition;
        long start = activity.cropParam.getStartTime();
        // At least 1, so an empty range cannot divide by zero. With start 2000, end 12000 and
        // position 7000, the result is 5000 * 100 / 10000 = 50.
        long range = Math.max(1, activity.cropParam.getEndTime() - start);
        activity.progressBar.setProgress((int) ((currentPosition - start) * 100 / range));
    }
}

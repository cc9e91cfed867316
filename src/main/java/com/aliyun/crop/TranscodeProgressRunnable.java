package com.aliyun.crop;

/**
 * 转码进度：位置换算成所选区间的百分比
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
        long range = Math.max(1, activity.cropParam.getEndTime() - start);
        activity.progressBar.setProgress((int) ((currentPosition - start) * 100 / range));
    }
}

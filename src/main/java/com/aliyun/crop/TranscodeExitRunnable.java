/*
 * Ends the crop screen after a successful transcode, returning the output path and the cropped
 * length as the activity result.
 */
package com.aliyun.crop;

import android.app.Activity;
import android.content.Intent;

/**
 * Transcode finished: return the cropped file and its duration (end position minus start)
 */
class TranscodeExitRunnable implements Runnable {
    final CropTranscodeCallback callback;
    final long currentPts;

    TranscodeExitRunnable(CropTranscodeCallback callback, long currentPts) {
        this.callback = callback;
        this.currentPts = currentPts;
    }

    @Override
    public void run() {
        CropActivity activity = callback.activity;
        activity.state = 0;
        Intent data = new Intent();
        data.putExtra("video_path", activity.cropParam.getOutputPath());
        // The length is the final position minus the chosen start, so start 2000 and final 12000
        // give 10000, cast to int.
        data.putExtra("video_duration", (int) (currentPts - activity.cropParam.getStartTime()));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

/*
 * Undoes the crop screen's busy state after a failed transcode: it hides the progress bar, enables
 * the crop button and shows the error toast. state is reset separately in handleError, so this
 * only touches views.
 */
package com.aliyun.crop;

import android.view.View;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.R;

/**
 * Transcode failed: show a message; cropping can be retried
 */
class TranscodeErrorRunnable implements Runnable {
    final CropTranscodeCallback callback;
    final int error;

    TranscodeErrorRunnable(CropTranscodeCallback callback, int error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        CropActivity activity = callback.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.cropButton.setEnabled(true);
        ToastUtil.showToast(activity, R.string.aliyun_video_crop_error);
    }
}

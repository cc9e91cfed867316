/*
 * Receives upload events for UploadActivity.startUpload. Progress, success and failure are each
 * wrapped in a Runnable and posted with runOnUiThread. Credential expiry instead starts a new
 * request to the same token endpoint, whose reply StsTokenCallback handles.
 */
package com.aliyun.demo.publish;

import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.vod.upload.VideoUploadClient;

/**
 * Upload callback, called on the upload thread: UI updates go to the main thread, and expired credentials are fetched again
 */
class VideoUploadCallback implements VideoUploadClient.Callback {
    final UploadActivity activity;

    VideoUploadCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {
        activity.runOnUiThread(new UploadProgressRunnable(this, uploadedSize, totalSize));
    }

    @Override
    public void onUploadSucceed(String videoUrl) {
        activity.runOnUiThread(new UploadSuccessRunnable(this));
    }

    @Override
    public void onUploadFailed(String code, String message) {
        activity.runOnUiThread(new UploadFailedRunnable(this));
    }

    @Override
    public void onSTSTokenExpried() {
        // No UI thread hop is needed here, because this step only issues an asynchronous HTTP
        // request.
        HttpRequest.get(UploadActivity.STS_URL, new StsTokenCallback(this));
    }
}

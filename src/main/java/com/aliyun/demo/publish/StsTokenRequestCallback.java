/*
 * Handles the reply to the first credential request, made in UploadActivity.initData. A reply that
 * parses starts the upload at once. A malformed reply or a failed request posts
 * StsTokenFailedRunnable to the UI thread.
 */
package com.aliyun.demo.publish;

import com.aliyun.qupaiokhttp.StringHttpRequestCallback;

/**
 * First fetch of the STS credentials; the upload starts once they arrive
 */
class StsTokenRequestCallback extends StringHttpRequestCallback {
    final UploadActivity activity;

    StsTokenRequestCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object responseInfo) {
        // Null means the reply was not JSON or lacked one of the four fields.
        SecurityTokenInfo info = activity.parseTokenInfo((String) responseInfo);
        if (info != null) {
            activity.startUpload(info);
        } else {
            activity.runOnUiThread(new StsTokenFailedRunnable(this));
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.runOnUiThread(new StsTokenFailedRunnable(this));
    }
}

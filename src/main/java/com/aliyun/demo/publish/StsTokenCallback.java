/*
 * Handles the HTTP reply carrying STS credentials. It parses the reply and either refreshes the
 * uploader's credentials or reports failure with a toast and a log line.
 */
package com.aliyun.demo.publish;

import android.util.Log;

import com.aliyun.qupaiokhttp.StringHttpRequestCallback;

class StsTokenCallback extends StringHttpRequestCallback {
    final VideoUploadCallback holder;

    StsTokenCallback(VideoUploadCallback holder) {
        this.holder = holder;
    }

    @Override
    protected void onSuccess(Object responseInfo) {
        // The reply is cast to String and passed on; handleTokenResponse holds the real handling.
        handleTokenResponse((String) responseInfo);
    }
    protected void handleTokenResponse(String responseInfo) {
        super.onSuccess(responseInfo);
        SecurityTokenInfo info = holder.activity.parseTokenInfo(responseInfo);

        if (info != null) {
            // All four fields of the parsed token are passed to the uploader together.
            holder.activity.uploader.refreshSTSToken(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), info.getExpiration());
        } else {
            // Parsing returned null, so failure is shown on the UI thread, since this callback may
            // run elsewhere.
            holder.activity.runOnUiThread(new RefreshStsFailedRunnable(StsTokenCallback.this));
            Log.e(("AliYunLog"), "Get token info failed");
        }
    }
}

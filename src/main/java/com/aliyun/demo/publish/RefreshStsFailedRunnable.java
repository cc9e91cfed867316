/*
 * Shows a toast on the UI thread when a fetched STS token cannot be parsed.
 */
package com.aliyun.demo.publish;

import com.aliyun.common.utils.ToastUtil;

class RefreshStsFailedRunnable implements Runnable {
    final StsTokenCallback callback;

    RefreshStsFailedRunnable(StsTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showToast(callback.holder.activity, "Refresh STS token failed");
    }
}

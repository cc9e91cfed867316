/*
 * Shows a toast on the UI thread when the STS token cannot be obtained.
 */
package com.aliyun.demo.publish;

import com.aliyun.common.utils.ToastUtil;

/**
    获取Token失败的主线程操作
 */
class StsTokenFailedRunnable implements Runnable {
    final StsTokenRequestCallback holder;

    StsTokenFailedRunnable(StsTokenRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtil.showToast(holder.activity, "Get STS token failed");
    }
}

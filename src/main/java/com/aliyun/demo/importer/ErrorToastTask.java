/*
 * A Runnable that closes the progress dialog if one exists, then shows a toast chosen by the error
 * code.
 */
package com.aliyun.demo.importer;

import com.aliyun.common.utils.ToastUtil;

class ErrorToastTask implements Runnable {

    final int errorCode;

    final MediaActivityHolder holder;

    ErrorToastTask(MediaActivityHolder holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (holder.activity.progressDialog != null) {
            holder.activity.progressDialog.dismiss();
        }
        // Only -100003 and -100002 get their own messages; any other code, zero included, shows
        // the generic video error text.
        switch (errorCode) {
            case -100003:
                ToastUtil.showToast(holder.activity, R.string.aliyun_not_supported_audio);
                break;
            case -100002:
                ToastUtil.showToast(holder.activity, R.string.aliyun_video_crop_error);
                break;
            default:
                ToastUtil.showToast(holder.activity, R.string.aliyun_video_error);
        }
    }
}

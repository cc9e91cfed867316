package com.aliyun.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 下载回调，在主线程调用；taskId即DownloadInfo.getTaskId()
 */
public class DownloadCallback {

    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
    }

    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
    }

    /**
     * @param path 下载的文件，解压的是文件夹
     */
    public void onFinish(int taskId, String path) {
    }

    public void onError(BaseDownloadTask task, Throwable e) {
    }
}

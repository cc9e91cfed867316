/*
 * Sends progress, finish and error on to hooks named onDownloading, onDownloadCompleted and
 * onDownloadError. All three hooks are empty by default, so a subclass overrides only the ones it
 * needs.
 */
package com.aliyun.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Download callback under another name
 */
public class FileDownloaderCallback extends DownloadCallback {

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
        // The argument order changes here: total comes before soFar in onDownloading.
        onDownloading(taskId, totalBytes, soFarBytes, speed, percent);
    }

    @Override
    public void onFinish(int taskId, String path) {
        onDownloadCompleted(taskId, path);
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        onDownloadError(task, e);
    }

    public void onDownloading(int downloadId, long total, long soFar, long speed, int progress) {
    }

    public void onDownloadCompleted(int downloadId, String path) {
    }

    public void onDownloadError(BaseDownloadTask task, Throwable e) {
    }
}

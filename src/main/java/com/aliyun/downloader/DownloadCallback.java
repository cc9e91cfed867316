/*
 * Holds download progress and result hooks with empty default bodies, so a subclass overrides only
 * the events it needs. Sizes are in bytes.
 */
package com.aliyun.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Download callback, called on the main thread; taskId is DownloadInfo.getTaskId()
 */
public class DownloadCallback {

    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
    }

    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
    }

    /**
     * @param path the downloaded file; a folder for unzipped ones
     */
    public void onFinish(int taskId, String path) {
    }

    /**
     * Receives the downloader's task object, not a taskId like the other hooks.
     */
    public void onError(BaseDownloadTask task, Throwable e) {
    }
}

/*
 * Relays one download's events to a DownloadCallback, tagging each with the record's task id.
 * FileDownloader runs blockComplete before completed, so unpacking (when unzip is 1) and the
 * database insert both finish before onFinish reports the final path. An exception thrown in
 * blockComplete is delivered to error instead, so a failed unzip ends in onError and never in
 * onFinish. pending, paused and warn do nothing, so a pause produces no callback.
 */
package com.aliyun.downloader;

import com.aliyun.downloader.a.PackageExtractor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.io.IOException;

/**
 * Passes FileDownloader callbacks on to DownloadCallback; when done (on the download thread) unzips and writes the database
 */
class DownloadTaskListener extends FileDownloadListener {
    private final DownloadInfo info;
    private final DownloadDbController dbController;
    private final DownloadCallback callback;

    DownloadTaskListener(DownloadInfo info, DownloadDbController dbController, DownloadCallback callback) {
        this.info = info;
        this.dbController = dbController;
        this.callback = callback;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void started(BaseDownloadTask task) {
        // Byte counts come from the task's int-sized "small file" getters, and the last onStart
        // argument is always 0.
        callback.onStart(info.getTaskId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), 0);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Multiplying by 100L widens to long before dividing, so 1,500,000,000 of 2,000,000,000
        // bytes gives 75 rather than an int overflow. A total of 0 or less reports 0.
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
        callback.onProgress(info.getTaskId(), soFarBytes, totalBytes, task.getSpeed(), percent);
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) throws Throwable {
        if (info.getUnzip() == 1) {
            File file = new File(task.getTargetFilePath());
            // The downloaded ".zip" chosen by downloadPath is unpacked into info's path, and a
            // null result from extract counts as failure.
            if (new PackageExtractor(new File(info.getPath()), file.length()).extract(file) == null) {
                throw new IOException("unzip failed: " + info.getUrl());
            }
        }
        // A record is stored only after a successful unzip, or at once when no unzip is asked for.
        dbController.insert(info);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        callback.onFinish(info.getTaskId(), info.getPath());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // The task itself is passed on rather than the task id.
        callback.onError(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}

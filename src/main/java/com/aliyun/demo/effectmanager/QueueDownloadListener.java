/*
 * Shared listener for every task in a DownloadQueue. It forwards each event to the callback
 * registered under the task id and rewrites progress as a share of the whole batch. When a task
 * finishes, it starts the next queued task.
 */
package com.aliyun.demo.effectmanager;

import com.aliyun.downloader.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;

class QueueDownloadListener extends DownloadCallback {

    final DownloadQueue queue;

    QueueDownloadListener(DownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
        super.onStart(taskId, soFarBytes, totalBytes, percent);
        if (queue.listeners.get(taskId) != null) {
            queue.listeners.get(taskId).onStart(taskId, soFarBytes, totalBytes, percent);
        }
    }

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
        super.onProgress(taskId, soFarBytes, totalBytes, speed, percent);
        // overall progress: finished share plus this task's part of the queue
        queue.totalProgress = queue.baseProgress + percent / queue.taskCount;
        if (queue.listeners.get(taskId) != null) {
            queue.listeners.get(taskId).onProgress(taskId, soFarBytes, totalBytes, speed, queue.totalProgress);
        }
    }

    @Override
    public void onFinish(int taskId, String path) {
        // The progress reached so far becomes the base for the next task.
        queue.baseProgress = queue.totalProgress;
        super.onFinish(taskId, path);
        // The registered callback gets onFinish only when no task is left to start, so earlier
        // finishes are not forwarded.
        if (!queue.startNext()) {
            if (queue.listeners.get(taskId) != null) {
                queue.listeners.get(taskId).onFinish(taskId, path);
            }
        }
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        super.onError(task, e);
        if (queue.listeners.get(task.getDownloadId()) != null) {
            queue.listeners.get(task.getDownloadId()).onError(task, e);
        }
    }

}

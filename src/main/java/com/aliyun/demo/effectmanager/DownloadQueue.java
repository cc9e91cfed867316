/*
 * Runs a batch of download tasks one after another and reports one combined progress for the
 * batch. Callers enqueue ids and then call startNext once. From then on, QueueDownloadListener
 * starts each next task when one finishes and updates the progress fields.
 */
package com.aliyun.demo.effectmanager;

import android.util.SparseArray;

import com.aliyun.downloader.DownloadCallback;
import com.aliyun.downloader.DownloaderManager;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.LinkedList;

public class DownloadQueue {

    private LinkedList<BaseDownloadTask> pendingTasks = new LinkedList<>();

    int totalProgress = 0;
    int baseProgress = 0;
    /**
     * Divisor for per-task progress. It starts at 1, so the division never hits zero, and enqueue
     * sets it to the number of pending tasks.
     */
    int taskCount = 1;

    // key: downloadId, value: callback of that download
    SparseArray<DownloadCallback> listeners = new SparseArray<>();

    public void enqueue(int key, DownloadCallback listener) {
        listeners.put(key, listener);
        BaseDownloadTask task = DownloaderManager.getInstance().getDownloadTask(key, new QueueDownloadListener(this));
        if (task != null) {
            pendingTasks.add(task);
        }

        if (pendingTasks.size() > 0) {
            taskCount = pendingTasks.size();
        }
    }

    public boolean startNext() {
        boolean started = false;
        if (!pendingTasks.isEmpty()) {
            pendingTasks.poll().start();
            started = true;
        } else {
            // has finished
        }
        return started;
    }

}

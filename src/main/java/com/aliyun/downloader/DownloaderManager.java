/*
 * Keeps download records keyed by their FileDownloader id and creates, starts, pauses and resumes
 * tasks for them. init must run first, because addTask reads context and getDownloadTask hands
 * dbController to each listener. addTask fixes the path and id and stores the record in infos.
 * startTask or getDownloadTask then build a task from that record and keep it in tasks, which
 * pauseTask, resumeTask and stopAllTask read. paused holds the ids stopped by pauseTask, and only
 * those ids can be resumed.
 */
package com.aliyun.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.aliyun.common.utils.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Download manager: download records kept in a database, transfers left to FileDownloader
 */
public class DownloaderManager {
    /**
     * Built eagerly, and all manager state lives in this one instance.
     */
    private static final DownloaderManager INSTANCE = new DownloaderManager();
    private Context context;
    private DownloadDbController dbController;
    /**
     * infos is filled only by addTask and nothing here removes entries. tasks holds the latest
     * task built for each id.
     */
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();
    private final SparseArray<BaseDownloadTask> tasks = new SparseArray<>();
    private final Set<Integer> paused = new HashSet<>();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call in Application.onCreate
     */
    public void init(Context context) {
        // The application context is kept, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        dbController = new DownloadDbController(this.context);
    }

    public DownloadDbController getDbController() {
        return dbController;
    }

    /**
     * Add a download: fix the save path and task id (the FileDownloader download id), return the record
     */
    public DownloadInfo addTask(DownloadInfo info, String url) {
        info.setUrl(url);
        // The file name depends on the url alone, so two records with the same url share one path
        // under files/aliyun_download.
        File target = new File(new File(context.getFilesDir(), "aliyun_download"), FileDownloadUtils.generateFileName(url));
        info.setPath(target.getPath());
        // setPath must come first, because downloadPath reads the path. The id hashes the url with
        // the real download file, so an unzip record (".zip" target) and a plain record for the
        // same url get different ids.
        info.setTaskId(FileDownloadUtils.generateId(url, downloadPath(info)));
        infos.put(info.getTaskId(), info);
        return info;
    }

    /** The file downloaded to: a zip when it is to be unzipped, unzipped into path */
    static String downloadPath(DownloadInfo info) {
        // For example, a path ending in "/abc" with unzip 1 downloads to "/abc.zip" and is then
        // unpacked into "/abc".
        return info.getUnzip() == 1 ? info.getPath() + ".zip" : info.getPath();
    }

    public void startTask(int taskId, DownloadCallback callback) {
        BaseDownloadTask task = getDownloadTask(taskId, callback);
        if (task != null) {
            task.start();
        }
    }

    /**
     * Download task not yet started, calling back callback; null if the task id was never added
     */
    public BaseDownloadTask getDownloadTask(int taskId, DownloadCallback callback) {
        DownloadInfo info = infos.get(taskId);
        if (info == null) {
            return null;
        }
        // Every call makes a new task and a new listener, and replaces any task already kept for
        // this id.
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl()).setPath(downloadPath(info))
                .setListener(new DownloadTaskListener(info, dbController, callback));
        tasks.put(taskId, task);
        return task;
    }

    public void pauseTask(int taskId) {
        BaseDownloadTask task = tasks.get(taskId);
        // Only a task in an active state is paused and remembered. Pausing a pending or finished
        // task does nothing.
        if (task != null && FileDownloadStatus.isIng(task.getStatus())) {
            task.pause();
            paused.add(taskId);
        }
    }

    /** Resume a download paused by pauseTask */
    public void resumeTask(int taskId) {
        BaseDownloadTask task = tasks.get(taskId);
        // Set.remove returns true only when pauseTask recorded this id, so each pause allows a
        // single resume. reuse lets the already-started task be started again.
        if (task != null && paused.remove(taskId)) {
            task.reuse();
            task.start();
        }
    }

    /** On leaving the screen: pause all downloads, no more callbacks */
    public void stopAllTask() {
        for (int i = 0; i < tasks.size(); i++) {
            // After the loop, tasks and paused are emptied, so later pauseTask and resumeTask
            // calls find nothing until tasks are built again.
            tasks.valueAt(i).pause();
        }
        tasks.clear();
        paused.clear();
    }

    /**
     * Delete a downloaded effect: all its records and files
     *
     * @param path one downloaded file of the effect
     */
    public void removeTask(String path) {
        // deleteEffectOf returns the paths to remove, and each one is deleted with
        // deleteDirectory.
        for (String file : dbController.deleteEffectOf(path)) {
            FileUtils.deleteDirectory(new File(file));
        }
    }
}

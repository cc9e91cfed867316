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
 * 下载管理：下载记录保存在数据库，传输交给FileDownloader
 */
public class DownloaderManager {
    private static final DownloaderManager INSTANCE = new DownloaderManager();
    private Context context;
    private DownloadDbController dbController;
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();
    private final SparseArray<BaseDownloadTask> tasks = new SparseArray<>();
    private final Set<Integer> paused = new HashSet<>();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在Application.onCreate中调用
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        dbController = new DownloadDbController(this.context);
    }

    public DownloadDbController getDbController() {
        return dbController;
    }

    /**
     * 添加下载：定下保存路径和任务id（即FileDownloader的下载id），返回这条记录
     */
    public DownloadInfo addTask(DownloadInfo info, String url) {
        info.setUrl(url);
        File target = new File(new File(context.getFilesDir(), "aliyun_download"), FileDownloadUtils.generateFileName(url));
        info.setPath(target.getPath());
        info.setTaskId(FileDownloadUtils.generateId(url, downloadPath(info)));
        infos.put(info.getTaskId(), info);
        return info;
    }

    /** 下载到的文件：要解压的是zip，解压到path */
    static String downloadPath(DownloadInfo info) {
        return info.getUnzip() == 1 ? info.getPath() + ".zip" : info.getPath();
    }

    public void startTask(int taskId, DownloadCallback callback) {
        BaseDownloadTask task = getDownloadTask(taskId, callback);
        if (task != null) {
            task.start();
        }
    }

    /**
     * 未开始的下载任务，回调callback；任务id未添加时返回null
     */
    public BaseDownloadTask getDownloadTask(int taskId, DownloadCallback callback) {
        DownloadInfo info = infos.get(taskId);
        if (info == null) {
            return null;
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl()).setPath(downloadPath(info))
                .setListener(new DownloadTaskListener(info, dbController, callback));
        tasks.put(taskId, task);
        return task;
    }

    public void pauseTask(int taskId) {
        BaseDownloadTask task = tasks.get(taskId);
        if (task != null && FileDownloadStatus.isIng(task.getStatus())) {
            task.pause();
            paused.add(taskId);
        }
    }

    /** 继续pauseTask暂停的下载 */
    public void resumeTask(int taskId) {
        BaseDownloadTask task = tasks.get(taskId);
        if (task != null && paused.remove(taskId)) {
            task.reuse();
            task.start();
        }
    }

    /** 退出界面时：暂停所有下载，不再回调 */
    public void stopAllTask() {
        for (int i = 0; i < tasks.size(); i++) {
            tasks.valueAt(i).pause();
        }
        tasks.clear();
        paused.clear();
    }

    /**
     * 删除一个已下载的效果：它的全部记录和文件
     *
     * @param path 效果的一个下载文件
     */
    public void removeTask(String path) {
        for (String file : dbController.deleteEffectOf(path)) {
            FileUtils.deleteDirectory(new File(file));
        }
    }
}

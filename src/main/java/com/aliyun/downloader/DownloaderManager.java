package com.aliyun.downloader;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * 下载管理：下载记录保存在数据库，传输交给FileDownloader
 */
public class DownloaderManager {
    private static final DownloaderManager INSTANCE = new DownloaderManager();
    private Context context;
    private DownloadDbController dbController;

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
}

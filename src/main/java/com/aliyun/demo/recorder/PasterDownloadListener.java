package com.aliyun.demo.recorder;

import android.util.Log;
import android.view.View;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.R;
import com.aliyun.downloader.FileDownloaderCallback;
import com.aliyun.struct.form.PreviewPasterForm;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

/**
 * Follows one sticker download for the camera demo. Progress shows only while this form is the
 * selected one. A finished download is saved, and it is shown only if the selection has not moved.
 * Any error shows a no-network toast.
 */
class PasterDownloadListener extends FileDownloaderCallback {
    final CameraDemo demo;
    final PreviewPasterForm form;

    PasterDownloadListener(CameraDemo demo, PreviewPasterForm form) {
        this.demo = demo;
        this.form = form;
    }

    @Override
    public void onDownloading(int downId, long total, long sofar, long speed, int progress) {
        // 只显示当前选中贴纸的下载进度
        if (form == demo.currentPasterForm){
            demo.downloadProgress.setVisibility(View.VISIBLE);
            demo.downloadProgress.setProgress(progress);
        } else {
            demo.downloadProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadCompleted(int downId, String downloadPath) {
        Log.e("faces", "onItemDownloadCompleted ...");
        demo.downloadProgress.setVisibility(View.GONE);

        File file = new File(downloadPath);
        // A path that is missing, or that is not a directory, ends here before anything is saved.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        // 下载完成
        demo.savePaster(form.getUrl(), String.valueOf(form.getId()));

        //down完成之前贴纸改变，不做操作
        if (form != demo.currentPasterForm) {
            return;
        }
        demo.showPaster(downloadPath);
    }

    @Override
    public void onDownloadError(BaseDownloadTask task, Throwable e) {
        // Shown for every download error, and the progress bar is hidden whichever form is
        // selected.
        ToastUtil.showToast(demo, R.string.has_no_network);
        demo.downloadProgress.setVisibility(View.GONE);
    }
}

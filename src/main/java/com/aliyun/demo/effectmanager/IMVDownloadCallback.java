/*
 * Connects downloader events for one MV row to MoreMVActivity's adapter, using the row position
 * and item captured when the download began. Start marks the item as downloading, progress updates
 * the visible holder, finish marks it downloaded, and an error resets the row and shows a toast.
 */
package com.aliyun.demo.effectmanager;

import android.widget.Toast;

import com.aliyun.demo.editor.R;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.struct.form.IMVForm;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

/**
 * Shows the download of one MV (all its aspects) on its row: the ring with the progress, then
 * "use". On an error the MV leaves the download list, so it can be downloaded again.
 */
class IMVDownloadCallback extends DownloadCallback {
    /**
     * Reads the activity's package-private adapter, recyclerView and mvList directly.
     */
    final MoreMVActivity activity;
    final SelectableItem<IMVForm> item;
    final int position;
    final List<DownloadInfo> results;

    IMVDownloadCallback(MoreMVActivity activity, SelectableItem<IMVForm> item, int position, List<DownloadInfo> results) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.results = results;
    }

    @Override
    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
        activity.adapter.markDownloading(item);
    }

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, and
        // updateProgress ignores a null holder.
        activity.adapter.updateProgress((IMVAdapter.IMVViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position), percent, position);
    }

    @Override
    public void onFinish(int taskId, String path) {
        activity.adapter.markDownloaded(item, position);
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        // Removes the MV from the activity's list, clears the flag and rebinds the row so its
        // download button shows again.
        activity.mvList.remove(item.getItem());
        item.setDownloading(false);
        activity.adapter.notifyItemChanged(position);
        Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Connects downloader events for one resource group to an EffectListAdapter row, using the item
 * and position captured when the download began. Start marks the item as downloading, progress
 * updates the visible holder, finish marks it downloaded, and an error removes the group from the
 * caller's download list, resets the row and shows a toast.
 */
package com.aliyun.demo.effectmanager;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.aliyun.demo.editor.R;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.struct.form.ResourceForm;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

/**
 * Shows the download of one group on its row: the ring with the progress, then "use". On an
 * error the group leaves the download list, so it can be downloaded again.
 */
class PasterDownloadCallback extends DownloadCallback {
    final EffectListAdapter adapter;
    final RecyclerView recyclerView;
    final List<ResourceForm> downloads;
    final SelectableItem<ResourceForm> item;
    final int position;

    /**
     * Takes the adapter, list view and pasterList from MorePasterActivity. Other screens pass
     * their own pieces to the second constructor, as MoreCaptionActivity does with captionList.
     */
    PasterDownloadCallback(MorePasterActivity activity, SelectableItem<ResourceForm> item, int position) {
        this(activity.adapter, activity.recyclerView, activity.pasterList, item, position);
    }

    PasterDownloadCallback(EffectListAdapter adapter, RecyclerView recyclerView, List<ResourceForm> downloads,
                           SelectableItem<ResourceForm> item, int position) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.downloads = downloads;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
        adapter.markDownloading(item);
    }

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
        // A null holder, for a row not laid out, is ignored by updateProgress.
        adapter.updateProgress((EffectListAdapter.EffectViewHolder) recyclerView.findViewHolderForAdapterPosition(position), percent, position);
    }

    @Override
    public void onFinish(int taskId, String path) {
        adapter.markDownloaded(item, position);
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        // Removing the group from the shared list lets the same row start a new download.
        downloads.remove(item.getItem());
        item.setDownloading(false);
        adapter.notifyItemChanged(position);
        // Uses the RecyclerView's context, so no activity reference is needed.
        Toast.makeText(recyclerView.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Follows one online track's download for a fixed adapter row. Progress updates are posted to the
 * list, and on finish or error the row's progress ring is hidden and the row redrawn. A finished
 * file is handed to the adapter's listener as an audio-mix item only if that row is still the
 * selected one, so picking another row during the download drops the result.
 */
package com.aliyun.demo.music;

import android.view.View;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.struct.form.MusicForm;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Download of an online music row: progress is drawn on this row; when done, it is used if the row is still selected
 */
class MusicDownloadCallback extends DownloadCallback {
    final MusicAdapter adapter;
    final int position;
    private final MusicForm form;

    MusicDownloadCallback(MusicAdapter adapter, int position, MusicForm form) {
        this.adapter = adapter;
        this.position = position;
        this.form = form;
    }

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
        // post runs the update on the RecyclerView's UI thread.
        adapter.recyclerView.post(new DownloadProgressRunnable(this, percent));
    }

    @Override
    public void onFinish(int taskId, String path) {
        hideProgress();
        // position was fixed when the download began. If another row was selected meanwhile,
        // nothing is applied.
        if (adapter.selectedPosition == position && adapter.listener != null) {
            EffectItem item = new EffectItem();
            item.type = EffectType.AUDIO_MIX;
            item.setName(path);
            // Storing the form id as position lets findFormPosition locate this row again.
            item.position = form.getId();
            adapter.listener.accept(item, position);
        }
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        hideProgress();
    }

    /**
     * Hide the progress ring and redraw the row (its type once downloaded, the download button on failure)
     */
    private void hideProgress() {
        MusicAdapter.MusicViewHolder holder = (MusicAdapter.MusicViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.downloadProgress.setVisibility(View.GONE);
        }
        adapter.notifyItemChanged(position);
    }
}

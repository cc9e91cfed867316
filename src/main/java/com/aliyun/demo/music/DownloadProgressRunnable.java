/*
 * Updates one music row with a fixed progress value, showing the progress bar in place of the
 * download button.
 */
package com.aliyun.demo.music;

import android.view.View;

/**
 * Shows a download's progress on its row. The row to update comes from callback.position.
 */
class DownloadProgressRunnable implements Runnable {
    final MusicDownloadCallback callback;
    final int progress;

    DownloadProgressRunnable(MusicDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        MusicAdapter.MusicViewHolder viewHolder = (MusicAdapter.MusicViewHolder) callback.adapter.recyclerView.findViewHolderForAdapterPosition(callback.position);
        // Null when that row is not currently laid out, for example when it is scrolled off
        // screen; the update is then dropped.
        if (viewHolder != null) {
            viewHolder.downloadProgress.setVisibility(View.VISIBLE);
            viewHolder.downloadProgress.setProgress(progress);
            viewHolder.downloadButton.setVisibility(View.GONE);
        }
    }
}

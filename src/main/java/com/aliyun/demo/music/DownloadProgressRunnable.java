package com.aliyun.demo.music;

import android.view.View;

/**
 * The position field holds the progress value passed to setProgress. The row to update comes from
 * callback.position.
 */
class DownloadProgressRunnable implements Runnable {
    final MusicDownloadCallback callback;
    final int position;

    DownloadProgressRunnable(MusicDownloadCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        MusicAdapter.MusicViewHolder viewHolder = (MusicAdapter.MusicViewHolder) callback.adapter.recyclerView.findViewHolderForAdapterPosition(callback.position);
        // The lookup returns null when the row is not laid out, and then the update is skipped.
        if (viewHolder != null) {
            viewHolder.downloadProgress.setVisibility(View.VISIBLE);
            viewHolder.downloadProgress.setProgress(position);
            viewHolder.downloadButton.setVisibility(View.GONE);
        }
    }
}

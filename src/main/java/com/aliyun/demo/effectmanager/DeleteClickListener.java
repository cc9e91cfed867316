package com.aliyun.demo.effectmanager;

import android.view.View;

import com.aliyun.downloader.DownloadModel;
import com.aliyun.downloader.DownloaderManager;

class DeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter outer;
    final DownloadListAdapter.DownloadViewHolder holder;

    DeleteClickListener(DownloadListAdapter.DownloadViewHolder holder, DownloadListAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {

        // Removes by bind-time position. The full refresh rebinds every row, so stored positions
        // match the shortened list again. The download task is then removed by the model's file
        // name.
        DownloadModel file = outer.items.remove(holder.position);
        outer.notifyDataSetChanged();
        DownloaderManager.getInstance().removeTask(file.getFileName());
    }
}

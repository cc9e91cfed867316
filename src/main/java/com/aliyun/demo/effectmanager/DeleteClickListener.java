/*
 * Deletes a row from the downloaded-effects list: it drops the entry from the adapter's list,
 * refreshes the list, then asks the download manager to remove the task for that entry's file
 * name.
 */
package com.aliyun.demo.effectmanager;

import android.view.View;

import com.aliyun.downloader.DownloadModel;
import com.aliyun.downloader.DownloaderManager;

class DeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadListAdapter.DownloadViewHolder holder;

    DeleteClickListener(DownloadListAdapter.DownloadViewHolder holder, DownloadListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // holder.position is the index stored at the last bind, and the full refresh rebinds
        // holders with the shifted indices.
        DownloadModel file = adapter.items.remove(holder.position);
        adapter.notifyDataSetChanged();
        DownloaderManager.getInstance().removeTask(file.getFileName());
    }
}

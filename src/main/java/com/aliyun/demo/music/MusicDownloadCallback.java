package com.aliyun.demo.music;

import android.view.View;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.struct.form.MusicForm;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 在线音乐一行的下载：进度画在这一行上；下完时这一行还选着就用它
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
        adapter.recyclerView.post(new DownloadProgressRunnable(this, percent));
    }

    @Override
    public void onFinish(int taskId, String path) {
        hideProgress();
        if (adapter.selectedPosition == position && adapter.listener != null) {
            EffectItem item = new EffectItem();
            item.type = EffectType.AUDIO_MIX;
            item.setName(path);
            item.position = form.getId();
            adapter.listener.accept(item, position);
        }
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        hideProgress();
    }

    /**
     * 收起进度环，重画这一行（下完显示类型，失败显示下载按钮）
     */
    private void hideProgress() {
        MusicAdapter.MusicViewHolder holder = (MusicAdapter.MusicViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.downloadProgress.setVisibility(View.GONE);
        }
        adapter.notifyItemChanged(position);
    }
}

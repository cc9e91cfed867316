package com.aliyun.demo.caption;

import com.aliyun.common.logger.Logger;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.struct.form.PasterForm;

/**
 * 贴纸资源下载后的回调处理
 */

class PasterDownloadCallback extends DownloadCallback {
    final EffectAdapter adapter;
    final PasterForm paster;
    final int position;

    PasterDownloadCallback(EffectAdapter adapter, PasterForm paster, int position) {
        this.adapter = adapter;
        this.paster = paster;
        this.position = position;
    }

    @Override
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress) {
        // Progress is only logged. The row is not updated.
        Logger.getDefaultLogger().d("downloadId..." + taskId + "  progress..." + progress);

    }

    /**
     * 下载完成后，将贴纸路径回调给监听者
     *
     * @param taskId 唯一id
     * @param path   下载后的贴纸路径
     */
    @Override
    public void onFinish(int taskId, String path) {
        Logger.getDefaultLogger().d("downloadId..." + taskId + "  path..." + path);
        // With no listener set, the downloaded path is dropped.
        if (adapter.listener != null) {
            EffectItem item = new EffectItem();
            item.type = EffectType.CAPTION;
            item.setName(path);
            // The label holds the url of the form that adapter.getFontForm returns. The position
            // is the one captured when the download started.
            item.label = adapter.getFontForm(paster).getUrl();
            adapter.listener.accept(item, position);
        }
    }


}

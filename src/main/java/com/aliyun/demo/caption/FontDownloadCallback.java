/*
 * Download listener for a single font. Progress is only logged. On finish it sends a FONT effect
 * item, whose label is the downloaded file path, to the adapter's listener, together with the row
 * position captured when the callback was created.
 */
package com.aliyun.demo.caption;

import com.aliyun.common.logger.Logger;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.downloader.DownloadCallback;

/**
 * 字体下载后的回调
 */

class FontDownloadCallback extends DownloadCallback {
    final EffectAdapter adapter;
    final int position;

    FontDownloadCallback(EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onProgress(int downloadId, long soFarBytes, long totalBytes, long speed, int progress) {
        Logger.getDefaultLogger().d("downloadId..." + downloadId + "  progress..." + progress);

    }

    @Override
    public void onFinish(int downloadId, String path) {
        Logger.getDefaultLogger().d("downloadId..." + downloadId + "  path..." + path);
        // Without a listener, a finished download is only logged.
        if (adapter.listener != null) {
            EffectItem item = new EffectItem();
            item.type = EffectType.FONT;
            item.setName(null);
            item.label = path;   //label的值为字体路径
            adapter.listener.accept(item, position);
        }
    }


}

/*
 * Starts a cover export on click. It loads the project config into the fetcher returned by
 * a_2.a(), sizes it to the video's dimensions and requests the frame at time 0. The save callback
 * then writes the frame and releases the fetcher.
 */
package com.aliyun.demo.editor;

import android.view.View;

import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.struct.common.ScaleMode;

class ThumbnailExportClickListener implements View.OnClickListener {

    final EditorActivity activity;

    ThumbnailExportClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AliyunIThumbnailFetcher thumbnailFetcher = com.aliyun.qupai.editor.a_2.a();
        thumbnailFetcher.fromConfigJson(activity.projectUri.getPath());
        thumbnailFetcher.setParameters(activity.player.getVideoWidth(), activity.player.getVideoHeight(),
                AliyunIThumbnailFetcher.a_2.Mediate,
                ScaleMode.LB, 1);
        thumbnailFetcher.requestThumbnailImage(new long[]{0L}, new ThumbnailSaveCallback(this, thumbnailFetcher));
    }
}

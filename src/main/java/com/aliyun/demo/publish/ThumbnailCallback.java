/*
 * Delivers fetched thumbnails to the cover editor, where each ready bitmap becomes the cover
 * image.
 */
package com.aliyun.demo.publish;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;

class ThumbnailCallback implements AliyunIThumbnailFetcher.OnThumbnailCompletion {
    final CoverEditActivity activity;

    ThumbnailCallback(CoverEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumbnailReady(ShareableBitmap shareableBitmap, long time) {

        // The requested time is not used; whichever thumbnail arrives is set as the cover.
        activity.setCoverImage(shareableBitmap.getData());
    }

    /**
     * Errors are not acted on, so the cover keeps its previous image.
     */
    @Override
    public void onError(int errorCode) {

    }
}

package com.aliyun.common.media;

import android.graphics.Bitmap;

/**
 * Stand-in for the video SDK's frame holder: a bitmap handed out by the thumbnail fetcher.
 */
public class ShareableBitmap {
    private final Bitmap data;

    public ShareableBitmap(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }
}

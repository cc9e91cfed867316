package com.aliyun.qupai.editor;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.struct.common.ScaleMode;

/**
 * Stand-in for the video SDK's thumbnail fetcher interface: frames of a project at given times.
 */
public interface AliyunIThumbnailFetcher {

    int fromConfigJson(String configPath);

    int setParameters(int width, int height, a_2 cropMode, ScaleMode scaleMode, int cacheSize);

    long getTotalDuration();

    int requestThumbnailImage(long[] times, OnThumbnailCompletion callback);

    void release();

    /** Where a frame is cut from when its ratio differs from the asked size. */
    enum a_2 {
        Mediate
    }

    interface OnThumbnailCompletion {
        void onThumbnailReady(ShareableBitmap bitmap, long time);

        void onError(int errorCode);
    }
}

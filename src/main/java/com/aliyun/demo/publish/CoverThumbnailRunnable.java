/*
 * Background task that prepares the thumbnail fetcher and asks it for one thumbnail at time 0.
 */
package com.aliyun.demo.publish;

class CoverThumbnailRunnable implements Runnable {
    final CoverEditActivity activity;

    CoverThumbnailRunnable(CoverEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The fetcher must be created before the request below, which uses it.
        activity.initFetcher();
        // The result goes to thumbnailCallback, which sets it as the cover image.
        activity.thumbnailFetcher.requestThumbnailImage(new long[]{0}, activity.thumbnailCallback);
    }
}

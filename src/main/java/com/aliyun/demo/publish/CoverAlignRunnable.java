/*
 * Posted once the slider is laid out. It shifts the slider left by its left padding, then starts
 * thumbnail setup.
 */
package com.aliyun.demo.publish;

class CoverAlignRunnable implements Runnable {
    final CoverEditActivity activity;

    CoverAlignRunnable(CoverEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slider.setX(activity.slider.getX() - activity.slider.getPaddingLeft());
        activity.initThumbnails();
    }
}

/*
 * Handler through which VideoActivity's loading indicator is closed. The view is looked up on each
 * message, so currentPosition must index into videoViews when what 100 arrives.
 */
package com.fenrania.chongwu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * For what 100, it stops refreshing on the view at currentPosition.
 */
class VideoHandler extends Handler {
    final VideoActivity videoActivity;

    VideoHandler(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:// 关闭加载框
                videoActivity.videoViews.get(videoActivity.currentPosition).stopRefreshing();
                break;
        }
    }
}

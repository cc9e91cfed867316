package com.fenrania.chongwu.activity;

import android.os.Handler;
import android.os.Message;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * For what 100, it stops refreshing on the view at currentPosition. The cast needs that entry to
 * be a VideoCommentView.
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
                ((VideoCommentView) videoActivity.videoViews.get(videoActivity.currentPosition)).stopRefreshing();
                break;
        }
    }
}

package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 空实现的评论回调
 */
class CommentStubListener implements VideoCommentView.CommentCallback {
    final VideoActivity activity;

    /**
     * Holds the activity reference only; no callback method is overridden here.
     */
    CommentStubListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }
};

package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 空实现的评论条目回调
 */
class CommentItemCallbackListener implements VideoCommentView.ItemCallback {
     final VideoActivity activity;

    /**
     * Holds the activity reference only; no callback method is overridden here.
     */
    CommentItemCallbackListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }
};

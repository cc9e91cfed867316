package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 打开评论：从第一页加载当前视频的评论和评论数
 */
class CommentStubListener implements VideoCommentView.CommentCallback {
    final VideoActivity activity;

    CommentStubListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    /**
     * Each opening starts again at page 1 of the current video, so paging never carries over
     * from another video.
     */
    @Override
    public void onCommentOpen() {
        activity.commentPage = 1;
        activity.loadComments(107, "1");
        activity.loadCommentCount();
    }
};

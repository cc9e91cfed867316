/*
 * Runs when VideoActivity's comment view opens. It resets the page it shares with
 * LoadMoreCommentsListener and sends the first-page request and the count request.
 */
package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * Opens comments: loads the current video's comments from page 1, and the comment count
 */
class OpenCommentsListener implements VideoCommentView.CommentCallback {
    final VideoActivity activity;

    OpenCommentsListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    /**
     * Each opening starts again at page 1 of the current video, so paging never carries over
     * from another video.
     */
    @Override
    public void onCommentOpen() {
        activity.commentPage = 1;
        // The first page goes out under REQUEST_COMMENT_LIST, while later pages use
        // REQUEST_COMMENT_PAGE.
        activity.loadComments(activity.REQUEST_COMMENT_LIST, "1");
        activity.loadCommentCount();
    }
};

/*
 * Fetches the next comment page for VideoActivity when the comment view asks for more. It shares
 * commentPage with OpenCommentsListener, which resets the page to 1.
 */
package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 加载下一页评论
 */
class LoadMoreCommentsListener implements VideoCommentView.LoadMoreListener {
    final VideoActivity activity;

    LoadMoreCommentsListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request, so it always names the page being
        // fetched.
        activity.commentPage++;
        // The page number is sent as a decimal string, so page 3 goes out as "3".
        activity.loadComments(activity.REQUEST_COMMENT_PAGE,activity.commentPage+"");
    }
};

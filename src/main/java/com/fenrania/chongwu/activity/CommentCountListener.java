package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 加载下一页评论
 */
class CommentCountListener implements VideoCommentView.LoadMoreListener {
    final VideoActivity activity;

    CommentCountListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request, so it always names the page being
        // fetched.
        activity.commentPage++;
        activity.loadComments(108,activity.commentPage+"");
    }
};

package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Reports a reply tap to owner.replyListener. The view passed on is the holder's likeView, not the
 * clicked view.
 */
class CommentReplyClickListener implements View.OnClickListener {
    final FeedCallbacks owner;
    final FeedCallbacks.PostHolder comment;
    final int position;

    CommentReplyClickListener(FeedCallbacks owner, FeedCallbacks.PostHolder comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.replyListener.onReplyClick(comment.likeView, position);

    }
}

package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Reports a row tap to owner.itemClickListener. The view passed on is the holder's likeCount, not the
 * clicked view.
 */
class CommentReplyClickListener implements View.OnClickListener {
    final FeedCallbacks owner;
    final FeedCallbacks.FeedViewHolder comment;
    final int position;

    CommentReplyClickListener(FeedCallbacks owner, FeedCallbacks.FeedViewHolder comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.itemClickListener.onItemClick(comment.likeCount, position);

    }
}

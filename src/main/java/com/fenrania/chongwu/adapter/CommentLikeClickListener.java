/*
 * One instance is built for each bound comment row in VideoCommentAdapter.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards a tap on the like text to likeClickListener, passing the like view and the bound
 * position. It is created only when that listener is set.
 */
class CommentLikeClickListener implements View.OnClickListener {
    final VideoCommentAdapter adapter;
    final VideoCommentAdapter.CommentViewHolder holder;
    final int position;

    CommentLikeClickListener(VideoCommentAdapter adapter, VideoCommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // likeClickListener is read when the tap happens, not when the row is bound. position is
        // the one captured at bind time.
        this.adapter.likeClickListener.onLikeClick(this.holder.replyLikeButton, this.position);
    }
}

package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards a tap on the like text to textClickListener, passing the like view and the bound
 * position. It is created only when that listener is set.
 */
class CommentTextClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final CommentAdapter2.CommentViewHolder holder;
    final int position;

    CommentTextClickListener(CommentAdapter2 commentAdapter2, CommentAdapter2.CommentViewHolder commentViewHolder, int i) {
        this.adapter = commentAdapter2;
        this.holder = commentViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.textClickListener.onTextClick(this.holder.replyLikeButton, this.position);
    }
}

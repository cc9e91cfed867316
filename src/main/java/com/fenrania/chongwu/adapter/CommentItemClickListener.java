package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards a row tap to itemClickListener, passing the item view and the bound position. It is
 * created only when that listener is set.
 */
class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final CommentAdapter2.CommentViewHolder holder;
    final int position;

    CommentItemClickListener(CommentAdapter2 commentAdapter2, CommentAdapter2.CommentViewHolder commentViewHolder, int i) {
        this.adapter = commentAdapter2;
        this.holder = commentViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
    }
}

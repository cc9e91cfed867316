/*
 * Forwards a tap on a comment row to the VideoCommentAdapter's itemClickListener, passing the
 * holder's itemView and the position captured when this listener was created.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class CommentItemClickListener implements View.OnClickListener {
    final VideoCommentAdapter adapter;
    final VideoCommentAdapter.CommentViewHolder holder;
    final int position;

    CommentItemClickListener(VideoCommentAdapter adapter, VideoCommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
    }
}

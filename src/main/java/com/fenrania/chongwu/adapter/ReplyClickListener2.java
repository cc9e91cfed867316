package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Adds the outer comment position to a reply click. The clicked view is not passed on.
 */
class ReplyClickListener2 implements ReplyAdapter.OnReplyClickListener {
    final CommentAdapter2 adapter;
    final int position;

    ReplyClickListener2(CommentAdapter2 commentAdapter2, int i) {
        this.adapter = commentAdapter2;
        this.position = i;
    }

    @Override
    public void onReplyClick(View view, int replyPosition) {
        this.adapter.replyClickListener.onReplyClick(this.position, replyPosition);
    }
}

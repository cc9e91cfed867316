/*
 * Passes a ReplyAdapter click on to VideoCommentAdapter's replyClickListener. One instance is
 * built on each comment bind.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Adds the outer comment position to a reply click. The clicked view is not passed on.
 */
class NestedReplyClickListener implements ReplyAdapter.OnReplyClickListener {
    final VideoCommentAdapter adapter;
    final int position;

    NestedReplyClickListener(VideoCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onReplyClick(View view, int replyPosition) {
        // With position 3 captured, a reply index of 1 is reported as (3, 1).
        this.adapter.replyClickListener.onReplyClick(this.position, replyPosition);
    }
}

/*
 * Forwards a click, here on the send button, to the owner's comment action listener without
 * reading any input text itself.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class CommentActionClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    CommentActionClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.commentActionListener.onCommentAction();
    }
}

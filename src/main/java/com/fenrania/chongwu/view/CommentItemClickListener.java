package com.fenrania.chongwu.view;

import android.view.View;

import com.fenrania.chongwu.adapter.CommentAdapter2;

class CommentItemClickListener implements CommentAdapter2.OnCommentTextClickListener {
    final VideoCommentView owner;

    CommentItemClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onTextClick(View view, int position) {
        // The id is stored before notifying, so the listener can read it through
        // getHuiFuPingLunId.
        owner.replyCommentId = owner.commentList.get(position).id;
        owner.commentLikeListener.onCommentLike();


    }
}

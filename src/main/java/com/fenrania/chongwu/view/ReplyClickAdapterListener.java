/*
 * When a top-level comment is tapped, records its id and author nickname on the owner as the reply
 * target, notifies the reply listener, then shows "@nickname" as the reply box hint.
 */
package com.fenrania.chongwu.view;

import android.view.View;

import com.fenrania.chongwu.adapter.VideoCommentAdapter;

class ReplyClickAdapterListener implements VideoCommentAdapter.OnCommentItemClickListener {
    final VideoCommentView owner;

    ReplyClickAdapterListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into commentList.
        owner.replyCommentId = owner.commentList.get(position).id;
        owner.replyCommentName = owner.commentList.get(position).uidInfo.nickname;
        owner.replyClickListener.onReplyClick();
        owner.replyEditText.setHint("@" + owner.replyCommentName);
    }
}

/*
 * Adapter like-click handler that records which comment was liked on the owning VideoCommentView,
 * then calls its commentLikeListener. The position must be a valid index into commentList.
 */
package com.fenrania.chongwu.view;

import android.view.View;

import com.fenrania.chongwu.adapter.VideoCommentAdapter;

class LikeCommentClickListener implements VideoCommentAdapter.OnCommentLikeClickListener {
    final VideoCommentView owner;

    LikeCommentClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onLikeClick(View view, int position) {
        // The id is stored before notifying, so the listener can read it through
        // getHuiFuPingLunId.
        owner.replyCommentId = owner.commentList.get(position).id;
        owner.commentLikeListener.onCommentLike();


    }
}

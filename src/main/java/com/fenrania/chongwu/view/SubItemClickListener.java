/*
 * When a nested reply is tapped, stores its id in adapterCommentId rather than replyCommentId,
 * stores its author's nickname, sets the "@nickname" hint, then notifies the sub-item listener.
 */
package com.fenrania.chongwu.view;

import com.fenrania.chongwu.adapter.VideoCommentAdapter;

class SubItemClickListener implements VideoCommentAdapter.OnCommentReplyClickListener {
    final VideoCommentView owner;

    SubItemClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onReplyClick(int groupPosition, int childPosition) {
        // groupPosition indexes commentList and childPosition that comment's replies; both must be
        // in range.
        owner.adapterCommentId = owner.commentList.get(groupPosition).replies.get(childPosition).id;
        owner.replyCommentName = owner.commentList.get(groupPosition).replies.get(childPosition).uidInfo.nickname;
        owner.replyEditText.setHint("@" + owner.replyCommentName);
        owner.subItemListener.onSubItemAction();
    }
}

package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 发送评论，区分是一级评论还是回复评论
 */
class SendCommentListener implements VideoCommentView.CommentActionListener {
     final VideoActivity activity;

    SendCommentListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onCommentAction() {
        // A non-empty replyToName marks a reply, so replyToId becomes the parent id. Otherwise
        // "0" posts a top-level comment. Text is trimmed first.
        if (ValidationUtil.isNotEmpty(activity.replyToName)) {
            activity.addComment(activity.replyToId, activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().getText().toString().trim());
        } else {
            activity.addComment("0", activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().getText().toString().trim());
        }
    }
};

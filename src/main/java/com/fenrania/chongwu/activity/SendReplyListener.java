package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 发送回复，有回复对象时传递被回复评论的Id
 */
class SendReplyListener implements VideoCommentView.ReplySubmitListener {
         final VideoActivity activity;

    SendReplyListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    /**
     * Same rule as SendCommentListener: a non-empty replyToName sends replyToId as the parent
     * id, otherwise "0". The box text is trimmed.
     */
    @Override
    public void onReplySubmit() {
        if (ValidationUtil.isNotEmpty(activity.replyToName)) {
            activity.addComment(activity.replyToId, activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().getText().toString().trim());
        } else {
            activity.addComment("0", activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().getText().toString().trim());
        }
    }
};

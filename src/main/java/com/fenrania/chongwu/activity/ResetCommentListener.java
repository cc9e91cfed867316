package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 重置评论输入框
 */
class ResetCommentListener implements VideoCommentView.HideListener {
     final VideoActivity activity;

    ResetCommentListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    /**
     * Clearing replyToName means the next send from the comment box goes out as a top-level
     * comment with parent "0".
     */
    @Override
    public void onHide() {
        activity.replyToName = "";
        activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().setText("");
        activity.videoViews.get(activity.currentPosition).getPingLunEditTextView().setHint("说点什么");
    }
};

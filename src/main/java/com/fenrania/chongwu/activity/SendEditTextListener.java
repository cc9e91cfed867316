/*
 * Sends the text of the current page's main edit box as a top-level comment, with parent "0",
 * whatever reply target the activity holds.
 */
package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 发送新的评论
 */
class SendEditTextListener implements VideoCommentView.SendListener {
         final VideoActivity activity;

    SendEditTextListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onSend() {
        activity.addComment("0", activity.videoViews.get(activity.currentPosition).getEditTextView().getText().toString().trim());
    }
};

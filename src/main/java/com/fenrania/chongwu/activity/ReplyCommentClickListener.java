package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.network.log.FileLogger;
import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 点击评论回复按钮，获取id和用户名
 */
class ReplyCommentClickListener implements VideoCommentView.ReplyClickListener {
    final VideoActivity activity;

    ReplyCommentClickListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    /**
     * Stores the tapped comment's author name and id. A non-empty replyToName makes the send
     * listeners use replyToId as the parent id.
     */
    @Override
    public void onReplyClick() {
        FileLogger.log("ret", "点击 评论获得到的 id" + activity.videoViews.get(activity.currentPosition).getHuiFuPingLunId() + "   " + activity.videoViews.get(activity.currentPosition).getHuiFuPingLunName());
        activity.replyToName = activity.videoViews.get(activity.currentPosition).getHuiFuPingLunName();
        activity.replyToId = activity.videoViews.get(activity.currentPosition).getHuiFuPingLunId();
    }
};

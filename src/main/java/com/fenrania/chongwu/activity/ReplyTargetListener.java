/*
 * Records a reply target when a sub-item is acted on. The name comes from the view, as with the
 * reply button, but the id comes from getAdapterPingLunItemId, so the send listeners post the
 * reply under that item.
 */
package com.fenrania.chongwu.activity;

import com.fenrania.chongwu.view.VideoCommentView;

/**
 * 回复评论，获取被回复评论的Id和用户名
 */
class ReplyTargetListener implements VideoCommentView.SubItemListener {
     final VideoActivity activity;

    ReplyTargetListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onSubItemAction() {
        activity.replyToName = activity.videoViews.get(activity.currentPosition).getHuiFuPingLunName();
        activity.replyToId = activity.videoViews.get(activity.currentPosition).getAdapterPingLunItemId();
    }
};

/*
 * Likes a comment under the video on the current page. It posts the user id, the video id, the
 * type "video" and a comment id taken from that page's comment view.
 */
package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.VideoCommentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞评论
 */
class LikeCommentListener implements VideoCommentView.CommentLikeListener {
         final VideoActivity activity;
    final List<Video> videoList;

    LikeCommentListener(VideoActivity videoActivity, List<Video> list) {
        activity = videoActivity;
        videoList = list;
    }

    @Override
    public void onCommentLike() {
        Map params = new HashMap();
        params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        params.put("media", videoList.get(activity.currentPosition).id);
        params.put("type", "video");
        // The comment id comes from the page view rather than the video list. videoViews and
        // videoList must therefore share indices for currentPosition.
        params.put("cid", activity.videoViews.get(activity.currentPosition).getHuiFuPingLunId());
        activity.sendRequest(activity.REQUEST_LIKE_COMMENT, "https://api.petapp.example/api.php/like/comment", params);
    }
};

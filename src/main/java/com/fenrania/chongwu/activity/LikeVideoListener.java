/*
 * Likes the video on the current page by posting the user id, the video's id and the type "video".
 * The request is tagged with REQUEST_LIKE for the activity's result handler.
 */
package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.VideoCommentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞视频
 */
class LikeVideoListener implements VideoCommentView.LikeListener {
         final VideoActivity activity;
    final List<Video> videoList;

    LikeVideoListener(VideoActivity videoActivity, List<Video> list) {
        activity = videoActivity;
        videoList = list;
    }

    @Override
    public void onLikeClick() {
        Map params = new HashMap();
        params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        // currentPosition is kept up to date by the page change listener, so this is the video now
        // on screen.
        params.put("media", videoList.get(activity.currentPosition).id);
        params.put("type", "video");
        activity.sendRequest(activity.REQUEST_LIKE, "https://api.petapp.example/api.php/like/like", params);
    }
};

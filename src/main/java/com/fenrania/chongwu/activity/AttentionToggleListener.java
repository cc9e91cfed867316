/*
 * Toggles following of the author of the video on the current page. It reads that video's
 * attention flag and sends either a cancel request or a follow request for the video's uid. Each
 * request carries its own request code, so the activity's result handler can tell them apart.
 */
package com.fenrania.chongwu.activity;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.VideoCommentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注与取消关注的切换
 */
class AttentionToggleListener implements VideoCommentView.FollowListener {
         final VideoActivity activity;
    final List<Video> videoList;

    AttentionToggleListener(VideoActivity videoActivity, List<Video> list) {
        activity = videoActivity;
        videoList = list;
    }

    @Override
    public void onFollowClick() {
        FileLogger.log("ret", "关注的状态======" + videoList.get(activity.currentPosition).attention);
        // attention is a numeric string, and any non-zero value counts as followed. So "1" sends a
        // cancel and "0" sends a follow. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (Integer.valueOf(videoList.get(activity.currentPosition).attention) != 0) {
            Map params = new HashMap();
            params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
            params.put("targe_id", videoList.get(activity.currentPosition).uid);
            activity.sendRequest(activity.REQUEST_UNFOLLOW, "https://api.petapp.example/api.php/attention/cancel", params);
        } else {
            Map params = new HashMap();
            params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
            params.put("targe_id", videoList.get(activity.currentPosition).uid);
            activity.sendRequest(activity.REQUEST_FOLLOW, "https://api.petapp.example/api.php/attention/sure", params);
        }
    }
};

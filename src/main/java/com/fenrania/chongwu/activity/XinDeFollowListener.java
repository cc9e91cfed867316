/*
 * Follow and unfollow handler for the article details screen. Both calls target the article
 * author's uid and send the request under its own code. They also keep the tapped view on the
 * activity, so the result handler can update that button.
 */
package com.fenrania.chongwu.activity;

import android.view.View;
import android.widget.TextView;

import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.adapter.XindeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注与取消关注
 */
class XinDeFollowListener implements XindeAdapter.FeedFollowListener {
     final XinDeDetailsActivity activity;

    XinDeFollowListener(XinDeDetailsActivity xinDeDetailsActivity) {
        activity = xinDeDetailsActivity;
    }

    @Override
    public void onFollow(View view, int pos) {
        // The view is cast to TextView and kept on the activity; the follow reply is handled
        // later, in onResult.
        activity.followButton = (TextView) view;
        Map params = new HashMap();
        params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        // The target is always the article author, whatever pos is, so every follow button on this
        // screen acts on the same user.
        params.put("targe_id", activity.article.uid);
        activity.sendRequest(activity.REQUEST_FOLLOW, "https://api.petapp.example/api.php/attention/sure", params);
    }

    /**
     * Unfollowing targets the article author too; pos is not used.
     */
    @Override
    public void onUnfollow(View view, int pos) {
        activity.followButton = (TextView) view;
        Map params = new HashMap();
        params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        params.put("targe_id", activity.article.uid);
        activity.sendRequest(activity.REQUEST_UNFOLLOW, "https://api.petapp.example/api.php/attention/cancel", params);
    }
};

/*
 * Opens MyVideoListActivity when an avatar in the comment view is tapped. It passes along the
 * activity's whole video list and its current index.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;

import com.fenrania.chongwu.view.VideoCommentView;

import java.io.Serializable;

/**
 * 点击作者头像，打开该视频作者的主页
 */
class OpenAuthorListener implements VideoCommentView.ItemCallback {
     final VideoActivity activity;

    /**
     * Holds the activity whose videoList and currentPosition name the author.
     */
    OpenAuthorListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onAvatarClick() {
        Intent intent = new Intent(activity, MyVideoListActivity.class);
        // The cast needs videoList's runtime type to be Serializable. The whole list is sent, and
        // the index picks out the item.
        intent.putExtra("video_item", (Serializable) activity.videoList);
        intent.putExtra("item_position", activity.currentPosition);
        activity.startActivity(intent);
    }
};

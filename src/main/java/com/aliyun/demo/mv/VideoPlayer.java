/*
 * Wraps a VideoView built from the given attributes and URI. Callers place getShowView in their
 * layout and call start and stop. Once the player is prepared, playback loops and the cover image
 * is hidden, so the cover shows until the video is ready.
 */
package com.aliyun.demo.mv;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Player of the MV preview: loops the preview video and hides the cover once there is a picture
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener {
    private final VideoView videoView;
    private final ImageView cover;

    public VideoPlayer(Context context, AttributeSet attrs, Uri uri, ImageView cover) {
        this.cover = cover;
        videoView = new VideoView(context, attrs);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(this);
    }

    public View getShowView() {
        return videoView;
    }

    public void start() {
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // VideoView has no looping setting, so looping is set on the prepared MediaPlayer.
        mp.setLooping(true);
        cover.setVisibility(View.GONE);
    }
}

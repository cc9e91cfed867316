package com.aliyun.demo.mv;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * MV预览的播放器：循环播放预览视频，有画面后收起封面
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

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        cover.setVisibility(View.GONE);
    }
}

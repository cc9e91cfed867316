/*
 * Starts the activity's player as soon as the player reports that it is prepared.
 */
package com.aliyun.demo.recorder;

import android.media.MediaPlayer;

//准备好播放回调
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    PlaybackPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.start();
    }
}

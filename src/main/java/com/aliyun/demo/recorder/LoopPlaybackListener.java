/*
 * When playback completes, resets the player, loads the same video path again and prepares it
 * synchronously, so the video can play again from the start.
 */
package com.aliyun.demo.recorder;

import android.media.MediaPlayer;

import java.io.IOException;

//完成（播放完）回调
class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    LoopPlaybackListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset returns the player to its idle state, which setDataSource requires.
        activity.mediaPlayer.reset();
        try {
            activity.mediaPlayer.setDataSource(activity.videoPath);
            activity.mediaPlayer.prepare();
        } catch (IOException e) {
            // A failed load is only printed, and the player stays unprepared.
            e.printStackTrace();
        }
    }
}

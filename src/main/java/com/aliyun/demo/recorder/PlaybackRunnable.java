/*
 * Restarts the shared player at startTime and reposts itself after playDuration ms, so the preview
 * span repeats until removed from the handler.
 */
package com.aliyun.demo.recorder;

class PlaybackRunnable implements Runnable {

    final MusicActivity activity;

    PlaybackRunnable(MusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.seekTo(activity.startTime);
        activity.mediaPlayer.start();
        activity.handler.postDelayed(this, activity.playDuration);
    }

}

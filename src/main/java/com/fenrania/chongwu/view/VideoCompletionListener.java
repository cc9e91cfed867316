/*
 * Loops playback: when the video ends it calls the owner's playVideo, which seeks to 1 ms and
 * starts again.
 */
package com.fenrania.chongwu.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCommentView owner;

    VideoCompletionListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.playVideo();
    }
}

/*
 * On a playback error, stops the owner's video and returns true, marking the error handled so
 * VideoView shows no error dialog and skips its completion callback.
 */
package com.fenrania.chongwu.view;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoCommentView owner;

    VideoErrorListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.videoView.stopPlayback();
        return true;
    }
}

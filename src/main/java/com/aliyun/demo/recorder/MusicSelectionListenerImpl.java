/*
 * Reacts to list choices by reconfiguring the activity's shared player and restarting the looping
 * preview through playRunnable.
 */
package com.aliyun.demo.recorder;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

class MusicSelectionListenerImpl implements MusicAdapter.MusicSelectListener {

    final MusicActivity activity;

    MusicSelectionListenerImpl(MusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void onStartTimeChanged(int startTime) {
        // Dropping the pending repost before posting with zero delay restarts playback from the
        // new offset at once.
        activity.handler.removeCallbacks(activity.playRunnable);
        activity.startTime = startTime;
        activity.handler.postDelayed(activity.playRunnable, 0L);
    }

    @Override
    public void onMusicSelected(String path) {
        activity.startTime = 0;

        try {
            activity.handler.removeCallbacks(activity.playRunnable);
            // reset stops any previous track and returns the player to idle, which setDataSource
            // requires.
            activity.mediaPlayer.reset();
            // A null or empty path deselects and leaves the player idle.
            if (path == null || path.isEmpty()) {
                activity.selectedPath = null;
                return;
            }

            activity.metadataRetriever.setDataSource(path);
            // A missing duration makes parseLong throw NumberFormatException, handled below.
            long duration = Long.parseLong(activity.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Takes the shorter of the track and maxRecordTime: a 6000 ms track with a 10000 max
            // previews 6000 ms.
            if (duration < activity.maxRecordTime) {
                activity.playDuration = (int) duration;
            } else {
                activity.playDuration = activity.maxRecordTime;
            }
            activity.mediaPlayer.setDataSource(path);
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.setLooping(true);
            activity.handler.postDelayed(activity.playRunnable, 0L);
            activity.selectedPath = path;
        } catch (IOException | RuntimeException e) {
            // An unreadable track leaves the player reset and idle, so nothing stays selected.
            activity.selectedPath = null;
            e.printStackTrace();
        }
    }

}

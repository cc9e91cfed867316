/*
 * Moves playback to the timeline position the user drags to, while keeping the timeline paused and
 * the play button selected.
 */
package com.aliyun.demo.editor;

import android.util.Log;
import android.view.View;

import com.aliyun.demo.editor.timeline.TimelineBar;

class TimelineSeekListener implements TimelineBar.OnSeekListener {

    final PlayerPreparedListener listener;

    TimelineSeekListener(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimelineSeek(long timeMs) {
        listener.activity.player.seek(timeMs);
        listener.activity.timelineBar.pause();
        listener.activity.playButton.setSelected(true);
        // The button stays disabled until the player reports the seek done, and the play callback
        // then enables it again.
        listener.activity.playButton.setEnabled(false);
        Log.d(TimelineBar.TAG, "OnTimelineSeek duration = " + timeMs);

        // A paster that is still being edited is shown only at times when it is visible.
        if (listener.activity.currentPaster != null && !listener.activity.currentPaster.isEditCompleted()) {
            if (!listener.activity.currentPaster.isVisibleAt(timeMs)) {
                listener.activity.currentPaster.contentView.setVisibility(View.GONE);
            } else {
                listener.activity.currentPaster.contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTimelineSeekFinished(long timeMs) {
        // Unlike during dragging, the play button's enabled state is not changed here.
        listener.activity.player.seek(timeMs);
        listener.activity.timelineBar.pause();
        listener.activity.playButton.setSelected(true);
    }
}

/*
 * Gives the timeline bar the activity's thumbnail RecyclerView and that view's parent, and writes
 * duration updates to the duration text in the activity's format. It holds the prepared listener
 * only to reach the activity.
 */
package com.aliyun.demo.editor;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aliyun.demo.editor.timeline.TimelineBar;

class TimelineAdapterCallback implements TimelineBar.TimelineViewCallback {

    final PlayerPreparedListener listener;

    TimelineAdapterCallback(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView getThumbnailView() {
        return listener.activity.thumbnailView;
    }

    @Override
    public ViewGroup getThumbnailParent() {
        return (ViewGroup) listener.activity.thumbnailView.getParent();
    }

    @Override
    public void updateDuration(long timeMs) {
        listener.activity.durationText.setText(listener.activity.formatDuration(timeMs));
    }
}

/*
 * Gives the timeline bar the player's current playback position on demand, reaching the activity
 * through the prepared listener that created it.
 */
package com.aliyun.demo.editor;

import com.aliyun.demo.editor.timeline.TimelineBar;

class CurrentPositionProvider implements TimelineBar.PositionProvider {

    final PlayerPreparedListener listener;

    CurrentPositionProvider(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getCurrentPosition() {
        return listener.activity.player.getCurrentPosition();
    }
}

/*
 * Sets up playback once the player is prepared. It picks the display mode from the project's scale
 * mode, sets a black fill and builds the timeline bar on the first call only. It then starts the
 * bar, sizes the paster manager to the paster container and finally installs the paster restore
 * listener. The timeline helpers get this listener and reach the activity through it.
 */
package com.aliyun.demo.editor;

import android.graphics.Color;
import android.view.ViewGroup;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.editor.timeline.TimelineBar;
import com.aliyun.qupai.editor.OnPreparedListener;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoDisplayMode;

class PlayerPreparedListener implements OnPreparedListener {

    final EditorActivity activity;

    PlayerPreparedListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {

        ScaleMode scaleMode = activity.videoParam.getScaleMode();
        if (scaleMode != null) {
            // LB maps to SCALE and PS maps to FILL. Any other mode, or a null one, leaves the
            // player's display mode unchanged.
            switch (scaleMode) {
                case LB:
                    activity.player.setDisplayMode(VideoDisplayMode.SCALE);
                    break;
                case PS:
                    activity.player.setDisplayMode(VideoDisplayMode.FILL);
                    break;
                default:
                    break;
            }
        }
        // 预览窗口背景色
        activity.player.setFillBackgroundColor(Color.BLACK);

        // Later prepares reuse the bar, which keeps the duration from the first call.
        if (activity.timelineBar == null) {
            activity.timelineBar = new TimelineBar(activity.player.getDuration(),
                    DensityUtil.dip2px(activity, 50), new CurrentPositionProvider(this));
            activity.timelineBar.setTimelineViewCallback(new TimelineAdapterCallback(this));
            ((ViewGroup.MarginLayoutParams) activity.thumbnailView.getLayoutParams()).width = activity.screenWidth;
            activity.timelineBar.setTimelineWidth(activity.screenWidth);
            activity.timelineBar.setOnSeekListener(new TimelineSeekListener(this));
        }
        activity.timelineBar.start();
        activity.pasterManager.setDisplaySize(activity.pasterContainer.getWidth(), activity.pasterContainer.getHeight());

        // 还原贴纸
        activity.pasterManager.setOnPasterRestoreListener(activity.onPasterRestoreListener);
    }
}

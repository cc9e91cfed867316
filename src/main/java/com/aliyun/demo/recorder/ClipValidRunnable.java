package com.aliyun.demo.recorder;

import android.util.Log;
import android.view.View;

/**
 * Resets the recorder screen after a clip stops. The record button leaves its activated, hovered
 * and selected states, and the timeline either keeps the clip or drops it. The capture and clip
 * controls are then enabled again. It touches views, so it has to run on the UI thread.
 */
class ClipValidRunnable implements Runnable {
    final AliyunVideoRecorder recorder;
    final boolean validClip;
    final long duration;

    ClipValidRunnable(AliyunVideoRecorder recorder, boolean validClip, long duration) {
        this.recorder = recorder;
        this.validClip = validClip;
        this.duration = duration;
    }

    @Override
    public void run() {
        // 停止录制动画
        recorder.recordButton.setActivated(false);
        recorder.recordButton.setHovered(false);
        recorder.recordButton.setSelected(false);
        // A valid clip is committed at its length, so 3200 goes to setDuration(3200) and then
        // clipComplete(). An invalid clip only resets the live segment to 0.
        if (validClip) {
            // The long duration is narrowed to int for the timeline.
            recorder.recordTimeline.setDuration((int) duration);
            recorder.recordTimeline.clipComplete();
        } else {
            recorder.recordTimeline.setDuration(0);
        }
        Log.e("validClip", "validClip : " + validClip);

        recorder.recordTimeText.setVisibility(View.GONE);
        recorder.switchCameraButton.setEnabled(true);
        recorder.switchLightButton.setEnabled(true);
        recorder.switchBeautyButton.setEnabled(true);
        recorder.completeButton.setEnabled(true);
        recorder.deleteButton.setEnabled(true);
        // Called after the buttons above are enabled, so it sees them enabled.
        recorder.refreshClipButtons();
    }
}

/*
 * Finishes a clip on the camera demo screen. It commits or clears the timeline segment, then
 * clears the record button's activated state and the demo's recording flag.
 */
package com.aliyun.demo.recorder;

class DurationUpdater implements Runnable {
    final CameraDemo demo;
    final boolean validClip;
    final long duration;

    DurationUpdater(CameraDemo demo, boolean validClip, long duration) {
        this.demo = demo;
        this.validClip = validClip;
        this.duration = duration;
    }

    @Override
    public void run() {
        // A valid clip keeps its length, for example 3200, and is committed. An invalid one resets
        // the segment to 0.
        if (validClip) {
            demo.recordTimeline.setDuration((int) duration);
            demo.recordTimeline.clipComplete();
        } else {
            demo.recordTimeline.setDuration(0);
        }
        demo.recordButton.setActivated(false);
        demo.isRecording = false;
    }
}

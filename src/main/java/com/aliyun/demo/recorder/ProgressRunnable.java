/*
 * Shows recording progress on the recorder screen: it moves the live timeline segment and shows
 * the total recorded time as mm:ss.
 */
package com.aliyun.demo.recorder;

import android.view.View;

class ProgressRunnable implements Runnable {
    final RecorderCallback callback;

    final long time;

    ProgressRunnable(RecorderCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        callback.recorder.recordTimeline.setDuration((int) (time));
        // The cast applies to the sum before the division, so seconds are rounded down. For
        // example, 60000 in saved clips plus 5500 in progress gives 65, shown as 01:05.
        int durationSeconds = (int) (callback.recorder.clipManager.getDuration() + time) / 1000;
        int minute = durationSeconds / 60;
        int second = durationSeconds % 60;
        callback.recorder.recordTimeText.setText(String.format("%1$02d:%2$02d", minute, second));
        // The label is made visible only if it is not already visible.
        if (callback.recorder.recordTimeText.getVisibility() != View.VISIBLE) {
            callback.recorder.recordTimeText.setVisibility(View.VISIBLE);
        }
    }
}

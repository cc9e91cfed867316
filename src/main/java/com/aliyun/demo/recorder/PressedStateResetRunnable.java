/*
 * If the record button is still pressed when this runs, marks it selected and not hovered. A
 * button already released is left as it is.
 */
package com.aliyun.demo.recorder;

class PressedStateResetRunnable implements Runnable {
    final AliyunVideoRecorder recorder;

    PressedStateResetRunnable(AliyunVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recordButton.isPressed()) {
            recorder.recordButton.setSelected(true);
            recorder.recordButton.setHovered(false);
        }
    }
}

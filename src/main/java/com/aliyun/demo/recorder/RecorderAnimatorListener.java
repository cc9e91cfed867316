package com.aliyun.demo.recorder;

import android.animation.Animator;

/**
 * Passes only the end of an animation on to the recorder screen's handleAnimationEnd; the start,
 * cancel and repeat callbacks do nothing.
 */
class RecorderAnimatorListener implements Animator.AnimatorListener {

    final AliyunVideoRecorder recorder;

    RecorderAnimatorListener(AliyunVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        recorder.handleAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/*
 * Forwards only the end of an animation to CameraDemo.handleAnimationEnd; the start, cancel and
 * repeat callbacks are left empty.
 */
package com.aliyun.demo.recorder;

import android.animation.Animator;

class CameraAnimatorListener implements Animator.AnimatorListener {
    /**
     * The demo screen whose handler runs when an animation ends; it is set once in the
     * constructor.
     */
    final CameraDemo demo;

    CameraAnimatorListener(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        demo.handleAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/*
 * Passes every touch event on the attached view to the gesture detector and reports each one as
 * consumed, so the view itself never handles them.
 */
package com.aliyun.demo.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final EditorActivity activity;

    final GestureDetector detector;

    GestureTouchListener(EditorActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return true;
    }
}

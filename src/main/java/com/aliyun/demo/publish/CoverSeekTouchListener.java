/*
 * Lets a tap on the thumbnail strip jump the cover slider to the tapped spot. The slider is
 * clamped to the strip, and the activity seeks to the matching time.
 */
package com.aliyun.demo.publish;

import android.view.MotionEvent;
import android.view.View;

class CoverSeekTouchListener implements View.OnTouchListener {
    final CoverEditActivity activity;

    CoverSeekTouchListener(CoverEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int sliderLeft = activity.slider.getLeft() - activity.slider.getPaddingLeft();
        int sliderWidth = activity.slider.getWidth() - activity.slider.getPaddingRight() - activity.slider.getPaddingLeft();
        int rightLeft = activity.slider.getLeft() + activity.thumbnailList.getWidth() - sliderWidth - activity.slider.getPaddingLeft();

        // Only the release acts; DOWN and MOVE are consumed without effect, so a drag across the
        // strip moves the slider just once, to where the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Tap x is taken relative to the touched view and shifted by the slider's left edge
            // minus its padding, so it is in the same coordinates as sliderLeft and rightLeft.
            float targetLeft = event.getX() + activity.slider.getLeft() - activity.slider.getPaddingLeft();
            if (targetLeft >= rightLeft)
                targetLeft = rightLeft;
            if (targetLeft <= sliderLeft)
                targetLeft = sliderLeft;

            // Time is proportional to the position from sliderLeft: 300 px into a 600 px strip with
            // duration 10000 seeks to 5000.
            long seekTo = (long) (activity.thumbnailFetcher.getTotalDuration() * (targetLeft - sliderLeft) / activity.thumbnailList.getWidth());
            activity.seekTo(seekTo);
            activity.slider.setX(targetLeft);
        }
        return true;
    }
}

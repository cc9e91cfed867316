/*
 * Lets the user drag the cover slider along the thumbnail strip. The slider is clamped to the
 * strip, and the activity seeks to the matching time while dragging and again on release.
 */
package com.aliyun.demo.publish;

import android.view.MotionEvent;
import android.view.View;

class CoverDragTouchListener implements View.OnTouchListener {

        /**
         * Finger x in screen coordinates from the latest DOWN or MOVE event.
         */
        private float lastRawX;
        /**
         * Offset between the finger and the slider's x at touch down, so the slider keeps its grip
         * point instead of jumping under the finger.
         */
        private float dx;
        final CoverEditActivity activity;

        CoverDragTouchListener(CoverEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            int sliderLeft = v.getLeft() - v.getPaddingLeft();
            int sliderWidth = v.getWidth() - v.getPaddingRight() - v.getPaddingLeft();
            // Rightmost x at which the slider's content still fits inside the strip: its left edge
            // plus the strip width, minus the content width and left padding.
            int rightLeft = v.getLeft() + activity.thumbnailList.getWidth() - sliderWidth - v.getPaddingLeft();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    dx = lastRawX - v.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastRawX = event.getRawX();
                    float targetX = lastRawX - dx;
                    if (targetX >= rightLeft)
                        targetX = rightLeft;
                    if (targetX <= sliderLeft)
                        targetX = sliderLeft;

                    // Clamped first, so the slider never leaves the range from sliderLeft to
                    // rightLeft.
                    v.setX(targetX);

                    // Distance from sliderLeft is mapped to time over the full strip width; for
                    // example, with sliderLeft 20, targetX 320, a width of 600 and a duration of
                    // 9000, this gives 300 * 9000 / 600 = 4500.
                    float seekTo = (float) ((targetX - sliderLeft) * activity.thumbnailFetcher.getTotalDuration() / activity.thumbnailList.getWidth());
                    activity.seekTo((long) seekTo);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release the seek is recomputed from the slider's final x, so the last
                    // position is applied even without a final MOVE.
                    seekTo = (float) ((v.getX() - sliderLeft) * activity.thumbnailFetcher.getTotalDuration() / activity.thumbnailList.getWidth());
                    activity.seekTo((long) seekTo);
                    break;
                default:
                    break;
            }
            // Returning true consumes every event, including DOWN, so MOVE and UP keep coming to
            // this listener.
            return true;
        }
    }

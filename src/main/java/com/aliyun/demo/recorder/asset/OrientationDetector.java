/*
 * Turns the raw angles from OrientationEventListener into one of 0, 90, 180 or 270 and stores it.
 * It calls the listener only when that value changes, and the listener reads the new value through
 * getOrientation. Readings arrive only after enable(), which is inherited from the base class.
 */
package com.aliyun.demo.recorder.asset;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Listens to the phone's orientation and notifies when it crosses the 0, 90, 180 or 270 degree boundary
 */
public class OrientationDetector extends OrientationEventListener {
    /**
     * Starts at 0, so a first reading near 0 raises no notification.
     */
    private int orientation;
    private OrientationChangedListener listener;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }

    /** The device's orientation rounded to 0, 90, 180 or 270 degrees. */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Reported when the device lies nearly flat; the last rounded value is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Adding 45 rounds to the nearest multiple of 90, and % 360 folds 360 back to 0. So 44
        // gives 0, 45 gives 90, and 316 gives 361 / 90 = 4, then 360, then 0.
        int rounded = (degrees + 45) / 90 * 90 % 360;
        if (rounded != orientation) {
            orientation = rounded;
            if (listener != null) {
                listener.onOrientationChanged();
            }
        }
    }

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
}

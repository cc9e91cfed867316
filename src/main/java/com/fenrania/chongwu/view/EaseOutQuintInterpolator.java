/*
 * Interpolator that starts fast and slows into the end: it rises steeply early and flattens as
 * input nears 1.
 */
package com.fenrania.chongwu.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Computes (t-1)^5 + 1. For example, 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
        return (input = (input - 1)) * input * input * input * input + 1;
    }
}

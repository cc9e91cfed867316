package com.aliyun.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the video SDK's density helper: dp to px on the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

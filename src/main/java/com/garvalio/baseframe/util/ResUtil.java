/*
 * Static helpers that resolve a colour or drawable resource through ContextCompat, which picks the
 * right call for the device's API level.
 */
package com.garvalio.baseframe.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源工具类
 */
public class ResUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 返回已设置边界的图片，可直接用于setCompoundDrawables
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Bounds use the drawable's own intrinsic size; for example, a 24x24 icon gets the rect
        // 0,0,24,24.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}

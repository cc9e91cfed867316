/*
 * A plain holder with no change notification. Values are kept per EffectType in a HashMap, so a
 * second putValue for a type replaces the first.
 */
package com.aliyun.demo.panel;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Editing state shared by the panels: one integer per effect type, a translucent flag and a paint.
 */
public class EditState {
    private Map<EffectType, Integer> valuesByType;
    public EditState() {
        valuesByType = new HashMap<>();
    }

    public void putValue(EffectType type, int value) {
        valuesByType.put(type, value);
    }

    public int getValue(EffectType type) {
        // A type that was never put reads as 0, and the containsKey check avoids unboxing a
        // missing null value.
        return valuesByType.containsKey(type) ? valuesByType.get(type) : 0;
    }


    private boolean translucent;

    public boolean isTranslucent() {
        return translucent;
    }

    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    private Paint paint;

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}

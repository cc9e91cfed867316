/*
 * Effect kinds addressed by ordinal, so reordering the constants changes what each index means.
 */
package com.aliyun.demo.panel;

public enum EffectType {
    FILTER_EFFECT,
    OVERLAY,
    CAPTION,
    MV,
    AUDIO_MIX,
    PAINT,
    FONT,
    ;

    /**
     * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static EffectType fromIndex(int index) {
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }
}

package com.aliyun.struct.effect;

/** Stand-in for the video SDK's animated sticker: a sticker folder, on the tracked face or fixed. */
public class EffectPaster extends EffectFilter {
    public boolean isTrack = true;

    public EffectPaster(String path) {
        super(path);
    }
}

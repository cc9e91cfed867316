package com.aliyun.struct.encoder;

/** Stand-in for the video SDK's encoder report: what a clip was written with. */
public class EncoderInfo {
    public int width;
    public int height;
    public String quality;
    public long duration;

    @Override
    public String toString() {
        return "EncoderInfo{" + width + "x" + height + ", quality=" + quality + ", duration=" + duration + "}";
    }
}

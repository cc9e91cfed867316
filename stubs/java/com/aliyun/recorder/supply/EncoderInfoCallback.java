package com.aliyun.recorder.supply;

import com.aliyun.struct.encoder.EncoderInfo;

/** Stand-in for the video SDK's encoder report callback: told what each clip was written with. */
public interface EncoderInfoCallback {
    void onEncoderInfoBack(EncoderInfo info);
}

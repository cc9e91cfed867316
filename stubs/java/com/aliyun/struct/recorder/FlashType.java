package com.aliyun.struct.recorder;

/** Stand-in for the video SDK's flash modes. */
public enum FlashType {
    ON, OFF, AUTO
}

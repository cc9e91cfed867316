package com.aliyun.struct.common;

/** Stand-in for the video SDK's preview display modes: SCALE fits the video, FILL fills the view. */
public enum VideoDisplayMode {
    SCALE, FILL
}

package com.aliyun.struct.common;

/** Stand-in for the video SDK's scale modes: PS fills (crops), LB letterboxes. */
public enum ScaleMode {
    PS, LB
}

package com.aliyun.struct.recorder;

/** Stand-in for the video SDK's camera choice. */
public enum CameraType {
    BACK, FRONT
}

package com.aliyun.struct.common;

/** Stand-in for the video SDK's encoding quality levels, best first. */
public enum VideoQuality {
    SSD, HD, SD, LD
}

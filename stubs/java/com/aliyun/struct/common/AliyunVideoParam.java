package com.aliyun.struct.common;

import java.io.Serializable;

/** Stand-in for the video SDK's output parameters of an edit; only the scale mode is read here. */
public class AliyunVideoParam implements Serializable {
    private ScaleMode scaleMode;

    public ScaleMode getScaleMode() { return scaleMode; }
    public void setScaleMode(ScaleMode scaleMode) { this.scaleMode = scaleMode; }
}

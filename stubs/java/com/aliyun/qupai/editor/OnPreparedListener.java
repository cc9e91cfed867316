package com.aliyun.qupai.editor;

/** Stand-in for the video SDK's "player prepared" event. */
public interface OnPreparedListener {
    void onPrepared();
}

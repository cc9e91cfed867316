package com.aliyun.qupai.editor;

/** Stand-in for the video SDK's player events, called on the main thread. */
public interface OnPlayCallback {
    void onPlayStarted();

    void onError(int errorCode);

    void onSeekDone();

    void onPlayCompleted();

    int onTextureIDCallback(int textureId, int width, int height);
}

package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

/** Stand-in for the video SDK's camera frame callback (no camera here: the stand-in recorder never has frames). */
public interface OnFrameCallBack {
    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);

    Camera.Size onChoosePreviewSize(List<Camera.Size> sizes, Camera.Size preferred);

    void openFailed();
}

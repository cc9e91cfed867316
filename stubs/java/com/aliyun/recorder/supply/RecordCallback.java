package com.aliyun.recorder.supply;

import android.graphics.Bitmap;

/**
 * Stand-in for the video SDK's recorder callback. The stand-in recorder calls it on the main thread.
 */
public interface RecordCallback {
    /** A clip ended: valid when it holds recorded time, with its length in ms. */
    void onComplete(boolean validClip, long clipDuration);

    /** finishRecording joined the clips into outputPath. */
    void onFinish(String outputPath);

    /** Length in ms of the clip being recorded. */
    void onProgress(long duration);

    void onMaxDuration();

    void onError(int errorCode);

    void onInitReady();

    void onDrawReady();

    void onPictureBack(Bitmap bitmap);

    void onPictureDataBack(byte[] data);
}

/*
 * Receives native transcoder callbacks for CropActivity and works through the activity's shared
 * fields. Progress, error and exit are reposted as runnables to the activity's handler, while
 * onRender prepares an EGL surface directly on the calling thread.
 */
package com.aliyun.crop;

import android.util.Log;

import com.duanqu.transcode.NativeTranscode;

class CropTranscodeCallback implements NativeTranscode.TranscodeCallback {

    final CropActivity activity;
    CropTranscodeCallback(CropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onProgress(int currentPosition) {
        activity.handler.post(new TranscodeProgressRunnable(this, currentPosition));
    }

    @Override
    public void onError(int error) {
        activity.handleError(error);
        activity.handler.post(new TranscodeErrorRunnable(this, error));
    }
    @Override
    public void onRender() {
        Log.d("cropRender","onrender");
        // The pbuffer surface is created once, at the transcoder's output size, and reused on
        // later renders.
        if(activity.eglSurface == null) {
            activity.eglSurface = activity.eglCore.createPBufferSurface(activity.transcoder.getOutputWidth(), activity.transcoder.getOutputHeight());
        }
        activity.eglCore.makeCurrent(activity.eglSurface);
    }

    @Override
    public void onExit(long currentPts) {
        if(activity.state == 1) {
            activity.releaseEglSurface(activity.pendingPts);
        }
        // Cleared whether or not the surface was released.
        activity.pendingPts = 0;
        activity.handler.post(new TranscodeExitRunnable(this, currentPts));
    }

    @Override
    public void onPartComplete(int index) {
        if(activity.mixConfig != null) {
        }
    }

}

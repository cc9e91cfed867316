package com.aliyun.demo.publish;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    final UploadActivity activity;

    PreviewSurfaceListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new player is built each time the surface appears, because onSurfaceTextureDestroyed
        // releases it and sets it to null.
        activity.initPlayer();
        try {
            activity.mediaPlayer.setDataSource(activity.videoPath);
            activity.mediaPlayer.setSurface(new Surface(surface));
            // Prepares asynchronously, and VideoPreparedListener starts playback. An IOException
            // is only printed and nothing plays.
            activity.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stop, then release. The field is set to null so a fresh player is made when the surface
        // returns.
        activity.mediaPlayer.stop();
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

package com.aliyun.demo.publish;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    final UploadActivity activity;

    private Surface previewSurface;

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
            previewSurface = new Surface(surface);
            activity.mediaPlayer.setSurface(previewSurface);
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
        // returns. The player's surface is released too, and true lets the view release the
        // texture.
        activity.mediaPlayer.stop();
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
        if (previewSurface != null) {
            previewSurface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

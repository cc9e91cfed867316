package com.duanqu.transcode;

/**
 * Stand-in for the video SDK's EGL helper, the GL context the native transcoder renders in. No GL
 * here: a pbuffer surface is its size, and makeCurrent keeps the surface drawn on.
 */
public class EglCore {
    private Surface current;

    public static class Surface {
        public final int width;
        public final int height;

        Surface(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public Surface createPBufferSurface(int width, int height) {
        return new Surface(width, height);
    }

    public void makeCurrent(Surface surface) {
        current = surface;
    }

    public void releaseSurface(Surface surface) {
        if (current == surface) {
            current = null;
        }
    }
}

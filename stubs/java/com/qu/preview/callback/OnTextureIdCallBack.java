package com.qu.preview.callback;

/** Stand-in for the video SDK's GL texture hook (no GL here: the stand-in recorder never calls it). */
public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int textureId, int width, int height, float[] matrix);
}

package com.aliyun.demo.recorder;

import com.qu.preview.callback.OnTextureIdCallBack;

/**
 * Hands each camera texture, original and scaled, back unchanged, so no processing is added.
 * Width, height and matrix are ignored.
 */
class RecorderTextureCallback implements OnTextureIdCallBack {
    final AliyunVideoRecorder recorder;

    RecorderTextureCallback(AliyunVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public int onTextureIdBack(int textureId, int width, int height, float[] matrix) {
        return textureId;
    }

    @Override
    public int onScaledIdBack(int textureId, int width, int height, float[] matrix) {
        return textureId;
    }
}

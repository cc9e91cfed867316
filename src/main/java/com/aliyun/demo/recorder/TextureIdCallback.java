/*
 * Hooks the preview's texture callbacks without altering the image: both return the incoming
 * texture id unchanged, so the source texture is used as is. The scaled callback also creates a
 * ShaderBuffers holder on its first call, which is kept for the life of this object.
 */
package com.aliyun.demo.recorder;

import com.qu.preview.callback.OnTextureIdCallBack;

class TextureIdCallback implements OnTextureIdCallBack {
    ShaderBuffers holder;
    final CameraDemo cameraDemo;

    TextureIdCallback(CameraDemo cameraDemo) {
        this.cameraDemo = cameraDemo;
    }

    /**
     * 不做处理，直接返回源纹理ID
     * @return 返回源纹理ID(textureId)
     */
    @Override
    public int onTextureIdBack(int textureId, int width, int height, float[] matrix) {
        return textureId;
    }

    /**
     * 首次回调时创建 holder，直接返回源纹理ID
     * @return 返回源纹理ID(textureId)
     */
    @Override
    public int onScaledIdBack(int textureId, int width, int height, float[] matrix) {
        if (null == this.holder) {
            this.holder = new ShaderBuffers();
        }
        return textureId;
    }
}

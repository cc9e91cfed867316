/*
 * Holds GLSL source and buffers for drawing an external OES texture. The vertex shader passes
 * position and texture coordinates straight through. The fragment shader samples the texture and
 * writes its channels in bgra order, which swaps red and blue.
 */
package com.aliyun.demo.recorder;

import java.nio.IntBuffer;

/**
 * 一些shader中需要使用的数组等
 */
public class ShaderBuffers {
    String vertexShader =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 texture;\n" +
            "void main(void) {\n" +
            "gl_Position = position;\n" +
            "texture = inputTextureCoordinate.xy;\n" +
            "}";
    String fragmentShader =
            "#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 texture;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "highp vec4 textureColor = texture2D(inputImageTexture, texture);\n" +
            "highp float v = textureColor.r * 0.5 + textureColor.g * 0.3 + textureColor.b * 0.4;\n" +
            "gl_FragColor = textureColor.bgra;\n" +
            "}";
    private boolean initialized = false;
    int[] pixelData = new int[1179648];
    /**
     * One slot, for one generated texture name.
     */
    int[] textureHandle = new int[1];
    /**
     * Room for four ints.
     */
    IntBuffer vertexBuffer = IntBuffer.allocate(4);
    IntBuffer framebufferBuffer = IntBuffer.allocate(1);
}

package com.aliyun.crop.struct;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

/**
 * Stand-in for the video SDK's crop parameters: the source, the output, the time range (ms) and the
 * output frame.
 */
public class CropParam {
    private String inputPath;
    private String outputPath;
    private long startTime;
    private long endTime;
    private int outputWidth;
    private int outputHeight;
    private ScaleMode scaleMode;
    private VideoQuality quality;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }
}

package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

import java.io.Serializable;

/**
 * Stand-in for the video SDK's recorder parameters, built with its Builder and handed to the
 * recorder screen in the intent.
 */
public class AliyunSnapVideoParam implements Serializable {
    int resolutionMode;
    int ratioMode;
    int recordMode;
    String[] filterList;
    int beautyLevel;
    boolean beautyStatus;
    CameraType cameraType;
    FlashType flashType;
    VideoQuality videoQuality;
    int maxDuration;
    int minDuration;
    int videoBitrate;
    int frameRate;
    int gop;
    int minCropDuration;
    boolean needClip;
    int minVideoDuration;
    int maxVideoDuration;
    ScaleMode cropMode;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public String[] getFilterList() {
        return filterList;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public boolean getBeautyStatus() {
        return beautyStatus;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public FlashType getFlashType() {
        return flashType;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int mode) {
            param.resolutionMode = mode;
            return this;
        }

        public Builder setRatioMode(int mode) {
            param.ratioMode = mode;
            return this;
        }

        public Builder setRecordMode(int mode) {
            param.recordMode = mode;
            return this;
        }

        public Builder setFilterList(String[] filters) {
            param.filterList = filters;
            return this;
        }

        public Builder setBeautyLevel(int level) {
            param.beautyLevel = level;
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            param.beautyStatus = on;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            param.cameraType = type;
            return this;
        }

        public Builder setFlashType(FlashType type) {
            param.flashType = type;
            return this;
        }

        public Builder setVideQuality(VideoQuality quality) {
            param.videoQuality = quality;
            return this;
        }

        public Builder setMaxDuration(int ms) {
            param.maxDuration = ms;
            return this;
        }

        public Builder setMinDuration(int ms) {
            param.minDuration = ms;
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            param.videoBitrate = bitrate;
            return this;
        }

        public Builder setFrameRate(int fps) {
            param.frameRate = fps;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setMinCropDuration(int ms) {
            param.minCropDuration = ms;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMinVideoDuration(int ms) {
            param.minVideoDuration = ms;
            return this;
        }

        public Builder setMaxVideoDuration(int ms) {
            param.maxVideoDuration = ms;
            return this;
        }

        public Builder setCropMode(ScaleMode mode) {
            param.cropMode = mode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}

/*
 * Keeps the selected media in order and runs the import. CropParamBuildTask fills cropParams and
 * cropCount, then the crops run one after another through NativeTranscode. Each crop's onExit
 * starts the next one, and the last one hands mediaList to MediaActivityHolder. Only one
 * transcoder is active at a time, and cropIndex tracks it.
 */
package com.aliyun.demo.importer;

import android.content.Context;

import com.aliyun.crop.CropActivity;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.duanqu.transcode.NativeTranscode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Import: the order of the selected media; on next (when the device cannot hardware-decode) crop each one to the output ratio, then pass them to listener to build the project
 */
public class MediaImportPresenter implements NativeTranscode.TranscodeCallback {
    /**
     * Its order is the final clip order; MediaActivity forwards additions, removals and swaps
     * here.
     */
    final List<MediaInfo> mediaList = new ArrayList<>();
    final List<CropParam> cropParams = new ArrayList<>();
    /**
     * Number of entries in cropParams to process; the crop chain stops at this count.
     */
    int cropCount;
    final MediaActivityHolder listener;

    private final Context context;
    private final int ratio;
    private CropParamBuildTask task;
    private NativeTranscode transcoder;
    private int cropIndex;

    MediaImportPresenter(Context context, int ratio, MediaActivityHolder listener) {
        this.context = context;
        this.ratio = ratio;
        this.listener = listener;
    }

    void addMedia(MediaInfo info) {
        mediaList.add(info);
    }

    void removeMedia(MediaInfo info) {
        mediaList.remove(info);
    }

    void swapMedia(int from, int to) {
        Collections.swap(mediaList, from, to);
    }

    void startImport(ScaleMode scaleMode, VideoQuality quality) {
        // Clearing the parameters and count before the task runs stops an earlier import's
        // parameters from being reused.
        cropParams.clear();
        cropCount = 0;
        task = new CropParamBuildTask(this, scaleMode, quality);
        task.execute();
    }

    void cancelImport() {
        if (task != null) {
            // cancel(false) does not interrupt a running doInBackground; it only keeps the result
            // from being delivered normally.
            task.cancel(false);
        }
        if (transcoder != null) {
            transcoder.cancel();
        }
        // The listener re-enables next even when nothing was running.
        listener.onCancelled();
    }

    CropParam buildVideoCropParam(MediaInfo item, ScaleMode scaleMode, VideoQuality quality) {
        CropParam param = new CropParam();
        param.setInputPath(item.filePath);
        param.setOutputPath(CropActivity.outputPath(context, item.filePath));
        // The whole clip is kept: start 0 and end at its duration in ms.
        param.setStartTime(0);
        param.setEndTime(item.duration);
        CropActivity.setOutputSize(param, ratio);
        param.setScaleMode(scaleMode);
        param.setQuality(quality);
        return param;
    }

    /**
     * An image is cropped as a video of its display duration
     */
    CropParam buildImageCropParam(MediaInfo item, ScaleMode scaleMode, VideoQuality quality) {
        return buildVideoCropParam(item, scaleMode, quality);
    }

    void startCrop(int index) {
        cropIndex = index;
        transcoder = new NativeTranscode();
        // This presenter receives the callbacks, so onExit continues the chain.
        transcoder.transcode(cropParams.get(index), this);
    }

    @Override
    public void onExit(long currentPts) {
        // Crop results replace their media; once all are done, build the project
        mediaList.get(cropIndex).filePath = cropParams.get(cropIndex).getOutputPath();
        // With cropCount 3, the crops run 0, 1 and 2, and the exit of crop 2 finishes the import.
        if (cropIndex + 1 < cropCount) {
            startCrop(cropIndex + 1);
        } else {
            listener.onCropFinished(mediaList);
        }
    }

    @Override
    public void onError(int error) {
        // No further crop is started after an error.
        listener.onCropError(error);
    }

    @Override
    public void onProgress(int currentPosition) {
    }

    @Override
    public void onRender() {
    }

    @Override
    public void onPartComplete(int index) {
    }
}

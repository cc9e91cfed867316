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
 * 导入：已选媒体的顺序；下一步时（设备不能硬解时）逐个裁剪成输出比例，再交给listener生成工程
 */
public class MediaImportPresenter implements NativeTranscode.TranscodeCallback {
    final List<MediaInfo> mediaList = new ArrayList<>();
    final List<CropParam> cropParams = new ArrayList<>();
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
        cropParams.clear();
        cropCount = 0;
        task = new CropParamBuildTask(this, scaleMode, quality);
        task.execute();
    }

    void cancelImport() {
        if (task != null) {
            task.cancel(false);
        }
        if (transcoder != null) {
            transcoder.cancel();
        }
        listener.onCancelled();
    }

    CropParam buildVideoCropParam(MediaInfo item, ScaleMode scaleMode, VideoQuality quality) {
        CropParam param = new CropParam();
        param.setInputPath(item.filePath);
        param.setOutputPath(CropActivity.outputPath(context, item.filePath));
        param.setStartTime(0);
        param.setEndTime(item.duration);
        CropActivity.setOutputSize(param, ratio);
        param.setScaleMode(scaleMode);
        param.setQuality(quality);
        return param;
    }

    /**
     * 图片按它的显示时长当作一段视频裁剪
     */
    CropParam buildImageCropParam(MediaInfo item, ScaleMode scaleMode, VideoQuality quality) {
        return buildVideoCropParam(item, scaleMode, quality);
    }

    void startCrop(int index) {
        cropIndex = index;
        transcoder = new NativeTranscode();
        transcoder.transcode(cropParams.get(index), this);
    }

    @Override
    public void onExit(long currentPts) {
        // 裁剪结果替换对应的媒体，全部完成后生成工程
        mediaList.get(cropIndex).filePath = cropParams.get(cropIndex).getOutputPath();
        if (cropIndex + 1 < cropCount) {
            startCrop(cropIndex + 1);
        } else {
            listener.onCropFinished(mediaList);
        }
    }

    @Override
    public void onError(int error) {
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

/*
 * Builds crop parameters for the presenter's media list on a background thread, then either starts
 * cropping or reports that cropping is finished. When the device decoder check fails, the
 * presenter turns each video or image item into a crop parameter. Each parameter is appended to
 * the presenter's shared cropParams list, and cropCount is incremented with it. Afterwards, unless
 * the task was cancelled, cropping starts at index 0 if any parameter exists; otherwise the
 * listener receives the media list.
 */
package com.aliyun.demo.importer;

import android.os.AsyncTask;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.duanqu.qupai.adaptive.NativeAdaptiveUtil;

import java.util.List;

class CropParamBuildTask extends AsyncTask<Void, Void, List<MediaInfo>> {

    /**
     * Presenter whose mediaList this task reads and whose cropParams and cropCount it changes.
     */
    final MediaImportPresenter owner;
    final ScaleMode scaleMode;
    final VideoQuality quality;

    CropParamBuildTask(MediaImportPresenter owner, ScaleMode scaleMode,
                       VideoQuality quality) {
        this.owner = owner;
        this.scaleMode = scaleMode;
        this.quality = quality;
    }

    @Override
    protected List<MediaInfo> doInBackground(Void... params) {
        //移动端硬解码不支持，则代码中裁剪
        if (!NativeAdaptiveUtil.isDeviceDecoderEnable()) {
            CropParam cropParam = null;
            for (MediaInfo item : owner.mediaList) {
                if (item.mimeType.startsWith("video")) {
                    cropParam = owner.buildVideoCropParam(item, scaleMode, quality);
                } else if (item.mimeType.startsWith("image")) {
                    cropParam = owner.buildImageCropParam(item, scaleMode, quality);
                }
                if (cropParam != null) {
                    owner.cropParams.add(cropParam);
                    ++owner.cropCount;
                }
            }
        }

        if (!isCancelled()) {
            if (owner.cropParams.size() > 0) {
                owner.startCrop(0);
            } else if (owner.listener != null) {
                owner.listener.onCropFinished(owner.mediaList);
            }
        }

        return null;
    }
}

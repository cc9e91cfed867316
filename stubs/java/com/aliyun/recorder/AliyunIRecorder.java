package com.aliyun.recorder;

import android.view.View;

import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

/**
 * Stand-in for the video SDK's recorder interface (made by AliyunRecorder here): preview, clips
 * recorded one after another into the clip manager, then joined into the output file.
 */
public interface AliyunIRecorder {

    void setDisplayView(View view);

    void setOutputPath(String path);

    void setVideoSize(int width, int height);

    void setVideoQuality(VideoQuality quality);

    void setRecordCallback(RecordCallback callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setEncoderInfoCallback(EncoderInfoCallback callback);

    void setCamera(CameraType type);

    void setLight(FlashType type);

    void applyFilter(EffectFilter filter);

    void setBeautyStatus(boolean on);

    void setBeautyLevel(int level);

    /** Music under the recording: the file, from startTime, for duration (ms). */
    void setMusic(String path, long startTime, long duration);

    void setRotation(int rotation);

    void setFaceTrackInternalModelPath(String path);

    void addPaster(EffectPaster paster);

    void removePaster(EffectPaster paster);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    /** A photo of the preview: RecordCallback.onPictureBack, then onPictureDataBack with its JPEG. */
    void takePhoto();

    /** Joins the clips into the output file, then RecordCallback.onFinish. */
    void finishRecording();

    ClipManager getClipManager();

    void destroy();
}

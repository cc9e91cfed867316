package com.aliyun.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.encoder.EncoderInfo;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's recorder. No camera, GL or codec: the preview is the given view in a
 * plain colour per camera; a clip's time runs on the main looper's clock, reported every 50 ms;
 * stopping writes the clip file (one line naming what it was recorded with, stickers by folder) into
 * the clip manager and reports it to the EncoderInfoCallback; a photo is the preview view drawn;
 * finishRecording joins the clip files, byte for byte, into the output file. Callbacks come on the
 * main thread.
 */
public class AliyunRecorder implements AliyunIRecorder, Runnable {
    private static final int TICK = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ClipManager clipManager = new ClipManager();
    private final List<EffectPaster> pasters = new ArrayList<>();
    private View preview;
    private String outputPath;
    private int width;
    private int height;
    private VideoQuality quality;
    private RecordCallback callback;
    private EncoderInfoCallback encoderInfoCallback;
    private CameraType camera = CameraType.BACK;
    private String filter;
    private int beautyLevel;
    private String music;
    private boolean previewing;
    private boolean initReady;
    private boolean recording;
    private long startTime;

    @Override
    public void setDisplayView(View view) {
        preview = view;
    }

    @Override
    public void setOutputPath(String path) {
        outputPath = path;
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setVideoQuality(VideoQuality quality) {
        this.quality = quality;
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
        // no GL textures here
    }

    @Override
    public void setOnFrameCallback(OnFrameCallBack callback) {
        // no camera frames here
    }

    @Override
    public void setEncoderInfoCallback(EncoderInfoCallback callback) {
        encoderInfoCallback = callback;
    }

    @Override
    public void setCamera(CameraType type) {
        camera = type;
        showPreview();
    }

    @Override
    public void setLight(FlashType type) {
        // no flash here
    }

    @Override
    public void applyFilter(EffectFilter filter) {
        this.filter = filter.getPath() == null ? null : new File(filter.getPath()).getName();
    }

    @Override
    public void setBeautyStatus(boolean on) {
        if (!on) {
            beautyLevel = 0;
        }
    }

    @Override
    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    @Override
    public void setMusic(String path, long startTime, long duration) {
        music = path == null ? null : path + "@" + startTime;
    }

    /**
     * Ignored in this stub, so the recorded clips carry no rotation, whereas the SDK's recorder
     * applies the rotation to the video it encodes.
     */
    @Override
    public void setRotation(int rotation) {
    }

    /**
     * Ignored in this stub, unlike the SDK, which loads its face-tracking model from this path;
     * here stickers with isTrack set are only listed in the clip line and follow no face.
     */
    @Override
    public void setFaceTrackInternalModelPath(String path) {
    }

    @Override
    public void addPaster(EffectPaster paster) {
        pasters.add(paster);
    }

    @Override
    public void removePaster(EffectPaster paster) {
        pasters.remove(paster);
    }

    @Override
    public void startPreview() {
        previewing = true;
        showPreview();
        if (!initReady) {
            initReady = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitReady();
                    callback.onDrawReady();
                }
            });
        }
    }

    private void showPreview() {
        if (preview != null) {
            preview.setBackgroundColor(!previewing ? Color.BLACK : camera == CameraType.FRONT ? 0xFF37474F : 0xFF263238);
        }
    }

    @Override
    public void stopPreview() {
        previewing = false;
        showPreview();
    }

    @Override
    public void startRecording() {
        if (recording || clipManager.getDuration() >= clipManager.getMaxDuration()) {
            return;
        }
        recording = true;
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, TICK);
    }

    /** A tick of the clip being recorded. */
    @Override
    public void run() {
        long time = SystemClock.uptimeMillis() - startTime;
        long left = clipManager.getMaxDuration() - clipManager.getDuration();
        if (time >= left) {
            callback.onProgress(left);
            endClip(left);
            callback.onMaxDuration();
        } else {
            callback.onProgress(time);
            handler.postDelayed(this, TICK);
        }
    }

    @Override
    public void stopRecording() {
        if (recording) {
            endClip(Math.min(SystemClock.uptimeMillis() - startTime, clipManager.getMaxDuration() - clipManager.getDuration()));
        }
    }

    private void endClip(final long duration) {
        recording = false;
        handler.removeCallbacks(this);
        final boolean valid = duration > 0;
        final EncoderInfo info = new EncoderInfo();
        if (valid) {
            String path = outputPath + "-" + SystemClock.uptimeMillis();
            List<String> stickers = new ArrayList<>();
            for (EffectPaster paster : pasters) {
                stickers.add(paster.getPath());
            }
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(String.format("clip %dx%d %s %dms filter=%s beauty=%d music=%s pasters=%s\n", width, height,
                        quality, duration, filter, beautyLevel, music, stickers).getBytes());
            } catch (IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1);
                    }
                });
                return;
            }
            clipManager.addPart(path, (int) duration);
            info.width = width;
            info.height = height;
            info.quality = String.valueOf(quality);
            info.duration = duration;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (valid && encoderInfoCallback != null) {
                    encoderInfoCallback.onEncoderInfoBack(info);
                }
                callback.onComplete(valid, duration);
            }
        });
    }

    @Override
    public void takePhoto() {
        final Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPictureBack(bitmap);
                callback.onPictureDataBack(jpeg.toByteArray());
            }
        });
    }

    @Override
    public void finishRecording() {
        stopRecording();
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(outputPath)) {
            for (String path : clipManager.getVideoPathList()) {
                try (InputStream in = new FileInputStream(path)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(outputPath);
            }
        });
    }

    @Override
    public ClipManager getClipManager() {
        return clipManager;
    }

    @Override
    public void destroy() {
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }
}

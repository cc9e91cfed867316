package com.aliyun.qupai.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.struct.common.ScaleMode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the video SDK's thumbnail fetcher (its obfuscated factory a_2.a()). No decoder
 * here: each frame is a plain bitmap of the asked size, delivered on the main thread; the total
 * duration is the sum of the clip durations in the project file (see impl.k for its format).
 */
public class a_2 implements AliyunIThumbnailFetcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalDuration;
    private int width = 60;
    private int height = 60;

    public static AliyunIThumbnailFetcher a() {
        return new com.aliyun.qupai.editor.a_2();
    }

    @Override
    public int fromConfigJson(String configPath) {
        try {
            JSONArray clips = new JSONObject(new String(Files.readAllBytes(new File(configPath).toPath()), StandardCharsets.UTF_8)).getJSONArray("clips");
            totalDuration = 0;
            for (int i = 0; i < clips.length(); i++) {
                totalDuration += clips.getJSONObject(i).optLong("duration");
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int setParameters(int width, int height, AliyunIThumbnailFetcher.a_2 cropMode, ScaleMode scaleMode, int cacheSize) {
        this.width = width;
        this.height = height;
        return 0;
    }

    @Override
    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public int requestThumbnailImage(long[] times, final OnThumbnailCompletion callback) {
        for (final long time : times) {
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onThumbnailReady(new ShareableBitmap(bitmap), time);
                }
            });
        }
        return 0;
    }

    @Override
    public void release() {
    }
}

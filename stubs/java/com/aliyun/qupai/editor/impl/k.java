package com.aliyun.qupai.editor.impl;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.qupai.editor.AliyunICompose;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's composer (its obfuscated factory k.a()). No encoder here: it joins
 * the project's clip files, byte for byte, into the output on a worker thread and reports progress
 * by bytes written; callbacks come on the main thread. The project file is plain JSON:
 * {"clips": [{"path": "/.../clip1.mp4", "duration": 2000}, ...]} (duration in ms).
 */
public class k implements AliyunICompose {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public static AliyunICompose a() {
        return new k();
    }

    /** The clip files a project file names. */
    public static List<File> clips(String configPath) throws Exception {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(configPath).toPath()), StandardCharsets.UTF_8)).getJSONArray("clips");
        List<File> clips = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            clips.add(new File(list.getJSONObject(i).getString("path")));
        }
        return clips;
    }

    @Override
    public int compose(final String configPath, final String outputPath, final AliyunIComposeCallBack callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                join(configPath, outputPath, callback);
            }
        }).start();
        return 0;
    }

    private void join(String configPath, String outputPath, final AliyunIComposeCallBack callback) {
        try {
            List<File> clips = clips(configPath);
            long total = 0;
            for (File clip : clips) {
                total += clip.length();
            }
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            try (OutputStream out = new FileOutputStream(outputPath)) {
                for (File clip : clips) {
                    try (InputStream in = new FileInputStream(clip)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (cancelled) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = (int) (done * 100 / total);
                            if (progress != reported) {
                                reported = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onComposeProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComposeCompleted();
                }
            });
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComposeError(-1);
                }
            });
        }
    }

    @Override
    public void cancelCompose() {
        cancelled = true;
    }
}

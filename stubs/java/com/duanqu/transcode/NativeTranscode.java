package com.duanqu.transcode;

import com.aliyun.crop.struct.CropParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video SDK's native transcoder. No decoder or encoder here: on a worker thread it
 * asks once for its render context (onRender), copies the source file to the output byte for byte,
 * reports the position reached in the asked range (ms) in step with the bytes copied, and exits at
 * the range's end. A missing source is an error (-100002, the crop error).
 */
public class NativeTranscode {
    private volatile boolean cancelled;
    private int outputWidth;
    private int outputHeight;

    public interface TranscodeCallback {
        void onProgress(int currentPosition);

        void onError(int error);

        void onRender();

        void onExit(long currentPts);

        void onPartComplete(int index);
    }

    /** Starts transcoding param's range of its source into its output; 0 when started. */
    public int transcode(final CropParam param, final TranscodeCallback callback) {
        cancelled = false;
        outputWidth = param.getOutputWidth();
        outputHeight = param.getOutputHeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(param, callback);
            }
        }).start();
        return 0;
    }

    private void copy(CropParam param, TranscodeCallback callback) {
        File source = new File(param.getInputPath());
        if (!source.isFile()) {
            callback.onError(-100002);
            return;
        }
        long start = param.getStartTime();
        long range = param.getEndTime() - start;
        callback.onRender();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(param.getOutputPath())) {
            long total = Math.max(1, source.length());
            long done = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (cancelled) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                callback.onProgress((int) (start + range * done / total));
            }
        } catch (Exception e) {
            callback.onError(-100002);
            return;
        }
        callback.onPartComplete(0);
        callback.onExit(param.getEndTime());
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void cancel() {
        cancelled = true;
    }
}

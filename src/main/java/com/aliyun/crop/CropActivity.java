/*
 * Lets the user pick a start and end on two seek bars, then builds a CropParam from them and the
 * intent extras and passes it to NativeTranscode with a CropTranscodeCallback. The runnables in
 * this package read cropParam and update this activity. Progress writes pendingPts and the
 * progress bar, error restores the button and bar, and exit returns the output path and length as
 * the result and finishes. state is 1 while a transcode runs; it is set in onClick and cleared by
 * handleError or the exit runnable.
 */
package com.aliyun.crop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.demo.R;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.bumptech.glide.Glide;
import com.duanqu.transcode.EglCore;
import com.duanqu.transcode.NativeTranscode;

import java.io.File;

/**
 * Crop screen: pick start and end times, transcode a new file at the output ratio, and return its path (video_path) and duration (video_duration).
 * Input: video_path, video_duration, video_ratio, crop_mode, video_quality
 */
public class CropActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Handler handler = new Handler();
    EglCore eglCore = new EglCore();
    EglCore.Surface eglSurface;
    NativeTranscode transcoder;
    /**
     * 1: transcoding
     */
    int state;
    /**
     * Position the transcode has reached, noted when the render surface is released
     */
    long pendingPts;
    /**
     * Config for mixing several clips; only one clip is cropped here, so there is none
     */
    Object mixConfig;

    /**
     * Rebuilt on every crop click. The progress and exit runnables read its start, end and output
     * path, so onClick's state guard keeps it from being replaced mid-transcode.
     */
    CropParam cropParam;
    SeekBar startBar;
    SeekBar endBar;
    TextView durationText;
    View cropButton;
    ProgressBar progressBar;

    private String path;
    private int ratio;
    private ScaleMode cropMode;
    private VideoQuality quality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        path = getIntent().getStringExtra("video_path");
        // This is the range of both bars. showDuration treats bar values as milliseconds. A
        // missing extra gives 0, so both bars have no range.
        int duration = getIntent().getIntExtra("video_duration", 0);
        // Defaults to 2, which setOutputSize turns into a 9:16 output.
        ratio = getIntent().getIntExtra("video_ratio", 2);
        cropMode = (ScaleMode) getIntent().getSerializableExtra("crop_mode");
        quality = (VideoQuality) getIntent().getSerializableExtra("video_quality");

        startBar = (SeekBar) findViewById(R.id.crop_start);
        endBar = (SeekBar) findViewById(R.id.crop_end);
        durationText = (TextView) findViewById(R.id.crop_duration);
        cropButton = findViewById(R.id.crop_button);
        progressBar = (ProgressBar) findViewById(R.id.crop_progress);
        Glide.with(this).load("file://" + path).into((ImageView) findViewById(R.id.crop_preview));

        startBar.setMax(duration);
        endBar.setMax(duration);
        // The end bar starts at its maximum so the whole video is selected at first.
        endBar.setProgress(duration);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        cropButton.setOnClickListener(this);
        showDuration();
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while a transcode runs, so only one crop is in flight at a time.
        if (state == 1) {
            return;
        }
        cropParam = new CropParam();
        cropParam.setInputPath(path);
        cropParam.setOutputPath(outputPath(this, path));
        cropParam.setStartTime(startBar.getProgress());
        cropParam.setEndTime(endBar.getProgress());
        setOutputSize(cropParam, ratio);
        cropParam.setScaleMode(cropMode);
        cropParam.setQuality(quality);
        state = 1;
        cropButton.setEnabled(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        transcoder = new NativeTranscode();
        transcoder.transcode(cropParam, new CropTranscodeCallback(this));
    }

    /**
     * Error on the transcode thread: stop and release the render surface; the message is left to TranscodeErrorRunnable
     */
    void handleError(int error) {
        Log.e("crop", "transcode error " + error);
        state = 0;
        // The position is only logged; it is the last one the progress runnable stored.
        releaseEglSurface(pendingPts);
    }

    void releaseEglSurface(long pts) {
        // The null check lets this be called more than once; later calls do nothing.
        if (eglSurface != null) {
            Log.d("cropRender", "release at " + pts);
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }

    /**
     * The start does not pass the end
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When one bar is pushed past the other, the other moves to match. That bar then reports
        // its own change, which stops at once because the two are equal.
        if (seekBar == startBar && progress > endBar.getProgress()) {
            endBar.setProgress(progress);
        } else if (seekBar == endBar && progress < startBar.getProgress()) {
            startBar.setProgress(progress);
        }
        showDuration();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void showDuration() {
        // Rounds the span to whole seconds: 65,400 ms becomes 65 s and shows as 1:05. Equal bars
        // show 0:00.
        int seconds = Math.round((endBar.getProgress() - startBar.getProgress()) / 1000f);
        durationText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDestroy() {
        // The transcoder is only set once a crop was started; this cancels the one from the last
        // click.
        if (transcoder != null) {
            transcoder.cancel();
        }
        super.onDestroy();
    }

    /**
     * The crop output file: in the cache directory, with the source file's extension
     */
    public static String outputPath(Context context, String source) {
        String name = new File(source).getName();
        // lastIndexOf takes only the last suffix, so clip.v1.mp4 gives .mp4, and a name without a
        // dot gets no extension. nanoTime keeps names from repeated crops apart.
        int dot = name.lastIndexOf('.');
        return new File(StorageUtils.getCacheDirectory(context),
                "crop_" + System.nanoTime() + (dot < 0 ? "" : name.substring(dot))).getPath();
    }

    /**
     * Output width 720, height by ratio: 0 is 3:4, 1 is 1:1, 2 is 9:16
     */
    public static void setOutputSize(CropParam param, int ratio) {
        int width = 720;
        // Any ratio other than 0 or 1 takes the last branch. So 0 gives 720 x 960, 1 gives 720 x
        // 720, and anything else 720 x 1280.
        param.setOutputSize(width, ratio == 0 ? width * 4 / 3 : ratio == 1 ? width : width * 16 / 9);
    }
}

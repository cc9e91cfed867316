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
 * 裁剪界面：选起止时间，按输出比例转码出新文件，把它的路径（video_path）和时长（video_duration）返回。
 * 输入：video_path、video_duration、video_ratio、crop_mode、video_quality
 */
public class CropActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Handler handler = new Handler();
    EglCore eglCore = new EglCore();
    EglCore.Surface eglSurface;
    NativeTranscode transcoder;
    /**
     * 1：正在转码
     */
    int state;
    /**
     * 转码已到的位置，释放渲染表面时记下
     */
    long pendingPts;
    /**
     * 多段合成的配置；这里只裁一段，没有
     */
    Object mixConfig;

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
        int duration = getIntent().getIntExtra("video_duration", 0);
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
        endBar.setProgress(duration);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        cropButton.setOnClickListener(this);
        showDuration();
    }

    @Override
    public void onClick(View v) {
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
     * 转码线程里出错：停止并释放渲染表面，提示交给TranscodeErrorRunnable
     */
    void handleError(int error) {
        Log.e("crop", "transcode error " + error);
        state = 0;
        releaseEglSurface(pendingPts);
    }

    void releaseEglSurface(long pts) {
        if (eglSurface != null) {
            Log.d("cropRender", "release at " + pts);
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }

    /**
     * 起点不超过终点
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        int seconds = Math.round((endBar.getProgress() - startBar.getProgress()) / 1000f);
        durationText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDestroy() {
        if (transcoder != null) {
            transcoder.cancel();
        }
        super.onDestroy();
    }

    /**
     * 裁剪输出的文件：缓存目录下，扩展名同源文件
     */
    public static String outputPath(Context context, String source) {
        String name = new File(source).getName();
        int dot = name.lastIndexOf('.');
        return new File(StorageUtils.getCacheDirectory(context),
                "crop_" + System.nanoTime() + (dot < 0 ? "" : name.substring(dot))).getPath();
    }

    /**
     * 输出宽720，高按比例：0为3:4，1为1:1，2为9:16
     */
    public static void setOutputSize(CropParam param, int ratio) {
        int width = 720;
        param.setOutputSize(width, ratio == 0 ? width * 4 / 3 : ratio == 1 ? width : width * 16 / 9);
    }
}

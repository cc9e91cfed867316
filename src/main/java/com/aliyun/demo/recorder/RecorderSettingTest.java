/*
 * Lets the user pick recording ratio, resolution and quality on three seek bars, each handled by a
 * listener given this activity, and starts a RecorderSettingTask in the background. Pressing the
 * start button lists the filter directories under AssetCopier.demoDir. It then passes every
 * setting to AliyunVideoRecorder.startRecord inside an AliyunSnapVideoParam. ratioMode,
 * resolutionMode and videoQuality are what startRecord receives, so they must hold values by the
 * time the button is pressed.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.util.Arrays;

/**
 * Recording settings: ratio, resolution, video quality; recording can start only once the assets are copied
 */
public class RecorderSettingTest extends Activity implements View.OnClickListener {
    /**
     * Not assigned in this class; onClick passes on whatever values they hold when the button is
     * pressed.
     */
    int ratioMode;
    int resolutionMode;
    VideoQuality videoQuality;
    TextView ratioText;
    TextView resolutionText;
    TextView qualityText;
    View startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_setting);
        ratioText = (TextView) findViewById(R.id.aliyun_ratio_text);
        resolutionText = (TextView) findViewById(R.id.aliyun_resolution_text);
        qualityText = (TextView) findViewById(R.id.aliyun_quality_text);
        startButton = findViewById(R.id.aliyun_start_record);
        startButton.setOnClickListener(this);
        // Default 9:16, 720P, HD
        SeekBar ratioSeekBar = (SeekBar) findViewById(R.id.aliyun_ratio_seekbar);
        // The listener is attached before setProgress, so the default position set next reaches it
        // as a progress change.
        ratioSeekBar.setOnSeekBarChangeListener(new RatioSeekListener(this));
        ratioSeekBar.setProgress(100);
        SeekBar resolutionSeekBar = (SeekBar) findViewById(R.id.aliyun_resolution_seekbar);
        resolutionSeekBar.setOnSeekBarChangeListener(new ResolutionSeekListener(this));
        resolutionSeekBar.setProgress(100);
        SeekBar qualitySeekBar = (SeekBar) findViewById(R.id.aliyun_quality_seekbar);
        qualitySeekBar.setOnSeekBarChangeListener(new QualitySeekListener(this));
        qualitySeekBar.setProgress(75);
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel, so it does not
        // wait behind other AsyncTasks on the default serial executor.
        new RecorderSettingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        // Filter list: the first is empty (original), the rest are the copied filter directories
        String[] names = new File(AssetCopier.demoDir, "filter").list();
        // File.list promises no order, and sorting by name keeps the filter order the same on
        // every run.
        Arrays.sort(names);
        // One slot longer than names, because index 0 is never written and stays null.
        String[] filters = new String[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            filters[i + 1] = AssetCopier.demoDir + "filter" + File.separator + names[i];
        }
        // Limits are in ms: at most 10 s and at least 3 s. Beauty is on at level 80, with the
        // front camera and flash off.
        AliyunVideoRecorder.startRecord(this, new AliyunSnapVideoParam.Builder()
                .setResulutionMode(resolutionMode)
                .setRatioMode(ratioMode)
                .setVideQuality(videoQuality)
                .setFilterList(filters)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.OFF)
                .setMaxDuration(10 * 1000)
                .setMinDuration(3 * 1000)
                .build());
    }
}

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
 * 录制参数设置：比例、分辨率、视频质量，素材拷贝完成后才能开始录制
 */
public class RecorderSettingTest extends Activity implements View.OnClickListener {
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
        // 默认9:16、720P、高清
        SeekBar ratioSeekBar = (SeekBar) findViewById(R.id.aliyun_ratio_seekbar);
        ratioSeekBar.setOnSeekBarChangeListener(new RatioSeekListener(this));
        ratioSeekBar.setProgress(100);
        SeekBar resolutionSeekBar = (SeekBar) findViewById(R.id.aliyun_resolution_seekbar);
        resolutionSeekBar.setOnSeekBarChangeListener(new ResolutionSeekListener(this));
        resolutionSeekBar.setProgress(100);
        SeekBar qualitySeekBar = (SeekBar) findViewById(R.id.aliyun_quality_seekbar);
        qualitySeekBar.setOnSeekBarChangeListener(new QualitySeekListener(this));
        qualitySeekBar.setProgress(75);
        new RecorderSettingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        // 滤镜列表：第一个为空（原片），其余为拷贝出的滤镜目录
        String[] names = new File(AssetCopier.demoDir, "filter").list();
        Arrays.sort(names);
        String[] filters = new String[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            filters[i + 1] = AssetCopier.demoDir + "filter" + File.separator + names[i];
        }
        AliyunVideoRecorder.a(this, new AliyunSnapVideoParam.Builder()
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

package com.aliyun.demo.recorder;

import android.widget.SeekBar;

import com.aliyun.demo.R;
import com.aliyun.struct.common.VideoQuality;

/**
 * Maps the quality seek bar onto four bands, which set the test screen's quality and label, and
 * snaps the thumb to the top of its band on release.
 */
class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final RecorderSettingTest test;

    QualitySeekListener(RecorderSettingTest test) {
        this.test = test;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bands are 0 to 25 LD, 26 to 50 SD, 51 to 75 HD and above 75 SSD.
        if (progress <= 25) {
            test.videoQuality = VideoQuality.LD;
            test.qualityText.setText(R.string.aliyun_video_quality_low);
        } else if (progress > 25 && progress <= 50) {
            test.videoQuality = VideoQuality.SD;
            test.qualityText.setText(R.string.aliyun_video_quality_meidan);
        } else if (progress > 50 && progress <= 75) {
            test.videoQuality = VideoQuality.HD;
            test.qualityText.setText(R.string.aliyun_video_quality_high);
        } else if (progress > 75) {
            test.videoQuality = VideoQuality.SSD;
            test.qualityText.setText(R.string.aliyun_video_quality_super);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snapping goes to the band's upper end, so the band does not change. Releasing at 60 sets
        // 75, which is still HD, so the quality chosen while dragging stays.
        int p = seekBar.getProgress();
        if (p <= 25) {
            seekBar.setProgress(25);
        } else if (p > 25 && p <= 50) {
            seekBar.setProgress(50);
        } else if (p > 50 && p <= 75) {
            seekBar.setProgress(75);
        } else if (p > 75) {
            seekBar.setProgress(100);
        }
    }
}

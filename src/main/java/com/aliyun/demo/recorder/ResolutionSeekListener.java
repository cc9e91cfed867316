package com.aliyun.demo.recorder;

import android.widget.SeekBar;

import com.aliyun.demo.R;

/**
 * Maps the resolution seek bar onto four modes stored on the test screen, with a matching label,
 * and snaps the thumb on release.
 */
class ResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RecorderSettingTest test;

    ResolutionSeekListener(RecorderSettingTest test) {
        this.test = test;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 0 to 25 gives mode 0 (360p), 26 to 50 mode 1 (480p), 51 to 75 mode 2 (540p) and above 75
        // mode 3 (720p).
        if (progress <= 25){
            test.resolutionMode = 0;
            test.resolutionText.setText(R.string.aliyun_record_resolution_360p);
        } else if (progress > 25 && progress <= 50){
            test.resolutionMode = 1;
            test.resolutionText.setText(R.string.aliyun_record_resolution_480p);
        } else if (progress > 50 && progress <= 75){
            test.resolutionMode = 2;
            test.resolutionText.setText(R.string.aliyun_record_resolution_540p);
        } else if (progress > 75){
            test.resolutionMode = 3;
            test.resolutionText.setText(R.string.aliyun_record_resolution_720p);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each band snaps to its upper end, so the mode stays. Exactly 25 matches no case and
        // stays, since it is already the top of its band.
        int p = seekBar.getProgress();
        if (p < 25){
            seekBar.setProgress(25);
        } else if (p > 25 && p <= 50){
            seekBar.setProgress(50);
        } else if (p > 50 && p <= 75){
            seekBar.setProgress(75);
        } else if (p > 75){
            seekBar.setProgress(100);
        }
    }
}

package com.aliyun.demo.recorder;

import android.widget.SeekBar;

import com.aliyun.demo.R;

/**
 * Maps the aspect ratio seek bar onto three modes stored on the test screen, with a matching
 * label, and snaps the thumb on release.
 */
class RatioSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RecorderSettingTest test;

    RatioSeekListener(RecorderSettingTest test) {
        this.test = test;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 0 to 33 gives mode 0 (3:4 label), 34 to 66 gives mode 1 (1:1) and 67 to 100 gives mode 2
        // (9:16).
        if (progress <= 33) {
            test.ratioMode = 0;
            test.ratioText.setText(R.string.aliyun_record_ratio_3_4);
        } else if (progress > 33 && progress <= 66) {
            test.ratioMode = 1;
            test.ratioText.setText(R.string.aliyun_record_ratio_1_1);
        } else if (progress > 66 && progress <= 100) {
            test.ratioMode = 2;
            test.ratioText.setText(R.string.aliyun_reocrd_ratio_9_16);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int p = seekBar.getProgress();
        // Each case moves the thumb to the upper end of its band, so the mode stays. Exactly 33
        // matches no case and stays where it is, which is already its band's end.
        if (p < 33) {
            seekBar.setProgress(33);
        } else if (p > 33 && p <= 66) {
            seekBar.setProgress(66);
        } else if (p > 66 && p <= 100) {
            seekBar.setProgress(100);
        }
    }
}

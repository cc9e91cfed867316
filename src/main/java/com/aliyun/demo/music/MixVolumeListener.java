package com.aliyun.demo.music;

import android.widget.SeekBar;

import com.aliyun.demo.panel.EffectType;

class MixVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final MusicActivity activity;
    MixVolumeListener(MusicActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(activity.panel!=null){
            activity.mixItem.checked=true;
            activity.mixItem.type = EffectType.AUDIO_MIX;
            // The weight is inverted: with max 100 and progress 30 the weight is 70.
            activity.mixItem.mixWeight = seekBar.getMax()-progress;
            activity.panel.apply(activity.mixItem);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

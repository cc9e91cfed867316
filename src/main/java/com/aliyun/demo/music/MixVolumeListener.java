/*
 * Turns each seek bar change into an audio mix effect on chooser.mixItem and applies it to the
 * chooser's panel, ignoring changes while no panel is set.
 */
package com.aliyun.demo.music;

import android.widget.SeekBar;

import com.aliyun.demo.panel.EffectType;

class MixVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final MusicChooser chooser;
    MixVolumeListener(MusicChooser chooser) {
        this.chooser=chooser;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(chooser.panel!=null){
            chooser.mixItem.checked=true;
            chooser.mixItem.type = EffectType.AUDIO_MIX;
            // The weight is inverted: with max 100 and progress 30 the weight is 70.
            chooser.mixItem.mixWeight = seekBar.getMax()-progress;
            chooser.panel.apply(chooser.mixItem);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

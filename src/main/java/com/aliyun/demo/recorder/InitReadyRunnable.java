/*
 * Runs on the UI thread once the recorder reports it is ready. It first reapplies any effect the
 * demo already had selected, then adds a sticker built from a folder in the copied demo assets and
 * keeps it as the demo's current sticker.
 */
package com.aliyun.demo.recorder;

import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.struct.effect.EffectPaster;

class InitReadyRunnable implements Runnable {
    final RecordListener listener;

    InitReadyRunnable(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.cameraDemo.currentEffect != null) {
            this.listener.cameraDemo.applyEffect(this.listener.cameraDemo.currentEffect.getPath());
        }
        //初始化动图效果
        String gifPath = AssetCopier.demoDir + "maohuzi";
        EffectPaster paster = new EffectPaster(gifPath);
        // isTrack is set before addPaster, so the recorder has the value when the sticker is
        // added.
        paster.isTrack = false;
        // Added as the current sticker; removed when another sticker is selected in the sticker strip
        this.listener.cameraDemo.recorder.addPaster(paster);
        this.listener.cameraDemo.currentPaster = paster;
    }
}

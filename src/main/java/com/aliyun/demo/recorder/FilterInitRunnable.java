package com.aliyun.demo.recorder;

import com.aliyun.struct.effect.EffectFilter;

class FilterInitRunnable implements Runnable {
    final RecorderCallback outer;

    FilterInitRunnable(RecorderCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The filter is applied only when filterIndex is within the list. The beauty level is
        // applied only when enabled.
        if (outer.recorder.filterList != null && outer.recorder.filterList.length > outer.recorder.filterIndex) {
            EffectFilter filter = new EffectFilter(outer.recorder.filterList[outer.recorder.filterIndex]);
            outer.recorder.aliyunRecorder.applyFilter(filter);
        }
        if (outer.recorder.beautyEnabled) {
            outer.recorder.aliyunRecorder.setBeautyLevel(outer.recorder.beautyLevel);
        }

    }
}

/*
 * Applies the recorder screen's chosen filter and beauty level once the recording engine reports
 * that it is ready to start.
 */
package com.aliyun.demo.recorder;

import com.aliyun.struct.effect.EffectFilter;

class FilterInitRunnable implements Runnable {
    final RecorderCallback callback;

    FilterInitRunnable(RecorderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The length check guards filterIndex. With 3 filters, indices 0 to 2 apply a filter and 3
        // or more apply none. A null list also skips the filter.
        if (callback.recorder.filterList != null && callback.recorder.filterList.length > callback.recorder.filterIndex) {
            EffectFilter filter = new EffectFilter(callback.recorder.filterList[callback.recorder.filterIndex]);
            callback.recorder.aliyunRecorder.applyFilter(filter);
        }
        if (callback.recorder.beautyEnabled) {
            callback.recorder.aliyunRecorder.setBeautyLevel(callback.recorder.beautyLevel);
        }

    }
}

/*
 * Receives encoder information callbacks from the recorder and writes each report's string form to
 * the debug log under the CameraDemo tag.
 */
package com.aliyun.demo.recorder;

import android.util.Log;

import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.struct.encoder.EncoderInfo;

class EncoderInfoLogger implements EncoderInfoCallback {
    final CameraDemo cameraDemo;

    EncoderInfoLogger(CameraDemo cameraDemo) {
        this.cameraDemo = cameraDemo;
    }

    @Override
    public void onEncoderInfoBack(EncoderInfo info) {
        Log.d("CameraDemo", info.toString());
    }
}

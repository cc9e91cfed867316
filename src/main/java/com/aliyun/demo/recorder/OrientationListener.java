/*
 * On each orientation change, recomputes the camera rotation, stores it on the demo and passes the
 * same value to the recorder.
 */
package com.aliyun.demo.recorder;

import com.aliyun.demo.recorder.asset.OrientationDetector;

class OrientationListener implements OrientationDetector.OrientationChangedListener {
    final CameraDemo demo;

    OrientationListener(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onOrientationChanged() {
        demo.cameraRotation = demo.getCameraRotation();

        demo.recorder.setRotation(demo.cameraRotation);
    }
}

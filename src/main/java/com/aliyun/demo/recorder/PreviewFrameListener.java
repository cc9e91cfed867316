/*
 * Handles camera preview callbacks. While frame processing is on, each frame's camera facing and
 * sensor orientation are combined with the demo's rotation into an angle passed back to the demo.
 * An open failure is recorded in a flag on the demo.
 */
package com.aliyun.demo.recorder;

import android.hardware.Camera;

import com.qu.preview.callback.OnFrameCallBack;

import java.util.List;

class PreviewFrameListener implements OnFrameCallBack {
    final CameraDemo cameraDemo;

    PreviewFrameListener(CameraDemo cameraDemo) {
        this.cameraDemo = cameraDemo;
    }

    @Override
    public Camera.Size onChoosePreviewSize(List<Camera.Size> list, Camera.Size request) {
        return null;
    }

    @Override
    public void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info) {
    	if(this.cameraDemo.frameProcessingEnabled){
       	 float[][] points = new float[0][6];
         int cameraRotation;
         if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
             // The +360 keeps the operand of % non-negative, since Java's % keeps the dividend's
             // sign; with rotation 0 and orientation 0 the sum is -270, and +360 lifts it to 90.
             cameraRotation = (this.cameraDemo.rotation - 270 + info.orientation + 360) % 360;
         } else {
             cameraRotation = (this.cameraDemo.rotation - 90 + info.orientation + 360) % 360;
         }
         this.cameraDemo.updateFrameRotation(cameraRotation);
        }
    }

    @Override
    public void openFailed() {
        this.cameraDemo.cameraOpenFailed = true;
    }
}

/*
 * Receives the recorder's callbacks and turns them into changes on the CameraDemo activity. Clip
 * completion and errors go to the demo's clip handler. Progress updates the running total, the
 * timeline and the duration text, and selects the complete button once the minimum is reached.
 * Reaching the maximum stops or finishes recording. Work after init or after a picture is taken is
 * posted to the UI thread through small Runnable classes, and onFinish opens the playback screen
 * with the demo's video path.
 */
package com.aliyun.demo.recorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.recorder.supply.RecordCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordListener implements RecordCallback {
    final CameraDemo cameraDemo;

    RecordListener(CameraDemo cameraDemo) {
        this.cameraDemo = cameraDemo;
    }

    @Override
    public void onComplete(final boolean validDuration, final long time) {
        //完成一段视频录制回调
        Log.d("EncoderInputManager", "call onComplete isValid " + validDuration);
        this.cameraDemo.handleClipComplete(validDuration, time);
        // After the finished clip is handled, a total at or past the maximum duration ends the
        // whole recording.
        if (this.cameraDemo.clipManager.getDuration() >= this.cameraDemo.clipManager.getMaxDuration()) {
            this.cameraDemo.finishRecording();
        }

    }

    @Override
    public void onFinish(String filePath) {
        final Intent intent = new Intent(cameraDemo, VideoPlayActivity.class);
        intent.putExtra("video_path", cameraDemo.videoPath);
        cameraDemo.startActivityForResult(intent, 2002);
    }

    @Override
    public void onProgress(long time) {
        Log.d("CameraDemo", "duration..." + time);
        // The total is the current clip's time plus the durations the clip manager already holds;
        // e.g. 1500 in this clip after 4000 recorded gives 5500, which the text below shows as
        // 5.50. The timeline gets only the current clip's time.
        this.cameraDemo.recordDuration = (int)time + this.cameraDemo.clipManager.getDuration();
        this.cameraDemo.recordTimeline.setDuration((int)time);
        if (this.cameraDemo.recordDuration >= this.cameraDemo.clipManager.getMinDuration() && !this.cameraDemo.completeButton.isSelected()) {
            this.cameraDemo.completeButton.setSelected(true);
        }

        if (!this.cameraDemo.pauseDurationText) {
            int progress = (int)((float)this.cameraDemo.recordDuration / (float)this.cameraDemo.clipManager.getMaxDuration() * 100.0F);
            String timeText = String.format("%.2f", this.cameraDemo.recordDuration / 1000.0F);
            this.cameraDemo.durationText.setText(timeText);
        }

    }

    @Override
    public void onMaxDuration() {
        cameraDemo.stopRecording();
    }

    @Override
    public void onError(int errorCode) {
        Log.e("CameraDemo", "errorCode..." + errorCode);
        // Resets the running total and reports the clip as invalid with zero time, through the
        // same handler onComplete uses.
        this.cameraDemo.recordDuration = 0;
        this.cameraDemo.handleClipComplete(false, 0L);
    }

    @Override
    public void onInitReady() {
        // Posts the init work to the UI thread instead of running it on the callback's thread.
        this.cameraDemo.runOnUiThread(new InitReadyRunnable(this));
    }


    @Override
    public void onDrawReady() {
    }

    @Override
    public void onPictureBack(Bitmap bitmap) {
        this.cameraDemo.runOnUiThread(new SetPictureRunnable(this, bitmap));
    }

    @Override
    public void onPictureDataBack(byte[] data) {
        File saveFile = new File("/sdcard/test.jpeg");
        try {
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            // The picture bytes are written to a fixed file. An IOException is only printed, and
            // the preview below is still posted.
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            try {
                outputStream.write(data, 0, data.length);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.cameraDemo.runOnUiThread(new SetPictureDataRunnable(this, data));
    }
}

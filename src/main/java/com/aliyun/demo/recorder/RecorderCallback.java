/*
 * Receives recording engine events for the recorder screen. Clip ends and errors go to
 * handleClipComplete. Progress and readiness are posted to the UI thread as runnables. The final
 * output path is returned to the calling screen as the activity result.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aliyun.recorder.supply.RecordCallback;

class RecorderCallback implements RecordCallback {

    final AliyunVideoRecorder recorder;

    RecorderCallback(AliyunVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onComplete(boolean validClip, long clipDuration) {
        recorder.handleClipComplete(validClip, clipDuration);
        // onMaxDuration only sets this flag, so the stop happens here when the clip ends. The flag
        // is cleared so that later clips are not stopped because of it.
        if (recorder.reachedMaxDuration) {
            recorder.reachedMaxDuration = false;
            recorder.stopRecord();
        }
        if (!recorder.isRecording) {
            recorder.stopRecord();
        }
    }

    @Override
    public void onFinish(final String outputPath) {
        recorder.handleRecordFinish(outputPath);

        // Clip parts are deleted once handleRecordFinish has had the output path.
        recorder.clipManager.deleteAllPart();

        Intent data = new Intent();
        data.putExtra("output_path", outputPath);
        // The path and result type go back to the calling screen, and then this screen closes.
        data.putExtra("result_type", 4002);
        recorder.setResult(Activity.RESULT_OK, data);
        recorder.finish();
    }

    @Override
    public void onProgress(final long duration) {
        // Progress arrives off the UI thread, so the view update is posted as a ProgressRunnable.
        recorder.runOnUiThread(new ProgressRunnable(this, duration));
    }

    @Override
    public void onMaxDuration() {
        recorder.reachedMaxDuration = true;
    }

    @Override
    public void onError(int error) {
        // An error counts as an invalid clip of length 0.
        recorder.hasError = true;
        recorder.handleClipComplete(false, 0);
    }

    @Override
    public void onInitReady() {

        recorder.runOnUiThread(new FilterInitRunnable(this));
    }

    @Override
    public void onDrawReady() {
    }

    @Override
    public void onPictureBack(Bitmap bitmap) {

    }

    @Override
    public void onPictureDataBack(byte[] data) {

    }

}

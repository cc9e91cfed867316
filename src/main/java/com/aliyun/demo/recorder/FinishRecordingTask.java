/*
 * Runs the recorder's finishRecording on a background thread. Once it returns, hides the loading
 * view on the UI thread.
 */
package com.aliyun.demo.recorder;

import android.os.AsyncTask;
import android.view.View;

class FinishRecordingTask extends AsyncTask {
    final CameraDemo demo;

    FinishRecordingTask(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        demo.recorder.finishRecording();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        demo.loadingView.setVisibility(View.GONE);
    }
}

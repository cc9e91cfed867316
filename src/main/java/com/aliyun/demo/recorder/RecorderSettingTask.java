/*
 * Copies bundled assets on a background thread and enables the start button only after the copy
 * returns.
 */
package com.aliyun.demo.recorder;

import android.os.AsyncTask;

import com.aliyun.demo.recorder.asset.AssetCopier;

class RecorderSettingTask extends AsyncTask {
    final RecorderSettingTest test;

    RecorderSettingTask(RecorderSettingTest test) {
        this.test = test;
    }

    @Override
    protected void onPostExecute(Object o) {
        test.startButton.setEnabled(true);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        AssetCopier.init(test);
        return null;
    }
}

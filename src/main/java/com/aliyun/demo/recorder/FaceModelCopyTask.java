/*
 * Copies bundled assets on a background thread, then points the recorder's face tracking at a
 * model folder under the app cache directory. Back on the UI thread it hides the loading view and
 * tells the demo that the assets are ready.
 */
package com.aliyun.demo.recorder;

import android.os.AsyncTask;
import android.view.View;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.recorder.asset.AssetCopier;

import java.io.File;

class FaceModelCopyTask extends AsyncTask {
    final CameraDemo demo;

    FaceModelCopyTask(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        AssetCopier.init(demo);
        String modelDir = StorageUtils.getCacheDirectory(demo).getAbsolutePath() +
                File.separator + "AliyunDemo" + File.separator;

        // The path is the cache directory, then AliyunDemo and a separator, then "/model". It is
        // set on the background thread, before onPostExecute runs.
        demo.recorder.setFaceTrackInternalModelPath(modelDir + "/model");
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        demo.loadingView.setVisibility(View.GONE);
        demo.onAssetCopied();
    }
}

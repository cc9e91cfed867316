/*
 * Deletes the activity's video file on a background thread. It reads videoPath when the task runs,
 * returns nothing and has no post-execute step.
 */
package com.aliyun.demo.recorder;

import android.os.AsyncTask;

import com.aliyun.common.utils.FileUtils;

class DeleteFileTask extends AsyncTask {
    final VideoPlayActivity activity;

    DeleteFileTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        FileUtils.deleteFile(activity.videoPath);

        return null;
    }
}

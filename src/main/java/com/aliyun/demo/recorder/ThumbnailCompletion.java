package com.aliyun.demo.recorder;

import android.content.Intent;
import android.graphics.Bitmap;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Handles the thumbnail fetched for a recorded project. It writes the bitmap as a JPEG into the
 * app's external files directory, then opens the publish screen with that path and the project
 * JSON path. The fetcher is released on every outcome.
 */
class ThumbnailCompletion implements AliyunIThumbnailFetcher.OnThumbnailCompletion {
    final AliyunVideoRecorder recorder;
    final AliyunIThumbnailFetcher fetcher;


    ThumbnailCompletion(AliyunVideoRecorder recorder, AliyunIThumbnailFetcher fetcher) {
        this.recorder = recorder;
        this.fetcher = fetcher;
    }

    @Override
    public void onThumbnailReady(ShareableBitmap shareableBitmap, long time) {

        // The file name is fixed, so each thumbnail overwrites the one before it.
        String thumbnailPath = recorder.getExternalFilesDir(null) + File.separator +
                "thumbnail.jpeg";

        try {
            FileOutputStream outputStream = new FileOutputStream(thumbnailPath);
            // 100 is the highest JPEG quality.
            shareableBitmap.getData().compress(Bitmap.CompressFormat.JPEG, 100,
                    outputStream);
            outputStream.close();
            // The publish screen is looked up by class name at run time. If it cannot be found,
            // the exception goes to the catch below.
            Class clazz = Class.forName("com.aliyun.demo.publish.PublishActivity");
            Intent intent = new Intent(recorder, clazz);
            intent.putExtra("svideo_thumbnail", thumbnailPath);
            intent.putExtra("project_json_path", recorder.projectFile.getPath());
            // The result comes back to the recorder's onActivityResult under request code 20.
            recorder.startActivityForResult(intent, 20);
            // The fetcher is released after the publish screen is launched, when this fails, and
            // in onError.
            fetcher.release();

        } catch (Exception e) {

            e.printStackTrace();
            fetcher.release();
        }

    }

    @Override
    public void onError(int errorCode) {
        fetcher.release();
    }
}

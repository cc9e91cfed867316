/*
 * Writes the exported frame as a full-quality JPEG and opens the publish screen with the image and
 * project paths. The fetcher is released after either a frame or an error.
 */
package com.aliyun.demo.editor;

import android.content.Intent;
import android.graphics.Bitmap;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.demo.publish.PublishActivity;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ThumbnailSaveCallback implements AliyunIThumbnailFetcher.OnThumbnailCompletion {

    final ThumbnailExportClickListener listener;

    final AliyunIThumbnailFetcher fetcher;

    ThumbnailSaveCallback(ThumbnailExportClickListener listener, AliyunIThumbnailFetcher fetcher) {
        this.listener = listener;
        this.fetcher = fetcher;
    }

    @Override
    public void onThumbnailReady(ShareableBitmap shareableBitmap, long timestamp) {
        // The file name is fixed, so each export overwrites the previous cover.
        String path = listener.activity.getExternalFilesDir(null) + File.separator + "thumbnail.jpeg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            shareableBitmap.getData().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(listener.activity, PublishActivity.class);
        intent.putExtra("svideo_thumbnail", path);
        intent.putExtra("project_json_path", listener.activity.projectUri.getPath());
        // Request code 20 identifies this launch when its result comes back to the editor
        // activity.
        listener.activity.startActivityForResult(intent, 20);
        fetcher.release();
    }

    @Override
    public void onError(int result) {
        fetcher.release();
    }
}

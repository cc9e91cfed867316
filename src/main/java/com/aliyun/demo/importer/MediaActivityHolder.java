/*
 * Receives the import outcome from MediaImportPresenter, on the crop thread. It writes the project
 * file there and then queues the screen updates onto MediaActivity's main thread: opening the
 * editor, an error toast, and re-enabling the next button.
 */
package com.aliyun.demo.importer;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.qupai.editor.ProjectImporter;

import java.io.File;
import java.util.List;

/**
 * Import results back to the screen: called on a worker thread, UI work goes to the main thread
 */
class MediaActivityHolder {
    final MediaActivity activity;

    MediaActivityHolder(MediaActivity activity) {
        this.activity = activity;
    }

    /**
     * Write the project file in the selected order, then open the editor
     */
    void onCropFinished(List<MediaInfo> mediaList) {
        try {
            ProjectImporter importer = new ProjectImporter();
            for (MediaInfo info : mediaList) {
                // Clips are added in mediaList order, so the order in the selected strip becomes
                // the clip order in the project.
                importer.addClip(info.filePath, info.duration);
            }
            // The project is written as project.json in the app cache directory, replacing the
            // file from a previous import.
            final String projectPath = importer.writeProject(
                    new File(StorageUtils.getCacheDirectory(activity), "project.json"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.openEditor(projectPath);
                }
            });
            // When called off the main thread, both tasks are queued in order, so the editor is
            // started before the button is re-enabled.
            activity.runOnUiThread(new EnableButtonTask(this));
        } catch (Exception e) {
            // Any failure while building or writing the project is reported as error code -1.
            onCropError(-1);
        }
    }

    void onCropError(int errorCode) {
        activity.runOnUiThread(new ErrorToastTask(this, errorCode));
        activity.runOnUiThread(new EnableButtonTask(this));
    }

    void onCancelled() {
        activity.runOnUiThread(new EnableButtonTask(this));
    }
}

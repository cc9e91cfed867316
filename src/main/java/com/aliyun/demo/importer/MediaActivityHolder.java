package com.aliyun.demo.importer;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.qupai.editor.ProjectImporter;

import java.io.File;
import java.util.List;

/**
 * 导入结果回到界面：在工作线程里被调用，界面上的事交给主线程
 */
class MediaActivityHolder {
    final MediaActivity activity;

    MediaActivityHolder(MediaActivity activity) {
        this.activity = activity;
    }

    /**
     * 按已选顺序写工程文件，然后打开编辑
     */
    void onCropFinished(List<MediaInfo> mediaList) {
        try {
            ProjectImporter importer = new ProjectImporter();
            for (MediaInfo info : mediaList) {
                importer.addClip(info.filePath, info.duration);
            }
            final String projectPath = importer.writeProject(
                    new File(StorageUtils.getCacheDirectory(activity), "project.json"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.openEditor(projectPath);
                }
            });
            activity.runOnUiThread(new EnableButtonTask(this));
        } catch (Exception e) {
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

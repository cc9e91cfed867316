/*
 * Reacts to preview playback events. When playback starts it resumes the timeline and applies the
 * watermark. It reports errors, re-enables the play button after errors and seeks, and loops the
 * preview by restarting the player and timeline on completion.
 */
package com.aliyun.demo.editor;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.qupai.editor.OnPlayCallback;

class PlayCallbackListener implements OnPlayCallback {

    final EditorActivity activity;

    PlayCallbackListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStarted() {
        Log.d("xxx", "AliyunIPlayer onPlayStarted");
        // 当播放开始后更新时间轴进度
        if (activity.timelineBar != null && activity.timelineBar.isPausing() && !activity.userPaused) {
            activity.timelineBar.resume();
        }
        // 添加水印
        if (activity.watermarkFile.exists()) {
            // The bitmap is decoded once and cached on the activity for later starts.
            if (activity.watermarkBitmap == null) {
                activity.watermarkBitmap = BitmapFactory.decodeFile(StorageUtils.getCacheDirectory(activity)
                        + "/AliyunEditorDemo/tail/logo.png");
            }
            // With bitmap width w and height h on a W by H surface, the values are 0.4w/W, 0.4h/H,
            // 1 - w/(3W) and h/(3H). For example, a 300 by 150 logo on a 1080 by 1920 surface
            // gives about 0.111, 0.031, 0.907 and 0.026.
            activity.editor.applyWaterMark(StorageUtils.getCacheDirectory(activity) + "/AliyunEditorDemo/tail/logo.png",
                    ((float) activity.watermarkBitmap.getWidth() * 0.5f * 0.8f) / activity.surfaceView.getWidth(),
                    ((float) activity.watermarkBitmap.getHeight() * 0.5f * 0.8f) / activity.surfaceView.getHeight(),
                    1f - ((float) activity.watermarkBitmap.getWidth() / 1.5f) / activity.surfaceView.getWidth() / 2,
                    0f + ((float) activity.watermarkBitmap.getHeight() / 1.5f) / activity.surfaceView.getHeight() / 2);
        }
    }

    @Override
    public void onError(int errorCode) {
        // 播放错误，播放停止
        switch (errorCode) {
            // The three listed codes close the editor after their toast. Any other code only shows
            // a generic error and leaves the screen open.
            case -100002:
                ToastUtil.showToast(activity, R.string.not_supported_video);
                activity.finish();
                break;
            case -100003:
                ToastUtil.showToast(activity, R.string.not_supported_audio);
                activity.finish();
                break;
            case -100013:
                ToastUtil.showToast(activity, R.string.not_supported_pixel_format);
                activity.finish();
                break;
            default:
                ToastUtil.showToast(activity, R.string.play_video_error);
        }
        // This runs for every code, including those that have just finished the activity.
        activity.playButton.setEnabled(true);
    }

    @Override
    public void onSeekDone() {
        activity.playButton.setEnabled(true);
    }

    @Override
    public void onPlayCompleted() {
        // Restarting both keeps the timeline in step with the looping preview.
        activity.player.start();
        activity.timelineBar.restart();
    }

    @Override
    public int onTextureIDCallback(int textureId, int width, int height) {
        return 0;
    }
}

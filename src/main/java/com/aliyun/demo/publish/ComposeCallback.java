/*
 * Receives callbacks from the video compose step and turns each one into a UI update posted with
 * runOnUiThread. On completion it also grabs the first frame of the output file and shrinks it
 * into a cover thumbnail before posting it.
 */
package com.aliyun.demo.publish;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;

import com.aliyun.qupai.editor.AliyunICompose;

import java.io.IOException;

class ComposeCallback implements AliyunICompose.AliyunIComposeCallBack {
    final PublishActivity activity;

    ComposeCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComposeError(int errorCode) {
        activity.runOnUiThread(new ComposeErrorRunnable(this));
    }

    @Override
    public void onComposeProgress(int progress) {
        activity.runOnUiThread(new ComposeProgressRunnable(this, progress));
    }

    @Override
    public void onComposeCompleted() {
        // Set before the thumbnail work, so ExitDialogListener and the UI runnables that read the
        // flag see the compose as done.
        activity.composeCompleted = true;
        // Generate a thumbnail
        Bitmap bitmap;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(activity.outputPath);
        // Frame at time 0 of the composed file at outputPath is used as the cover image.
        Bitmap bm = mmr.getFrameAtTime(0);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        float width = bm.getWidth();
        float height = bm.getHeight();
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                activity.getResources().getDisplayMetrics());
        // The scale is the longer side divided by 240 dp in pixels; for example, a 1920x1080 frame
        // on a density 3 screen gives 1920 / 720 ≈ 2.67.
        float scale = width > height ? width / defaultSize : height / defaultSize;
        bitmap = PublishActivity.scaleBitmap(bm, scale);
        activity.runOnUiThread(new ComposeCompleteRunnable(this, bitmap));

    }
}

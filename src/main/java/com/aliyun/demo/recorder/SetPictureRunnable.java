/*
 * Shows an already decoded captured Bitmap in the demo's test ImageView. The record listener posts
 * it to the UI thread since it changes a view.
 */
package com.aliyun.demo.recorder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aliyun.demo.R;

class SetPictureRunnable implements Runnable {
    final RecordListener listener;
    final Bitmap bitmap;

    SetPictureRunnable(RecordListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ((ImageView) listener.cameraDemo.findViewById(R.id.aliyun_test)).setImageBitmap(this.bitmap);
    }
}

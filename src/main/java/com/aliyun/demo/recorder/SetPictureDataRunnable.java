/*
 * Decodes the captured picture bytes with BitmapFactory and shows the result in the demo's test
 * ImageView. It is posted to the UI thread because it changes a view.
 */
package com.aliyun.demo.recorder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.aliyun.demo.R;

class SetPictureDataRunnable implements Runnable {
    final RecordListener listener;
    final byte[] data;

    SetPictureDataRunnable(RecordListener listener, byte[] data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        ((ImageView) this.listener.cameraDemo.findViewById(R.id.aliyun_test)).setImageBitmap(BitmapFactory.decodeByteArray(this.data, 0, this.data.length));
    }
}

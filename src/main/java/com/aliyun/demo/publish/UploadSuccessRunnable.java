/*
 * Runs on the UI thread after an upload succeeds. It hides the progress bar and shows the success
 * text with an icon on its left, then HideSuccessViewRunnable hides the text after 2000 ms.
 */
package com.aliyun.demo.publish;

import android.view.View;

import com.aliyun.demo.editor.R;

// Uploaded the file successfully, show the result for a little bit long time.
class UploadSuccessRunnable implements Runnable {
    final VideoUploadCallback holder;

    UploadSuccessRunnable(VideoUploadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.uploadProgressBar.setVisibility(View.GONE);
        holder.activity.uploadStatusText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_composite_success, 0, 0, 0);
        holder.activity.uploadStatusText.setText(R.string.upload_success);
        holder.activity.uploadStatusText.postDelayed(new HideSuccessViewRunnable(this), 2 * 1000);
    }
}

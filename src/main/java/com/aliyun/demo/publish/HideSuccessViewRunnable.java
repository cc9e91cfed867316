package com.aliyun.demo.publish;

import android.view.View;

// Give a notice for the result of uploading then hide this
    class HideSuccessViewRunnable implements Runnable {
        final UploadSuccessRunnable owner;

        HideSuccessViewRunnable(UploadSuccessRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Hides only the status text; the progress bar was already hidden on success.
            owner.holder.activity.uploadStatusText.setVisibility(View.GONE);
        }
    }

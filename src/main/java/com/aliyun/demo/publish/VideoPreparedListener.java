/*
 * Starts the preview as soon as the player is prepared, and resizes the texture view to the screen
 * width while keeping the video's aspect ratio.
 */
package com.aliyun.demo.publish;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        final UploadActivity activity;

        VideoPreparedListener(UploadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

            // Fit the preview to the screen width while keeping the video's aspect ratio
            activity.textureView.getLayoutParams().width = screenWidth;
            // Height is the video height scaled by screen width over video width; for example, a
            // 1280x720 video on a 1080 px screen gives 720 * 1080 / 1280 = 607.5, which is cut to
            // 607.
            activity.textureView.getLayoutParams().height = (int) ((float) videoHeight * screenWidth / videoWidth);
        }
    }

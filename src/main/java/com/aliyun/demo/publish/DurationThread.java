/*
 * Background thread that opens the composed video with a MediaPlayer only to read its length, and
 * stores the length as whole seconds in videoDuration.
 */
package com.aliyun.demo.publish;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

class DurationThread extends Thread {
        final ComposeCompleteRunnable owner;

        DurationThread(ComposeCompleteRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(owner.callback.activity.outputPath);
                mediaPlayer.prepare();
                // 获取视频播放时长
                int duration = mediaPlayer.getDuration() / 1000;
                // videoDuration is sent as the "time" parameter by PublishResultCallback.
                owner.callback.activity.videoDuration = duration + "";
                Log.d("ret","视频时长======="+owner.callback.activity.videoDuration);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed after the catch, so the player is also released when setDataSource or prepare
            // throws IOException.
            mediaPlayer.release();
        }
    }

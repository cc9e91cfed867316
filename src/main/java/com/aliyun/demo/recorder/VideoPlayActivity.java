/*
 * Plays the file named by the "video_path" extra on a MediaPlayer shown in a SurfaceView. The
 * player is prepared asynchronously in onCreate, attached to the surface when it is created,
 * detached when it is destroyed, and released in onDestroy. What happens after preparation and
 * after playback ends is left to the two listeners given this activity. Back and delete both close
 * the screen, and delete first starts a DeleteFileTask.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.demo.R;

import java.io.IOException;

/**
 * Loops the recorded video, which can be deleted
 */
public class VideoPlayActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
    MediaPlayer mediaPlayer;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoPath = getIntent().getStringExtra("video_path");
        ((SurfaceView) findViewById(R.id.aliyun_video_surface)).getHolder().addCallback(this);
        findViewById(R.id.aliyun_back).setOnClickListener(this);
        findViewById(R.id.aliyun_delete).setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new LoopPlaybackListener(this));
        try {
            mediaPlayer.setDataSource(videoPath);
            // prepareAsync returns at once and reports through the prepared listener, so the main
            // thread does not block while the file is opened.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface creation and player preparation can finish in either order; attaching here hooks
        // up the output whenever the surface becomes available.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player so it no longer draws to a surface that is going away.
        mediaPlayer.setDisplay(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aliyun_delete) {
            // Started before finish(); the task keeps running after the activity closes.
            new DeleteFileTask(this).execute();
        }
        finish();
    }
}

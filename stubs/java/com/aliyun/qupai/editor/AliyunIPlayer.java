package com.aliyun.qupai.editor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.aliyun.struct.common.VideoDisplayMode;

/**
 * Stand-in for the video SDK's preview player. No decoder: it keeps a clock on the main looper over
 * the project's duration (start, pause, seek, position) and calls its listeners there: prepared
 * on the first start, play started, seek done, play completed at the end.
 */
public class AliyunIPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final View surface;
    private final OnPlayCallback callback;
    private OnPreparedListener preparedListener;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private VideoDisplayMode displayMode;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = duration;
            callback.onPlayCompleted();
        }
    };

    AliyunIPlayer(long duration, View surface, OnPlayCallback callback) {
        this.duration = duration;
        this.surface = surface;
        this.callback = callback;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Plays from the current position, or from the start once the end was reached. */
    public void start() {
        if (playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!prepared) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
                callback.onPlayStarted();
            }
        });
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Leaves the player paused at the time. */
    public void seek(long time) {
        pause();
        position = Math.max(0, Math.min(time, duration));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSeekDone();
            }
        });
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return duration;
    }

    /** The frames are the size of the preview surface. */
    public int getVideoWidth() {
        return Math.max(1, surface.getWidth());
    }

    public int getVideoHeight() {
        return Math.max(1, surface.getHeight());
    }

    public void setDisplayMode(VideoDisplayMode mode) {
        displayMode = mode;
    }

    public void setFillBackgroundColor(int color) {
        surface.setBackgroundColor(color);
    }
}

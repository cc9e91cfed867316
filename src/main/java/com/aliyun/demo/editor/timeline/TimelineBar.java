/*
 * Moves a white cursor across a thumbnail strip. While running, a main-thread Handler runs this
 * object every 50 ms. Each run reads PositionProvider, moves the cursor in proportion to the
 * duration, and reports the time through TimelineViewCallback. Touches on the strip turn x into a
 * time, move the cursor and report a seek. setTimelineViewCallback must be called before start,
 * restart or any touch, because show uses cursor and callback. setTimelineWidth should be set
 * before dragging.
 */
package com.aliyun.demo.editor.timeline;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Timeline: the pointer on the thumbnail strip follows the play position and updates the time text; pressing and dragging on the strip seeks
 */
public class TimelineBar implements Runnable, View.OnTouchListener {
    public static String TAG = "TimelineBar";
    /**
     * In milliseconds, as passed to postDelayed.
     */
    private static final long REFRESH_INTERVAL = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final int height;
    private final PositionProvider positionProvider;
    private TimelineViewCallback callback;
    private OnSeekListener seekListener;
    private View cursor;
    private int timelineWidth;
    /**
     * Starts true. Only start, which resume and restart call, clears it.
     */
    private boolean pausing = true;

    /**
     * @param height height of the thumbnail strip, also the pointer's height
     */
    public TimelineBar(long duration, int height, PositionProvider positionProvider) {
        this.duration = duration;
        this.height = height;
        this.positionProvider = positionProvider;
    }

    /**
     * The pointer is added to the thumbnail strip's parent layout; the strip receives the drags
     */
    public void setTimelineViewCallback(TimelineViewCallback callback) {
        this.callback = callback;
        cursor = new View(callback.getThumbnailParent().getContext());
        cursor.setBackgroundColor(Color.WHITE);
        // The cursor's width is height/25 with a 2 px minimum: height 100 gives 4 px, height 40
        // gives 1, so 2.
        callback.getThumbnailParent().addView(cursor, Math.max(2, height / 25), height);
        callback.getThumbnailView().setOnTouchListener(this);
    }

    public void setTimelineWidth(int timelineWidth) {
        this.timelineWidth = timelineWidth;
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void start() {
        pausing = false;
        // Clears any pending run first, so calling start twice never leaves two refresh loops
        // running.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void pause() {
        pausing = true;
        handler.removeCallbacks(this);
    }

    public void resume() {
        start();
    }

    /**
     * Back to the start
     */
    public void restart() {
        // Draws position 0 at once. The first tick of start then replaces it with the provider's
        // real position.
        show(0);
        start();
    }

    public boolean isPausing() {
        return pausing;
    }

    @Override
    public void run() {
        show(positionProvider.getCurrentPosition());
        // Reschedules itself, so the loop ends only when pause removes the callbacks.
        handler.postDelayed(this, REFRESH_INTERVAL);
    }

    private void show(long time) {
        // With width 1000, time 2500 and duration 10000, the cursor moves 250 px. A zero duration
        // pins it at 0.
        cursor.setTranslationX(duration == 0 ? 0 : timelineWidth * time / (float) duration);
        callback.updateDuration(time);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // x maps linearly to time and is clamped to [0, duration]. With width 1000 and duration
        // 10000, x=1200 gives 12000, clamped to 10000, and x=-5 gives 0.
        long time = Math.max(0, Math.min(duration, (long) (event.getX() * duration / timelineWidth)));
        show(time);
        if (seekListener != null) {
            // UP and CANCEL end the seek. DOWN and every MOVE report an ongoing seek.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                seekListener.onTimelineSeekFinished(time);
            } else {
                seekListener.onTimelineSeek(time);
            }
        }
        // Returning true consumes every event, so the RecyclerView's own touch handling never
        // receives this gesture.
        return true;
    }

    public interface PositionProvider {
        long getCurrentPosition();
    }

    public interface TimelineViewCallback {
        RecyclerView getThumbnailView();

        ViewGroup getThumbnailParent();

        void updateDuration(long timeMs);
    }

    public interface OnSeekListener {
        void onTimelineSeek(long timeMs);

        void onTimelineSeekFinished(long timeMs);
    }
}

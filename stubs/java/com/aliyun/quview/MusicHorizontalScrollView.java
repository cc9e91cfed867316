package com.aliyun.quview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the video SDK's music strip: a horizontal scroll view over the whole track that tells
 * its listener of each scroll and, once the scrolling has rested for 100 ms, that it stopped.
 */
public class MusicHorizontalScrollView extends HorizontalScrollView implements Runnable {
    private ScrollViewListener listener;

    public MusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    /** Width of the strip of the whole track. */
    public int getMusicLayoutWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(this, l, t, oldl, oldt);
            removeCallbacks(this);
            postDelayed(this, 100);
        }
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onScrollStopped();
        }
    }

    public interface ScrollViewListener {
        void onScrolled(HorizontalScrollView view, int l, int t, int oldl, int oldt);

        void onScrollStopped();
    }
}

/*
 * ViewPager that becomes vertical by combining two tricks: a page transformer that moves each page
 * along y instead of x, and touch events whose x and y are swapped before the stock horizontal
 * gesture code sees them. Both are switched by setDirection. The scroll flag gates all touch
 * handling, so while it is false taps still reach children but no swipe moves the pager.
 */
package com.fenrania.chongwu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrania.chongwu.model.Video;

import java.util.List;

/**
 * ViewPager that can scroll vertically: direction 0 is vertical, 1 horizontal; with setScroll(false) it ignores swipes (while comments are open)
 */
public class YViewPager extends ViewPager implements ViewPager.PageTransformer {
    boolean vertical;
    private boolean scroll = true;
    private List<Video> details;
    private int position;

    static class ViewPagerItem {
        int position;
    }

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        // Only 0 means vertical; any other value, not just 1, gives the horizontal pager.
        vertical = direction == 0;
        setPageTransformer(false, vertical ? this : null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public void setDetails(List<Video> details) {
        this.details = details;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    void scrollOnce(int state) {
        if (state == SCROLL_STATE_IDLE) {
            setCurrentItem(getCurrentItem(), false);
        }
    }

    void populateVertical() {
        requestLayout();
    }

    void populateHorizontal() {
        requestLayout();
    }

    /**
     * Vertically, pages are laid out top to bottom by height
     */
    @Override
    public void transformPage(View page, float position) {
        // translationX cancels the stock sideways slide, and translationY then moves the page by
        // its height, so position -1 puts it one full height above.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }

    /**
     * Vertically, swap the touch's x and y, so the horizontal gesture logic scrolls vertically
     */
    private MotionEvent swapXY(MotionEvent ev) {
        if (vertical) {
            float width = getWidth();
            float height = getHeight();
            // Each coordinate is scaled by the view's aspect ratio; for a 400x800 pager, a touch
            // at (100, 400) becomes (200, 200).
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice restores the original coordinates, so children that receive this event
        // afterwards see it unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(swapXY(ev));
    }
}

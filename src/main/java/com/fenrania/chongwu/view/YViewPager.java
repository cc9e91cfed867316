package com.fenrania.chongwu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrania.chongwu.model.Video;

import java.util.List;

/**
 * 可竖向滑动的ViewPager：方向0为竖向，1为横向；setScroll(false)时不响应滑动（评论打开时）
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
     * 竖向时页面按高度上下排列
     */
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }

    /**
     * 竖向时交换触摸的横纵坐标，横向手势逻辑就变成竖向滑动
     */
    private MotionEvent swapXY(MotionEvent ev) {
        if (vertical) {
            float width = getWidth();
            float height = getHeight();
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
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(swapXY(ev));
    }
}

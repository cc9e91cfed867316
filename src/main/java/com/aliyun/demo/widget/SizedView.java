package com.aliyun.demo.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 记得父布局大小的FrameLayout：加入父布局后取一次（ParentSizeTask）
 */
public class SizedView extends FrameLayout {
    int parentWidth;
    int parentHeight;

    public SizedView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new ParentSizeTask(this));
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }
}

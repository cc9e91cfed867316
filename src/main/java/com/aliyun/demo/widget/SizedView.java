/*
 * A FrameLayout whose parentWidth and parentHeight are filled by a ParentSizeTask posted when the
 * view is attached. Until that task runs, both getters return 0, so callers must read them after
 * the posted work has run.
 */
package com.aliyun.demo.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * FrameLayout that remembers its parent's size: read once after it is added to the parent (ParentSizeTask)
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
        // Posted rather than run directly, so it runs after attachment and the pending layout
        // pass.
        post(new ParentSizeTask(this));
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }
}

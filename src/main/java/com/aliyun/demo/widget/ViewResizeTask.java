/*
 * Caps the view's text area from its parent's current size when run. Width is the parent width
 * minus a 30dp margin, and height is the parent height minus three such margins. Both values go
 * into the view's fields and become its max size.
 */
package com.aliyun.demo.widget;

import android.util.TypedValue;
import android.view.ViewGroup;

class ViewResizeTask implements Runnable{

    final AutoResizingTextView view;

    ViewResizeTask(AutoResizingTextView view){
        this.view = view;
    }

    @Override
    public void run() {
        int parentWidth = ((ViewGroup)view.getParent()).getWidth();
        int parentHeight = ((ViewGroup)view.getParent()).getHeight();
        // Example: at density 2.0 the margin is 60px, so a 1080x1920 parent gives 1020 by 1740.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, view.getResources().getDisplayMetrics());
        int realWidth=parentWidth - padding;
        view.maxTextWidth = realWidth;
        int realHeight=parentHeight - 3 * padding;
        view.maxTextHeight = realHeight;
        view.setMaxWidth(realWidth);
        view.setMaxHeight(realHeight);
    }
}

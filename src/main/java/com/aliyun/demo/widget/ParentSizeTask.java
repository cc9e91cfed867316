/*
 * Copies the parent ViewGroup's current width and height into the target view's parentWidth and
 * parentHeight fields when run.
 */
package com.aliyun.demo.widget;

import android.view.ViewGroup;

class ParentSizeTask implements Runnable{

    final SizedView target;

    ParentSizeTask(SizedView view){
        target=view;
    }

    @Override
    public void run() {
        ViewGroup group=(ViewGroup)target.getParent();
        target.parentWidth=group.getWidth();
        target.parentHeight=group.getHeight();
    }

}

/*
 * On touch down while any tab other than the first is checked, switches back to tab 0 and consumes
 * the event. All other touches pass through.
 */
package com.aliyun.demo.editor;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

    final TextDialog fragment;

    TouchDismissListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.tabGroup.getCheckedIndex() != 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.tabGroup.setCheckedIndex(0);
            return true;
        }
        return false;
    }
}

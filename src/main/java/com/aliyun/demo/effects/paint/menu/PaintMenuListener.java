/*
 * Callbacks from the paint menu's close and apply buttons, with the menu view passed on close.
 */
package com.aliyun.demo.effects.paint.menu;

import android.view.View;

/**
 * Paint menu buttons: close (menu and canvas removed together), apply (the drawing takes effect)
 */
public interface PaintMenuListener {
    void onClose(View menuView);

    void onApply();
}

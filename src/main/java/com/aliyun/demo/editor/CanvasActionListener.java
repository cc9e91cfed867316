/*
 * Handles the paint menu's two actions: closing removes the menu view and the canvas and returns
 * to the main panel, while applying hands off to the canvas controller.
 */
package com.aliyun.demo.editor;

import android.view.View;

import com.aliyun.demo.effects.paint.menu.PaintMenuListener;

class CanvasActionListener implements PaintMenuListener {

    final EditorActivity activity;

    CanvasActionListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose(View canvasView) {
        activity.panelContainer.removeView(canvasView);
        activity.pasterContainer.removeView(activity.canvasController.getCanvas());
        activity.showMainPanel();
    }

    @Override
    public void onApply() {
        activity.canvasController.applyPaintCanvas();
    }
}

/*
 * Wraps one paster's content view in a framed SizedView, centered in pasterContainer, and keeps it
 * in step with its AliyunPasterController. restore copies text, colors and font into a TextView,
 * refreshPosition turns the controller's center into a translation, and moveBy changes that
 * center. confirmEdit ends editing once, dropping the frame and telling the controller.
 */
package com.aliyun.demo.editor;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.demo.widget.SizedView;
import com.aliyun.qupai.editor.AliyunPasterController;

/**
 * One paster on the preview (image, caption, caption text): framed and draggable while edited, handed to the SDK to draw once confirmed.
 * Its view is added to pasterContainer, with itself as the tag
 */
class PasterUIController {
    final AliyunPasterController controller;
    final View contentView;
    private final SizedView pasterView;
    private boolean editCompleted;

    PasterUIController(EditorActivity activity, AliyunPasterController controller, View contentView) {
        this.controller = controller;
        this.contentView = contentView;
        pasterView = new SizedView(activity);
        pasterView.addView(contentView);
        pasterView.setBackgroundResource(R.drawable.editor_paster_frame);
        pasterView.setTag(this);
        // Centered with wrap content, so a translation of 0 puts the paster at center 0.5.
        activity.pasterContainer.addView(pasterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        restore();
    }

    View getPasterView() {
        return pasterView;
    }

    /**
     * Show what the controller holds: a text paster's text, color, stroke and font
     */
    void restore() {
        if (contentView instanceof TextView) {
            TextView text = (TextView) contentView;
            text.setText(controller.getText());
            text.setTextColor(controller.getTextColor());
            // A shadow of radius 4 with no offset draws an outline around the glyphs in the stroke
            // color.
            text.setShadowLayer(4, 0, 0, controller.getTextStrokeColor());
            text.setTypeface(controller.getFont() == null ? Typeface.DEFAULT : Typeface.createFromFile(controller.getFont()));
        }
    }

    /**
     * A restored paster is already drawn by the SDK
     */
    void confirmRestore() {
        editCompleted = true;
    }

    /**
     * Place it at the controller's center position (as a fraction of the parent layout)
     */
    void refreshPosition() {
        // A center of 0.75 in a 1000 px wide parent gives a translation 250 px right of the
        // middle.
        pasterView.setTranslationX((controller.getPasterCenterX() - 0.5f) * pasterView.getParentWidth());
        pasterView.setTranslationY((controller.getPasterCenterY() - 0.5f) * pasterView.getParentHeight());
    }

    void moveBy(float dx, float dy) {
        // Before layout the parent size is 0, so the move is skipped to avoid dividing by zero.
        if (pasterView.getParentWidth() > 0 && pasterView.getParentHeight() > 0) {
            // Pixels become a fraction of the parent: 100 px in a 1000 px parent adds 0.1.
            controller.setPasterCenter(controller.getPasterCenterX() + dx / pasterView.getParentWidth(),
                    controller.getPasterCenterY() + dy / pasterView.getParentHeight());
            refreshPosition();
        }
    }

    void confirmEdit() {
        // The flag makes confirmation happen once; later calls do nothing.
        if (!editCompleted) {
            editCompleted = true;
            pasterView.setBackground(null);
            controller.editCompleted();
        }
    }

    boolean isEditCompleted() {
        return editCompleted;
    }

    boolean isVisibleAt(long timeMs) {
        // Both ends are inclusive: start 1000 and duration 2000 give visibility from 1000 through
        // 3000.
        return timeMs >= controller.getPasterStartTime()
                && timeMs <= controller.getPasterStartTime() + controller.getPasterDuration();
    }
}

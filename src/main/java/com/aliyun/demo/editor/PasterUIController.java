package com.aliyun.demo.editor;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.demo.widget.SizedView;
import com.aliyun.qupai.editor.AliyunPasterController;

/**
 * 预览上的一个贴纸（图片、字幕、字幕文字）：编辑时带框、可拖动，确认后交给SDK绘制。
 * 它的view加在pasterContainer里，tag是它自己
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
        activity.pasterContainer.addView(pasterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        restore();
    }

    View getPasterView() {
        return pasterView;
    }

    /**
     * 按controller里的内容显示：文字贴纸的文字、颜色、描边和字体
     */
    void restore() {
        if (contentView instanceof TextView) {
            TextView text = (TextView) contentView;
            text.setText(controller.getText());
            text.setTextColor(controller.getTextColor());
            text.setShadowLayer(4, 0, 0, controller.getTextStrokeColor());
            text.setTypeface(controller.getFont() == null ? Typeface.DEFAULT : Typeface.createFromFile(controller.getFont()));
        }
    }

    /**
     * 还原的贴纸已由SDK绘制
     */
    void confirmRestore() {
        editCompleted = true;
    }

    /**
     * 按controller里的中心位置（占父布局的比例）摆放
     */
    void refreshPosition() {
        pasterView.setTranslationX((controller.getPasterCenterX() - 0.5f) * pasterView.getParentWidth());
        pasterView.setTranslationY((controller.getPasterCenterY() - 0.5f) * pasterView.getParentHeight());
    }

    void moveBy(float dx, float dy) {
        if (pasterView.getParentWidth() > 0 && pasterView.getParentHeight() > 0) {
            controller.setPasterCenter(controller.getPasterCenterX() + dx / pasterView.getParentWidth(),
                    controller.getPasterCenterY() + dy / pasterView.getParentHeight());
            refreshPosition();
        }
    }

    void confirmEdit() {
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
        return timeMs >= controller.getPasterStartTime()
                && timeMs <= controller.getPasterStartTime() + controller.getPasterDuration();
    }
}

package com.aliyun.demo.effects.paint.menu;

import android.view.View;

/**
 * 涂鸦菜单的按钮：关闭（菜单和画布一起移走）、应用（画好的涂鸦生效）
 */
public interface PaintMenuListener {
    void onClose(View menuView);

    void onApply();
}

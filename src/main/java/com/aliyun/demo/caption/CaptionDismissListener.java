/*
 * Click handler for the caption panel's cancel icon: it reports the caption effect index to the
 * owning fragment's position listener, and does nothing while that listener is null.
 */
package com.aliyun.demo.caption;

import android.view.View;

import com.aliyun.demo.panel.EffectType;

/**
 * 字幕关闭事件处理
 */

class CaptionDismissListener implements View.OnClickListener {
    final CaptionFragment fragment;

    CaptionDismissListener(CaptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onPositionSelected(EffectType.CAPTION.getIndex());
        }
    }

}

/*
 * Callback run by BottomDialogFragment each time its dialog is dismissed, after the fragment's own
 * handling.
 */
package com.aliyun.demo.panel;

public interface OnDismissListener {
    void onDismiss();
}

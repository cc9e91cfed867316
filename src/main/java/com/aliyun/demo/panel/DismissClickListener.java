/*
 * Click handler that dismisses the bottom dialog fragment it was built with, used as that
 * fragment's closeListener.
 */
package com.aliyun.demo.panel;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BottomDialogFragment fragment;

    DismissClickListener(BottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

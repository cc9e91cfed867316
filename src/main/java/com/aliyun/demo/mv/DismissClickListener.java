/*
 * Click listener that dismisses the given preview dialog; PreviewDialogFragment attaches it to its
 * close button.
 */
package com.aliyun.demo.mv;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PreviewDialogFragment fragment;

    DismissClickListener(PreviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

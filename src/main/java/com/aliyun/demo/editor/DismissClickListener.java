/*
 * Closes the text dialog on click without applying the typed text or ending the edit.
 */
package com.aliyun.demo.editor;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TextDialog fragment;

    DismissClickListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

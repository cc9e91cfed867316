/*
 * Commits the text dialog by applying the field's current text, ending the edit and closing the
 * dialog, in that order.
 */
package com.aliyun.demo.editor;

import android.text.Editable;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final TextDialog fragment;

    ConfirmClickListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The watcher is detached first, so it gets no callbacks while the text is applied and the
        // edit is finished.
        fragment.editText.removeTextChangedListener(fragment.textWatcher);
        Editable editable = fragment.editText.getText();
        fragment.applyText(editable);
        fragment.finishEdit();
        fragment.dismiss();
    }
}

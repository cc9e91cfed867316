/*
 * Focuses the dialog's text field and shows the soft keyboard, and does nothing once the dialog is
 * detached from its activity.
 */
package com.aliyun.demo.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final TextDialog fragment;

    ShowKeyboardRunnable(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.requestEditFocus();
            // If the input manager declines, the dialog's own fallback opens the keyboard. On
            // success, the cursor moves to the end of the text.
            if (!((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(fragment.editText, 0)) {
                fragment.openSoftInput();
            } else {
                fragment.editText.setSelection(fragment.editText.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

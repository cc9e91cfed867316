/*
 * Click handler that hides the soft keyboard opened for the post text field.
 */
package com.aliyun.demo.publish;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
    final PublishActivity activity;

    HideKeyboardListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The keyboard is hidden using the window token of contentEdit, with no extra flags.
            imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        }
    }
}

/*
 * Caps the post text: after each edit, if the length reported by calculateLength is over 20, it
 * deletes back from the cursor.
 */
package com.aliyun.demo.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class ContentLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final PublishActivity activity;

    ContentLengthWatcher(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入文字以后，如果超过了20的时候，就不允许继续输入进来
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();

        // calculateLength comes from the activity and decides what counts toward the limit of 20.
        if (activity.calculateLength(s.toString()) > 20) {
            // With the cursor at position 0 there is nothing before it to remove, so over-long
            // text is left unchanged.
            if (selectionStart > 0) {
                Log.d("AliYunLog", "超过10个以后的数字");
                // With a collapsed cursor this removes the single character just before it, which
                // is normally the one just typed; with a selection it removes the selection plus
                // one character before it.
                s.delete(selectionStart - 1, selectionEnd);
                activity.contentEdit.setText(s);
                // After setText the cursor is moved to the end of the text.
                activity.contentEdit.setSelection(s.length());
            }

        }
    }
}

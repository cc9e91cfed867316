/*
 * An EditText that keeps the caret at the end of its text: whenever the selection collapses to one
 * point, it is moved to the text's length.
 */
package com.fenrania.chongwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only collapsed selections are moved, so dragging out a range of text still works.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}

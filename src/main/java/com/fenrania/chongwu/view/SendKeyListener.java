package com.fenrania.chongwu.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Sends the main comment box on Enter: the key-down goes to the owner's send listener and is
 * consumed; other keys and the Enter key-up return false and are handled as usual.
 */
class SendKeyListener implements View.OnKeyListener {
    final VideoCommentView owner;

    SendKeyListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;

        // If the event is a key-down event on the "enter" button
        if ((KeyEvent.KEYCODE_ENTER == keyCode) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            owner.sendListener.onSend();
            handled = true;
        }
        return handled;
    }
}

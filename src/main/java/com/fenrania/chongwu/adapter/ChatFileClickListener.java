/*
 * Click listener that ChatAdapter gives each sent-file row's content view, keeping a reference to
 * that adapter.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class ChatFileClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatFileClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}

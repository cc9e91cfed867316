package com.fenrania.chongwu.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    EmptyClickListener(VideoCommentView view) {
        owner = view;
    }

    /**
     * Does nothing, but setting it makes the comment button consume its taps.
     */
    @Override
    public void onClick(View view) {
    }
}

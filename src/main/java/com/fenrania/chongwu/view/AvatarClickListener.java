/*
 * Click listener that forwards an avatar tap to the owning VideoCommentView's itemCallback,
 * passing no view or position along.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    AvatarClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.itemCallback.onAvatarClick();
    }
}

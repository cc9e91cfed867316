/*
 * Forwards a click on the like button to the owner's like listener; the like icon is not toggled
 * here.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    LikeClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.likeListener.onLikeClick();
    }
}

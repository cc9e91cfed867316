/*
 * Forwards a click on the follow button to the owner's follow listener; the button's look is not
 * changed here.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    FollowClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.followListener.onFollowClick();

    }
}

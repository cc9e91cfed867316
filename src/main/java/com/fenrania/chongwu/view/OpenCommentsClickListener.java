/*
 * Click handler that switches the owning VideoCommentView into its expanded state: panel and input
 * shown, collapsed flag cleared, pager swiping turned off and the host told.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class OpenCommentsClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    OpenCommentsClickListener(VideoCommentView view) {
        owner = view;
    }

    /**
     * Opens the comment panel and its input, locks the pager while it is open and lets the host
     * load the comments.
     */
    @Override
    public void onClick(View view) {
        owner.commentPanel.setVisibility(View.VISIBLE);
        owner.inputLayout.setVisibility(View.VISIBLE);
        owner.collapsed = false;
        // Swiping stays off until setScroll(true) is called again.
        owner.viewPager.setScroll(false);
        owner.commentCallback.onCommentOpen();
    }
}

/*
 * Same steps as the close button, bound to the comment layer: a tap hides the comment panel and
 * input row, marks the owner collapsed, unlocks pager scrolling and notifies the hide listener.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class HideCommentsClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    HideCommentsClickListener(VideoCommentView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.commentPanel.setVisibility(View.GONE);
        owner.inputLayout.setVisibility(View.GONE);
        owner.collapsed = true;
        owner.viewPager.setScroll(true);
        owner.hideListener.onHide();
    }
}

/*
 * Collapses the comment panel on click: hides the panel and its input row, marks the owner
 * collapsed, re-enables pager scrolling, then notifies the hide listener.
 */
package com.fenrania.chongwu.view;

import android.view.View;

class CloseCommentsClickListener implements View.OnClickListener {
    final VideoCommentView owner;

    CloseCommentsClickListener(VideoCommentView view) {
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

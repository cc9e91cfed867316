/*
 * Bridges pull-to-refresh gestures on the comment list to the owner's load-more listener.
 */
package com.fenrania.chongwu.view;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final VideoCommentView owner;

    CommentRefreshListener(VideoCommentView view) {
        owner = view;
    }

    /**
     * Left empty because the list is set to pull from the end only, so a pull-down gesture does
     * not start a refresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshView) {
        owner.loadMoreListener.onLoadMore();
    }
}

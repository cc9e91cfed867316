package com.fenrania.chongwu.view;

import android.support.v7.widget.RecyclerView;

import com.garvalio.baseframe.pulltorefresh.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnPullRefreshListener<RecyclerView> {
    final VideoCommentView owner;

    CommentRefreshListener(VideoCommentView view) {
        owner = view;
    }

    /**
     * Pull-down does nothing, since the list is set to pull from the end only.
     */
    @Override
    public void onPullDown(PullToRefreshBase<RecyclerView> pullToRefreshView) {

    }

    @Override
    public void onPullUp(PullToRefreshBase<RecyclerView> pullToRefreshView) {
        // Asks for the next page. Call stopRefreshing when it arrives to end the spinner.
        owner.loadMoreListener.onLoadMore();
    }
}

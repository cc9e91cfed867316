package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Handles a tap while attention is "1". It forwards to onUnfollow with position 0.
 */
class FollowedClickListener implements View.OnClickListener {
    final FeedAdapter.FeedHeaderViewHolder holder;

    FollowedClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.getAdapter().followListener.onUnfollow(v, 0);
    }
}

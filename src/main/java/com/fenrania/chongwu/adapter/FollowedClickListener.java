package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Handles a tap while attention is "1". It forwards to onFollowClick with position 0.
 */
class FollowedClickListener implements View.OnClickListener {
    final FeedAdapter.FeedHeaderViewHolder holder;

    FollowedClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.getAdapter().followListener.onFollowClick(v, 0);
    }
}

package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Handles a tap while not followed. It forwards to followListener.onFollow with position 0, the
 * header's fixed row.
 */
class NotFollowedClickListener implements View.OnClickListener {
    final FeedAdapter.FeedHeaderViewHolder holder;

    NotFollowedClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.getAdapter().followListener.onFollow(v, 0);
    }
}

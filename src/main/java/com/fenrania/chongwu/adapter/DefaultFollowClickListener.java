/*
 * Handles a header follow-button tap when post.attention is neither "0" nor "1", forwarding it to
 * followListener.onUnfollow with position 0.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class DefaultFollowClickListener implements View.OnClickListener {
    final FeedAdapter.FeedHeaderViewHolder holder;

    DefaultFollowClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.getAdapter().followListener.onUnfollow(v, 0);
    }
}

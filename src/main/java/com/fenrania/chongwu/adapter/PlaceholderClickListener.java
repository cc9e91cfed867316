/*
 * Attached by FeedAdapter to the header avatar; it stores the header holder, and its onClick body
 * is empty, so a tap has no effect.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final FeedAdapter.FeedHeaderViewHolder holder;

    PlaceholderClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * XindeAdapter builds one of these for each bound row while an item listener is set.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Reports a row tap to owner.itemClickListener. The view passed on is the holder's likeCount, not the
 * clicked view.
 */
class PostItemClickListener implements View.OnClickListener {
    final XindeAdapter owner;
    final XindeAdapter.FeedViewHolder holder;
    final int position;

    PostItemClickListener(XindeAdapter owner, XindeAdapter.FeedViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // itemClickListener is read at tap time, and position is the index captured when the row
        // was bound.
        owner.itemClickListener.onItemClick(holder.likeCount, position);

    }
}

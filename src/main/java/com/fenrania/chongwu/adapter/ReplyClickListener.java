/*
 * Reports a tap on a reply row to the adapter's OnReplyClickListener, passing the holder's
 * itemView and the position fixed when ReplyAdapter bound the row. ReplyAdapter creates it only
 * while that listener is non-null.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
    final ReplyAdapter.ReplyViewHolder holder;
    final int position;

    ReplyClickListener(ReplyAdapter adapter, ReplyAdapter.ReplyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onReplyClick(holder.itemView, position);

    }
}

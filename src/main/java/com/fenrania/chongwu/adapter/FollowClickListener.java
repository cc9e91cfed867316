/*
 * Forwards a tap on a fan row's state label to the adapter's follow listener with the position
 * fixed at bind time; when no listener is set, the tap is ignored.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final int position;

    FollowClickListener(FansAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.followListener != null) {
            adapter.followListener.onFollowClick(v, position);
        }
    }
}

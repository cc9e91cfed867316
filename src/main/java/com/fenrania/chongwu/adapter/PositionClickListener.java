/*
 * Passes the clicked view and the bound position to the owner's followListener.onUnfollow; that
 * listener must be set before any click, since it is dereferenced directly.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final XindeAdapter owner;
    final int position;

    PositionClickListener(XindeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.followListener.onUnfollow(v, position);
    }
}

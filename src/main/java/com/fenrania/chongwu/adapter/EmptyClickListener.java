/*
 * Click listener holding the XindeAdapter it belongs to; its onClick has an empty body.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final XindeAdapter owner;

    EmptyClickListener(XindeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}

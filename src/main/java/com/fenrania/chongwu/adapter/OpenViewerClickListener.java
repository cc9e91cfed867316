/*
 * Opens XinDeViewPagerActivity with the image list of the post at the bound position, passed as
 * the "imgs" string-list extra. The list is cast to ArrayList, so it must be an ArrayList instance
 * or the click throws ClassCastException.
 */
package com.fenrania.chongwu.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrania.chongwu.activity.XinDeViewPagerActivity;

import java.util.ArrayList;

class OpenViewerClickListener implements View.OnClickListener {
    final XindeAdapter owner;
    final int position;

    OpenViewerClickListener(XindeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, XinDeViewPagerActivity.class);
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) owner.posts.get(position).imageList);
        owner.context.startActivity(intent);
    }
}

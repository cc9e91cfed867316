/*
 * Adds a fixed left gap before every item except the first, so items sit spacing pixels apart with
 * no leading gap; the other edges stay at zero.
 */
package com.aliyun.demo.panel;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        if (position != 0) {
            outRect.left = spacing;
        }
    }
}

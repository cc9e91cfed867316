/*
 * A GridLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it instead of letting it end the app. The layout pass that threw is abandoned.
 */
package com.aliyun.demo.importer.media;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Grid layout: does not crash when the list content changed and the notified range does not match; the next layout follows the new content
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is swallowed; any other failure from the layout still
            // propagates.
            Log.e("WrapContentGrid", "inconsistent adapter update", e);
        }
    }
}

/*
 * Spaces the four-column media grid: each item gets the row gap below it and a side gap chosen by
 * its column.
 */
package com.aliyun.demo.importer.media;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.common.utils.DensityUtil;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int sideSpacing;//item间距
    private int bottomSpacing;//行间距

    public GridSpacingDecoration() {
        bottomSpacing = DensityUtil.dip2px(1);
        sideSpacing = DensityUtil.dip2px(1);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildLayoutPosition(view);
        outRect.bottom = (bottomSpacing);
        // The column comes from position % 4. Column 0 gets the gap on its right, columns 1 and 2
        // get half on each side, and column 3 gets it on its left; with a 3 px gap, the halves are
        // 1 px by integer division.
        if(itemPosition%4==0){
            outRect.right = (sideSpacing);
        }else if(itemPosition%4==1||itemPosition%4==2){
            outRect.left = (sideSpacing/2);
            outRect.right = (sideSpacing/2);
        }else{
            outRect.left = (sideSpacing);
        }

    }
}

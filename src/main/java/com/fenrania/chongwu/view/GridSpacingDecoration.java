/*
 * Adds gaps between cells of a grid or staggered-grid RecyclerView and paints them in one colour.
 * getItemOffsets splits the horizontal gap across a row's columns so each column gets the same
 * total inset, gives a top inset to items isFirstColumn accepts and a bottom inset to every item;
 * onDraw then fills a strip below and to the right of each attached child. Span count and row
 * tests are read from the layout manager, and only the two grid managers are recognised.
 */
package com.fenrania.chongwu.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid Divider
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Solid fill paint in the constructor's colour, shared by every strip drawn in drawSpacing.
     */
    private Paint dividerPaint;
    /**
     * Gap size in pixels, used both as the item inset and as the painted strip thickness.
     */
    private int spacing;

    public GridSpacingDecoration(int spacing, int spacingColor) {
        this.spacing = spacing;

        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(spacingColor);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The item's layout position in the list; its column is position % spanCount below.
        int position = layoutParams.getViewLayoutPosition();

        int spanCount = getSpanCount(parent);


        int itemCount = parent.getAdapter().getItemCount();
        boolean bottomEdge = isLastRow(parent, position, spanCount, itemCount);

        boolean firstEdge = isFirstColumn(parent, position, spanCount, itemCount);


        // spacing share per item, shifted by the item's column
        int offset = (spanCount - 1) * spacing / spanCount;

        // Example with spanCount 3 and spacing 30: offset is 20, so columns 0, 1, 2 get left 0,
        // 10, 20 and right 20, 10, 0; each neighbouring pair adds up to 30 and every item gives up
        // 20 of its width.
        int left = (spacing - offset) * (position % spanCount);
        int right = offset - left;

        // Items isFirstColumn accepts get a top inset equal to offset; in a GridLayoutManager
        // these are the first spanCount positions.
        int top = (firstEdge ? (spanCount - 1) * spacing / spanCount : 0);
        // Every item, last row included, gets a full spacing gap below it.
        int bottom = spacing;
        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawSpacing(c, parent);
    }

    /**
     * For each child currently attached to the RecyclerView, paints two rectangles in that child's
     * offset area.
     */
    private void drawSpacing(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView
                    .getLayoutParams();

            // First strip: the child's width, spacing tall, starting just below the child's bottom
            // margin.
            final int left = childView.getLeft();
            final int top = childView.getBottom() + params.bottomMargin;
            final int right = childView.getRight();
            final int bottom = top + spacing;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);

            }

            final int left1 = childView.getTop();
            final int top1 = childView.getBottom() + spacing;
            final int right1 = childView.getRight() + params.rightMargin;
            final int bottom1 = right1 + spacing;
            if (dividerPaint != null) {
                // Arguments are left, top, right, bottom, so this strip is spacing wide, starts
                // past the child's right margin and runs from the child's top to spacing below its
                // bottom.
                c.drawRect(right1, left1, bottom1, top1, dividerPaint);
            }
        }
    }

    /**
     * 判断列表中的item是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        // Grid: row count is itemCount divided by spanCount rounded up, e.g. 7 items over 3 spans
        // make 3 rows, so only positions 6 and up match. Staggered vertical: positions at or past
        // itemCount minus itemCount % spanCount, which matches none when itemCount is a multiple
        // of spanCount.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount % spanCount == 0 ? childCount / spanCount
                    : childCount / spanCount + 1;
            return childCount == pos / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                // Horizontal staggered grids count a position whose next index is a multiple of
                // spanCount, e.g. 2, 5, 8 for spanCount 3.
                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断item是否为第一列
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int spanCount,
                                  int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount % spanCount == 0 ? childCount / spanCount
                    : childCount / spanCount + 1;
            // (pos + spanCount) / spanCount is 1 only when pos < spanCount.
            return (pos + spanCount) / spanCount == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // Staggered vertical uses the same first-spanCount test as the grid; horizontal reuses
            // isLastRow's (pos + 1) % spanCount test.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos < spanCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for layout managers other than the two grid types.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}

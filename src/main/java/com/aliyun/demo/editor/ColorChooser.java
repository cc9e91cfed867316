/*
 * Builds a five-column grid with one cell per entry of COLORS. Each cell carries a ColorItem in
 * its tag and an ItemClickListener for its position, which handles the selection. The grid is made
 * in createView and kept in colorGrid.
 */
package com.aliyun.demo.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * One page of color cells in the text edit dialog: tapping a cell tells colorSelectedListener its color and selects that cell
 */
class ColorChooser extends PagerTabAdapter.PagerPage {
    /**
     * Ten colors in five columns give two rows, and the cells follow this array's order.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF8C00, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};
    OnColorSelectedListener colorSelectedListener;
    GridView colorGrid;

    ColorChooser(Context context, String title, OnColorSelectedListener listener) {
        super(context, title);
        colorSelectedListener = listener;
    }

    @Override
    protected View createView(Context context) {
        colorGrid = new GridView(context);
        colorGrid.setNumColumns(5);
        // Single choice mode lets the grid keep one checked cell.
        colorGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        colorGrid.setAdapter(new ColorAdapter(this));
        return colorGrid;
    }

    @Override
    protected void show() {
    }

    interface OnColorSelectedListener {
        void onColorSelected(ColorItem color);
    }

    /**
     * A cell's colors: the fill color, and the color used as a stroke
     */
    static class ColorItem {
        int color;
        int strokeColor;
    }

    /**
     * Wraps a cell's ColorItem so it can be stored as the view tag.
     */
    static class ColorViewHolder {
        private final ColorItem colorItem;

        ColorViewHolder(ColorItem colorItem) {
            this.colorItem = colorItem;
        }

        ColorItem getColorItem() {
            return colorItem;
        }
    }

    static class ColorAdapter extends BaseAdapter {
        final ColorChooser outer;

        ColorAdapter(ColorChooser outer) {
            this.outer = outer;
        }

        @Override
        public int getCount() {
            return COLORS.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the raw int color, boxed; the ColorItem exists only in the cell tag.
            return COLORS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; a new cell is built on every call.
            View cell = new View(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.editor_color_cell)));
            cell.setBackgroundColor(COLORS[position]);
            ColorItem item = new ColorItem();
            item.color = COLORS[position];
            // Both fields get the cell's color, so a pick carries no separate stroke choice.
            item.strokeColor = COLORS[position];
            cell.setTag(new ColorViewHolder(item));
            cell.setOnClickListener(new ItemClickListener(this, position));
            return cell;
        }
    }
}

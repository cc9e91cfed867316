/*
 * Handles a tap on one color cell. It reads the color item from the holder in the tapped view's
 * tag and tells the optional selection listener. It then marks the cell's position as checked in
 * the grid, even when no listener is set.
 */
package com.aliyun.demo.editor;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ColorChooser.ColorAdapter adapter;

    final int position;

    ItemClickListener(ColorChooser.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ColorChooser.ColorViewHolder viewHolder = (ColorChooser.ColorViewHolder) v.getTag();
        ColorChooser.ColorItem color = viewHolder.getColorItem();
        if (adapter.outer.colorSelectedListener != null) {
            adapter.outer.colorSelectedListener.onColorSelected(color);
        }
        adapter.outer.colorGrid.setItemChecked(position, true);
    }
}

/*
 * Reports a selected position as a plain index; PanelManager passes it to the overlay and caption
 * panels.
 */
package com.aliyun.demo.panel;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}

/*
 * Sets the text field's stroke color from the stroke color of the chosen color item.
 */
package com.aliyun.demo.editor;

class StrokeColorListener implements ColorChooser.OnColorSelectedListener {

    final TextDialog fragment;

    StrokeColorListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(ColorChooser.ColorItem color) {
        fragment.editText.setTextStrokeColor(color.strokeColor);
    }
}

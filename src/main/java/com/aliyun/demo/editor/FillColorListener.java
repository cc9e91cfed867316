/*
 * Sets the text field's current color from the color field of the chosen color item.
 */
package com.aliyun.demo.editor;

class FillColorListener implements ColorChooser.OnColorSelectedListener {

    final TextDialog fragment;

    FillColorListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(ColorChooser.ColorItem color) {
        fragment.editText.setCurrentColor(color.color);
    }
}

/*
 * Responds to TextDialog's tab changes by showing or hiding the pager panel and the soft keyboard,
 * and by enabling the edit field. It reads the dialog's fields directly, so it must only run after
 * onCreateView has set them.
 */
package com.aliyun.demo.editor;

import android.view.View;

import com.aliyun.quview.tab.TabGroup;
import com.aliyun.quview.tab.TabGroupListener;

/**
 * Tab 0 is typing with the keyboard shown. Any other tab hides the keyboard and shows the tab
 * content panel.
 */
class TextTabListener extends TabGroupListener {

    final TextDialog fragment;

    TextTabListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(TabGroup group, int position) {
        if (position == 0) {
            fragment.tabContent.setVisibility(View.GONE);
            // Re-enabled here because the color tabs (2 and 3) disable the field.
            fragment.editText.setEnabled(true);
            fragment.openSoftInput();
        } else {
            fragment.tabContent.setVisibility(View.VISIBLE);
            fragment.hideSoftInput();
            // The super handler is only reached for non-typing tabs, after the content panel is
            // visible.
            super.onTabChanged(group, position);
            if (position == 1) {
                // 没有选中项时选中默认字体
                if (fragment.fontList.getCheckedItemPosition() == -1) {
                    // Finds the null entry, which downloadedFonts places at index 0.
                    int defaultPosition = ((TextDialog.FontAdapter) fragment.fontList.getAdapter()).getPosition(null);
                    fragment.fontList.setItemChecked(defaultPosition, true);
                    fragment.fontList.smoothScrollToPosition(defaultPosition);
                }
            } else {
                // Tabs other than 0 and 1 disable the text field.
                fragment.editText.setEnabled(false);
            }
        }
    }
}

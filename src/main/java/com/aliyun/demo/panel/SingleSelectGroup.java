/*
 * Keeps at most one activated view among those added. A click on an added view makes it the only
 * activated one. It then notifies the selection listener and afterwards the item click listener.
 */
package com.aliyun.demo.panel;

import android.view.View;

import java.util.ArrayList;

public class SingleSelectGroup implements View.OnClickListener {
    private OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(SingleSelectGroup group, int selectedIndex);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    private ItemClickListener clickListener;

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    private final ArrayList<View> views = new ArrayList<>();

    /**
     * -1 means no view is selected.
     */
    private int selectedIndex = -1;

    public void addView(View view) {
        view.setOnClickListener(this);
        views.add(view);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A view not in the group gives index -1, which clears activation and still reports -1.
     */
    public void selectView(View view) {
        setSelectedIndex(views.indexOf(view));
    }

    /**
     * For example, with 2 selected, passing 4 deactivates view 2, activates view 4 and reports 4.
     * The listener is notified even when the index is unchanged.
     */
    public void setSelectedIndex(int newIndex) {
        if (selectedIndex >= 0) {
            views.get(selectedIndex).setActivated(false);
        }
        selectedIndex = newIndex;
        if (selectedIndex >= 0) {
            views.get(selectedIndex).setActivated(true);
        }
        if (listener != null) {
            listener.onSelectionChanged(this, selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        selectView(v);
        if (clickListener != null) {
            clickListener.onItemClick();
        }
    }
}

package com.aliyun.quview.tab;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's tab group: one of its tab views is checked (activated) at a time;
 * a click on a tab checks it, and every change is told to the listener.
 */
public class TabGroup implements View.OnClickListener {
    private final List<View> tabs = new ArrayList<>();
    private int checkedIndex = -1;
    private TabGroupListener listener;

    public void addView(View tab) {
        tab.setOnClickListener(this);
        tabs.add(tab);
    }

    public void setOnTabChangedListener(TabGroupListener listener) {
        this.listener = listener;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int index) {
        checkedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setActivated(i == index);
        }
        if (listener != null) {
            listener.onTabChanged(this, index);
        }
    }

    @Override
    public void onClick(View v) {
        setCheckedIndex(tabs.indexOf(v));
    }
}

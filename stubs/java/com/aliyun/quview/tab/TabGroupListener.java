package com.aliyun.quview.tab;

import android.support.v4.view.ViewPager;

/** Stand-in for the video SDK's tab listener: by default it turns its pager to the checked tab's page. */
public class TabGroupListener {
    private ViewPager pager;

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    public void onTabChanged(TabGroup group, int index) {
        if (pager != null) {
            pager.setCurrentItem(index, false);
        }
    }
}

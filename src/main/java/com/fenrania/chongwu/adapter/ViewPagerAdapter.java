/*
 * Pages a ViewPager through a list of VideoCommentView pages, adding a page to the container when
 * it is instantiated and removing it when it is destroyed. Each page view is also its key object,
 * so isViewFromObject compares by identity. A null list counts as zero pages.
 */
package com.fenrania.chongwu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenrania.chongwu.view.VideoCommentView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<VideoCommentView> pages;

    public ViewPagerAdapter(List<VideoCommentView> pages) {
        this.pages = pages;
    }

    /**
     * 获取ViewPager页面数量
     */
    @Override
    public int getCount() {
        if (pages != null)
            return pages.size();
        else
            return 0;
    }

    /**
     * 判断视图
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 销毁界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The index must still match the list order from instantiation, or a different view would
        // be removed.
        container.removeView(pages.get(position));
    }

    /**
     * 显示View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}

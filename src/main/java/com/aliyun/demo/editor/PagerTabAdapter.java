/*
 * Supplies a ViewPager with a list of pages, each owning a title and one view built once. The
 * pager's key for each position is the page's view itself, so isViewFromObject is an identity
 * check and destroyItem only detaches the view, which is kept for reuse.
 */
package com.aliyun.demo.editor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效页面ViewPager适配器
 */
public class PagerTabAdapter extends PagerAdapter {
    private List<PagerPage> pages = new ArrayList<PagerPage>();

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerPage page = pages.get(position);
        container.addView(page.pageView);
        // This runs each time the pager re-creates this position, not only the first time the page
        // is shown.
        page.show();
        return page.pageView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Observers are not notified, so pages should be added before the pager reads the count.
     */
    public void addPage(PagerPage page) {
        pages.add(page);
    }

    public static abstract class PagerPage {
        View pageView;
        String title;

        public PagerPage(Context context, String title) {
            // createView runs inside the base constructor, before subclass fields are initialized,
            // so it must not depend on them.
            pageView = createView(context);
            this.title = title;
        }

        protected abstract View createView(Context context);

        //页面加入容器时触发
        protected abstract void show();
    }
}

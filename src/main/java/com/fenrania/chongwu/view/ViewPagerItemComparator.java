/*
 * Orders pager items by ascending position, using subtraction, which holds while the difference
 * fits in an int.
 */
package com.fenrania.chongwu.view;

import java.util.Comparator;

final class ViewPagerItemComparator implements Comparator<YViewPager.ViewPagerItem> {
    @Override
    public int compare(YViewPager.ViewPagerItem lhs, YViewPager.ViewPagerItem rhs) {
        return lhs.position - rhs.position;
    }
}

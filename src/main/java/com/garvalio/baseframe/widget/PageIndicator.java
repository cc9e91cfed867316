/*
 * Keeps a row of dots and a position/total label in step with a ViewPager. The constructor builds
 * one dot per page in the given LinearLayout when there are at least two pages. onPageSelected
 * then updates the label, gives the selected drawable to the current page's dot and gives the
 * normal drawable to all others.
 */
package com.garvalio.baseframe.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.baseframe.R;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    private LinearLayout container;
    private TextView counter;
    private ImageView[] dots;
    private Context context;
    private int normalDrawable;
    private int selectedDrawable;

    public PageIndicator(Context context, LinearLayout container, TextView counter, int dotsCount, int normalDrawable, int selectedDrawable) {
        this.context = context;
        this.container = container;
        this.counter = counter;
        // With one page or fewer, dots stays null, so onPageSelected changes neither dots nor the
        // label.
        if (dotsCount > 1) {
            // A zero resource id falls back to the built-in circle drawables.
            this.normalDrawable = normalDrawable == 0 ? R.drawable.circle_normal : normalDrawable;
            this.selectedDrawable = selectedDrawable == 0 ? R.drawable.circle_selected : selectedDrawable;
            createDots(dotsCount);
        }
    }

    /**
     * 创建点
     *
     * @param count
     */
    private void createDots(int count) {
        dots = new ImageView[count];
        // Clears the container so only these dots remain.
        container.removeAllViews();

        for (int i = 0; i < count; i++) {
            if (context != null) {
                ImageView imageView = new ImageView(context);
                // Size and margins are in raw pixels: 15 by 15, with 5 on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                dots[i] = imageView;
                container.addView(imageView);

                // The first dot starts selected, matching page 0 before any selection event.
                if (0 == i) {
                    dots[i].setBackgroundResource(selectedDrawable);
                } else {
                    dots[i].setBackgroundResource(normalDrawable);
                }
            }
        }

        if (dots.length == 1) {
            dots[0].setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (dots != null) {
            // Position 2 with 5 dots gives the label 3/5.
            counter.setText((position + 1) + "/" + dots.length);
            if (dots.length > 1) {
                // The modulo keeps the index within the dots array.
                setImageBackground(position % dots.length, dots);
            } else if (dots.length == 1) {
                dots[0].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在此位置设置背景
     *
     * @param selectedIndex
     * @param dots
     */
    private void setImageBackground(int selectedIndex, ImageView[] dots) {
        // Repaints every dot so the one selected before reverts to the normal drawable.
        for (int i = 0; i < dots.length; i++) {
            if (i == selectedIndex) {
                dots[i].setBackgroundResource(selectedDrawable);
            } else {
                dots[i].setBackgroundResource(normalDrawable);
            }
        }
    }
}

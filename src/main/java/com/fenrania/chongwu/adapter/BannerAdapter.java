/*
 * Supplies a ViewPager with one banner page per image URL, each page inflated from a layout
 * holding an ImageView. getCount reports the list size, or Integer.MAX_VALUE when looping is on
 * and there are at least two URLs, and instantiateItem folds any pager position back into the list
 * with a modulo. The inflated root view is both added to the container and returned as the page
 * key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;
    private int placeholderRes;
    private View.OnClickListener clickListener;
    /**
     * Looping is off unless this field is changed; with it off the pager stops at the last image.
     */
    private boolean loop = false;

    public BannerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        if (loop) {
            if (imageUrls == null || imageUrls.size() <= 1) {
                if (imageUrls != null) {
                    return imageUrls.size();
                } else {
                    return 0;
                }
            } else {
                // A huge count lets the pager keep scrolling without reaching an end. One image or
                // none keeps the real size, so a single banner does not repeat.
                return Integer.MAX_VALUE;
            }
        }
        if (imageUrls != null) {
            return imageUrls.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = View.inflate(context, R.layout.item_banner, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        // The modulo turns a pager position into a list index: with 3 URLs, position 7 gives 7 % 3
        // = 1. getCount is 0 for a null or empty list, so no page is built and this division is
        // not reached.
        String imageUrl = imageUrls.get(position % imageUrls.size());
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
            // The tag holds the real list index rather than the pager position, so one shared
            // click listener can tell which image was tapped.
            imageView.setTag(position % imageUrls.size());
        }
        // The placeholder shows until ImageLoader replaces it; 0 means no placeholder resource was
        // given.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (ValidationUtil.isNotEmpty(imageUrl)) {
            ImageLoader.loadImage(context, imageUrl, imageView);
        }
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
            imageView.setTag(position % imageUrls.size());
        }
        container.addView(rootView);
        return rootView;
    }
}

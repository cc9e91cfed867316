/*
 * Keeps the video pager and the activity in step. When a page is selected, it records the
 * position, gives that page's view its video data, and plays that page while pausing every other
 * page.
 */
package com.fenrania.chongwu.activity;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 页面切换监听器，页面选中时，执行视频播放，其他页面暂停，更新数据
 */
class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoActivity activity;

    VideoPageChangeListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.viewPager.setPosition(position);
        // currentPosition must be set before the lines below, and it is the index every comment,
        // like and follow listener reads.
        activity.currentPosition = position;
        //当滑动界面，展示视频时，给视频配置数据
        activity.videoViews.get(activity.currentPosition).setVideoUserBeanData(activity.videoList.get(activity.currentPosition));
        /**
         * 控制每一页的播放状态
         */
        for (int i = 0; i < activity.videoViews.size(); i++) {
            // Walks all page views, so at most the selected one is left playing. Example:
            // selecting page 2 of 4 plays index 2 and pauses 0, 1 and 3.
            if (position == i) {
                activity.videoViews.get(i).playVideo();
            } else {
                activity.videoViews.get(i).pauseVideo();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
};

package com.aliyun.demo.recorder;

import android.view.View;

class ScrollToPositionListener implements PasterAdapter.PasterItemClickListener {

    final CameraDemo demo;

    ScrollToPositionListener(CameraDemo cameraDemo) {
        super();
        demo = cameraDemo;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Smoothly scrolls the paster list so the tapped item at position comes into view.
        demo.pasterRecyclerView.smoothScrollToPosition(position);
    }

}

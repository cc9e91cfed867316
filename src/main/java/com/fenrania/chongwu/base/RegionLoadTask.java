/*
 * Runnable that hands its activity to the activity's shared sLoader, so the region data loads on
 * whatever thread runs it.
 */
package com.fenrania.chongwu.base;

/**
 * 读取省 市 区数据
 */
class RegionLoadTask implements Runnable {
    final BaseActivity activity;

    RegionLoadTask(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    /**
     * Runs off the main thread and fills the shared loader, passing the activity.
     */
    @Override
    public void run() {
        activity.sLoader.loadData(activity);
    }
};

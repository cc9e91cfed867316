/*
 * Background task that runs the shared static loader's loadData with the given activity; getHelper
 * starts it on a new thread.
 */
package com.aliyun.demo.publish;

class InitBaseRunnable implements Runnable {
    final BasePublishActivity activity;
InitBaseRunnable(BasePublishActivity activity){
    this.activity=activity;
}
    @Override
    public void run() {
        BasePublishActivity.helper.loadData(activity);
    }
}

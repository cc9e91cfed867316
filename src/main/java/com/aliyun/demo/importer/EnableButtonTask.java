/*
 * A Runnable that turns the activity's next button back on through the holder.
 */
package com.aliyun.demo.importer;

class EnableButtonTask implements Runnable {

    final MediaActivityHolder holder;

    EnableButtonTask(MediaActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.nextButton.setEnabled(true);
    }
}

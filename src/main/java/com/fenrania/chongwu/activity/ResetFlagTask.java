package com.fenrania.chongwu.activity;

import java.util.TimerTask;

/**
 * Clears the static MainActivity.isExit when the timer fires, then cancels mainActivity's exit
 * timer so its thread ends.
 */
class ResetFlagTask extends TimerTask {
    final MainActivity mainActivity;

    ResetFlagTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.isExit = false;
        mainActivity.exitTimer.cancel();
    }
}

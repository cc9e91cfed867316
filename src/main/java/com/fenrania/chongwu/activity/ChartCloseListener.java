/*
 * Click handler for a close control on ChartActivity: it runs the activity's back-key handling,
 * hides the keyboard, then finishes the activity.
 */
package com.fenrania.chongwu.activity;

import android.view.View;

class ChartCloseListener implements View.OnClickListener {
    final ChartActivity chartActivity;

    ChartCloseListener(ChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public void onClick(View v) {
        chartActivity.onBackKeyPressed();
        chartActivity.hideKeyboard();
        chartActivity.finish();
    }
}

/*
 * Item-click handler for a list in ChartActivity whose only effect is hiding the soft keyboard;
 * the position and id are ignored.
 */
package com.fenrania.chongwu.activity;

import android.view.View;
import android.widget.AdapterView;

class ChartItemClickListener implements AdapterView.OnItemClickListener {
    final ChartActivity chartActivity;

    ChartItemClickListener(ChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chartActivity.hideKeyboard();
    }
}

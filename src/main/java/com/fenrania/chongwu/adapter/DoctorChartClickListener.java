/*
 * Opens ChartActivity for the doctor at a position fixed when the row was bound, passing that
 * doctor's uid, nickname and photo as the extras "oid", "name" and "head". It reads the adapter's
 * package-private context and doctor list at click time.
 */
package com.fenrania.chongwu.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrania.chongwu.activity.ChartActivity;

class DoctorChartClickListener implements View.OnClickListener {
    final DoctorAdapter adapter;
    final int position;

    DoctorChartClickListener(DoctorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChartActivity.class);
        intent.putExtra("oid", adapter.doctors.get(position).uid);
        intent.putExtra("name", adapter.doctors.get(position).nickname);
        intent.putExtra("head", adapter.doctors.get(position).photo);
        adapter.context.startActivity(intent);

    }
}

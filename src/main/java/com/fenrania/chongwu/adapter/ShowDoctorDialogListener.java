/*
 * Shows a prebuilt AlertDialog each time the view it is attached to is tapped.
 */
package com.fenrania.chongwu.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the doctor dialog built in onBindViewHolder; the adapter is only held.
 */
class ShowDoctorDialogListener implements View.OnClickListener {
    final DoctorAdapter adapter;
    final AlertDialog dialog;

    ShowDoctorDialogListener(DoctorAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The same dialog instance is shown on every tap.
        dialog.show();
    }
}

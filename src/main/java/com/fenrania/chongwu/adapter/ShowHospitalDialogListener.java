/*
 * Opens a DoctorAdapter row's hospital dialog. The adapter is kept but is not used here.
 */
package com.fenrania.chongwu.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the hospital dialog built in onBindViewHolder for this row.
 */
class ShowHospitalDialogListener implements View.OnClickListener {
    final DoctorAdapter adapter;
    final AlertDialog dialog;

    ShowHospitalDialogListener(DoctorAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once and shown again on every tap.
        dialog.show();
    }
}

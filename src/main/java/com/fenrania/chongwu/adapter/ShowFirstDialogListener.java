package com.fenrania.chongwu.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the doctor dialog built in onBindViewHolder; the adapter is only held.
 */
class ShowFirstDialogListener implements View.OnClickListener {
    final DoctorAdapter adapter;
    final AlertDialog dialog;

    ShowFirstDialogListener(DoctorAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}

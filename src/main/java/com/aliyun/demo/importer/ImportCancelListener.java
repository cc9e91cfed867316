/*
 * When the import dialog is cancelled, disables the next button and asks the activity's importer
 * to cancel the import.
 */
package com.aliyun.demo.importer;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnCancelListener {

    final MediaActivity activity;

    ImportCancelListener(MediaActivity activity) {this.activity = activity;}

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.nextButton.setEnabled(false);
        activity.mediaImporter.cancelImport();
    }
}

/*
 * Handles confirmation of the exit dialog by closing the publish screen, and cancels composing
 * first if it has not finished.
 */
package com.aliyun.demo.publish;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    ExitDialogListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // composeCompleted is set by ComposeCallback once the output file is done; until then the
        // running compose is cancelled before finishing.
        if (activity.composeCompleted) {
            activity.finish();
        } else {
            activity.compose.cancelCompose();
            activity.finish();
        }   }
}

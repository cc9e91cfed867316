/*
 * Closes the hosting screen when the back button is clicked.
 */
package com.fenrania.chongwu.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final VideoCommentView owner;
    final Context context;

    FinishActivityListener(VideoCommentView view, Context context) {
        owner = view;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the context passed in to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        activity.finish();
    }
}

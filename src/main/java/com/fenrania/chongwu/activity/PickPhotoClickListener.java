/*
 * Gallery option of XiuGaiZiLiaoActivity's photo choice dialog.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Pick a photo from the gallery; the result is read in the pickImageCode (200) branch of onActivityResult
 */
class PickPhotoClickListener implements View.OnClickListener {
    final XiuGaiZiLiaoActivity activity;

    PickPhotoClickListener(XiuGaiZiLiaoActivity xiuGaiZiLiaoActivity) {
        activity = xiuGaiZiLiaoActivity;
    }

    @Override
    public void onClick(View v) {
        // The choice dialog is closed before the picker is launched.
        activity.photoChooseDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image comes back to XiuGaiZiLiaoActivity's onActivityResult with
        // pickImageCode as the request code.
        activity.startActivityForResult(intent, activity.pickImageCode);
    }
}

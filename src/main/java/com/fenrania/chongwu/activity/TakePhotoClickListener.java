/*
 * Camera option for XiuGaiZiLiaoActivity. Unlike the gallery option, it does not dismiss
 * photoChooseDialog here.
 */
package com.fenrania.chongwu.activity;

import android.view.View;

/**
 * 点击后拍照
 */
class TakePhotoClickListener implements View.OnClickListener {
     final XiuGaiZiLiaoActivity activity;

    TakePhotoClickListener(XiuGaiZiLiaoActivity xiuGaiZiLiaoActivity) {
        activity = xiuGaiZiLiaoActivity;
    }

    /**
     * Only calls takePhoto; nothing else is saved or sent here.
     */
    @Override
    public void onClick(View v) {
        activity.takePhoto();
    }
};
